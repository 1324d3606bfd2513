/*
 * Background task that downloads one city's data file, saves it to the city table, reloads the
 * app's city list and sends what 1 to the handler, the value CityMoreProgressHandler treats as a
 * finished download. Nothing is fetched unless the app already knows the city's code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import cn.brameto.android.crazyestate.CityMoreActivity;

public class CityLoaderRunnable implements Runnable
{
	final CityMoreActivity activity;
	
	final CityInfo city;
	
	final Handler handler;
	
	public CityLoaderRunnable
	(
			CityMoreActivity activity, 
			CityInfo city, 
			Handler handler
	)
	{
		this.activity = activity;
		this.city = city;
		this.handler = handler;		
	}
	
	@Override
	public void run()
	{	
		Looper.prepare();
		CityInfo existedCity = activity.app.findCityByCode(city.code);
		if (existedCity != null)
		{
			byte[] fileContent =
				ApiClient.getInstance(activity).downloadCity(
						city.code, handler);
			existedCity.content = fileContent;
			// A null download leaves the database untouched and sends no message from here.
			if (fileContent != null)
			{
				EstateDbHelper.getInstance(activity).insertCity(existedCity);
				activity.app.reloadCities();
				handler.sendEmptyMessage(1);
			}
		}
		// The handler runs on its own looper, so nothing is left for this one.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
