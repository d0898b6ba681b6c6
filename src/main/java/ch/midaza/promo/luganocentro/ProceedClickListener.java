/*
 * Positive-button handler of the SSL-error dialog that SslErrorWebViewClient builds; pressing it
 * lets the page load continue.
 */
package ch.midaza.promo.luganocentro;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

	final class ProceedClickListener implements DialogInterface.OnClickListener {
		final SslErrorWebViewClient client;
		private final SslErrorHandler handler;

		ProceedClickListener(SslErrorWebViewClient client, SslErrorHandler handler) {

			this.client = client;
			this.handler = handler;

		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {

			// Proceeding accepts the invalid certificate for this request and resumes loading.
			handler.proceed();

		}

	}
