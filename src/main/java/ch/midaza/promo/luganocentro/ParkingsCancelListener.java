/*
 * Dialog button handler for Parkings that cancels the dialog whichever button was pressed.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

final class ParkingsCancelListener implements DialogInterface.OnClickListener {
	final Parkings parkings;

    ParkingsCancelListener(Parkings p) {
    	parkings = p;
    }

    @Override
	public final void onClick(DialogInterface d, int which) {
    	d.cancel();
    }
}
