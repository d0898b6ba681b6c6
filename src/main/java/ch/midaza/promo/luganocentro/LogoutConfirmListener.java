/*
 * Dismissing first takes the dialog down before profile.finish() ends the activity that owns its
 * window.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

/**
 * Confirms the logout dialog (id 0): closes the profile and with it the tab widget.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final UserProfile profile;

	LogoutConfirmListener(UserProfile profile) {
		this.profile = profile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		profile.finish();
	}
}
