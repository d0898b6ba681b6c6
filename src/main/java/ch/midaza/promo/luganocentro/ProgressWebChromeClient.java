/*
 * WebView client that forwards page load progress to the activity's window progress bar.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient  extends WebChromeClient {
	final LoadUrl owner;
	private final Activity activity;
	
	ProgressWebChromeClient(LoadUrl owner, Activity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100, while Activity.setProgress takes 0 to 10000, so 50 becomes
		// 5000.
		activity.setProgress((newProgress * 100));
	}
}
