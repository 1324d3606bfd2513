/*
 * Fills a GameState from a binary stream in DataOutputStream format. The stream holds two counts,
 * then for each property its id, zone, title, price, a counted list of strings, a counted list of
 * ints and a length-prefixed image, then for each event its name, type, zone and ratio.
 * loadDefaultData reads a bundled raw resource, while loadCityData reads the content bytes of a
 * city found through EstateDbHelper. Both append to gs's lists and map rather than replacing them,
 * grouping properties by zone. GameState.loadIfEmpty calls them only when zoneNames is empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.brameto.android.crazyestate.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GameDataLoader {

	private Context context;
	
	public GameDataLoader(Context c){
		this.context = c;
	}
	
	/**
	 * Any failure, including a missing resource or a truncated stream, is rethrown through
	 * sneakyThrow, so callers get it without a throws clause.
	 */
	public void loadDefaultData(GameState gs) {
		try {
			InputStream is = this.context.getResources().openRawResource(R.raw.default_data);
			
			if (is == null) {
				throw new Exception();
			}
			
			DataInputStream dis = new DataInputStream(is);
			
			// The counts are stored in gs before the loops use them. GameState later treats ids 0
			// to propertyCount-1 as property ids.
			gs.propertyCount = dis.readInt();
			gs.eventCount = dis.readInt();

			for(int i = 0; i < gs.propertyCount; i++){
				HouseInfo house = new HouseInfo();
				house.id = dis.readInt();
				house.zone = dis.readUTF();
				house.title = dis.readUTF();
				house.price = dis.readInt();
				// previousPrice starts equal to price. Each later price change copies the old price
				// into it first.
				house.previousPrice = house.price;
				
				int flatCount = dis.readInt();
				house.flats = new String[flatCount];
				for(int j = 0; j < flatCount; j++){
					house.flats[j] = dis.readUTF();
				}
				
				int areaCount = dis.readInt();
				house.areas = new int[areaCount];
				for(int j = 0; j < areaCount; j++){
					house.areas[j] = dis.readInt();
				}
				
				// A length of zero or less leaves image null. A positive length must be followed
				// by that many bytes, or readFully throws EOFException.
				int len = dis.readInt();
				if(len > 0){
					byte[] imgData = new byte[len];
					dis.readFully(imgData, 0, len);
					
					house.image = Drawable.createFromStream(new ByteArrayInputStream(imgData), "");
				}else{
					house.image = null;
				}
				
				// A zone's list always starts with a placeholder HouseInfo(-1, "----"). The zone
				// is added to zoneNames only the first time it appears, so the names keep stream
				// order.
				List houses;
				if (!gs.zoneHouses.containsKey(house.zone)) {
					houses = new ArrayList();
					houses.add(new HouseInfo(-1, "----"));

					gs.zoneHouses.put(house.zone, houses);
					gs.zoneNames.add(house.zone);
				} else {
					houses = (List) gs.zoneHouses.get(house.zone);
				}

				if (houses != null) {
					houses.add(house);
				}
			}
			
			// Events are appended to gs.events in stream order.
			for(int i = 0; i < gs.eventCount; i++){
				ListingInfo event = new ListingInfo();
				event.name = dis.readUTF();
				event.type = dis.readInt();
				event.zone = dis.readUTF();
				event.ratio = dis.readFloat();
				gs.events.add(event);
			}
			
			dis.close();

		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Unlike loadDefaultData, IOException propagates as declared. If findCityByCode yields null,
	 * or a city whose content is null, c.content throws NullPointerException.
	 */
	public void loadCityData(String cityCode, GameState gs) throws IOException {
		
		CityInfo c = EstateDbHelper.getInstance(this.context).findCityByCode(cityCode);
		
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(c.content));
		
		gs.propertyCount = dis.readInt();
		gs.eventCount = dis.readInt();

		for(int i = 0; i < gs.propertyCount; i++){
			HouseInfo house = new HouseInfo();
			house.id = dis.readInt();
			house.zone = dis.readUTF();
			house.title = dis.readUTF();
			house.price = dis.readInt();
			house.previousPrice = house.price;
			
			// each string takes at least its 2-byte length prefix
			int flatCount = readCount(dis, 2);
			house.flats = new String[flatCount];
			for(int j = 0; j < flatCount; j++){
				house.flats[j] = dis.readUTF();
			}
			
			// Ints take 4 bytes each, so with 40 bytes left any count above 10 is rejected.
			int areaCount = readCount(dis, 4);
			house.areas = new int[areaCount];
			for(int j = 0; j < areaCount; j++){
				house.areas[j] = dis.readInt();
			}
			
			int len = dis.readInt();
			// On a ByteArrayInputStream, available() is the exact number of unread bytes. A
			// negative length passes this test and gives a null image below.
			if(len > dis.available()){
				throw new IOException("Invalid image length: " + len);
			}
			if(len > 0){
				byte[] imgData = new byte[len];
				dis.readFully(imgData, 0, len);
				
				house.image = Drawable.createFromStream(new ByteArrayInputStream(imgData), "");
			}else{
				house.image = null;
			}

			List houses;
			if (!gs.zoneHouses.containsKey(house.zone)) {
				houses = new ArrayList();
				houses.add(new HouseInfo(-1, "----"));

				gs.zoneHouses.put(house.zone, houses);
				gs.zoneNames.add(house.zone);
			} else {
				houses = (List) gs.zoneHouses.get(house.zone);
			}

			if (houses != null) {
				houses.add(house);
			}
		}
		
		for(int i = 0; i < gs.eventCount; i++){
			ListingInfo event = new ListingInfo();
			event.name = dis.readUTF();
			event.type = dis.readInt();
			event.zone = dis.readUTF();
			event.ratio = dis.readFloat();
			gs.events.add(event);
		}
		
		dis.close();

	}

	// reads an element count that must fit into the remaining bytes
	private static int readCount(DataInputStream dis, int minBytesPerItem) throws IOException {
		int count = dis.readInt();
		// Bounds the count by the unread bytes. For example, with 9 bytes left and minBytesPerItem
		// 2, at most 4 items pass. A negative count always fails.
		if (count < 0 || count > dis.available() / minBytesPerItem) {
			throw new IOException("Invalid count: " + count);
		}
		return count;
	}

	// rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original Throwable is thrown unchanged and nothing is ever
		// returned. The return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
