/*
 * Lists one shop's offers, ordered by item name. onStart reads the shop oid, phone number and list
 * position from the launching intent and fetches that shop's offer ids. It then loads those offers
 * into a cursor shown through ProductCursorAdapter. The cursor exists only between onStart and
 * onStop, and a tap uses it to find the row's oid before opening OffersDetail. The action bar
 * dials the shop's number, opens its map, or goes up, returning the received position to the
 * caller.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class ShopOffer extends SherlockListActivity {
	private Cursor cursor = null;
	private Context context;
	private String phoneNumber;
	private String shopOid;
	/**
	 * Handed back unchanged on up navigation; Shops reads it for request code 1 to restore its
	 * list selection.
	 */
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();

		String title = getIntent().getStringExtra("shopName");
		if (title != null)
			this.setTitle(title);
		else
			this.setTitle(R.string.detailStr);

		setContentView(R.layout.shopoffer_layout);
		getListView().setCacheColorHint(0);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.store_offers_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(context, OffersDetail.class);
		cursor.moveToPosition(position);
		intent.putExtra("oid", cursor.getString(0));
		intent.putExtra("from", ShopOffer.class.getSimpleName());

		// When column 7 is nonzero, the row goes to markAsSeen and the cursor is requeried before
		// OffersDetail opens, so the list reflects the update.
		if (cursor.getInt(7) != 0) {
			OfferDatabase db = OfferDatabase.getInstance(context);
			db.open();
			db.markAsSeen(cursor);
			cursor.requery();
			db.close();
		}
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem
			    item) {
	    switch (item.getItemId()) {
	    case R.id.menu_call:
			  Intent i = new Intent(Intent.ACTION_DIAL);  
			  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              i.setData(Uri.parse("tel:" + phoneNumber));  
              context.startActivity(i);  
	        break;
	    case R.id.menu_compass:
			// When findShopMapIntent returns null, the compass item does nothing.
			Intent j = LoadUrl.findShopMapIntent(context, shopOid);
			if(j != null){
				j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(j);
			}
	        break;
	    case android.R.id.home:
	    	Intent intent = new Intent();
	    	intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
	    	this.finish();
	    }

	    // Every case, home included, still reaches the superclass handler.
	    return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// retrieve value from intent
		Intent from = getIntent();

		OfferDatabase db = OfferDatabase.getInstance(context);
		shopOid = from.getStringExtra("shopOid");
		phoneNumber = from.getStringExtra("shopPhoneNumber");
		position = from.getIntExtra("position", 0);
		String[] shopsOids = new String[]{shopOid};

		db.open();
		// Column 0 of this first query holds the shop's offer ids, which become the filter for the
		// second query.
		Cursor cr = db.getShopOfferIds(shopsOids);
		db.close();

		String[] offers = new String[cr.getCount()];

		// An empty cursor is already after the last row, so the loop is skipped and offers stays
		// an empty array.
		cr.moveToFirst();
		int i = 0;
		while (!cr.isAfterLast()) {
			offers[i++] = cr.getString(0);
			cr.moveToNext();
		}
		cr.close();

		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		db.open();

		cursor = db
				.getOffers(
						offers, "itemName");

		db.close();

		ProductCursorAdapter adapter = new ProductCursorAdapter(context, cursor);
		this.setListAdapter(adapter);
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
