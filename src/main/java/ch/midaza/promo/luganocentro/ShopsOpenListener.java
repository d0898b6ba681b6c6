/*
 * Click listener on the MyStore screen that opens the Shops activity with isPersonal set to false.
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.view.View;

	final class ShopsOpenListener implements View.OnClickListener {
		final MyStore store;

		ShopsOpenListener(MyStore store) {

			this.store = store;

		}

		@Override
		public final void onClick(View v) {

			Intent intent = new Intent(store.appContext, Shops.class);
			intent.putExtra("isPersonal", false);
			store.startActivity(intent);

		}

	}
