/*
 * View click handler that opens CityMoreActivity from EstateActivity with a plain explicit intent
 * carrying no extras or flags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.brameto.android.crazyestate.CityMoreActivity;
import cn.brameto.android.crazyestate.EstateActivity;

public class OpenCityMoreClickListener implements View.OnClickListener
{
	final EstateActivity activity;
	
	public OpenCityMoreClickListener(EstateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, CityMoreActivity.class));
	}
}
