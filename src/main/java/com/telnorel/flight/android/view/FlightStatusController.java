/*
 * Runs the flight status search screen, which works in one of two modes: search by flight number
 * or search by departure and arrival city. On start it restores the last mode from preferences and
 * wires click listeners that receive this activity. It fills the search boxes and a history grid
 * from stored history rows. It queries the banners whose time window covers now, binds them to a
 * gallery, posts bannerLoader to the main-thread handler and starts a BannerSaveThread. A back
 * press exits only when it follows another within two seconds, and a preference decides whether a
 * screen-bright wake lock is held while the screen is resumed.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.util.DateUtil;
import com.telnorel.flight.android.db.dao.BannerDao;
import com.telnorel.flight.android.db.dao.HistoryDao;
import com.telnorel.flight.android.db.pojo.Banner;
import com.telnorel.flight.android.db.pojo.History;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightStatusController extends BaseController {
	
	public Button cityButton;
	public Button numberButton;
	public EditText flightNumberEdit = null;
	public EditText fromEdit = null;
	public EditText toEdit = null;
	public List<Banner> banners;
	public String keyword = "";
	/**
	 * Only switchSearchMode sets this to 1 or 2, while onCreate copies in whatever value the
	 * preferences hold.
	 */
	public int searchType = 1; // 1.航班查询 2.城市查询
	/**
	 * Reused in onCreate: it first holds the type 3 (flight number) rows, then is overwritten with
	 * the type 4 (city pair) rows.
	 */
	private List historyList = new ArrayList();
	private Gallery focusGallery;
	BannerAdapter galleryAdapter;
	ImageView focusPointView;
	public BannerDao bannerDao;

	public RelativeLayout galleryWrapper = null;
	
	/**
	 * The Handler binds to the thread that builds the activity, so bannerLoader runs on the UI
	 * thread when posted.
	 */
	final Handler handler = new Handler();
	final Runnable bannerLoader = new BannerLoadRunnable(this);
	TextView titleView;
	
	
	/**
	 * Highlights the chosen mode's button and shows that mode's search box. A null button argument
	 * is looked up by id. A searchType other than 1 or 2 leaves the buttons, the boxes and
	 * this.searchType unchanged. Mode 1 clears departCity and arriveCity, and mode 2 clears keyword.
	 */
	public final void switchSearchMode(Button numberButton, Button cityButton, int searchType){
		// 初始化两个按钮
		if(numberButton == null){
			numberButton = (Button)this.findViewById(R.id.btn_fs_number);
		}
		if(cityButton == null){
			cityButton = (Button)this.findViewById(R.id.btn_fs_city);
		}
		if(searchType == 1){
			// 航班查询
			numberButton.setTextColor(Color.BLACK);
			numberButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_left_selected));
			
			cityButton.setTextColor(this.getResources().getColor(R.color.color_5f));
			cityButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_right));
		} else if(searchType == 2) {
			// 城市查询
			numberButton.setTextColor(this.getResources().getColor(R.color.color_5f));
			numberButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_left));
			
			cityButton.setTextColor(Color.BLACK);
			cityButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_right_selected));
		}
		
		// 根据不同查询 显示不同内容
		RelativeLayout numberSearchBox = (RelativeLayout)this.findViewById(R.id.search_box);
		RelativeLayout citySearchBox = (RelativeLayout)this.findViewById(R.id.search_box2);
		if(searchType == 1){
			numberSearchBox.setVisibility(View.VISIBLE);
			citySearchBox.setVisibility(View.GONE);
			this.searchType = 1;
			departCity = "";
			arriveCity = "";
		} else if(searchType == 2){
			numberSearchBox.setVisibility(View.GONE);
			citySearchBox.setVisibility(View.VISIBLE);
			this.searchType = 2;
			keyword = "";
		}
	}

	
	/**
	 * Result from the city picker. The picked name goes into the view held in cityEdit, then into
	 * departCity when sourceType is 0 or into arriveCity when it is 1. A missing intent or a missing
	 * "cityName" leaves everything as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (intent == null) {
			return;
		}
		String cityName = intent.getStringExtra("cityName");
		if(cityName == null){
			return;
		}
		// cityEdit must already point at a TextView when a result arrives, or this cast throws;
		// requestCode and resultCode are ignored, so any result carrying "cityName" is applied.
		TextView cityView = (TextView)cityEdit;
		cityView.setTextColor(Color.RED);
		cityView.setText(cityName);
		if(sourceType == 0){
			// The stored value is the trimmed text, so a picked name with edge spaces is saved
			// without them while the view still shows them.
			departCity = cityView.getText().toString().trim();
		}
		if(sourceType == 1){
			arriveCity = cityView.getText().toString().trim();
		}
	}
	
	
	/**
	 * 按钮事件监听
	 */
	private View.OnClickListener routeSearchListener = new RouteSearchClickListener(this);
	
	// 第一种搜索方式
	private View.OnClickListener flightNumberSearchListener = new FlightNumberSearchClickListener(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.flight_status_layout);
		// 搜索事件
		Button searchButton = (Button)this.findViewById(R.id.btn_search);
		Button routeSearchButton = (Button)this.findViewById(R.id.btn_search2);
		searchButton.setOnClickListener(flightNumberSearchListener);
		routeSearchButton.setOnClickListener(routeSearchListener);

		// 当前的页面类型
		targetType = 1;
		SharedPreferences preferences = this.getSharedPreferences("telnorel_flight", Activity.MODE_PRIVATE);
		// The last mode is stored under "search_type" in the "telnorel_flight" preferences and
		// defaults to flight number search.
		int mySearchType = preferences.getInt("search_type", 1);
		this.searchType = mySearchType;

		// 页面加载
		RelativeLayout rl = (RelativeLayout)this.findViewById(R.id.search_type);
		// The mode buttons live in this inflated layout, so it must be added to search_type before
		// the findViewById calls for btn_fs_number and btn_fs_city below, or those would return
		// null.
		View stView = View.inflate(this, R.layout.i_layout_flight_status_search_type, null);
		rl.addView(stView);
		
		numberButton = (Button)this.findViewById(R.id.btn_fs_number);
		numberButton.setOnClickListener(new FlightNumberModeClickListener(this));
		cityButton = (Button)this.findViewById(R.id.btn_fs_city);
		cityButton.setOnClickListener(new CityModeClickListener(this));

		// Set before switchSearchMode because that method leaves searchType untouched for a stored
		// value other than 1 or 2.
		this.searchType = mySearchType;
		this.switchSearchMode(numberButton, cityButton,mySearchType);
		
		flightNumberEdit = (EditText)this.findViewById(R.id.fs_number);
		fromEdit = (EditText)this.findViewById(R.id.fs_go);
		toEdit = (EditText)this.findViewById(R.id.fs_back);
		TextView dateText = (TextView)this.findViewById(R.id.fs_date);
		// The date label always shows today's date and weekday.
		dateText.setText(DateUtil.formatNow("yyyy-MM-dd E"));
		
		ImageView depart = (ImageView)this.findViewById(R.id.fs_go_arr);
		depart.setOnClickListener(new DepartCityClickListener(this));
		ImageView arrive = (ImageView)this.findViewById(R.id.fs_back_arr);
		arrive.setOnClickListener(new ArriveCityClickListener(this));
		
		// 查询历史记录
		HistoryDao historyDao = new HistoryDao(this);
		// Type 3 rows supply flight numbers via getFromCode, and the first row prefills the number
		// box, so with rows "CA1", "MU2" the box starts as "CA1".
		historyList = historyDao.findHistoryByType(3);
		GridView historyGridView = (GridView)this.findViewById(R.id.gridview);
		TextView historyTitle = (TextView)this.findViewById(R.id.history_title);
		List<Map<String, String>> historyItems = new ArrayList<Map<String, String>>();
		for(int i=0;i<historyList.size();i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("flightNumber", ((History)historyList.get(i)).getFromCode());
			historyItems.add(map);
			if(i == 0){
				flightNumberEdit.setText(((History)historyList.get(i)).getFromCode());
			}
		}
		
		// Type 4 rows are appended after the numbers as "fromName-toName", so with 2 numbers and 1
		// pair the grid position 2 is the pair, and the first pair prefills both city boxes.
		historyList = historyDao.findHistoryByType(4);
		for(int i=0;i<historyList.size();i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("flightNumber", ((History)historyList.get(i)).getFromName() + "-" + ((History)historyList.get(i)).getToName());
			historyItems.add(map);
			if(i == 0){
				fromEdit.setText(((History)historyList.get(i)).getFromName());
				toEdit.setText(((History)historyList.get(i)).getToName());
			}
		}

		// Flight numbers and city pairs together decide this visibility.
		if(historyItems.size() > 0){
			historyTitle.setVisibility(View.VISIBLE);
		}
		
		historyGridView.setAdapter(new SimpleAdapter(this, historyItems, R.layout.i_flight_status_history_list_item, 
				new String[]{"flightNumber"}, new int[]{R.id.flightNumber}));
		historyGridView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		// 根据屏幕密度 调整最小高度值
		RelativeLayout.LayoutParams historyParams = (RelativeLayout.LayoutParams)historyGridView.getLayoutParams();
		// Only exact densities of 120, 160 and 240 get their own height, and any other value, such
		// as 213 or 320, falls to 240; heights are raw pixels.
		int density = this.getScreenDensity();
		if(density == 120){
			// 小屏幕的手机
			historyParams.height = 128;
		} else if(density == 160){
			// 中等屏幕的手机
			historyParams.height = 140;
		} else if(density == 240){
			// 大屏幕手机
			historyParams.height = 192;
		} else {
			// 超大屏幕手机
			historyParams.height = 240;
		}
		historyGridView.setLayoutParams(historyParams);
		
		// With no history the grid keeps whatever visibility the layout gives it.
		if(historyItems.size() > 0){
			historyGridView.setVisibility(View.VISIBLE);
		}
		
		// 当前有效的广告
		this.bannerDao = new BannerDao(this);
	
		// Both bounds are strict and compared in local time, so a banner whose start_time equals
		// now is not yet included.
		String selection = "datetime(start_time) < datetime('now','localtime') AND datetime(end_time) > datetime('now','localtime')";
		String orderBy = "";
		banners = bannerDao.queryBanners(selection, orderBy);
		
		this.galleryWrapper = (RelativeLayout)this.findViewById(R.id.galleryWrap);
		focusGallery = (Gallery)this.findViewById(R.id.focusGallery);
		titleView = (TextView)this.findViewById(R.id.titleText);
		focusPointView = (ImageView)this.findViewById(R.id.focusPointImage);
		// 设置适配器
		galleryAdapter = new BannerAdapter(this, this);
		focusGallery.setAdapter(galleryAdapter);
		focusGallery.setOnItemSelectedListener(new BannerSelectedListener(this));
		focusGallery.setOnItemClickListener(new BannerClickListener(this));
		titleView.setText("");

		// 加载图片
		handler.post(bannerLoader);
		
		// 新开线程 可以获取广告
		new BannerSaveThread(this).start();
	}

	/**
	 * Starting at 0 makes the first back press always fall into the toast branch, since the
	 * current time is far over 2000 ms.
	 */
	private long lastBackTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated back press is handled here, and every other key and held-down
		// back repeats go to the default handling.
		if(keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0){
			return super.onKeyDown(keyCode, event);
		}
		// Example: a press at t shows the toast and stores t, a press at t+1500 calls goHome, and
		// a press at t+2500 instead shows the toast again and restarts the window.
		if(System.currentTimeMillis() - lastBackTime > 2000){
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		} else {
			this.goHome();
		}
		// Returning false without calling super keeps the default back handling from closing the
		// activity.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releasing on every pause keeps the lock from outliving the visible screen, and onResume
		// takes it again if the setting is still on.
		if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
	}

	private PowerManager.WakeLock mWakeLock;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// When "isWakeLockSys" is 1, resume holds one screen-bright wake lock tagged
		// "TelnorelFlight", created once; pause releases it.
		int isWakeLockSys = this.getSharedPreferences("telnorel_flight", MODE_PRIVATE)
		.getInt("isWakeLockSys", 0);
		if(isWakeLockSys == 1){
			PowerManager pm=(PowerManager) this.getSystemService(Activity.POWER_SERVICE); 
			if (mWakeLock == null) mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					|PowerManager.ON_AFTER_RELEASE, "TelnorelFlight"); 
			if (!mWakeLock.isHeld()) mWakeLock.acquire();
		} else {
			if(mWakeLock != null && mWakeLock.isHeld()) { 
				mWakeLock.release();
			}
		}
	}	
}
