/*
 * Splash screen that decides how the app starts. If an account already exists, it posts message 0
 * to the shared handler. Otherwise, when a network is connected, it asks NetworkService for code 1
 * (session token), and without a network it shows dialog 0. A receiver for
 * "ch.midaza.promo.STATUS_UPDATE" broadcasts is registered only between onResume and onPause.
 * Static fields expose the current instance, the handler and an open dialog to other classes.
 */
package ch.midaza.promo.luganocentro;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import ch.midaza.promo.authenticator.AccountProvider;

public class MainActivity extends Activity {
	/**
	 * Set to the activity created most recently, in onCreate.
	 */
	public static MainActivity instance = null;
	static final String logTag = MainActivity.class.getSimpleName();
	/**
	 * Static, so every MainActivity instance posts to the same SyncStatusHandler.
	 */
	static Handler handler = new SyncStatusHandler();
    /**
     * Cleared in onCreate, and dismissed and cleared in onPause.
     */
    static AlertDialog dialog = null;
    private Account account = null;
    /**
     * Turns false only when an account was found in onCreate.
     */
    boolean needsLogin = true;
    private BroadcastReceiver statusReceiver = new ContentUpdateReceiver(this);

    // opens the tab widget on top of a cleared task
    static void startPromoTabs(MainActivity activity, boolean firstLaunch) {
    	Intent tabsIntent = new Intent(activity.getApplicationContext(), PromoTabWidget.class);
    	tabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	// firstLaunch is passed on as an extra of the same name.
    	tabsIntent.putExtra("firstLaunch", firstLaunch);
    	activity.startActivity(tabsIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
        instance = this;
        dialog = null;
        Context ctx = getApplicationContext();
        
        setContentView(R.layout.splash_screen);

        account = AccountProvider.getAccount(ctx);
        if (account != null) {
        	needsLogin = false;
        	handler.sendEmptyMessage(0);
        } else {
	        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnected()) {
	        	Intent startServiceIntent = new Intent(getBaseContext(), NetworkService.class);
				startServiceIntent.putExtra("code", 1);
				startService(startServiceIntent);
	        } else {
	        	Log.e(logTag, "No connectivity available.");
	        	// showDialog(0) builds its dialog through onCreateDialog case 0.
	        	showDialog(0);
	    	}
        }
    }
    
	@Override
	protected Dialog onCreateDialog(int codeId) {
		AlertDialog alertDialog;
		// Only id 0 has a dialog; any other id returns null.
		switch (codeId) {
		case 0:
			alertDialog = new AlertDialog.Builder(this)
	        .setTitle(R.string.connectionError)
	        .setMessage(R.string.dataConnectionRequired)
	        .setNeutralButton(R.string.ok, new DialogCancelListener(this))
	        .create();
			break;
		default:
			alertDialog = null;
		}
		return alertDialog;
	}

	@Override
	protected void onPause() {
	    // Must stay paired with registerReceiver in onResume, because unregistering a receiver
	    // that is not registered throws IllegalArgumentException.
	    unregisterReceiver(statusReceiver);
	    if (dialog != null) {
	    	dialog.dismiss();
	    	dialog = null;
	    }
		super.onPause();
	}


	@Override
	protected void onResume() {
		IntentFilter statusIntentFilter = new IntentFilter(
		        "ch.midaza.promo.STATUS_UPDATE");
        registerReceiver(statusReceiver, statusIntentFilter);
        super.onResume();
	}


	@Override
	protected void onStop() {
		super.onStop();
		// The splash finishes as soon as it is no longer visible, so it does not stay in the back
		// stack.
		finish();
	}

	

}
