/*
 * Background worker that runs one queued request at a time on the IntentService thread and picks
 * its work from the "code" extra. Codes 2, 3, 5 and 6 request a sync from the sync adapter and
 * block until it is neither pending nor active. Codes 2, 5 and 6 skip the sync unless it is manual
 * or their timestamp in "promo.xml" is old enough. Code 1 broadcasts the session token, code 4
 * uploads and reloads user categories into the local database, and code 9 clears timestamps and
 * queues codes 2 and 6. Progress goes out as STATUS_UPDATE broadcasts whose "id" is 1 (start), 2
 * (done), 3 (no connection), or 5 and 6 (token result). Failed code 4 requests re-queue themselves
 * with a higher "attempt" value.
 */
package ch.midaza.promo.luganocentro;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import ch.midaza.net.PromoApiClient;
import ch.midaza.promo.authenticator.AccountProvider;
import ch.midaza.promo.model.CategoryList;
import ch.midaza.promo.syncadapter.PromoContentProvider;
import ch.midaza.promo.syncadapter.PromoSyncAdapter;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkService extends IntentService {
	private static final String logTag = NetworkService.class.getSimpleName();
	/**
	 * Set in onCreate and used by every request handler.
	 */
	private Context appContext;

	public NetworkService() {
		super(logTag);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void runSyncAndWait(int codeUpdate, boolean forceUpdate, boolean isPersonal) {
		Account account = AccountProvider.getAccount(appContext);
		Bundle extras = new Bundle();
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, forceUpdate);
		extras.putInt("code", codeUpdate);
		extras.putBoolean("isPersonal", isPersonal);
		ContentResolver.requestSync(account, PromoContentProvider.getAuthority(), extras);
		do {
            try {
                Thread.sleep(500);
        		// Older platforms report only one current sync, while newer ones return a list.
        		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            		cancelStaleSync(account, ContentResolver.getCurrentSync());
            	} else {
            		List<SyncInfo> syncs = ContentResolver.getCurrentSyncs();
            		for (SyncInfo info : syncs) {
            			cancelStaleSync(account, info);
            		}
            	}
            } catch (InterruptedException e) {
            }
        } while (ContentResolver.isSyncPending(AccountProvider.getAccount(appContext), PromoContentProvider.getAuthority())
        		|| ContentResolver.isSyncActive(AccountProvider.getAccount(appContext), PromoContentProvider.getAuthority()));
	}
	
	/**
	 * Both times use the boot-based clock. For example, startTime 100000 ms and now 170000 ms
	 * differ by 70000 > 60000, so the sync is cancelled. The cancel applies to the whole authority
	 * for the account, not only to this SyncInfo.
	 */
	private static void cancelStaleSync(Account account, SyncInfo syncInfo) {
		if (syncInfo != null) {
			if (syncInfo.account.equals(account)) {
				if (SystemClock.elapsedRealtime() - syncInfo.startTime > 60*1000) {
					ContentResolver.cancelSync(account, PromoContentProvider.getAuthority());
				}
			}
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		// A missing code reads as -1. When connected, it still sends start id 1 and done id 2
		// through the default branch.
		int code = workIntent.getIntExtra("code", -1);
		int attempt = workIntent.getIntExtra("attempt", 0);
		boolean manual = workIntent.getBooleanExtra("manual", false);
		Date d = new Date();
        // Read once here and used by code 4 for both server calls.
        String jsessionID = AccountProvider.getAuthToken(appContext);
		// Runs with attempt 0 to 3 do the work, and a run with attempt 4 only sends status id 3.
		if (attempt > 3) {
			//send a broadcast to warn the user that we tried for 3 times
			sendConnectionRequired();
		} else {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {

				// Code 1 returns before the done broadcast, so it sends neither start nor done.
				if (code != 1 && code != 11) {
					Intent startIntent = new Intent("ch.midaza.promo.STATUS_UPDATE");
					startIntent.putExtra("id", 1);
					sendBroadcast(startIntent);
				}
				switch (code) {
				case 1:
					String currentJsessionID = AccountProvider.getAuthToken(appContext);
					if (currentJsessionID != null) {
					    Intent jsessionIntent = new Intent("ch.midaza.promo.JSESSION_ID");
					    // setPackage limits the token broadcast to receivers in this app.
					    jsessionIntent.setPackage(getPackageName());
					    jsessionIntent.putExtra("jsessionID", currentJsessionID);
					    sendBroadcast(jsessionIntent);
					    Intent resultIntent = new Intent("ch.midaza.promo.STATUS_UPDATE");
					    resultIntent.putExtra("id", 5);
					    sendBroadcast(resultIntent);
					} else {
						Intent wrongPswIntent = new Intent("ch.midaza.promo.STATUS_UPDATE");
						wrongPswIntent.putExtra("id", 6);
						wrongPswIntent.putExtra("message", getString(R.string.dataConnectionRequired));
						sendBroadcast(wrongPswIntent);
					}
					return;
				case 2:
			        SharedPreferences sharedPref = getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
			        // A missing key reads as 0, so the first run always syncs. For example, a
			        // delta of 1,200,000 ms (20 minutes) skips the sync unless manual is set.
			        long lastOffersUpdate = sharedPref.getLong("offersLastUpdate", 0);
			        long delta = d.getTime() - lastOffersUpdate;
			        if (manual == true || delta > 1800000L) { //more than half an hour since last offers update
			        	runSyncAndWait(code, manual, false);
			        }
					break;
				case 3:
					runSyncAndWait(code, manual, false);
					break;
				case 4:
					String userCatsJsonStr = workIntent.getStringExtra("json_obj_string");
					try {
						// Code 4 parses the JSON, uploads it, reloads the categories, stores them,
						// clears the offers and store timestamps, then broadcasts CATEGORIES_SAVED
						// and done.
						final JSONObject userCategoriesJson = new JSONObject(userCatsJsonStr);
						//first set the categories in the server
						PromoApiClient apiClient = new PromoApiClient(this.appContext, "https://server.example");
						boolean categoriesSet = (apiClient.setUserCategories2(jsessionID, userCategoriesJson));
						if (!categoriesSet) {
							// On failure the used token is invalidated and the same request is
							// queued again after 500 ms with attempt + 1. The return skips the
							// done broadcast.
							AccountProvider.invalidateToken(appContext, jsessionID);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}
							Intent restartServiceIntent = new Intent(this, NetworkService.class);
							restartServiceIntent.putExtra("code", 4);
							restartServiceIntent.putExtra("json_obj_string", userCatsJsonStr);
							restartServiceIntent.putExtra("attempt", attempt + 1);
							startService(restartServiceIntent);
							return;
						}
						//shall return the newly loaded saved categories
						JSONArray categoriesJson = apiClient.getUserCategories2(jsessionID);
						if (categoriesJson == null) {
							AccountProvider.invalidateToken(appContext, jsessionID);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}
							Intent restartServiceIntent = new Intent(this, NetworkService.class);
							// This retry queues code 3, a plain sync, instead of repeating the
							// upload.
							restartServiceIntent.putExtra("code", 3);
							restartServiceIntent.putExtra("attempt", attempt + 1);
							startService(restartServiceIntent);
							return;
						}
						// Only element 1 of the returned array is parsed. A shorter array throws
						// JSONException, which the handler below catches.
						CategoryList categoryList = PromoSyncAdapter.parseCategories(categoriesJson.getJSONObject(1));
				        OfferDatabase promoDb = OfferDatabase.getInstance(appContext);
				        promoDb.open();
		                Cursor dbExistingUserPreferences = promoDb.queryCategories();
		                dbExistingUserPreferences.moveToFirst();
		                // Exactly one existing row is updated using its column-0 value; zero rows,
		                // or more than one, lead to an insert.
		                if (dbExistingUserPreferences.getCount() == 1) {
		                    // UPDATE CATEGORIES SET
		                    promoDb.updateCategories(dbExistingUserPreferences.getString(0), categoryList);
		                } else {
		                    // INSERT NEW INTO CATEGORIES
		                    promoDb.insertCategories(categoryList);
		                }
		                dbExistingUserPreferences.close();
		                promoDb.close();
						SharedPreferences.Editor sharedPrefEdit = getSharedPreferences(
								"promo.xml",
								Context.MODE_PRIVATE).edit();
						// With these keys gone, the next code 2 and code 5 runs read 0 and sync
						// even when not manual.
						sharedPrefEdit.remove("offersLastUpdate");
						sharedPrefEdit.remove("storeLastUpdate");
						sharedPrefEdit.commit();
					} catch (JSONException e) {
						// JSON and IO failures send status id 3 and return, so no CATEGORIES_SAVED
						// or done broadcast follows.
						Log.e(logTag, "failed to build JSON userCategories object", e);
						sendConnectionRequired();
						return;
					} catch (IOException e) {
						Log.e(logTag, "failed to get JSON userCategories object", e);
						sendConnectionRequired();
						return;
					}
					//send broadcast that categories have been saved
					sendBroadcast(new Intent("ch.midaza.promo.CATEGORIES_SAVED"));
					break;
				case 5:
					boolean isPersonal = workIntent.getBooleanExtra("isPersonal", false);
					long lastUpdate = getSharedPreferences("promo.xml", MODE_PRIVATE).
							getLong("storeLastUpdate", 0);
					long storesDelta = d.getTime() - lastUpdate;
					// 604800000 ms is seven days. isPersonal is passed into the sync extras.
					if (manual == true || storesDelta > 604800000L) { // more than one week.
						runSyncAndWait(code, manual, isPersonal);
					}
					break;
				case 6:
					SharedPreferences newsPref = getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
			        long lastNewsUpdate = newsPref.getLong("newsLastUpdate", 0);
			        long newsDelta = d.getTime() - lastNewsUpdate;
			        if (manual == true || newsDelta > 86400000L) { //more than one day since last news update
			        	runSyncAndWait(code, manual, false);
			        }
					break;
				case 9:
					// The two intents queued below run after this one ends, because IntentService
					// handles intents one at a time. Their manual flag forces both syncs.
					initAppLoading(); //init the application, remove the keys to load data
					// Start the service
					Intent startOffersIntent = new Intent(this, NetworkService.class);
					startOffersIntent.putExtra("code", 2);
					startOffersIntent.putExtra("manual", true);
					startService(startOffersIntent);
					Intent startNewsIntent = new Intent(this, NetworkService.class);
					startNewsIntent.putExtra("code", 6);
					startNewsIntent.putExtra("manual", true);
					startService(startNewsIntent);
				default:
					break;
				}
				//send a broadcast that sync is finished
				Intent doneIntent = new Intent("ch.midaza.promo.STATUS_UPDATE");
				// Sent after every connected run that did not return early, including runs whose
				// sync was skipped by the age check.
				doneIntent.putExtra("id", 2);
				sendBroadcast(doneIntent);
			} else {
				//send a broadcast to warn the user, no connectivity available
				sendConnectionRequired();
			}
		}
	}
	
	/** Warns the user that a data connection is required (status id 3). */
	private void sendConnectionRequired() {
		Intent failedIntent = new Intent("ch.midaza.promo.STATUS_UPDATE");
		failedIntent.putExtra("id", 3);
		failedIntent.putExtra("message", getString(R.string.dataConnectionRequired));
		sendBroadcast(failedIntent);
	}

	private void initAppLoading() {
        // commit() writes synchronously, so the code 2 and 6 runs queued right after see the keys
        // removed. storeLastUpdate is kept.
        SharedPreferences sharedPref = getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEdit = sharedPref.edit();
        sharedPrefEdit.remove("offersLastUpdate");
        sharedPrefEdit.remove("categoriesLastUpdate");
        sharedPrefEdit.remove("newsLastUpdate");
        sharedPrefEdit.commit();	
	}
}
