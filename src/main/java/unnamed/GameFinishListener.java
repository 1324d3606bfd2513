/*
 * Dialog button listener that ends the GameActivity it was given, ignoring which button triggered
 * it.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.GameActivity;

public class GameFinishListener implements DialogInterface.OnClickListener
{
	final GameActivity activity;
	
	public GameFinishListener(GameActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
