/*
 * Completes a purchase chosen in the buy dialog. The shared game data buys the chosen area and
 * returns a message, then the tip is refreshed and the message is shown as a short toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.brameto.android.crazyestate.GameActivity;

class BuyConfirmListener implements DialogInterface.OnClickListener
{
	final GameDetailClickListener parent;
	final HouseInfo product;
	
	BuyConfirmListener(GameDetailClickListener parent, HouseInfo product)
	{
		this.parent = parent;
		this.product = product;
	}
	
	public void onClick(DialogInterface dialog, int which)
    {
    	// which is the tapped row index. Rows were built in the same order as product.areas, so
    	// row 0 buys areas[0].
    	String result = GameActivity.gameData.buy(product.id, product.areas[which]);
    	GameActivity.refreshTip(parent.parent.activity);
    	Toast toast = Toast.makeText(parent.parent.activity, result, Toast.LENGTH_SHORT);
    	toast.show();
    }    	
}
