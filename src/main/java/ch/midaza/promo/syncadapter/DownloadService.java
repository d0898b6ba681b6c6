/*
 * Intent service that warms the image cache. It passes each entry of the "paths" extra to
 * prefetchImage, which downloads only uncached paths.
 */
package ch.midaza.promo.syncadapter;

import android.app.IntentService;
import android.content.Intent;

public class DownloadService extends IntentService {

	private static final String TAG = DownloadService.class.getSimpleName();

	public DownloadService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {

		String[] paths = intent
				.getStringArrayExtra("paths");
		// A missing extra means no work.
		if (paths != null) {
			for (String path : paths) {
				PromoContentProvider.prefetchImage(getBaseContext(), path);
			}
		}
	}

}
