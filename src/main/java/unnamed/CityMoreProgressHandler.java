/*
 * Reacts to download messages for one city: what 0 moves the progress dialog to arg1, what 1
 * closes it, makes the city current and broadcasts a list refresh, and what 3 only closes it;
 * other values are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.brameto.android.crazyestate.CityMoreActivity;

public class CityMoreProgressHandler extends Handler
{
	final CityMoreActivity activity;
	
	final CityInfo city;
	
	public CityMoreProgressHandler(CityMoreActivity activity, CityInfo city)
	{
		super();
		this.activity = activity;
		this.city = city;
		
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if (msg.what == 0)
		{
			if (CityMoreActivity.getProgressDialog(activity) != null)
			{
				CityMoreActivity.getProgressDialog(activity).setProgress(msg.arg1);
			}
		}
		else if (msg.what == 1)
		{
			if (CityMoreActivity.getProgressDialog(activity) != null)
			{
				CityMoreActivity.getProgressDialog(activity).dismiss();
				// Clearing the stored dialog keeps later messages from touching a dismissed
				// dialog, which the null checks rely on.
				CityMoreActivity.setProgressDialog(activity, null);
			}
			// The city switch runs even when no progress dialog was showing.
			activity.app.switchCity(city.code);
			Intent intent = new Intent("cn.brameto.android.crazyestate.ACTION_MoreCity_UPDATEUI");
			activity.sendBroadcast(intent);			
		}
		else if (msg.what == 3)
		{
			if (CityMoreActivity.getProgressDialog(activity) != null)
			{
				CityMoreActivity.getProgressDialog(activity).dismiss();
				CityMoreActivity.setProgressDialog(activity, null);
			}			
		}
	}
}
