/*
 * Dialog button handler that finishes GameActivity for any button pressed; it does not dismiss the
 * dialog first.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.GameActivity;

public class FinishGameClickListener implements DialogInterface.OnClickListener
{
	final GameActivity activity;
	
	public FinishGameClickListener(GameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();		
	}
}
