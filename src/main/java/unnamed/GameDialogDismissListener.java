/*
 * Dialog button listener that only dismisses the dialog; onClick uses nothing but the dialog
 * passed in.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.GameActivity;

public class GameDialogDismissListener implements DialogInterface.OnClickListener
{
	final GameActivity activity;
	
	public GameDialogDismissListener(GameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
