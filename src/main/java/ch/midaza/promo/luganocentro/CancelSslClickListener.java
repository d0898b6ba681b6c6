/*
 * Negative-button handler of the SSL-error dialog that SslErrorWebViewClient builds; pressing it
 * rejects the page load.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

	final class CancelSslClickListener implements DialogInterface.OnClickListener {
		final SslErrorWebViewClient client;
		private final SslErrorHandler handler;

		CancelSslClickListener(SslErrorWebViewClient client, SslErrorHandler handler) {
			this.client = client;
			this.handler = handler;
		}

		@Override
		public final void onClick(DialogInterface dialog, int id) {
			
			// Cancelling stops the WebView from loading the page whose certificate failed.
			handler.cancel();

		}

	}
