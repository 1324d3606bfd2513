/*
 * OK handler for the sell confirmation. It sells the holding's whole quantity through the shared
 * game data, then refreshes the activity's tip text.
 */
package unnamed;

import android.content.DialogInterface;

import cn.brameto.android.crazyestate.GameActivity;

class SellConfirmListener implements DialogInterface.OnClickListener
{
	final HoldingClickListener parent;
	final HoldingItem holding;
	
	SellConfirmListener(HoldingClickListener parent, HoldingItem holding)
	{
		this.parent = parent;
		this.holding = holding;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		GameActivity.gameData.sell(holding.propertyId, holding.quantity);
		GameActivity.refreshTip(parent.activity);
	}
}
