/*
 * Polls whether the promo account is still syncing by re-posting message 0 every 200 ms through
 * MainActivity.handler. When sync ends, it dismisses the shared progress dialog and restarts the
 * promo tabs.
 */
package ch.midaza.promo.luganocentro;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Message;

import ch.midaza.promo.authenticator.AccountProvider;
import ch.midaza.promo.syncadapter.PromoContentProvider;

	final class SyncStatusHandler extends Handler {
		// Poll at a 200ms rate while syncing in background
		@Override
		public final void handleMessage(final Message msg) {

			boolean isSyncActive = ContentResolver.isSyncActive(
					AccountProvider.getAccount(MainActivity.instance
							.getApplicationContext()), PromoContentProvider
							.getAuthority());
			if (isSyncActive) {
				MainActivity.handler.sendEmptyMessageDelayed(0, 200);
			} else {
				// Nulling after dismiss keeps later polls or updates from touching a closed
				// dialog.
				if (MainActivity.dialog != null) {
					MainActivity.dialog.dismiss();
					MainActivity.dialog = null;
				}
				MainActivity.startPromoTabs(MainActivity.instance, false);
			}
		}

	}
