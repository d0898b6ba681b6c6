/*
 * Shows parking information in an expandable list filled by ParkingLoadTask. Each resume and each
 * refresh from the menu builds a new task for the list, shows progress dialog 1 and starts the
 * task. The dialog field holds the dialog most recently built by onCreateDialog and is dismissed
 * and cleared on pause.
 */
package ch.midaza.promo.luganocentro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ExpandableListView;

import ch.midaza.promo.syncadapter.ParkingLoadTask;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class Parkings extends SherlockActivity {
	/** Log tag */
	private static final String logTag = Parkings.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.parking_layout);
		this.setTitle(R.string.parkingStr);
		
		// Add the up navigation button to the action bar, as it's embedded in another activity
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/** Holds dialogs found by this activity */
	private AlertDialog dialog = null;

	/**
	 * Id 0 builds the service-not-available alert, whose button goes to ParkingsCancelListener,
	 * and id 1 builds a progress dialog that cannot be cancelled; any other id returns whatever
	 * dialog the field already holds.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		switch (id) {
		case 0:
			// Service not available
			this.dialog = new AlertDialog.Builder(this).setTitle(R.string.serviceNotAvailable)
					.setMessage(R.string.serviceNotAvailableStr)
					.setNeutralButton(R.string.ok,
							new ParkingsCancelListener(this)).create();
			break;
		case 1:
			// Loading progress
			this.dialog = ProgressDialog.show(this, "",
					this.getApplicationContext().getString(R.string.messageLoading), false);
			break;
		}
		return this.dialog;
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to use ActionBar items
        getSupportMenuInflater().inflate(R.menu.offers_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	// ActionBar back button
            finish();
            break;
        // Does the same reload as onResume, so the list is filled again with a new task while the
        // progress dialog shows.
        case R.id.offers_refresh:
        	ExpandableListView parkingList = (ExpandableListView) findViewById(R.id.parkinglist);
			parkingList.setCacheColorHint(0);

			ParkingLoadTask task = new ParkingLoadTask(this, parkingList);
			showDialog(1);
			task.execute();
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause keeps a progress dialog from staying attached to a window that is
		// going away.
		if (this.dialog != null) {
			this.dialog.dismiss();
			String message = "Stopped dialog: " + dialog.toString();
			this.dialog = null;
		}
	}

	/**
	 * Reloads the list on every resume, including returning from another screen, not only the
	 * first start.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ExpandableListView parkingList = (ExpandableListView) findViewById(R.id.parkinglist);
		parkingList.setCacheColorHint(0);

		ParkingLoadTask task = new ParkingLoadTask(this, parkingList);
		showDialog(1);
		task.execute();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Report the activity start to the analytics tracker
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Report the activity stop to the analytics tracker
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
