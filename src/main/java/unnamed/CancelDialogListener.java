/*
 * Dialog button handler whose only effect is closing the dialog it was clicked in, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final CityMoreItemClickListener holder;
	
	CancelDialogListener(CityMoreItemClickListener holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
