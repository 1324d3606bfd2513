/*
 * Dialog button handler that only dismisses the dialog, for any button pressed.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final CityMoreItemClickListener holder;
	
	DismissDialogListener(CityMoreItemClickListener holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}	
}
