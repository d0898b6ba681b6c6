/*
 * Routes broadcasts to the Categories screen by action. A list broadcast reloads the categories,
 * and a saved broadcast closes the screen with RESULT_OK.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CategoriesReceiver extends BroadcastReceiver {
    final Categories categories;

    CategoriesReceiver(Categories c) {
	categories = c;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	
	if (action.equals("ch.midaza.promo.CATEGORIES_LIST")) {
	    categories.loadCategories();
	} else if (action.equals("ch.midaza.promo.CATEGORIES_SAVED")) {
	    categories.setResult(Activity.RESULT_OK);
	    categories.finish();
	} else {
		// Any other action goes to PromoTabWidget.updateDialog, and the dialog it returns replaces
		// the one stored on Categories.
		categories.dialog = PromoTabWidget.updateDialog(context, intent, categories.dialog);
	}	
    }
}
