/*
 * Manages the app's single device account and its session token through the platform
 * AccountManager. getAuthToken is the entry point. When getAccount finds no account of the type,
 * it resets the stored language, asks AccountManager to add an account, registers it explicitly,
 * turns on hourly sync and then blocks on blockingGetAuthToken. fetchSession performs the network
 * login behind that token: it builds a GET URL from the account guid, the saved language and the
 * device MAC, and returns a Bundle with esito, msg and, on success, jsessionID. invalidateToken
 * drops a cached token so the next token request asks for a new one.
 */
package ch.midaza.promo.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import ch.midaza.net.DeviceIdentifier;
import ch.midaza.net.PromoApiClient;
import ch.midaza.net.TrustedHttpsConnector;
import ch.midaza.promo.luganocentro.MainActivity;
import ch.midaza.promo.luganocentro.R;
import ch.midaza.promo.syncadapter.PromoContentProvider;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpStatus;
import org.json.JSONArray;

/**
 * Static helpers for the single account of type "ch.midaza.promo.luganocentro.account": lookup,
 * token invalidation, session fetch and token retrieval.
 */
public class AccountProvider {
	private static final String logTag = AccountProvider.class.getSimpleName();
	/**
	 * Content authority used when enabling automatic and periodic sync for the account.
	 */
	public static final String syncAuthority = PromoContentProvider.getAuthority();

	/**
	 * Returns the first account of the type, or null when none exists; if several exist, the rest
	 * are ignored.
	 */
	public static Account getAccount(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType("ch.midaza.promo.luganocentro.account");
		if (accounts.length==0)
			return null;
		return accounts[0];
	}

	public static void invalidateToken(Context context, String authToken) {
		AccountManager accountManager = AccountManager.get(context);
		accountManager.invalidateAuthToken("ch.midaza.promo.luganocentro.account", authToken);
	}

