/*
 * Click handler that starts the Extra activity from ExtraMainPage, building the intent from the
 * page's context field.
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.view.View;

final class OpenExtraClickListener implements View.OnClickListener {
    final ExtraMainPage page;

    OpenExtraClickListener(ExtraMainPage owner) {
        page = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent openExtra = new Intent(page.context, Extra.class);
        page.startActivity(openExtra);
    }
}
