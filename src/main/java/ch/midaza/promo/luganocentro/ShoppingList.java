/*
 * Shows the offers on the shopping list. onCreate loads the list's item ids into the static items
 * list and broadcasts their count. onStart turns those ids into an offers cursor sorted by item
 * name and shows it through ProductCursorAdapter. The cursor exists only between onStart and
 * onStop, and a tap reads the row's oid from it to open OffersDetail.
 */
package ch.midaza.promo.luganocentro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class ShoppingList extends ListActivity {
	private Cursor cursor = null;
    private Context context;

    /**
     * Static and public, so the ids outlive this screen and are visible to other code; this class
     * refreshes them only in onCreate.
     */
    public static ArrayList items = new ArrayList();
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();

		this.setContentView(R.layout.shopping_list_layout);
		getListView().setCacheColorHint(0);

		
		OfferDatabase db = OfferDatabase.getInstance(context);
		db.open();
		items = db.getShoppingListItems();
		db.close();
		
		// Receivers get the current item count under items_number each time the screen is created.
		Intent i = new Intent("ch.midaza.promo.SHOPPING_LIST_MODIFIED");
		i.putExtra("items_number", items.size());
        this.sendBroadcast(i);
	}
	
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(context, OffersDetail.class);
		cursor.moveToPosition(position);
		intent.putExtra("oid", cursor.getString(0));
		intent.putExtra("from", ShoppingList.class.getSimpleName());
		
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		context = this.getApplicationContext();

		OfferDatabase db = OfferDatabase.getInstance(context);

		db.open();
		String[] offers = (String[]) items.toArray(new String[items.size()]);
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
		cursor = db.getOffers(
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
