/*
 * Shows the flight status results for either a flight number or a departure and arrival city pair,
 * both read from the launching intent's extras. onCreate builds the header for whichever query
 * applies, shows a spinner dialog and then starts a FlightStatusLoadThread. Helper classes that
 * receive this activity read and write the public results, adapter, dialog and refresh button.
 * Runnables posted to handler run on the UI thread, and the wake lock follows the same preference
 * as the search screen.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightStatusListController extends BaseController {
	/**
	 * Starts empty and is filled through this public field by helpers that receive this activity.
	 */
	public List<FlightStatus> results = new ArrayList<FlightStatus>();
	private FlightStatus cachedStatus = new FlightStatus();
	private FlightStatus currentStatus = new FlightStatus();
	
	private ListView flightListView = null;
	public FlightStatusListAdapter flightListAdapter = null;
	
	private Map extraMap = new HashMap();
	public Map<String, String> airlineNames = new HashMap<String, String>();
	private int modeStatus = 1;
	private int modeList = 2;
	
	private TextView infoFrom = null;
	private TextView infoTo = null;
	public Button refreshButton = null;
	public String flightNumber = "";

	ProgressBar progressBar;
	

	/**
	 * 数据加载
	 */
	protected final void loadFlightData(){
		// Each call starts a new thread, so the retry listener can trigger repeated loads.
		new FlightStatusLoadThread(this).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_status_list_layout);
		// 获取连接状态
		if(isNetworkAvailable() == false){
			Toast.makeText(getApplicationContext(), getString(R.string.info_network_exceptional), Toast.LENGTH_LONG).show();
		}

		// A launching intent with no extras makes extra null, and the next line then throws.
		Bundle extra = this.getIntent().getExtras();
		departCity = extra.getString("fromCode");
		arriveCity = extra.getString("toCode");
		flightNumber = extra.getString("flightNumber");
		
		if(flightNumber == null || flightNumber.equals("")){
			flightNumber = this.getIntent().getStringExtra("flightNumber");
		}
		progressDialog = new ProgressDialog(this);	
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(this.getString(R.string.info_search_now));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// The dialog is created hidden and shown only just before the load starts at the end of
		// onCreate.
		progressDialog.hide();
		progressBar = (ProgressBar)findViewById(R.id.loading);
		refreshButton = (Button)this.findViewById(R.id.btn_refresh);
		
		// list item初始化
		flightListAdapter = new FlightStatusListAdapter(this);
		
		flightListView = (ListView) this.findViewById(R.id.ticket_list);
		flightListView.setFocusableInTouchMode(true);
		flightListView.requestFocus();
		flightListView.setAdapter(flightListAdapter);
		
		// A non-empty flight number wins over the cities, so flightNumber "CA1234" shows the title
		// "CA1234航班动态" and hides the route line, while an empty or null one shows departCity and
		// arriveCity.
		if(flightNumber != null && !flightNumber.equals("")){
			// 根据航班号显示
			LinearLayout numberLine = (LinearLayout)this.findViewById(R.id.flight_number_line);
			LinearLayout routeLine = (LinearLayout)this.findViewById(R.id.flight_number_place);
			numberLine.setVisibility(View.VISIBLE);
			routeLine.setVisibility(View.GONE);
			infoFrom = (TextView)this.findViewById(R.id.flight_number_title);
			infoFrom.setText(flightNumber + "航班动态");
		} else {
			// 根据起始城市显示
			infoFrom = (TextView)this.findViewById(R.id.ticket_list_info1);
			infoTo = (TextView)this.findViewById(R.id.ticket_list_info3);
			infoFrom.setText(departCity);
			infoTo.setText(arriveCity);
		}
		
		flightListView.setOnItemClickListener(itemClickListener);
		
		// 返回
		Button backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FlightStatusListBackListener(this));

		// 重试
		this.refreshButton.setOnClickListener(new FlightStatusListRetryListener(this));
		// Shown before the load thread starts, so the spinner is up before any result can arrive.
		progressDialog.show();
		this.loadFlightData();
	}

	// 异步更新线程
	public ProgressDialog progressDialog = null;
	/**
	 * Bound to the thread that creates the activity, so refreshRunnable runs on the UI thread when
	 * posted.
	 */
	final Handler handler = new Handler();
	final Runnable refreshRunnable = new FlightStatusListUpdateRunnable(this);
	
	
	
	private AdapterView.OnItemClickListener itemClickListener = new FlightStatusItemClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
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

		// Example: with "isWakeLockSys" set to 1, each resume acquires the lock only if it is not
		// already held, and the matching pause releases it.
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
