/*
 * View click handler that opens GameActivity from EstateActivity with an explicit intent carrying
 * no extras or flags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.brameto.android.crazyestate.EstateActivity;
import cn.brameto.android.crazyestate.GameActivity;

public class OpenGameClickListener implements View.OnClickListener 
{
	final EstateActivity activity;
	
	public OpenGameClickListener(EstateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, GameActivity.class));
	}
}
