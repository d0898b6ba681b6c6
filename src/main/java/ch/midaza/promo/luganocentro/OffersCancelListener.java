/*
 * Dialog button handler for Offers that cancels the dialog whichever button was pressed.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

final class OffersCancelListener implements DialogInterface.OnClickListener {
	final Offers offers;

	OffersCancelListener(Offers o) {
		offers = o;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		d.cancel();
	}
}
