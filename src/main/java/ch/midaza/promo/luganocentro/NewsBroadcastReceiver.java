/*
 * Broadcast receiver owned by the Extra screen. The news-list action makes it reload that screen's
 * news. Every other action goes to PromoTabWidget.updateDialog, and the dialog returned is kept
 * and passed back on the next call.
 */
package ch.midaza.promo.luganocentro;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsBroadcastReceiver extends BroadcastReceiver {
    final Extra extra;
    private AlertDialog dialog;

    NewsBroadcastReceiver(Extra extra) {
        this.extra = extra;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Calling equals on the action requires every intent delivered here to carry an action.
        if (action.equals("ch.midaza.promo.NEWS_LIST")) {
            extra.reloadNews(context);
        } else { // any other broadcast is handed to the error dialog
            this.dialog = PromoTabWidget.updateDialog(context, intent, this.dialog);
        }
    }
}
