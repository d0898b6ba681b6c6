/*
 * Reloads the Offers screen on every broadcast it gets, whatever the action, passing along the
 * broadcast's context.
 */
package ch.midaza.promo.luganocentro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OffersReceiver extends BroadcastReceiver {
	final Offers offers;

	OffersReceiver(Offers o) {
		this.offers = o;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		offers.loadOffers(context);
	}
}