	/**
	 * Tries the login request up to three times, because the post-decrement test lets retryLimit 3
	 * pass as 3, 2 and 1 and stop at 0. A non-200 status, an unexpected esito or any exception
	 * moves on to the next attempt. The same Bundle is reused, so after every attempt fails it
	 * still holds esito and msg from the last parsed reply, or is empty if no reply was parsed.
	 * Callers tell these cases apart.
	 */
	public static Bundle fetchSession(Context context, String guid) {
		int retryLimit = 3;
		Bundle result = new Bundle();
		DeviceIdentifier devId = new DeviceIdentifier(context);
		long mac = devId.getMacAddressAsLong();
		
		// Falls back to the default_lang resource when no language has been saved yet.
		SharedPreferences prefs = context.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
		String lang = prefs.getString("lang", context.getString(R.string.default_lang));

		Uri.Builder builder = Uri.parse("https://api.example").buildUpon();
		builder.path("/promoadmin/appNoLogin");
		builder.appendQueryParameter("guid", guid);
		builder.appendQueryParameter("lang", lang);
		builder.appendQueryParameter("mac", String.valueOf(mac));
		String url = builder.build().toString();

		while (retryLimit-->0) {
			InputStream certStore = context.getResources().openRawResource(R.raw.mystore);
			TrustedHttpsConnector httpsConnector = new TrustedHttpsConnector(certStore);

			HttpsURLConnection urlConnection = httpsConnector.openConnection(url, "GET");
			InputStream in = null;
			try {
				if (urlConnection.getResponseCode() != HttpStatus.SC_OK) {
					Log.e(logTag, "Invalid response from server: " + urlConnection.getResponseMessage());
					// continue still runs the finally block, so the connection is disconnected
					// before the next attempt.
					continue;
				}

				in = urlConnection.getInputStream();
				// The reply is a JSON array: element 0 carries esito and msg, and element 1
				// carries jsessionID when esito is 1.
				JSONArray jsonResp = new JSONArray(PromoApiClient.readStream(in));
				int esito = jsonResp.getJSONObject(0).getInt("esito");
				String msg = jsonResp.getJSONObject(0).getString("msg");
				result.putInt("esito", esito);
				result.putString("msg", msg);

				// Only esito 1 ends the loop early. -5 and any other value break out of the switch
				// only, so the request repeats while attempts remain.
				switch (esito) {
				case 1:
					String jsessionID;
					//Login done
					jsessionID = jsonResp.getJSONObject(1).getString("jsessionID");
					result.putString("jsessionID", jsessionID);
					/* Stop when having a positive answer from server */
					return result;

				case -5:
					//Utente non creato;
					Log.w(logTag, "User not created:" + msg);
					break;

				default:
					Log.e(logTag, "Unexpected esito: "+esito+", msg: "+msg);
					break;
				}
			} catch (Exception e) {
				Log.e(logTag, "Unable to parse/download JSON", e);
			} finally {
				if (in != null)
					try { in.close(); } catch (IOException e) { /* ignored */ }
				if (urlConnection != null)
					urlConnection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Blocks the calling thread: it polls account creation every 200 ms and then waits in
	 * blockingGetAuthToken. It returns the token, or null when creation throws, the result lacks a
	 * name, addAccountExplicitly reports the account already present, or the token request throws.
	 */
	public static String getAuthToken(Context context) {
		final AccountManager am = AccountManager.get(context);
		Account account = getAccount(context);

		if (account == null) {
			Log.i(logTag, "No Account Found! Creating new Promo Account");
			SharedPreferences prefs = context.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("lang", context.getString(R.string.default_lang)); // Set default language
			editor.commit();

			try {
				// MainActivity.instance is passed as the activity so AccountManager can start any
				// intent the authenticator returns.
				AccountManagerFuture<Bundle> amf = am.addAccount("ch.midaza.promo.luganocentro.account", "jsessionID", null, null, MainActivity.instance, null, null);
				while (!amf.isCancelled() && ! amf.isDone()) {
					Thread.sleep(200);
					//Aspetto fino alla creazione dell'account o finchè non viene annullata
				}
				if (amf.isDone()) {
					try {
						Bundle result = amf.getResult();
						if (result.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
							String accountName = result.getString(AccountManager.KEY_ACCOUNT_NAME);
							Account deviceAccount = new Account(accountName, "ch.midaza.promo.luganocentro.account");
							/* Explicitly add into AccountManager*/
							boolean success = am.addAccountExplicitly(deviceAccount, accountName, null);
							if (! success) {
								//Already existent account
								return null;
							}
							// Reread through getAccount rather than reusing deviceAccount, so the
							// sync settings apply to the first account of the type.
							account = AccountProvider.getAccount(context);

							/* Enabling automatic synchronization */ 
							ContentResolver.setSyncAutomatically(account, syncAuthority, true);
							/* Set period to one hour */
							ContentResolver.addPeriodicSync(account, syncAuthority, new Bundle(), 3600);
						} else {
							//I added an account to android but it doesn't return the account name
							return null;
						}
					} catch (OperationCanceledException e) {
						Log.e(logTag, "Operation Canceled", e);
						return null;
					} catch (AuthenticatorException e) {
						Log.e(logTag, "Athenticator Exception", e);
						return null;
					} catch (IOException e) {
						Log.e(logTag, "IO Exception", e);
						return null;
					}
				}
			} catch (InterruptedException e) {
				Log.e(logTag, "Interrupted Exception", e);
				return null;
			}
		}

		try {
			/*
			 * Get a session token for the given account.
			 * If not existent one, it will automatically be created just before returning the token 
			 */
			return am.blockingGetAuthToken(account,"jsessionID", true);
		} catch (OperationCanceledException e) {
			Log.e(logTag, "Operation Canceled", e);
		} catch (AuthenticatorException e) {
			Log.e(logTag, "Athenticator Exception", e);
		} catch (IOException e) {
			Log.e(logTag, "IO Exception", e);
		}
		return null;
	}

}
