/*
 * Holds one game session in a process-wide singleton: the zones and properties loaded by
 * GameDataLoader, the player's cash, holdings and turn count, and the pool of events. buy and sell
 * each trade, then move the prices of ids 0 to propertyCount-1 by up to 2% through
 * fluctuatePrices. They then advance the turn and broadcast either a portfolio update or, from
 * turn 30 on, game over. Every property lookup goes through findProperty, a linear scan over
 * zoneNames and zoneHouses, so the two must stay in step. reset empties the session, and
 * loadIfEmpty then refills it from the default data or the current city's stored data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.brameto.android.crazyestate.EstateApp;
import cn.brameto.android.crazyestate.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Shared game state. zoneHouses maps a zone name to its property list, and zoneNames keeps the
 * zones in load order.
 */
public class GameState {

	private static GameState instance = null;

	private Context context = null;

	public List zoneNames = new ArrayList();
	public Map zoneHouses = new HashMap();

	public ArrayList events = new ArrayList();
	public int propertyCount = 0;
	public int eventCount = 0;
	/**
	 * Number of holdings: buy adds one and sell removes one.
	 */
	public int purchaseCount = 0;
	/**
	 * Starting cash. reset restores the same 5000000 value.
	 */
	public int cash = 5000000;
	public int turnCount = 0;
	public List holdings = new ArrayList();
	/**
	 * Epoch milliseconds of construction or of the last reset.
	 */
	public long startTime = 0;
	private Random random;
	EstateApp app;

	protected GameState(Context c) {
		this.context = c;
		random = new Random();
		app = (EstateApp) this.context.getApplicationContext();
		this.startTime = new Date().getTime();
	}

	public static GameState getInstance(Context c) {
		if (instance == null) {
			instance = new GameState(c);
		}
		return instance;
	}

	/**
	 * Returns the first property with a matching id, scanning zones in zoneNames order, or null
	 * when none matches. Zone placeholders have id -1, so searching for -1 finds a placeholder.
	 */
	public HouseInfo findProperty(long houseId) {
		int zoneCount = zoneNames.size();
		for (int i = 0; i < zoneCount; i++) {
			List houses = (List) zoneHouses.get(zoneNames.get(i));

			int houseCount = houses.size();
			for (int j = 0; j < houseCount; j++) {
				HouseInfo house = (HouseInfo) houses.get(j);
				if (house.id == houseId) {
					return house;
				}
			}
		}

		return null;
	}

	/**
	 * houseId must exist, or house is null and the price lookup throws. Cash left after paying
	 * must stay strictly above zero: with 5000000 cash, a total of exactly 5000000 is refused with
	 * fund_shortage. Prices move and the turn advances whether or not the purchase happened.
	 */
	public String buy(int houseId, int count) {
		String tag_tansu = this.context.getResources().getString(R.string.tansu);
		String tag_chin = this.context.getResources().getString(R.string.chin);
		String tag_all = this.context.getResources().getString(R.string.all);
		String tag_man = this.context.getResources().getString(R.string.man);
		
		HouseInfo house = findProperty(houseId);

		int total = house.price * count;
		StringBuilder sb = new StringBuilder();
		if (cash - total > 0) {

			HoldingItem item = new HoldingItem(house.id, house.title, count);
			item.cost = house.price * count;
			holdings.add(item);

			purchaseCount++;
			cash -= total;

			sb.append(tag_tansu);
			sb.append(purchaseCount);
			sb.append(tag_chin);
			sb.append(calculatePortfolioValue());
			sb.append(tag_all);
			sb.append(cash);
			sb.append(tag_man);

		} else {
			sb.append(this.context.getResources().getString(R.string.fund_shortage));
		}

		fluctuatePrices();
		turnCount++;

		String msg = "";
		// From the 30th turn the game-over broadcast is sent and an empty string is returned, even
		// when the trade succeeded.
		if (turnCount >= 30) {
			Intent intent = new Intent(
					"cn.brameto.android.crazyestate.ACTION_GAMEOVER");

			this.context.sendBroadcast(intent);
		} else {
			Intent intent = new Intent(
					"cn.brameto.android.crazyestate.ACTION_PORTFOLIO");
			this.context.sendBroadcast(intent);

			msg = sb.toString();
		}

		return msg;
	}

	/**
	 * Also clears zones and events, so the next loadIfEmpty reloads data. propertyCount and
	 * eventCount keep their values until the next load overwrites them.
	 */
	public void reset() {
		purchaseCount = 0;
		cash = 5000000;
		holdings.clear();

		turnCount = 0;

		startTime = new Date().getTime();

		zoneNames.clear();
		zoneHouses.clear();

		events.clear();
	}

