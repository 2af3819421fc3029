/*
 * Shows domestic cities from DomesticDao as one list grouped under letter header rows, with an
 * autocomplete field over the same cities. onCreate sizes rows by screen density, loads the letter
 * array and wires the list, the field and the OK button. onStart rereads the data, rebuilds
 * cityItems and both adapters, and adds a floating letter overlay to the window, which onStop
 * removes. While the list scrolls, onScroll shows the middle row's letter in the overlay and
 * restarts a two-second timer that posts hideIndicatorTask.
 */
package com.telnorel.flight.android.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.DomesticDao;
import com.telnorel.flight.android.db.pojo.Domestic;

import java.util.ArrayList;
import java.util.List;

public class CityDomesticController extends BaseController implements
		AbsListView.OnScrollListener {
	private String[] firstLetters;
	/**
	 * Package-visible. buildCityList clears and refills it in place, and a new adapter is built
	 * with this activity right after.
	 */
	List<Domestic> cityItems = new ArrayList<Domestic>();
	private WindowManager windowManager;
	private ListView cityListView;
	AutoCompleteTextView cityInput;
	TextView positionIndicator;
	boolean indicatorVisible;
	private CityDomesticHideIndicatorRunnable hideIndicatorTask = new CityDomesticHideIndicatorRunnable(
			this);
	private Handler handler = new Handler();
	private boolean indicatorEnabled;
	int itemHeight = 48;

	private String[] autoCompleteEntries;
	private AdapterView.OnItemClickListener listItemClickListener = new CityDomesticItemClickListener(
			this);
	private AdapterView.OnItemClickListener autoCompleteClickListener = new CityDomesticNameClickListener(
			this);

	// Hides the letter overlay shown while scrolling
	void hideIndicator() {
		// Resetting indicatorVisible lets the next onScroll make the overlay visible again.
		if (indicatorVisible) {
			indicatorVisible = false;
			positionIndicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each letter adds a header row (the letter as name, id -1), followed by the items whose first
	 * letter equals it. Items whose first letter contains 0, 1 or 2 go under the first header, and
	 * an item matching no letter is left out. getFirstLetter must not be null here. With letters
	 * [A, B] and items B, 1, A, the result is header A, item 1, item A, header B, item B.
	 */
	private void buildCityList(List allItems) {
		cityItems.clear();

		for (int i = 0; i < firstLetters.length; i++) {
			Domestic city = new Domestic();
			String char1 = firstLetters[i];

			city.setCityName(char1);
			city.setId(-1);
			cityItems.add(city);
			for (int j = 0; j < allItems.size(); j++) {
				Domestic item = (Domestic) allItems.get(j);

				String char2 = item.getFirstLetter();
				if (i == 0
						&& (char2.contains("0") || char2.contains("1") || char2
								.contains("2")))
					cityItems.add(item);
				if (char2.equals(char1)) {
					cityItems.add(item);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densitySize = metrics.densityDpi;
		// Row height follows density: 34 for low, 44 for medium, 48 kept for high, and 66 for any
		// other value.
		if (densitySize == DisplayMetrics.DENSITY_LOW)
			itemHeight = 34;
		else if (densitySize == DisplayMetrics.DENSITY_MEDIUM)
			itemHeight = 44;
		else if (densitySize != DisplayMetrics.DENSITY_HIGH)
			itemHeight = 66;
		firstLetters = this.getResources().getStringArray(
				R.array.flight_city_first_letter);

		setContentView(R.layout.city_select_layout);

		View title = findViewById(R.id.title_view);
		// Focusing the title keeps the autocomplete field from taking the first focus.
		title.setFocusableInTouchMode(true);
		title.requestFocus();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		cityListView = (ListView) findViewById(R.id.list_view);
		cityListView.setOnScrollListener(this);
		cityListView.setFastScrollEnabled(true);
		cityListView.setOnItemClickListener(listItemClickListener);

		cityInput = (AutoCompleteTextView) findViewById(R.id.autocomplete);
		cityInput.setThreshold(1);
		cityInput.setOnItemClickListener(autoCompleteClickListener);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because onStart adds it to the window, not to the layout.
		positionIndicator = (TextView) inflater.inflate(
				R.layout.i_list_position, null);
		positionIndicator.setVisibility(View.INVISIBLE);

		((Button) findViewById(R.id.btn_ok))
				.setOnClickListener(new CityDomesticSearchClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.createMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			return true;
		}
		return super.dispatchKeyDown(keyCode, event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// indicatorEnabled is true only between onStart and onStop, the span in which the overlay
		// is attached to the window.
		if (!indicatorEnabled)
			return;

		// Reads the row at the middle of the visible range. For example, first 10 and count 7 give
		// row 13.
		int firstIndex = firstVisibleItem + visibleItemCount / 2;
		Domestic firstItem = (Domestic) cityListView.getAdapter().getItem(
				firstIndex);
		String index = firstItem.getFirstLetter();

		// Digit letters map to the first entry, where buildCityList placed those rows. A null
		// letter leaves the overlay text as it was but still restarts the timer.
		if (index != null
				&& (index.contains("0") || index.contains("1") || index
						.contains("2")))
			index = firstLetters[0];

		if (!indicatorVisible && index != null) {
			indicatorVisible = true;
			positionIndicator.setVisibility(View.VISIBLE);
		}
		if (index != null)
			positionIndicator.setText(index);

		// Hide positionIndicator in a couple seconds
		handler.removeCallbacks(hideIndicatorTask);
		// Removing before posting means the overlay hides two seconds after the last scroll event,
		// not the first.
		handler.postDelayed(hideIndicatorTask, 2000);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so the cities are reread and both adapters rebuilt each time the
		// screen returns.
		DomesticDao dao = new DomesticDao(this);
		List allItems = dao.findAll();

		buildCityList(allItems);
		CityDomesticAdapter adapter = new CityDomesticAdapter(this);
		cityListView.setAdapter(adapter);

		autoCompleteEntries = new String[allItems.size()];
		for (int i = 0; i < allItems.size(); i++) {
			Domestic obj = (Domestic) allItems.get(i);

			// Autocomplete rows read English name(code),name; a null field appears as the text
			// null.
			StringBuilder sb = new StringBuilder("" + obj.getCityEName())
					.append("(").append(obj.getCityCode()).append(")")
					.append(",").append(obj.getCityName());
			autoCompleteEntries[i] = sb.toString();
		}
		ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(
				this, R.layout.i_autocomplete_item_1line, autoCompleteEntries);
		cityInput.setAdapter(autoCompleteAdapter);

		indicatorEnabled = true;
		// A TYPE_TOAST window with NOT_FOCUSABLE and NOT_TOUCH_MODAL, so the overlay takes no key
		// focus and touches outside it reach the activity. Each add here pairs with the remove in
		// onStop.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.addView(positionIndicator, params);
	}

	@Override
	protected void onStop() {
		super.onStop();

		indicatorEnabled = false;
		try {
			// A failure to remove the overlay is printed and ignored, so onStop always completes.
			windowManager.removeView(positionIndicator);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
