/*
 * Dialog button handler that cancels the clicked dialog and then clears the dialog field held by
 * the Categories activity.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

final class CategoriesCancelListener implements DialogInterface.OnClickListener {
    final Categories categories;

    CategoriesCancelListener(Categories categories) {
        this.categories = categories;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        this.categories.dialog = null;
    }
}
