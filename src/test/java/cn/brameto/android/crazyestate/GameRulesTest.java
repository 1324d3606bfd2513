/*
 * Tests GameState's trading rules directly, without the game screen, and the data loader's checks
 * on malformed stored city data. setUp loads the game data before each test. The city helper
 * writes one record in the binary layout the loader reads, using DataOutputStream ints and UTF
 * strings.
 */
package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CityInfo;
import unnamed.EstateDbHelper;
import unnamed.GameDataLoader;
import unnamed.GameState;
import unnamed.HouseInfo;
import unnamed.HoldingItem;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends AppTestBase
{
	private GameState game;
	
	@Before
	public void setUp() throws Exception
	{
		game = GameState.getInstance(app);
		game.loadIfEmpty();
	}
	
	@Test
	public void cashMustStayAboveZero()
	{
		HouseInfo house = game.findProperty(0);
		// Cash exactly equal to the cost of 10 units is refused, because cash must stay above zero
		// after a buy.
		game.cash = house.price * 10;
		assertEquals(app.getString(R.string.fund_shortage), game.buy(0, 10));
		assertEquals(0, game.holdings.size());
		assertEquals(1, game.turnCount);
		
		// One more unit of cash lets the buy go through: price*10+1 minus price*10 leaves exactly
		// 1.
		game.cash = house.price * 10 + 1;
		game.buy(0, 10);
		assertEquals(1, game.cash);
		assertEquals(1, game.holdings.size());
	}
	
	@Test
	public void sellMatchesIdAndQuantity()
	{
		// Two separate holdings of the same property, of 60 and 90 units.
		game.buy(0, 60);
		game.buy(0, 90);
		int cash = game.cash;
		
		// Selling 70 matches neither holding's quantity, so nothing changes: a sale needs the
		// exact quantity of one holding.
		game.sell(0, 70);
		assertEquals(2, game.holdings.size());
		assertEquals(cash, game.cash);
		
		int price = game.findProperty(0).price;
		// Selling 90 removes that whole holding and adds 90 times the current price, leaving the
		// 60-unit one.
		game.sell(0, 90);
		assertEquals(1, game.holdings.size());
		assertEquals(60, ((HoldingItem)game.holdings.get(0)).quantity);
		assertEquals(cash + 90 * price, game.cash);
	}
	
	/**
	 * One property with the given counts; the stored bytes end right after it.
	 */
	private static byte[] city(int flatCount, int areaCount, int imageLength) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(1);
		out.writeInt(0);
		out.writeInt(0);
		out.writeUTF("区");
		out.writeUTF("楼");
		out.writeInt(10000);
		// The three values under test are flatCount here, then areaCount and imageLength; the
		// bytes stop after imageLength, so any image bytes it claims are missing.
		out.writeInt(flatCount);
		out.writeUTF("一室");
		out.writeInt(areaCount);
		out.writeInt(50);
		out.writeInt(imageLength);
		return bytes.toByteArray();
	}
	
	@Test
	public void loadingRejectsBadCounts() throws Exception
	{
		// Each case breaks one rule: a flat count of 99 or -1, an area count of -1, or an image
		// length of 1 with no image bytes after it.
		int[][] cases = { { 99, 1, 0 }, { -1, 1, 0 }, { 1, -1, 0 }, { 1, 1, 1 } };
		for (int[] counts : cases)
		{
			CityInfo city = new CityInfo();
			city.code = "999999";
			city.name = "测试";
			city.content = city(counts[0], counts[1], counts[2]);
			// The previous copy is deleted first, so each case stores its own bytes under the same
			// code.
			EstateDbHelper.getInstance(app).deleteCityByCode(city.code);
			EstateDbHelper.getInstance(app).insertCity(city);
			try
			{
				new GameDataLoader(app).loadCityData(city.code, GameState.getInstance(app));
				fail("loaded " + counts[0] + " " + counts[1] + " " + counts[2]);
			}
			catch (IOException e)
			{
				// Each case must fail with an IOException whose message starts with Invalid, and
				// not load or fail in some other way.
				assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid"));
			}
		}
	}
}
