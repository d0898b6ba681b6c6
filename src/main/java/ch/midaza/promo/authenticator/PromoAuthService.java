/*
 * Bound service that hands a PromoAuthenticator's binder to the account framework; onCreate builds
 * the authenticator, and the Service lifecycle runs it before onBind reads it.
 */
package ch.midaza.promo.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PromoAuthService extends Service {
	private static final String logTag = PromoAuthService.class.getSimpleName();
	
	private PromoAuthenticator authenticator;
	
	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}
	@Override
	public void onCreate() {
		super.onCreate();
		authenticator = new PromoAuthenticator(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
