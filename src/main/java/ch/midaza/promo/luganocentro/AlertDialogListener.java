/*
 * Any button dismisses the dialog it belongs to, whichever button was pressed.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

/**
 * Closes the status alert built by PromoTabWidget.updateDialog for the given id.
 */
final class AlertDialogListener implements DialogInterface.OnClickListener {
	final int dialogId;

	AlertDialogListener(int id) {
		dialogId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
