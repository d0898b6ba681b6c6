package ch.midaza.promo.luganocentro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Tab showing the offer list. The cursor and scroll position are static, so they outlive a single
 * instance of this activity.
 */
public class Offers extends ListActivity {
	/** App-wide context */
	private Context appContext;
	/** Broadcast Listener to update the list */
	private BroadcastReceiver offersReceiver = new OffersReceiver(this);
	/** Log tag */
	private static final String TAG = Offers.class.getSimpleName();
	/** List of offers */
	private static Cursor cursor = null;
	/**
	 * Holds the cursor that was current at the last onPause, so onStop can close it after the list
	 * is no longer visible.
	 */
	private static Cursor cachedCursor = null;
	/** Position saved when changing tabs for restoring the scrolling list view in the activity */
	private static int selectedPosition = 0;

	/**
	 * Closes the cursor cached when the activity was paused
	 */
	private static void closeCachedCursor() {
		if (cachedCursor != null) {
			cachedCursor.close();
			cachedCursor = null;
		}
	}

	/**
	 * Loads the list of offers
	 * @param context Context used to access the database
	 */
	final void loadOffers(Context context) {
		// Closes both the live and the cached cursor before the query, so each reload leaves only
		// one open cursor.
		if (cursor != null)
			cursor.close();
		closeCachedCursor();

		OfferDatabase db = OfferDatabase.getInstance(context);
		db.beginTransaction();
		cursor = db.getOffers("itemName");
		db.commitTransaction();
		String message = "Offers found: " + cursor.getCount();
		setListAdapter(new ProductCursorAdapter(context, cursor));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		setContentView(R.layout.offers_layout);
		getListView().setCacheColorHint(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		switch (id) {
		case 0:
			// Connection error
			d = new AlertDialog.Builder(this).setMessage(R.string.cannotDownloadOffers)
					.setTitle(R.string.connectionError)
					.setCancelable(false)
					.setNeutralButton(R.string.ok, new OffersCancelListener(this))
					.create();
			break;
		}
		return d;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Context context = appContext;
		// Stored statically so onResume can scroll back to this row after the detail screen or a
		// tab change.
		Offers.selectedPosition = position;
		Intent intent = new Intent(context, OffersDetail.class);
		String message = "Position: " + position;
		cursor.moveToPosition(position);
		// Column 0 is passed as "oid", the key OffersDetail looks the offer up by.
		intent.putExtra("oid", cursor.getString(0));
		
		// Set the from extra to notify the reason for opening the activity
		intent.putExtra("from", Offers.class.getSimpleName());
		
		// Mark item as seen if it wasn't
		if (cursor.getInt(7) != 0) {
			OfferDatabase db = OfferDatabase.getInstance(context);
			db.beginTransaction();
			db.markAsSeen(cursor);
			// Requeries so the list shows the updated row when the user comes back.
			cursor.requery();
			db.commitTransaction();
		}

		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with registerReceiver in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(offersReceiver);
		cachedCursor = cursor;
	}

	@Override
	protected void onResume() {
		super.onResume();
		appContext = getApplicationContext();
		
		// Remove new offers notification, if present
		NotificationManager nm = (NotificationManager) appContext.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1);
		
		IntentFilter filter = new IntentFilter("ch.midaza.promo.OFFERS_LIST");
		registerReceiver(offersReceiver, filter);

		loadOffers(appContext);
		
		// Runs after loadOffers because the selection needs the adapter to be set first.
		getListView().setSelection(selectedPosition);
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
		closeCachedCursor();
		
		// Report the activity stop to the analytics tracker
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
