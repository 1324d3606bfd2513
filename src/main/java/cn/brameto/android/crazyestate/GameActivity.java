/*
 * Keeps the running game in a static GameState shared with the helper classes, which call the
 * static show and refresh methods to redraw the zone list, a zone's houses, the holdings, the cash
 * summary and the event tip. onCreate resets the game, builds the two tabs and registers one
 * receiver for three game actions. It then loads the city data on its own thread behind a blocking
 * dialog. In the market tab a ViewSwitcher moves between the zone list and a zone's houses, and
 * selectedKey names the zone whose houses are shown. showGameOverDialog ends the game by saving
 * the total or finishing.
 */
package cn.brameto.android.crazyestate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Date;
import java.util.List;

import unnamed.GameDialogDismissListener;
import unnamed.GameExitListener;
import unnamed.GameFinishListener;
import unnamed.GameItemClickListener;
import unnamed.GameLoadRunnable;
import unnamed.GameProductAdapter;
import unnamed.GameState;
import unnamed.GameStateReceiver;
import unnamed.GameTabChangeListener;
import unnamed.GameVisibilityHandler;
import unnamed.HoldingClickListener;
import unnamed.HoldingListAdapter;
import unnamed.SaveRecordListener;
import unnamed.TextItemAdapter;

/**
 * Game screen with a market tab (zones, then a zone's houses) and a portfolio tab. Each start
 * begins a new game; GameStateReceiver redraws it on the game's broadcasts.
 */
public class GameActivity extends TabActivity
{
	/**
	 * Static so the helpers can reach it without an activity; onCreate reassigns it from
	 * GameState.getInstance and resets it whenever a game screen is created.
	 */
	public static GameState gameData;
	
	public EstateApp app;
	
	/**
	 * Stand-in for the ad banner: a plain strip, hidden until the first refresh.
	 */
	public View adView;
	
	/**
	 * Shown while the city data loads; the setter lets the loading side replace or clear it.
	 */
	private ProgressDialog loadingDialog = null;
	
	/**
	 * The zoneHouses key of the zone chosen in the zone list; showHoldingList reads it, so it must
	 * be set before that call.
	 */
	private String selectedKey;
	
	private ViewSwitcher viewSwitcher;
	
	/**
	 * scheduleAdRefresh sends it an empty message with what 0; GameTest expects adView to be
	 * visible after switching to the portfolio tab.
	 */
	private GameVisibilityHandler adHandler = new GameVisibilityHandler(this);
	
	/**
	 * Created with the field, so onCreate registers and onDestroy unregisters the same instance.
	 */
	private GameStateReceiver receiver = new GameStateReceiver(this);
	
	// Static accessors used by the helper classes in the unnamed package
	public static ProgressDialog getLoadingDialog(GameActivity activity)
	{
		return activity.loadingDialog;
	}
	
	public static ProgressDialog setLoadingDialog(GameActivity activity, ProgressDialog dialog)
	{
		activity.loadingDialog = dialog;
		return dialog;
	}
	
	public static void setSelectedKey(GameActivity activity, String key)
	{
		activity.selectedKey = key;
	}
	
	public static ViewSwitcher getViewSwitcher(GameActivity activity)
	{
		return activity.viewSwitcher;
	}
	
	public static void scheduleAdRefresh(GameActivity activity)
	{
		activity.adHandler.sendEmptyMessage(0);
	}
	
