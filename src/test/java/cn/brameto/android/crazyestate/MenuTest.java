package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.EstateServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private EstateServer server;
	
	@Before
	public void setUp() throws Exception
	{
		Support.resetSingletons();
	}
	
	@After
	public void tearDown()
	{
		if (server != null)
		{
			server.stop();
		}
	}
	
	@Test
	public void menuOpensEachScreenAndTellsOfNewerVersion() throws Exception
	{
		server = Support.startServer(5);
		EstateActivity menu = Robolectric.buildActivity(EstateActivity.class).setup().get();
		Support.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.contains("1.5"));
		assertTrue(message, message.contains("http://www.update-server.example:8888/"));
		
		int[] buttons = { R.id.btn_game, R.id.btn_record, R.id.btn_city_more, R.id.btn_about };
		Class<?>[] screens = { GameActivity.class, RecordActivity.class, CityMoreActivity.class, AboutActivity.class };
		for (int i = 0; i < buttons.length; i++)
		{
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_layout).performClick();
		assertTrue(about.isFinishing());
	}
	
	@Test
	public void noAlertWhenTheAppIsNewest() throws Exception
	{
		server = Support.startServer(1);
		Robolectric.buildActivity(EstateActivity.class).setup();
		Thread.sleep(500);
		Support.await(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
