/*
 * Click handler that copies the checkbox's current checked state into the notifyNewOffers
 * preference and commits it synchronously, so the stored flag matches the box after every tap.
 */
package ch.midaza.promo.luganocentro;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

final class NotifyOffersToggleListener implements View.OnClickListener {
    final UserProfile profile;
    private final SharedPreferences preferences;
    private final CheckBox checkBox;

    NotifyOffersToggleListener(UserProfile owner, SharedPreferences pref, CheckBox notifyOffers) {
        profile = owner;
        preferences = pref;
        checkBox = notifyOffers;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor edit = preferences.edit();
        // A CheckBox toggles itself before its click listener runs, so isChecked already reports
        // the new state.
        if (checkBox.isChecked()) {
            edit.putBoolean("notifyNewOffers", true);
        } else {
            edit.putBoolean("notifyNewOffers", false);
        }
        edit.commit();
    }
}
