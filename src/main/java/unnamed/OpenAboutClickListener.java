/*
 * View click handler that opens AboutActivity from EstateActivity; no intent flags are set, so
 * launch behaviour comes from the manifest.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.brameto.android.crazyestate.AboutActivity;
import cn.brameto.android.crazyestate.EstateActivity;

public class OpenAboutClickListener implements View.OnClickListener 
{
	final EstateActivity activity;
	
	public OpenAboutClickListener(EstateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}
	
}
