/*
 * Cancels the logout dialog and leaves the profile open; cancel(), unlike dismiss(), also triggers
 * the dialog's cancel listener.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final UserProfile profile;

	LogoutCancelListener(UserProfile profile) {
		this.profile = profile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
