/*
 * Reloads the app's cities off the main thread, then hands off to CityMoreLoadHandler, which
 * broadcasts the refresh and stops this thread.
 */
package unnamed;

import android.os.Looper;

import cn.brameto.android.crazyestate.CityMoreActivity;

public class CityMoreLoadRunnable implements Runnable
{
	final CityMoreActivity activity;
	
	public CityMoreLoadRunnable(CityMoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Looper.prepare();
		activity.app.reloadCities();
		// The no-argument handler binds to this thread's looper, so Looper.prepare must run first.
		new CityMoreLoadHandler(this).sendEmptyMessage(0);
		Looper.loop();
	}
}
