/*
 * Broadcast receiver for the city screen: any intent with an action closes and clears the
 * city-loading dialog, and only the UI-update action also refreshes the city list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brameto.android.crazyestate.CityMoreActivity;

public class CityMoreUpdateReceiver extends BroadcastReceiver
{
	final CityMoreActivity activity;
	
	private CityMoreUpdateReceiver(CityMoreActivity activity)
	{
		this.activity = activity;
	}
	
	public CityMoreUpdateReceiver(CityMoreActivity activity, CityMoreItemClickListener listener)
	{
		this(activity);
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// An intent with no action is ignored, so the loading dialog stays open.
		if (intent.getAction() != null)
		{
			if (CityMoreActivity.getCityLoadDialog(activity) != null)
			{
				CityMoreActivity.getCityLoadDialog(activity).dismiss();
				CityMoreActivity.setCityLoadDialog(activity, null);
			}
			String action = intent.getAction();
			if (action.equals("cn.brameto.android.crazyestate.ACTION_MoreCity_UPDATEUI"))
			{
				CityMoreActivity.refreshCityList(activity);
			}			
		}
	}	
}
