package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the loader thread's looper: it broadcasts the city-screen UI update, then quits that
 * looper so the loader thread can end.
 */
class CityMoreLoadHandler extends Handler
{
	final CityMoreLoadRunnable owner;
	
	CityMoreLoadHandler(CityMoreLoadRunnable owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		Intent intent = new Intent("cn.brameto.android.crazyestate.ACTION_MoreCity_UPDATEUI");
		owner.activity.sendBroadcast(intent);		
		getLooper().quit();
	}
}
