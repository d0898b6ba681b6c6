/*
 * Lists stores ordered by name. It shows all of them or, when the launching intent carries
 * isPersonal, only those flagged as personal. The query runs on every onResume and replaces the
 * previous cursor. The list is then scrolled back to selectedPosition, which ShopOffer can update
 * through its result for request code 1.
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

public class Shops extends SherlockListActivity {
	/**
	 * Static, so the cursor is shared by every instance of this screen, and each onResume closes
	 * the one left by the previous query.
	 */
	private static Cursor cursor = null;
	
	private ListView listView;
	private int selectedPosition = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			    data){
			    switch(requestCode) {
			    case (1) : {
			      if (resultCode == RESULT_OK) {
			    	  // A missing extra gives 0, the top of the list.
			    	  selectedPosition = data.getIntExtra("position", 0);
			      } 
			      break;
			    } 
			  } 
			}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shops_layout);
		
		this.setTitle(R.string.storesTab);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = (ListView) findViewById(android.R.id.list);
		listView.setCacheColorHint(0);
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem
	        item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	selectedPosition = listView.getSelectedItemPosition();
	    	this.finish();
	    	break;
	    }
	    return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Closes the cursor from the previous resume before the field is reassigned below.
		if (cursor != null) {
			cursor.close();
		}
		
		boolean isPersonalData = getIntent().getBooleanExtra("isPersonal", false);

		OfferDatabase db = OfferDatabase.getInstance(this.getBaseContext());
		db.open();
		cursor = db
				.getStores(isPersonalData ? 
						"isPersonale!=0" : null, null, "name");
		db.close();

		ShopsAdapter adapter = new ShopsAdapter(this, cursor, false);
		listView.setAdapter(adapter);
		listView.setSelection(selectedPosition);
		
		// no shops at all: hide the empty view
		if (cursor.getCount() == 0 && !isPersonalData) {
			((LinearLayout) findViewById(android.R.id.empty)).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
