/*
 * Screen for choosing subcategories, shown as an expandable checklist backed by
 * SubcategoryListAdapter. loadCategories reads the stored category list from OfferDatabase and,
 * when none is stored, asks NetworkService to fetch it; a receiver registered in onResume handles
 * list, saved and status broadcasts. The saved flag tracks unsent edits. Checking, selecting or
 * clearing sets it false, a save request sets it true, and back navigation asks for confirmation
 * while it is false. Saving sends the adapter's preferences to NetworkService as a JSON string.
 */
package ch.midaza.promo.luganocentro;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockExpandableListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.a.ep;
import com.google.analytics.tracking.android.EasyTracker;

import ch.midaza.promo.model.CategoryList;

import java.util.Date;

import org.json.JSONObject;

public class Categories extends SherlockExpandableListActivity {
	private static final String logTag = Categories.class.getSimpleName();
	private SubcategoryListAdapter adapter;
	private boolean saved = true;
	private Context context;
	/**
	 * Time of the last load that found no stored data, in epoch milliseconds; 0 lets the first
	 * empty load always send a request.
	 */
	private long lastRequestTime = 0;
	AlertDialog dialog = null;

	private BroadcastReceiver receiver = new CategoriesReceiver(this);
	
	final void loadCategories() {
		CategoryList categories = null;
		Cursor cursor = null;

		OfferDatabase db = OfferDatabase.getInstance(context);
		db.open();
		cursor = db.queryCategories();
		db.close();

		try {
			if (cursor.moveToFirst()) {
				// Column 1 of the first row holds the serialized CategoryList; later rows are
				// ignored.
				categories = CategoryList.fromBytes(cursor.getBlob(1));
			} else {
				long now = (new Date()).getTime();
				// Request the configuration at most once every 5 seconds, otherwise close the screen
				if (now - lastRequestTime > 5000) {
					Intent i = new Intent(getApplicationContext(), NetworkService.class);
					i.putExtra("manual", true);
					i.putExtra("code", 3);
					startService(i);
				} else {
					// A second empty load within 5000 ms, for example 3000 ms after the request,
					// closes the screen instead of sending another request.
					finish();
				}
				// Updated on both branches, so the 5-second window restarts from this attempt.
				lastRequestTime = (new Date()).getTime();
			}
		} catch (ep e) {
			// On a decoding failure, categories stays null and the adapter is left as it was.
			Log.e(logTag, "BroadcastReceiver: invalid protobuf.", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (categories != null) {
			adapter.loadCategories(categories);
			setListAdapter(adapter);
		}
	}

	@Override
	public void onBackPressed() {
		if (saved)
			super.onBackPressed();
		else {
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.exitWithoutSave)
			.setMessage(R.string.exitWithoutSaveMessage)
			.setNegativeButton(android.R.string.no, new CategoriesCancelListener(this))
			.setPositiveButton(android.R.string.yes, new CategoriesExitListener(this)).create();
			dialog.show();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition, long id) {
		// Rows without subcatTextView are ignored, but returning true still consumes the click.
		CheckedTextView view = (CheckedTextView) v.findViewById(R.id.subcatTextView);

		if (view != null) {
			saved = false;
			view.toggle();
			adapter.setChecked(groupPosition, childPosition, view.isChecked());
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();

		setContentView(R.layout.categories_main_layout);
		setTitle(R.string.catStr);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		adapter = new SubcategoryListAdapter(this);
		setListAdapter(adapter);
		getExpandableListView().setOnChildClickListener(this);
		getExpandableListView().setCacheColorHint(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.categories_menu, menu);
		MenuItem saveItem = menu.findItem(R.id.menu_save);
		// Items with an action view do not route their clicks to onOptionsItemSelected, so the
		// save view gets its own listener.
		saveItem.getActionView().setOnClickListener(new SaveClickListener(this, saveItem));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		JSONObject subcats;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_save:
			subcats = adapter.buildPreferencesJson();

			// A null JSON sends nothing and leaves saved unchanged, so back still prompts.
			if (subcats != null) {
				Intent i = new Intent(context, NetworkService.class);
				i.putExtra("code", 4);
				i.putExtra("json_obj_string", subcats.toString());
				// Code 4 with json_obj_string is the save request; saved becomes true once the
				// request starts, before any reply arrives.
				startService(i);
				saved = true;
			}
			break;
		case R.id.menu_select_all:
			adapter.selectAll();
			// Set again so the list redraws with the new check states.
			setListAdapter(adapter);
			saved = false;
			break;
		case R.id.menu_deselect_all:
			adapter.deselectAll();
			setListAdapter(adapter);
			saved = false;
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Matches the registration in onResume, so broadcasts are handled only while the screen is
		// in the foreground.
		unregisterReceiver(receiver);
		if (dialog !=null) {
			// Dismissed here so the dialog does not outlive the paused activity's window.
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		IntentFilter filter = new IntentFilter("ch.midaza.promo.CATEGORIES_LIST");
		filter.addAction("ch.midaza.promo.CATEGORIES_SAVED");
		filter.addAction("ch.midaza.promo.STATUS_UPDATE");
		registerReceiver(receiver, filter);
		
		// Runs on every resume, so the list is reread from the database each time the screen
		// returns.
		loadCategories();
		
		String instructions = getResources().getString(R.string.cat_support_instructions);
		Toast toast = Toast.makeText(context, instructions, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
