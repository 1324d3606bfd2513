/*
 * Runs the shared game data's loadIfEmpty on a background thread, then has GameUpdateHandler on
 * this thread's looper broadcast a UI update.
 */
package unnamed;

import android.os.Looper;

import cn.brameto.android.crazyestate.GameActivity;

public class GameLoadRunnable implements Runnable
{
	final GameActivity activity;	
	
	public GameLoadRunnable(GameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{		
		Looper.prepare();
		GameActivity.gameData.loadIfEmpty();
		new GameUpdateHandler(this).sendEmptyMessage(0);
		Looper.loop();
	}

}
