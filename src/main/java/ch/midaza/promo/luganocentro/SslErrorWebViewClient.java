package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Handler class for dealing with SSL certificate errors.
 * The error is written to the log and the user is asked whether to proceed
 * loading the page or to cancel it.
 */
final class SslErrorWebViewClient extends WebViewClient {
	final LoadUrl loadUrl;
	private final Activity activity;
	
	/**
	 * Constructor that saves a copy of the activity to use later.
	 * @param loadUrl
	 * @param activity
	 */
	SslErrorWebViewClient(final LoadUrl loadUrl, final Activity activity) {
		this.loadUrl = loadUrl;
		this.activity = activity;
	}
	
	/**
	 * Called when the WebView client gets a signal from the WebView engine of
	 * an invalid SSL certificate.
	 */
	@Override
	public final void onReceivedSslError(final WebView view,
			                             final SslErrorHandler handler,
			                             final SslError     error) {
		Log.i(LoadUrl.logTag, "Got the following SSL error, but ignoring it: "
	                     + error.toString());
		// An AlertDialog must be built from an Activity, not an application context, which is why
		// the activity is kept from the constructor.
		AlertDialog.Builder builder = new AlertDialog.Builder(        activity );
		builder.setMessage(   R.string.notification_error_ssl_cert_invalid );
		// Both buttons settle the same pending request through its handler: Continue calls
		// proceed() and Cancel calls cancel().
		builder.setPositiveButton( R.string.continue_str, new ProceedClickListener(this, handler));
		builder.setNegativeButton( R.string.cancel, new CancelSslClickListener(this, handler));
		final AlertDialog b = builder.create();
        b.show();
	}
}
