/*
 * Dialog button handler whose click cancels the clicked dialog, which also fires that dialog's
 * cancel listener if one is set.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;

	final class DialogCancelListener implements DialogInterface.OnClickListener {
		final MainActivity activity;

		DialogCancelListener(MainActivity activity) {

			this.activity = activity;

		}

		public final void onClick(DialogInterface dialog, int id) {

			dialog.cancel();

		}

	}
