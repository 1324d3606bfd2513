/*
 * Dialog button handler that starts the chosen city's download through
 * CityMoreActivity.startDownload, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.CityMoreActivity;

class OpenCityMoreListener implements DialogInterface.OnClickListener 
{
	final CityMoreItemClickListener holder;
	
	final CityInfo city;
	
	OpenCityMoreListener(CityMoreItemClickListener holder, CityInfo city)
	{
		this.holder = holder;
		this.city = city;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		CityMoreActivity.startDownload(holder.activity, city);
		dialog.dismiss();
	}
}
