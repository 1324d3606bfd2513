package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.EstateServer;

/**
 * What the tests share: the server stand-in on port 8888, fresh singletons for each test's new
 * application, and a bounded wait for work that runs on the app's own threads.
 */
final class Support
{
	static EstateServer startServer(int newestVersionCode) throws Exception
	{
		return new EstateServer(8888, new File("stubs/cities"), newestVersionCode, "1." + newestVersionCode);
	}
	
	static void resetSingletons() throws Exception
	{
		for (String name : new String[] { "unnamed.GameState", "unnamed.ApiClient", "unnamed.EstateDbHelper" })
		{
			java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}
	
	/**
	 * Runs the main looper until the condition holds, for ten seconds at most.
	 */
	static void await(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
			{
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
