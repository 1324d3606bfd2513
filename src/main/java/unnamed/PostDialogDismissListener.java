/*
 * OK-button listener for the upload-success alert. It only dismisses the dialog and never uses the
 * receiver it holds.
 */
package unnamed;

import android.content.DialogInterface;

class PostDialogDismissListener implements DialogInterface.OnClickListener
{
	final RecordReceiver receiver;
	
	PostDialogDismissListener(RecordReceiver receiver)
	{
		this.receiver = receiver;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
