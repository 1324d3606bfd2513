package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.EstateServer;

/**
 * What the tests share: fresh singletons for each test's new application, the server stand-in on
 * port 8888, and a bounded wait for work that runs on the app's own threads.
 */
abstract class AppTestBase
{
	protected EstateApp app;
	
	protected EstateServer server;
	
	@Before
	public void resetSingletons() throws Exception
	{
		for (String name : new String[] { "unnamed.GameState", "unnamed.ApiClient", "unnamed.EstateDbHelper" })
		{
			java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		app = (EstateApp)RuntimeEnvironment.getApplication();
	}
	
	@After
	public void stopServer()
	{
		if (server != null)
		{
			server.stop();
		}
	}
	
	protected void startServer(int newestVersionCode) throws Exception
	{
		server = new EstateServer(8888, new File("stubs/cities"), newestVersionCode, "1." + newestVersionCode);
	}
	
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/**
	 * Presses a button of the newest alert, as a tap does.
	 */
	static void press(int which)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}
	
	/**
	 * Clicks a list's row as a tap does, with the row view its adapter makes.
	 */
	static View clickRow(ListView list, int position)
	{
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return row;
	}
	
	/**
	 * Runs the task on a thread of its own, as the app does, and waits for that thread to end.
	 */
	static void runToEnd(Runnable task) throws Exception
	{
		Thread thread = new Thread(task);
		thread.start();
		await(() -> !thread.isAlive());
	}
	
	/**
	 * Runs the main looper until the condition holds, for ten seconds at most.
	 */
	static void await(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			idle();
			if (condition.call())
			{
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
