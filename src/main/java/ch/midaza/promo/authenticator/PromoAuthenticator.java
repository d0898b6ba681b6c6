/*
 * Account authenticator for the app's account type that accepts only the jsessionID token type.
 * addAccount names the account after the device UUID and only returns the name and type in a
 * Bundle, leaving registration to the caller. getAuthToken turns the account name into a session
 * by passing it as guid to AccountProvider.fetchSession, then maps the result to a token, a remote
 * error or a network exception. Credential and feature queries answer fixed values, and
 * updateCredentials reuses addAccount.
 */
package ch.midaza.promo.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import ch.midaza.net.DeviceIdentifier;
import ch.midaza.promo.luganocentro.R;

public class PromoAuthenticator extends AbstractAccountAuthenticator {
	private static final String logTag = PromoAuthenticator.class.getSimpleName();
	private final Context context; 
	
	public PromoAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response,
			String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		// The name comes from the static getDeviceUuid; the instance built on the line before is
		// not kept.
		new DeviceIdentifier(context);
		String accountName = DeviceIdentifier.getDeviceUuid().toString();

		Bundle result;
		// Any other token type, null included, yields a BAD_ARGUMENTS error Bundle instead of
		// account data.
		if (!"jsessionID".equals(authTokenType)) {
			result = new Bundle();
			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
			result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
		} else {
			result = new Bundle();
			result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
			result.putString(AccountManager.KEY_ACCOUNT_TYPE, "ch.midaza.promo.luganocentro.account");
		}
		return result;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response,
			Account account, Bundle options) {
		// Confirms any account without checking anything.
		final Bundle result = new Bundle();
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
		return result;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response,
			String accountType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle loginOptions)
			throws NetworkErrorException {
		Bundle result;
		// authTokenType must be non-null here, since equals is called on it.
		if (!authTokenType.equals("jsessionID")) {
			result = new Bundle();
			result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
			result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
		} else {
			String guid = account.name;
			// fetchSession makes up to three network attempts on the calling thread.
			Bundle authInformation = AccountProvider.fetchSession(context, guid);
			
			if (authInformation.containsKey("jsessionID")) {
				result = new Bundle();
				result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
				result.putString(AccountManager.KEY_ACCOUNT_TYPE, "ch.midaza.promo.luganocentro.account");
				result.putString(AccountManager.KEY_AUTHTOKEN, authInformation.getString("jsessionID"));
			} else if (authInformation.containsKey("esito") && authInformation.containsKey("msg")) {
				result = new Bundle();
				result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
				result.putString(AccountManager.KEY_ERROR_MESSAGE, authInformation.getString("msg"));
			} else {
				// An empty Bundle means no attempt got a parseable reply, so it is reported as a
				// network error.
				throw new NetworkErrorException();
			}
		}
		return result;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		if (authTokenType.equals("jsessionID"))
			return context.getString(R.string.app_name);
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response,
			Account account, String[] features) {
		final Bundle result = new Bundle();
		// Reports no features for any account or feature list.
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
		return result;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle loginOptions) {
		// Returns the device-UUID name produced by addAccount, not account.name, and passes an
		// empty feature array.
		return addAccount(response, account.type, authTokenType, new String[0], loginOptions);
	}
}
