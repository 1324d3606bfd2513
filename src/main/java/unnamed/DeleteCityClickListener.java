/*
 * Dialog button handler that makes the given city the app's current one by code, broadcasts the
 * city-screen refresh, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteCityClickListener implements DialogInterface.OnClickListener 
{
	final CityMoreItemClickListener holder;
	
	final CityInfo city;
	
	DeleteCityClickListener(CityMoreItemClickListener holder, CityInfo city)
	{
		this.holder = holder;
		this.city = city;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		holder.activity.app.switchCity(city.code);
		holder.activity.sendBroadcast(new Intent("cn.brameto.android.crazyestate.ACTION_MoreCity_UPDATEUI"));			
		dialog.dismiss();
	}
}
