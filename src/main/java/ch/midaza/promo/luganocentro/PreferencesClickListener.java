/*
 * Starts Categories with request code 0, which keeps its result apart from the request code 1 that
 * ShopsAdapter uses.
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.view.View;

/**
 * Opens the categories; an OK result comes back to UserProfile.onActivityResult.
 */
final class PreferencesClickListener implements View.OnClickListener {
	final UserProfile profile;

	PreferencesClickListener(UserProfile profile) {
		this.profile = profile;
	}

	@Override
	public final void onClick(View v) {
		profile.startActivityForResult(new Intent(profile, Categories.class), 0);
	}
}
