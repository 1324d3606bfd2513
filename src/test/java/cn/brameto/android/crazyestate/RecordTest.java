package cn.brameto.android.crazyestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.EstateDbHelper;
import unnamed.PostRecordTask;
import unnamed.RecordInfo;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends AppTestBase
{
	private RecordActivity activity;
	
	private void addRecord(String name, int score, int period)
	{
		RecordInfo record = new RecordInfo();
		record.name = name;
		record.date = new Date();
		record.code = "000000";
		record.score = score;
		record.period = period;
		app.addRecord(record);
	}
	
	private ListView list(int id)
	{
		return (ListView)activity.findViewById(id);
	}
	
	private static String text(View row, int id)
	{
		return ((TextView)row.findViewById(id)).getText().toString();
	}
	
	/**
	 * Picks a context menu item on a row, as a long press and a choice do.
	 */
	private void choose(int itemId, final int position)
	{
		activity.onContextItemSelected(new RoboMenuItem(itemId)
		{
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo()
			{
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		});
	}
	
	private void awaitAlert(final int message) throws Exception
	{
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(app.getString(message)));
	}
	
	@Test
	public void listPostAndGlobalRanking() throws Exception
	{
		startServer(1);
		addRecord("甲", 6000000, 600000);
		addRecord("乙", 7000000, 3725000);
		app.saveRecords();
		activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
		
		ListView local = list(R.id.list_local_records);
		View best = local.getAdapter().getView(0, null, local);
		assertEquals("乙", text(best, R.id.ranking_item_player));
		assertTrue(text(best, R.id.ranking_item_recordtime).contains("700.0万"));
		assertTrue(text(best, R.id.ranking_item_period).endsWith("1小时2分5秒"));
		assertEquals(R.drawable.medal01, shadowOf(((ImageView)best.findViewById(R.id.ranking_item_image)).getDrawable()).getCreatedFromResId());
		
		choose(R.id.menu_post_score, 1);
		awaitAlert(R.string.records_up_success);
		
		activity.getTabHost().setCurrentTabByTag("tab_global");
		TextView label = (TextView)activity.getTabHost().getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title);
		assertEquals("北京" + app.getString(R.string.records_globals), label.getText().toString());
		await(() -> list(R.id.list_global_records).getCount() == 1);
		
		choose(R.id.menu_post_score, 0);
		awaitAlert(R.string.records_up_success);
		choose(R.id.menu_refresh_record, 0);
		await(() -> list(R.id.list_global_records).getCount() == 2);
		ListView global = list(R.id.list_global_records);
		assertEquals("乙", text(global.getAdapter().getView(0, null, global), R.id.ranking_item_player));
	}
	
	@Test
	public void postFailsWithoutServer() throws Exception
	{
		addRecord("甲", 6000000, 600000);
		app.saveRecords();
		activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
		choose(R.id.menu_post_score, 0);
		awaitAlert(R.string.records_up_fail);
		runToEnd(new PostRecordTask(activity, ((RecordInfo)app.getRecords().get(0)).id));
	}
	
	@Test
	public void recordsBestFirstAndRemovedForGood()
	{
		addRecord("慢", 6000000, 900000);
		addRecord("少", 5000000, 100000);
		addRecord("快", 6000000, 300000);
		app.saveRecords();
		List records = app.getRecords();
		assertEquals("快", ((RecordInfo)records.get(0)).name);
		assertEquals("慢", ((RecordInfo)records.get(1)).name);
		assertEquals(2, new EstateDbHelper(app).listTopRecords(2).size());
		
		activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
		choose(R.id.menu_remove_record, 0);
		assertEquals(2, list(R.id.list_local_records).getCount());
		List stored = new EstateDbHelper(app).listTopRecords(20);
		assertEquals(2, stored.size());
		assertEquals("慢", ((RecordInfo)stored.get(0)).name);
	}
}
