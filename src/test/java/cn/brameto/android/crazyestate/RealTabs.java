package cn.brameto.android.crazyestate;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows, so that the framework's own TabActivity and TabHost build the tabs, as on a
 * device (Robolectric's stand-ins only record them).
 */
public class RealTabs
{
	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup
	{
	}
	
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup
	{
	}
	
	@Implements(TabHost.TabSpec.class)
	public static class Spec
	{
	}
}
