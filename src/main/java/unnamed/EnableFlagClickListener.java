/*
 * Dialog button handler that sets the cancelled flag on the app's ApiClient instance; it does not
 * dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.CityMoreActivity;

public class EnableFlagClickListener implements DialogInterface.OnClickListener
{
	final CityMoreActivity activity;
	
	public EnableFlagClickListener(CityMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		ApiClient.getInstance(activity.app).cancelled = true;		
	}
}
