/*
 * Receives content-update broadcasts for MainActivity: id 5 refreshes the offers, and any other id
 * updates the progress dialog kept in MainActivity.dialog.
 */
package ch.midaza.promo.luganocentro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

	final class ContentUpdateReceiver extends BroadcastReceiver {
		final MainActivity activity;

		ContentUpdateReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onReceive(final Context context, final Intent intent) {

			// A missing id extra defaults to 2, which takes the dialog branch.
			int updateId = intent.getIntExtra("id", 2);
			if (updateId == 5) {
				SharedPreferences prefs = activity.getApplicationContext()
						.getSharedPreferences("promo.xml",
								Context.MODE_PRIVATE);
				// A missing key reads as 0, so a store that never saved this timestamp gets the
				// full refresh.
				long lastUpdate = prefs.getLong("offersLastUpdate", 0L);
				if (lastUpdate == 0L) {
					// Offers were never updated before: full refresh
					MainActivity.startPromoTabs(activity, activity.needsLogin);
				} else {
					// Only refresh data
					MainActivity.handler.sendEmptyMessage(0);
				}
			} else {
				MainActivity.dialog = PromoTabWidget.updateDialog(
						context, intent, MainActivity.dialog);
			}
		}
	}
