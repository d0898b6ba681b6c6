/*
 * Service that shares one static PromoSyncAdapter across instances. The adapter is created lazily
 * under a lock and returned as a binder.
 */
package ch.midaza.promo.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that instantiates the sync adapter.
 */
public class PromoSyncService extends Service {

	private static final Object lock = new Object();
	private static PromoSyncAdapter syncAdapter = null;

	@Override
	public IBinder onBind(Intent intent) {

		// Android runs onCreate before onBind, so syncAdapter is set here.
		return syncAdapter.getSyncAdapterBinder();

	}

	@Override
	public void onCreate() {

		synchronized (lock) {
			if (syncAdapter == null) {
				syncAdapter = new PromoSyncAdapter(getApplicationContext());
			}
		}
	}

}
