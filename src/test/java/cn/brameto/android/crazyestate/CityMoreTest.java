/*
 * Robolectric tests of the city screen against the test server on port 8888. Downloading a listed
 * city makes it current and stores its bytes, and afterwards a new game and the record screen use
 * that city. Cancelling during the transfer, or while still connecting, stores nothing. With no
 * server, the list still shows the bundled and stored cities. open waits for the list's adapter,
 * which is set once the background load ends.
 */
package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CityInfo;
import unnamed.CityLoaderRunnable;
import unnamed.CityMoreLoadRunnable;
import unnamed.EnableFlagClickListener;
import unnamed.EstateDbHelper;

@RunWith(RobolectricTestRunner.class)
public class CityMoreTest extends AppTestBase
{
	private CityMoreActivity activity;
	
	private ListView cities()
	{
		return (ListView)activity.findViewById(R.id.list_citymore);
	}
	
	/**
	 * The row's name, size and status, as shown.
	 */
	private String row(int position)
	{
		// A fresh row view is built from the adapter on each call, so the text reflects the
		// adapter's current data and not a recycled view.
		View row = cities().getAdapter().getView(position, null, cities());
		return ((TextView)row.findViewById(R.id.txtCityName)).getText() + " "
				+ ((TextView)row.findViewById(R.id.txtDataSize)).getText() + " "
				+ ((TextView)row.findViewById(R.id.txtDataStatus)).getText();
	}
	
	private void open() throws Exception
	{
		activity = Robolectric.buildActivity(CityMoreActivity.class).setup().get();
		// A non-null adapter marks the end of the background load, so waiting for it waits out the
		// load.
		await(() -> cities().getAdapter() != null);
	}
	
	@Test
	public void downloadSwitchAndPlayTheNewCity() throws Exception
	{
		startServer(1);
		open();
		// The bundled city comes first, then the server's cities whose codes are not already in
		// the list.
		assertEquals(3, cities().getCount());
		assertEquals("北京  内置", row(0));
		assertEquals("上海 大小：1K 可下载", row(1));
		
		// Tapping the downloadable row asks for confirmation; OK starts the download, after which
		// the city becomes current.
		clickRow(cities(), 1);
		press(DialogInterface.BUTTON_POSITIVE);
		// The download runs on its own thread, so the test waits for the preference instead of
		// asserting at once.
		await(() -> "310000".equals(app.preferences.getString("key_current_city_code", null)));
		await(() -> row(1).endsWith("已导入"));
		// The count stays at three because reloadCities skips any server city whose code is
		// already in the list, so the stored city is not listed twice.
		assertEquals(3, cities().getCount());
		// The stored content must equal the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/cities/310000.dat").toPath()),
				EstateDbHelper.getInstance(app).findCityByCode("310000").content);
		
		// A new game now loads the downloaded city, and the test checks its first zone.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		await(() -> ((ListView)game.findViewById(R.id.list_cities)).getCount() > 0);
		assertEquals("浦东新区", GameActivity.gameData.zoneNames.get(0));
		// The record screen's second tab title starts with the current city's name, followed by
		// the globals label.
		RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
		TextView label = (TextView)records.getTabHost().getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title);
		assertEquals("上海" + app.getString(R.string.records_globals), label.getText().toString());
		
		// Switching back to the bundled city needs no download, so both preferences hold its code
		// and name right after OK, with no waiting.
		clickRow(cities(), 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("000000", app.preferences.getString("key_current_city_code", null));
		assertEquals("北京", app.preferences.getString("key_current_city_name", null));
	}
	
	@Test
	public void cancelledDownloadStoresNothing() throws Exception
	{
		startServer(1);
		open();
		// An array, so the anonymous handler can set it.
		final boolean[] cancelled = { false };
		// The cancel button is pressed as the first progress report comes in.
		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis)
			{
				if (msg.what == 0)
				{
					new EnableFlagClickListener(activity).onClick(null, DialogInterface.BUTTON_NEGATIVE);
				}
				// Notes whether a message with what 3 was sent; the test requires one as the sign
				// of a cancelled end.
				cancelled[0] |= msg.what == 3;
				// Every message is still passed on, so apart from the checks this behaves as a
				// plain main-looper handler.
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};
		// The loader is run directly with this handler instead of through startDownload, so the
		// test's handler sees every message.
		runToEnd(new CityLoaderRunnable(activity, app.findCityByCode("310000"), handler));
		assertTrue(cancelled[0]);
		assertNull(EstateDbHelper.getInstance(app).findCityByCode("310000"));
	}
	
	@Test
	public void cancelWhileConnectingStoresNothing() throws Exception
	{
		startServer(1);
		open();
		// Stopping the test server frees port 8888 for the raw socket below.
		server.stop();
		server = null;
		// In the stand-in's place, a server that answers only after the cancel button is pressed.
		Socket connection;
		// Listens on loopback only, with a backlog of 1; the listener closes once its single
		// connection is accepted.
		try (ServerSocket listener = new ServerSocket(8888, 1, InetAddress.getByName("127.0.0.1")))
		{
			clickRow(cities(), 1);
			press(DialogInterface.BUTTON_POSITIVE);
			// accept blocks until the download thread connects.
			connection = listener.accept();
		}
		BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		// Reads request headers up to the blank line that ends them, so the download is waiting on
		// the response when cancel is pressed.
		while (!request.readLine().isEmpty())
		{
		}
		press(DialogInterface.BUTTON_NEGATIVE);
		// A four-byte body follows the cancel, so the loader still has data to read after being
		// cancelled.
		connection.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 4\r\n\r\ndata".getBytes());
		connection.close();
		// Waits until the progress dialog field is cleared, taken here as the end of the download.
		await(() -> CityMoreActivity.getProgressDialog(activity) == null);
		assertNull(EstateDbHelper.getInstance(app).findCityByCode("310000"));
	}
	
	@Test
	public void listsLocalCitiesWithoutServer() throws Exception
	{
		// No server is started, so only the bundled city and this stored one can appear.
		CityInfo city = new CityInfo();
		city.code = "440100";
		city.name = "广州";
		city.fileSize = 2048;
		// Empty content is enough here; the row shows the fileSize of 2048 as 2K.
		city.content = new byte[0];
		EstateDbHelper.getInstance(app).insertCity(city);
		open();
		assertEquals(2, cities().getCount());
		assertEquals("广州 大小：2K 已导入", row(1));
		// Runs the list loader once more on its own thread, with no server reachable, and waits
		// for it to end.
		runToEnd(new CityMoreLoadRunnable(activity));
	}
}
