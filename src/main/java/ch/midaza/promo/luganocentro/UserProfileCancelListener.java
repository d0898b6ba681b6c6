/*
 * Dialog button handler that only cancels the dialog it belongs to on behalf of UserProfile.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

final class UserProfileCancelListener implements DialogInterface.OnClickListener {
    final UserProfile profile;

    UserProfileCancelListener(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
