/*
 * Dialog button listener that finishes the GameActivity it holds, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.GameActivity;

public class GameExitListener implements DialogInterface.OnClickListener
{
	final GameActivity activity;
	
	public GameExitListener(GameActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		activity.finish();
	}
}