	/**
	 * previousPrice keeps the price from before the change. The cast truncates, so 999 * 0.99
	 * gives 989.
	 */
	public void applyRateToProperty(long houseId, float rate) {

		HouseInfo house = findProperty(houseId);
		if (house != null) {
			house.previousPrice = house.price;
			house.price = (int) (house.price * rate);
		}

	}

	/**
	 * Every entry in the zone's list is rescaled, including the -1 placeholder at its head.
	 */
	public void applyRateToZone(String zone, float rate) {
		List houses = (List) zoneHouses.get(zone);

		if (houses != null) {
			for (HouseInfo house : (List<HouseInfo>) houses) {
				house.previousPrice = house.price;
				house.price = (int) (house.price * rate);
			}
		}
	}

	/**
	 * Sells only the first holding, in list order, with the same property id and exactly the same
	 * quantity, paying the current price times that quantity. With no match, cash is unchanged and
	 * the message body is empty, but prices still move and the turn still advances.
	 */
	public String sell(int houseId, int count) {
		
		String tag_tansu = this.context.getResources().getString(R.string.tansu);
		String tag_chin = this.context.getResources().getString(R.string.chin);
		String tag_all = this.context.getResources().getString(R.string.all);
		String tag_man = this.context.getResources().getString(R.string.man);
		
		int idx = 0;
		HoldingItem item = null;

		for (idx = 0; idx < holdings.size(); idx++) {
			item = (HoldingItem) holdings.get(idx);
			if (item.propertyId == houseId && item.quantity == count) {
				break;
			}
		}

		StringBuilder sb = new StringBuilder();
		if (item != null && idx < holdings.size()) {
			purchaseCount--;

			cash += item.quantity
					* findProperty(item.propertyId).price;

			holdings.remove(idx);

			sb.append(tag_tansu);
			sb.append(purchaseCount);
			sb.append(tag_chin);
			sb.append(calculatePortfolioValue());
			sb.append(tag_all);
			sb.append(cash);
			sb.append(tag_man);
		}

		fluctuatePrices();
		turnCount++;

		String msg = "";
		if (turnCount >= 30) {
			Intent intent = new Intent(
					"cn.brameto.android.crazyestate.ACTION_GAMEOVER");

			this.context.sendBroadcast(intent);
		} else {
			Intent intent = new Intent(
					"cn.brameto.android.crazyestate.ACTION_PORTFOLIO");
			this.context.sendBroadcast(intent);

			msg = sb.toString();
		}

		return msg;
	}

	/**
	 * "000000" selects the bundled default data, and any other code loads that city's stored data.
	 * Errors are printed and swallowed, leaving in place whatever was read before the failure.
	 */
	public void loadIfEmpty() {
		if (zoneNames.size() == 0) {
			try {
				String cur = app.preferences.getString("key_current_city_code", "000000");
				if(cur.equalsIgnoreCase("000000")){
					new GameDataLoader(this.context).loadDefaultData(this);
				}else{
					new GameDataLoader(this.context).loadCityData(cur, this);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also caches each holding's current worth in item.value. For example, 3 units at price 1200
	 * store 3600.
	 */
	public int calculatePortfolioValue() {
		int c = 0;
		for (HoldingItem item : (List<HoldingItem>) holdings) {
			item.value = item.quantity * this.findProperty(item.propertyId).price;
			c = item.value + c;
		}
		return c;
	}

	/**
	 * Each id gets a 70% chance of rising and a 30% chance of falling by 0, 1 or 2 percent. For
	 * example, odds 85 with ratio 2 gives rate 0.98, so a price of 1000 becomes 980. Ids with no
	 * property are skipped by applyRateToProperty.
	 */
	public void fluctuatePrices() {
		for (int i = 0; i < propertyCount; i++) {
			// 百分比
			int odds = random.nextInt(100);
			int ratio = random.nextInt(3);

			applyRateToProperty(i, odds < 70 ? 1 + ratio * 0.01f : 1 - ratio * 0.01f);
		}
	}

	/**
	 * events must not be empty, since nextInt(0) throws. A type of 2 rescales the zone named in
	 * zone, 1 rescales a random property id, and any other value only shows the text. The
	 * label shows the turn counting from 1.
	 */
	public String nextEvent() {
		int idx = random.nextInt(events.size());
		ListingInfo event = (ListingInfo) events.get(idx);
		String eventString = event.name;

		if (event.type == 2) {
			applyRateToZone(event.zone, event.ratio);
		} else if (event.type == 1) {
			// The id is drawn from 0 to propertyCount-1, and that property's title is put in front
			// of the event text.
			int paramIdx = random.nextInt(propertyCount);
			eventString = findProperty(paramIdx).title + event.name;
			applyRateToProperty(paramIdx, event.ratio);
		}

		return "[第" + (turnCount + 1) + "回] " + eventString;
	}
}
