/*
 * Turns record broadcasts into UI changes for RecordActivity on the main thread. Any non-null
 * action first closes and clears the shared progress dialog. UPDATEUI then binds app.globalRecords
 * to the global list, while a post success or failure shows an alert with one OK button. This is
 * where the results of the worker handlers reach the views.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brameto.android.crazyestate.R;
import cn.brameto.android.crazyestate.RecordActivity;

public class RecordReceiver extends BroadcastReceiver
{
	final RecordActivity activity;

	public RecordReceiver(RecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action == null)
			return;
		
		if(RecordActivity.getProgressDialog(activity)!=null)
		{
			RecordActivity.getProgressDialog(activity).dismiss();
			// Setting the dialog to null lets the next post or refresh create and show a new
			// spinner.
			RecordActivity.setProgressDialog(activity, null);
		}
		
		if (action.equals("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_UPDATEUI"))
		{
			// A new adapter is built from app.globalRecords on each update.
			RecordActivity.setGlobalAdapter(activity, new RankingAdapter(activity, 0, 0, activity.app.globalRecords));
			RecordActivity.getGlobalList(activity).setAdapter(RecordActivity.getGlobalAdapter(activity));
			// The global list is made visible only here, after its data is bound.
			RecordActivity.getGlobalList(activity).setVisibility(View.VISIBLE);
		}
		else if (action.equals("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_POST_SUCCESS"))
		{
			new AlertDialog.Builder(activity)
				.setMessage(activity.getResources().getString(R.string.records_up_success))
				.setTitle(R.string.holding_alert)
				.setPositiveButton(android.R.string.ok, new PostDialogDismissListener(this))
				.show();
		}
		else if (action.equals("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_POST_FAIL"))
		{
			new AlertDialog.Builder(activity)
				.setMessage(activity.getResources().getString(R.string.records_up_fail))
				.setTitle(R.string.holding_alert)
				.setPositiveButton(android.R.string.ok, new PostFailDismissListener(this))
				.show();
		}
	}
}
