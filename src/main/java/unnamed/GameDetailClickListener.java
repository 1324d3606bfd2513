/*
 * Handles taps in the product list. A go-back row flips the switcher back. Any other product opens
 * a dialog listing each area with its total cost, and BuyConfirmListener completes the purchase
 * from that dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.brameto.android.crazyestate.GameActivity;
import cn.brameto.android.crazyestate.R;

class GameDetailClickListener implements AdapterView.OnItemClickListener
{
	final GameItemClickListener parent;
	
	GameDetailClickListener(GameItemClickListener parent)
	{
		this.parent = parent;
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
	{
		GameActivity.scheduleAdRefresh(parent.activity);

		HouseInfo product = (HouseInfo)view.getTag();
		// Id -1 marks the go-back row, which GameProductAdapter inflates from its own layout.
		if(product.id == -1)
        {
        	GameActivity.flipToPrevious(parent.activity);
        	return;
        }
		
		String[] strItems = new String[product.areas.length];
		for(int i=0;i<product.areas.length;i++)
    	{
			// Each row shows the area and its cost, where cost is area × price. For example, area
			// 90 at price 12000 shows 1080000.
			strItems[i] = " "
					+ product.areas[i] + parent.activity.getResources().getString(R.string.holding_suo_pre)
					+ Integer.toString(product.areas[i]*product.price) + parent.activity.getResources().getString(R.string.holding_yuan);
    	}
		
		new AlertDialog.Builder(parent.activity)
        	.setTitle(R.string.holding_buy)
        	.setItems(strItems, new BuyConfirmListener(this, product))
        	.show();		
	}	
}
