/*
 * Plays a whole game through the screen in Robolectric. It buys from a zone's house, has a buy
 * refused for lack of funds, sells from the portfolio tab, then keeps buying until turn 30 brings
 * the game-over dialog, whose OK saves a named record with the final total. A second test checks
 * that Back asks before leaving. setUp waits for the zone list's adapter, which is set once the
 * background data load ends.
 */
package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HoldingItem;
import unnamed.HouseInfo;
import unnamed.RecordInfo;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTestBase
{
	private GameActivity game;
	
	@Before
	public void setUp() throws Exception
	{
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		await(() -> list(R.id.list_cities).getAdapter() != null);
	}
	
	private ListView list(int id)
	{
		return (ListView)game.findViewById(id);
	}
	
	private String text(int id)
	{
		return ((TextView)game.findViewById(id)).getText().toString();
	}
	
	/**
	 * Opens the zone's first house and picks one of its areas in the buy dialog.
	 */
	private void buy(int zone, int area)
	{
		clickRow(list(R.id.list_cities), zone);
		clickRow(list(R.id.list_products), 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(area);
		idle();
		clickRow(list(R.id.list_products), 0);
	}
	
	@Test
	public void playBuySellAndSaveAtGameOver() throws Exception
	{
		// The bundled city has three zones.
		assertEquals(3, list(R.id.list_cities).getCount());
		assertTrue(text(R.id.game_tip), text(R.id.game_tip).startsWith("[第1回]"));
		// Starting cash is 5000000.
		assertTrue(text(R.id.game_summary), text(R.id.game_summary).contains("5000000"));
		
		clickRow(list(R.id.list_cities), 0);
		HouseInfo house = (HouseInfo)list(R.id.list_products).getItemAtPosition(1);
		assertTrue(((TextView)clickRow(list(R.id.list_products), 1).findViewById(R.id.price)).getText().toString()
				.startsWith(Integer.toString(house.price)));
		CharSequence[] areas = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		// The first area option shows its cost, areas[0] times price; 50 units at 10000 would show
		// 500000.
		assertTrue(areas[0].toString(), areas[0].toString().contains(Integer.toString(house.areas[0] * house.price)));
		int price = house.price;
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		// The toast reports cash after the buy, 5000000 minus price times the first area.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("现金：" + (5000000 - price * house.areas[0])));
		assertTrue(text(R.id.game_tip), text(R.id.game_tip).startsWith("[第2回]"));
		
		clickRow(list(R.id.list_products), 1);
		// The last area is expected to cost more than the cash left, so the buy is refused and the
		// single holding stays.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(house.areas.length - 1);
		idle();
		assertEquals(game.getString(R.string.fund_shortage), ShadowToast.getTextOfLatestToast());
		assertEquals(1, GameActivity.gameData.holdings.size());
		
		TabHost tabs = game.getTabHost();
		tabs.setCurrentTabByTag("tab_portfolio");
		assertEquals(View.VISIBLE, game.adView.getVisibility());
		assertEquals(1, list(R.id.list_holdings).getCount());
		HoldingItem holding = (HoldingItem)clickRow(list(R.id.list_holdings), 0).getTag();
		int cash = GameActivity.gameData.cash;
		// The sale is worth the current price times the held quantity; after OK it is added to
		// cash and the portfolio is empty.
		int value = GameActivity.gameData.findProperty(holding.propertyId).price * holding.quantity;
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(cash + value, GameActivity.gameData.cash);
		assertEquals(0, list(R.id.list_holdings).getCount());
		
		tabs.setCurrentTabByTag("tab_market");
		// Buys until turnCount reaches 30, when the game-over dialog is expected to be the latest
		// alert.
		while (GameActivity.gameData.turnCount < 30)
		{
			buy(1, 0);
		}
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		// Computed the same way as in showGameOverDialog, cash plus portfolio value, and it must
		// appear in the dialog's message.
		int total = GameActivity.gameData.cash + GameActivity.gameData.calculatePortfolioValue();
		assertTrue(shadowOf(over).getMessage().toString().contains(Integer.toString(total)));
		((EditText)over.findViewById(R.id.editPlayerName)).setText("玩家甲");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		RecordInfo record = (RecordInfo)game.app.getRecords().get(0);
		assertEquals("玩家甲", record.name);
		assertEquals(total, record.score);
		// The record carries the current city's code, here the bundled city's 000000.
		assertEquals("000000", record.code);
	}
	
	@Test
	public void backAsksBeforeLeaving()
	{
		game.onBackPressed();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}
}
