/*
 * Opens the Shops list from MyStore with isPersonal set to true, which Shops reads to show only
 * stores flagged as personal.
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.view.View;

final class MyStoreClickListener implements View.OnClickListener {
	final MyStore myStore;

	MyStoreClickListener(MyStore ms) {
		myStore = ms;
	}

	@Override
	public final void onClick(View v) {
			Intent i = new Intent(myStore.appContext, Shops.class);
			i.putExtra("isPersonal", true);
			myStore.startActivity(i);
	}
}
