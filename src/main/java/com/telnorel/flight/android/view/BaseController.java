/*
 * Shared Activity base for the app's screens. onCreate hides the title bar, locks portrait
 * orientation, creates the inflater returned by getLayoutInflater and, except on three screens
 * matched by class name, warns when external storage is not mounted. Dialogs work in two steps: a
 * caller fills the title, message, listener, view and picker fields, then calls showDialog with an
 * id, and onCreateDialog builds the matching dialog from those fields. The options menu adds four
 * items whose ids onOptionsItemSelected maps to screens or actions, while dispatchKeyDown and
 * createMenu let subclasses reach Activity's own handlers past this class's overrides.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.telnorel.flight.android.R;

import java.text.DecimalFormat;

public abstract class BaseController extends Activity {
	
	private String errorMessage = "";
	private LayoutInflater inflater;
	
	public int sourceType;
	public int targetType;
	public Bundle extras = new Bundle();
	public String departCity = "";
	public String arriveCity = "";
	
	private String pendingText = "";
	private String pendingLabel = "";
	private String pendingHint = "";
	private String pendingTitle = "";
	
	public View cityEdit;
	private ProgressDialog progressDialog;
	public boolean isActive = false;
	private DecimalFormat priceFormat = new DecimalFormat("########.0"); 
	private String dialogMessage = "";
	private String dialogTitle = "";
	private String dialogSubtitle = "";
	private static boolean sdcardChecked = false;
	
	public void onDataReady() {}

	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW for it; if none exists, startActivity
	 * throws ActivityNotFoundException, and nothing here catches it.
	 */
	public final void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
    }
	
	/**
	 * onCreateDialog builds this dialog from the fields, so they are filled before showDialog is
	 * called. The cancel button gets a null listener, so it only dismisses. Activity keeps the
	 * dialog per id after its first creation, so text passed on a later call appears only if that
	 * dialog was removed first.
	 */
	public final void showConfirmDialog(String title, String message, android.content.DialogInterface.OnClickListener onClickListener) {
		dialogTitle = title;
		dialogMessage = message;
		positiveListener = onClickListener;
		negativeListener = null;
		showDialog(4362);		
	}

	/**
	 * Calls Activity's onKeyDown directly and skips every override of it, so a subclass can
	 * forward unhandled keys from its own onKeyDown without recursing into itself.
	 */
	public final boolean dispatchKeyDown(int keyCode, KeyEvent event) {
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Calls Activity's onCreateOptionsMenu and bypasses this class's override, so a subclass that
	 * returns this gets none of the four shared menu items.
	 */
	public final boolean createMenu(Menu menu) {
    	return super.onCreateOptionsMenu(menu);
    }
	
    /**
     * overridePendingTransition right after startActivity applies the left-push animation to this
     * transition.
     */
    public final void openFlightStatus() {
    	Intent intent = new Intent(this, FlightStatusController.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * Returns true when the mobile or the Wi-Fi network is CONNECTED or CONNECTING. A network the
     * device lacks gives a null NetworkInfo, whose state becomes null and counts as not connected.
     * For example, mobile null and Wi-Fi CONNECTING gives true, and both DISCONNECTED gives false.
     */
    public final boolean isNetworkAvailable(){
    	boolean result = false;
    	ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 没有该网络（如只有Wi-Fi的平板）时为null
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State gprs = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
        	result = true;
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
        	result = true;
        }
        return result;
    }
    
    /**
     * Starts the home screen in a new task, then finishes this activity. Exceptions are swallowed:
     * if startActivity throws, finish is skipped and the activity stays open.
     */
    public final void goHome() {
		try {
			Intent home = new Intent(); 
			home.setAction("android.intent.action.MAIN");
			home.addCategory("android.intent.category.HOME");
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
			finish();
		}
		catch(Exception e) {}
    }
    
    public void onRefresh() {}
    
    public final int getScreenDensity() {
    	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
    }
	
	/**
	 * Returns the inflater created in onCreate instead of Activity's own, so it is null before
	 * onCreate has run.
	 */
	@Override
	public LayoutInflater getLayoutInflater() {
		return inflater;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView. Subclasses call setContentView after
		// super.onCreate, so the no-title request here reaches every screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = LayoutInflater.from(this);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The simple class name is lowercased and compared with three names; only other screens
		// show the alert when storage is not MEDIA_MOUNTED.
		if(!this.getClass().getSimpleName().toLowerCase().equals("splashcontroller")  && !this.getClass().getSimpleName().toLowerCase().equals("domesticcontroller") && !this.getClass().getSimpleName().toLowerCase().equals("calendarcontroller")){
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.dial_info_icon)
				.setTitle(getString(R.string.info_no_sdcard));
				builder.setPositiveButton(R.string.ok,new FinishDialogClickListener(this)).create().show();
			}
		}
		
	}
	
	/**
	 * Dialog inputs that onCreateDialog reads only when it first builds a dialog for an id.
	 * pickerMonth goes straight to DatePickerDialog, which counts months from 0.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener;
	private TimePickerDialog.OnTimeSetListener timeSetListener;
	private android.content.DialogInterface.OnClickListener positiveListener;
	private android.content.DialogInterface.OnClickListener negativeListener;
	private View dialogView;
	private int pickerYear;
	private int pickerMonth;
	private int pickerDay;
	private int pickerHour;
	private int pickerMinute;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		Dialog dialog = null;
			switch(id){
			case 4352 :
	    		AlertDialog.Builder builder7 = new AlertDialog.Builder(this)
	    		.setIcon(R.drawable.dial_error_icon).setTitle(R.string.error);
	    		builder7.setMessage(dialogMessage);
	    		builder7.setPositiveButton(R.string.ok, new RemoveDialogClickListener(this)).create();
	    		dialog = builder7.show();
	    		break;
	    	case 4353:
	    		// Ids 4353 and 4370 both replace progressDialog: the first is a titled,
	    		// non-cancelable, indeterminate horizontal bar, the second a cancelable spinner
	    		// with no title.
	    		progressDialog = new ProgressDialog(this);
	    		progressDialog.setIcon(R.drawable.dial_info_icon);
	    		progressDialog.setTitle(dialogTitle);
	    		progressDialog.setMessage(dialogMessage);
	    		progressDialog.setIndeterminate(true);
	    		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    		progressDialog.setCancelable(false);
	    		dialog = progressDialog;
	    		break;
	    	case 4354 :
	    		AlertDialog.Builder builder4 = new AlertDialog.Builder(this)
	    		.setIcon(R.drawable.dial_info_icon);

	    		builder4.setTitle(dialogTitle);
	    		builder4.setMessage(dialogMessage);
	    		builder4.setPositiveButton(R.string.ok, new RemoveSecondDialogListener(this)).create();
	    		dialog = builder4.show();
	    		break;
	    	case 4356 :
	    		AlertDialog.Builder builder5 = new AlertDialog.Builder(this)
	    		.setIcon(R.drawable.dial_view_icon);

	    		builder5.setTitle(dialogTitle);
	    		// dialogView must be set before the first showDialog for this id. This case
	    		// matches 4361 except that it adds a dismiss listener.
	    		dialog = builder5.setView(dialogView).create();
	    		((AlertDialog)dialog).setOnDismissListener(new RemoveDialogDismissListener(this));
	    		break;
	    	case 4359:
	    		dialog = new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
	    		((DatePickerDialog)dialog).setTitle(dialogTitle);
	    		break;
	    	case 4360:
	    		dialog = new TimePickerDialog(this, 
	    				timeSetListener, 
	    				pickerHour, 
	    				pickerMinute, 
	    				true);
	    		((TimePickerDialog)dialog).setIcon(R.drawable.dial_info_icon);
	    		((TimePickerDialog)dialog).setTitle(dialogTitle);
	    		break;
	    	case 4361 :
	    		AlertDialog.Builder builder6 = new AlertDialog.Builder(this)
	    		.setIcon(R.drawable.dial_view_icon);

	    		builder6.setTitle(dialogTitle);
	    		dialog = builder6.setView(dialogView).create();
	    		break;
	    	case 4362:
	    		AlertDialog.Builder builder3 = new AlertDialog.Builder(this)
	    		.setIcon(R.drawable.dial_info_icon)
	    		.setTitle(dialogTitle).setMessage(dialogMessage);
	    		builder3.setPositiveButton(R.string.ok, 
	    				positiveListener)
	    				.setNegativeButton(R.string.cancel, 
	    						negativeListener)
	    						.create();

	    		dialog = builder3.show();
	    		break;
	    	case 4368:

	    		AlertDialog.Builder builder9 = new AlertDialog.Builder(this)
	    		.setIcon(R.drawable.dial_error_icon).setTitle(R.string.error);
	    		builder9.setMessage(dialogMessage);
	    		builder9.setPositiveButton(R.string.ok, new RemoveThirdDialogListener(this)).create();
	    		dialog = builder9.show();
	    		break;
	    	case 4370:
	    		progressDialog = new ProgressDialog(this);
	    		progressDialog.setIcon(R.drawable.dial_info_icon);
	    		progressDialog.setMessage(dialogMessage);
	    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    		progressDialog.setCancelable(true);
	    		dialog = progressDialog;
	    		break;
	    	case 4371:
	    		dialog = new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
	    		((DatePickerDialog)dialog).setTitle(dialogTitle);
	    		break;
			}
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 4, 0, getString(R.string.txt_backhome));
		menu.add(0, 1, 0, getString(R.string.txt_settings));
		menu.add(0, 2, 0, getString(R.string.txt_about));
		menu.add(0, 3, 0, getString(R.string.txt_exit));
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 opens Settings, 2 opens About, 3 calls goHome and 4 calls openFlightStatus; each of
		// these returns true to consume the selection.
		switch(item.getItemId()){
			case 1 :
				Intent iset = new Intent(this, SettingsController.class);
				startActivity(iset);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				return true;
			case 2 :
				Intent iabout = new Intent(this, AboutController.class);
				startActivity(iabout);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    	return true;
		    case 3 :
		    	goHome();
		    	return true;
		    case 4 :
		    	openFlightStatus();
		    	return true;
		}
		return super.onContextItemSelected(item);
	}
    
}
