/*
 * Dialog button handler that sets the Categories activity's result to RESULT_CANCELED before
 * finishing it, so the result is already set when the activity closes.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.content.DialogInterface;

final class CategoriesExitListener implements DialogInterface.OnClickListener {
    final Categories categories;

    CategoriesExitListener(Categories categories) {
        this.categories = categories;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.categories.setResult(Activity.RESULT_CANCELED);
        this.categories.finish();
    }
}
