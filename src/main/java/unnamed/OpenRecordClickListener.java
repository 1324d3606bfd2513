/*
 * View click handler that opens RecordActivity from EstateActivity with an explicit intent
 * carrying no extras or flags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.brameto.android.crazyestate.EstateActivity;
import cn.brameto.android.crazyestate.RecordActivity;

public class OpenRecordClickListener implements View.OnClickListener 
{
	final EstateActivity activity;
	
	public OpenRecordClickListener(EstateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, RecordActivity.class));
	}
}
