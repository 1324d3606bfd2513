/*
 * Dialog button handler for EstateActivity's dialogs; any button just dismisses the dialog and the
 * activity is not touched.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.EstateActivity;

public class DismissEstateDialogListener implements DialogInterface.OnClickListener
{
	final EstateActivity activity;
	
	public DismissEstateDialogListener(EstateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
