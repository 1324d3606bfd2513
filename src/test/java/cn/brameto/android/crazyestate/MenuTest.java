/*
 * Tests the main menu. With the server reporting version code 5, the update alert appears and
 * names version 1.5 and the download address. Each of the four buttons starts its screen, and the
 * about screen finishes on a click. With version code 1, no alert shows.
 */
package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestBase
{
	@Test
	public void menuOpensEachScreenAndTellsOfNewerVersion() throws Exception
	{
		startServer(5);
		EstateActivity menu = Robolectric.buildActivity(EstateActivity.class).setup().get();
		// The check runs on another thread, so the test waits for the alert instead of asserting
		// at once.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.contains("1.5"));
		assertTrue(message, message.contains("http://www.update-server.example:8888/"));
		
		int[] buttons = { R.id.btn_game, R.id.btn_record, R.id.btn_city_more, R.id.btn_about };
		Class<?>[] screens = { GameActivity.class, RecordActivity.class, CityMoreActivity.class, AboutActivity.class };
		for (int i = 0; i < buttons.length; i++)
		{
			menu.findViewById(buttons[i]).performClick();
			// Robolectric records started intents without launching them, so each click is checked
			// through the class name of the next started intent.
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
		startServer(1);
		Robolectric.buildActivity(EstateActivity.class).setup();
		// the check runs on its own thread and shows the alert from there
		Thread.sleep(1000);
		// A fixed sleep is used because, when no alert is expected, there is no event to wait for.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
