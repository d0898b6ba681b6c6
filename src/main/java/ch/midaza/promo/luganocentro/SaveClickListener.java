/*
 * A menu item shown through a custom action view gets no selection callback of its own, so clicks
 * on that view are passed to Categories.onOptionsItemSelected with the stored item.
 */
package ch.midaza.promo.luganocentro;

import android.view.View;

import com.actionbarsherlock.view.MenuItem;

/**
 * The save item's action view does what selecting the save item does.
 */
final class SaveClickListener implements View.OnClickListener {
	final Categories categories;
	private final MenuItem saveItem;

	SaveClickListener(Categories c, MenuItem item) {
		categories = c;
		saveItem = item;
	}

	@Override
	public final void onClick(View v) {
		categories.onOptionsItemSelected(saveItem);
	}
}
