package unnamed;

/**
 * OK handler for the upload-failed alert; like the success one, it only dismisses.
 */
class PostFailDismissListener extends PostDialogDismissListener
{
	PostFailDismissListener(RecordReceiver receiver)
	{
		super(receiver);
	}
}
