/*
 * Dialog button handler that only cancels the dialog it belongs to.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

final class ExtraMainPageCancelListener implements DialogInterface.OnClickListener {
    final ExtraMainPage page;

    ExtraMainPageCancelListener(ExtraMainPage extraMainPage) {
        page = extraMainPage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
