/*
 * Passes each status broadcast to PromoTabWidget.updateDialog together with the widget's current
 * dialog, and stores the dialog it returns as the new current one.
 */
package ch.midaza.promo.luganocentro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StatusReceiver extends BroadcastReceiver {
	final PromoTabWidget widget;

	StatusReceiver(PromoTabWidget w) {
		widget = w;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The returned dialog is kept as the widget's current one; an alert the user closed is none.
		if (widget.dialog != null && !widget.dialog.isShowing()) widget.dialog = null;
		widget.dialog = PromoTabWidget.updateDialog(widget, intent, widget.dialog);
	}
}
