package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.brameto.android.crazyestate.GameActivity;
import cn.brameto.android.crazyestate.R;

/**
 * Tapping a holding offers to sell the whole quantity. Only the OK button acts; closing the alert
 * any other way changes nothing.
 */
public class HoldingClickListener implements AdapterView.OnItemClickListener
{
	final GameActivity activity;
	
	public HoldingClickListener(GameActivity activity)
	{
		this.activity = activity;
	}
	
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
    {	
    	// The row tag must be the HoldingItem set by HoldingListAdapter.
    	HoldingItem holding = (HoldingItem)view.getTag();
    	String message = activity.getResources().getString(R.string.holding_mai_pre) + holding.name
    			+ activity.getResources().getString(R.string.holding_mai_mid) + holding.quantity
    			+ activity.getResources().getString(R.string.holding_mai_sui);
    	new AlertDialog.Builder(activity)
    		.setMessage(message)
    		.setTitle(R.string.holding_alert)
    		.setPositiveButton(android.R.string.ok, new SellConfirmListener(this, holding))
    		.show();    	
    }
}
