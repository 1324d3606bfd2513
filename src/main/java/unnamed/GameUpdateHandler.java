/*
 * Broadcasts the game UI-update action for the loader's activity on any message; it does not stop
 * its looper.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GameUpdateHandler extends Handler
{
	final GameLoadRunnable owner;
	
	GameUpdateHandler(GameLoadRunnable owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		Intent intent = new Intent("cn.brameto.android.crazyestate.ACTION_UPDATEUI");
		owner.activity.sendBroadcast(intent);		
	}
}