	/**
	 * The animations are set on every call, just before showPrevious, so this backward flip always
	 * slides right, whatever animations were set before.
	 */
	public static void flipToPrevious(GameActivity activity)
	{
		activity.viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
		activity.viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right));
		activity.viewSwitcher.showPrevious();
	}
	
	public static void showZoneList(GameActivity activity)
	{
		ListView zoneList = (ListView)activity.findViewById(R.id.list_cities);
		// The adapter lists gameData.zoneNames in order, so a clicked position is an index into
		// that list.
		zoneList.setAdapter(new TextItemAdapter(activity, 0, 0, gameData.zoneNames));
		zoneList.setOnItemClickListener(new GameItemClickListener(activity));
	}
	
	public static void showHoldingList(GameActivity activity)
	{
		// Both lists are rebuilt on each call, so the market and the portfolio show the state
		// after the last trade.
		List houses = (List)gameData.zoneHouses.get(activity.selectedKey);
		((ListView)activity.findViewById(R.id.list_products)).setAdapter(new GameProductAdapter(activity, 0, 0, houses));
		((ListView)activity.findViewById(R.id.list_holdings)).setAdapter(new HoldingListAdapter(activity, 0, 0, gameData.holdings));
	}
	
	/**
	 * turnCount is shown plus one, so a turnCount of 0 appears as turn 1.
	 */
	public static void showSummary(GameActivity activity)
	{
		((TextView)activity.findViewById(R.id.game_summary)).setText(activity.getString(R.string.game_summary,
				gameData.cash, gameData.calculatePortfolioValue(), gameData.turnCount + 1));
	}
	
	public static void refreshTip(GameActivity activity)
	{
		((TextView)activity.findViewById(R.id.game_tip)).setText(gameData.nextEvent());
	}
	
	/**
	 * Game over: the final total is cash plus the holdings' value, saved under the typed name.
	 */
	public static void showGameOverDialog(GameActivity activity)
	{
		// For example, 1000 cash and holdings worth 4000 give a total of 5000; that number is both
		// shown in the message and passed to SaveRecordListener.
		int total = gameData.cash + gameData.calculatePortfolioValue();
		// Elapsed milliseconds from the game's startTime to now, stored with the record.
		int period = (int)(new Date().getTime() - gameData.startTime);
		// Inflated without a parent because the dialog hosts it; SaveRecordListener gets the same
		// view so it can read the player name typed into it.
		View view = LayoutInflater.from(activity).inflate(R.layout.game_over, null);
		// Not cancelable, so the game ends only through OK, which saves the record, or through
		// Cancel, which goes to GameFinishListener.
		new AlertDialog.Builder(activity)
			.setTitle(R.string.game_over_title)
			.setMessage(activity.getString(R.string.game_over_message, total))
			.setView(view)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, new SaveRecordListener(activity, view, total, period))
			.setNegativeButton(android.R.string.cancel, new GameFinishListener(activity))
			.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (EstateApp)this.getApplication();
		// Reset before the layout is built, so nothing drawn here can show an earlier game's
		// state.
		gameData = GameState.getInstance(app);
		gameData.reset();
		
		setContentView(R.layout.game_layout);
		adView = findViewById(R.id.adView);
		viewSwitcher = (ViewSwitcher)findViewById(R.id.game_switcher);
		
		TabHost tabHost = this.getTabHost();
		// The tags tab_market and tab_portfolio are what setCurrentTabByTag uses; the portfolio
		// tab's content is list_holdings itself.
		tabHost.addTab(tabHost.newTabSpec("tab_market")
				.setIndicator(getString(R.string.game_market))
				.setContent(R.id.game_market));
		tabHost.addTab(tabHost.newTabSpec("tab_portfolio")
				.setIndicator(getString(R.string.game_portfolio))
				.setContent(R.id.list_holdings));
		// GameTest shows the ad strip becoming visible once the portfolio tab is selected.
		tabHost.setOnTabChangedListener(new GameTabChangeListener(this));
		((ListView)findViewById(R.id.list_holdings)).setOnItemClickListener(new HoldingClickListener(this));
		
		// One receiver takes all three game actions; it is registered before the load thread
		// starts, so a broadcast sent when loading ends is caught.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.brameto.android.crazyestate.ACTION_UPDATEUI");
		filter.addAction("cn.brameto.android.crazyestate.ACTION_PORTFOLIO");
		filter.addAction("cn.brameto.android.crazyestate.ACTION_GAMEOVER");
		this.registerReceiver(receiver, filter);
		
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getText(R.string.game_loading));
		loadingDialog.setCancelable(false);
		// The dialog cannot be cancelled, so the screen waits until the loading side dismisses it
		// through the accessors.
		loadingDialog.show();
		new Thread(new GameLoadRunnable(this)).start();
	}
	
	/**
	 * Back during a game asks before leaving.
	 */
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so Back alone never leaves. OK goes to
		// GameExitListener, which GameTest shows finishes the activity; Cancel leaves the game
		// running.
		new AlertDialog.Builder(this)
			.setMessage(R.string.game_exit_confirm)
			.setPositiveButton(android.R.string.ok, new GameExitListener(this))
			.setNegativeButton(android.R.string.cancel, new GameDialogDismissListener(this))
			.show();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(receiver);
	}
}
