/*
 * Makes the test device's account manager and content resolver call the app's own authenticator
 * and sync adapter, whose services Robolectric creates and binds, cached per application. Account
 * calls run the authenticator on the caller's thread through a response stub and return an already
 * finished future (Done), turning error codes into the exceptions the platform throws. requestSync
 * starts the adapter under the system's calling uid and tracks each sync with a latch keyed by
 * account and authority, plus the thread that reported it; isSyncActive reads this state and
 * awaitAll drains it. The remaining shadows let the real tab classes run and report no intent as a
 * sandbox activity intent.
 */
package ch.midaza.promo.luganocentro.host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.widget.TabHost;

import ch.midaza.promo.authenticator.PromoAuthService;
import ch.midaza.promo.syncadapter.PromoSyncService;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowViewGroup;

/** The parts of the device that Robolectric does not play for this app (registered in robolectric.properties). */
public final class HostShadows {
	private HostShadows() {}

	/** Binds the app's service for an action, as the platform binds an authenticator or a sync adapter. */
	static IBinder bind(Class<? extends android.app.Service> service, String action) {
		// The explicit class makes the intent reach this service alone, and the same intent goes
		// to onBind so the service sees the action it is bound for.
		Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), service);
		// Each call creates a new service instance and runs onCreate before onBind; callers cache
		// the returned binder per application.
		return Robolectric.buildService(service, intent).create().get().onBind(intent);
	}

	/** AccountManager that hands addAccount and getAuthToken to the app's authenticator (PromoAuthService). */
	@Implements(AccountManager.class)
	public static class Accounts extends ShadowAccountManager {
		/**
		 * Binder of the last bound PromoAuthService, reused while RuntimeEnvironment's application
		 * is the one in boundFor; a new application, as Robolectric makes for each test, forces a
		 * rebind.
		 */
		private static IAccountAuthenticator authenticator;
		private static Application boundFor;

		/**
		 * Synchronized because the test thread and a sync thread can both ask for the
		 * authenticator; without it both could grant and bind at once.
		 */
		static synchronized IAccountAuthenticator authenticator() {
			if (boundFor != RuntimeEnvironment.getApplication()) {
				// the account manager service holds ACCOUNT_MANAGER, which the authenticator's binder checks;
				// a sync thread's call can see the system's calling uid that requestSync sets for a moment
				org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
				app.grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
				app.grantPermissions(Process.myPid(), Process.SYSTEM_UID, android.Manifest.permission.ACCOUNT_MANAGER);
				authenticator = IAccountAuthenticator.Stub.asInterface(
						bind(PromoAuthService.class, AccountManager.ACTION_AUTHENTICATOR_INTENT));
				boundFor = RuntimeEnvironment.getApplication();
			}
			return authenticator;
		}

		/**
		 * Lambda target for one authenticator method; whatever it throws, call turns into an
		 * AuthenticatorException.
		 */
		interface Call { void run(IAccountAuthenticator a, IAccountAuthenticatorResponse r) throws Exception; }

		/** One authenticator call; its answer or error, as the account manager service passes it on. */
		static Done call(Call call) {
			// call reads done only after run returns, so only answers given while run executes
			// count.
			final Done done = new Done();
			IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
				@Override public void onResult(Bundle result) {
					// A result bundle carrying KEY_ERROR_CODE counts as an error, e.g. one with
					// ERROR_CODE_CANCELED ends as OperationCanceledException.
					if (result.containsKey(AccountManager.KEY_ERROR_CODE))
						onError(result.getInt(AccountManager.KEY_ERROR_CODE), result.getString(AccountManager.KEY_ERROR_MESSAGE));
					else
						done.result = result;
				}
				// Records nothing, so a call answered only with this ends with the no-answer
				// error.
				@Override public void onRequestContinued() {}
				@Override public void onError(int code, String message) {
					// Same mapping as AccountManager's future; a code without a case, such as
					// ERROR_CODE_INVALID_RESPONSE, ends as AuthenticatorException.
					done.error = code == AccountManager.ERROR_CODE_NETWORK_ERROR ? new IOException(message)
							: code == AccountManager.ERROR_CODE_CANCELED ? new OperationCanceledException(message)
							: code == AccountManager.ERROR_CODE_BAD_ARGUMENTS ? new IllegalArgumentException(message)
							: code == AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION ? new UnsupportedOperationException(message)
							: new AuthenticatorException(message);
				}
			};
			try {
				// authenticator() may bind here on first use; an exception from binding or from
				// the call, RemoteException included, becomes the future's error instead of
				// escaping.
				call.run(authenticator(), response);
			} catch (Exception e) {
				done.error = new AuthenticatorException(e);
			}
			// Guarantees Done holds a result or an error, so getResult never hands back null for
			// an unanswered call.
			if (done.result == null && done.error == null)
				done.error = new AuthenticatorException("the authenticator gave no answer");
			return done;
		}

		@Implementation
		protected AccountManagerFuture<Bundle> addAccount(final String accountType, final String authTokenType,
				final String[] requiredFeatures, final Bundle addAccountOptions, Activity activity,
				final AccountManagerCallback<Bundle> callback, Handler handler) {
			// Null options become an empty Bundle; the whole call finishes before addAccount
			// returns, and only the callback is deferred.
			final Done done = call((a, r) -> a.addAccount(r, accountType, authTokenType, requiredFeatures,
					addAccountOptions == null ? new Bundle() : addAccountOptions));
			// The callback is posted, not run inline, to the given handler's looper, or the main
			// looper when none is given, so it runs after addAccount returns, once that looper
			// processes it.
			if (callback != null)
				new Handler(handler == null ? Looper.getMainLooper() : handler.getLooper()).post(() -> callback.run(done));
			// Already done, so getResult never blocks.
			return done;
		}

		@Implementation
		protected String blockingGetAuthToken(final Account account, final String authTokenType, boolean notifyAuthFailure) {
			// A token already cached in ShadowAccountManager wins; the authenticator is asked only
			// on a miss.
			String token = peekAuthToken(account, authTokenType);
			if (token != null)
				return token;
			try {
				// getResult throws the mapped error; a result without KEY_AUTHTOKEN, for example
				// one holding only an intent, gives null.
				token = call((a, r) -> a.getAuthToken(r, account, authTokenType, new Bundle())).getResult()
						.getString(AccountManager.KEY_AUTHTOKEN);
			} catch (Exception e) {
				throw Done.<RuntimeException>rethrow(e); // the platform's checked exceptions, which Robolectric's signature lacks
			}
			// Only a non-null token is cached, so a failed or token-less answer asks the
			// authenticator again next time.
			if (token != null)
				setAuthToken(account, authTokenType, token);
			return token;
		}
	}

	/** A finished AccountManagerFuture. */
	static final class Done implements AccountManagerFuture<Bundle> {
		/**
		 * call leaves at least one of result and error set.
		 */
		Bundle result;
		Exception error;

		/**
		 * Throws e unchanged: the cast to E is erased, so a checked exception passes through a
		 * method that does not declare it; it never returns, and callers write throw only to
		 * satisfy the compiler.
		 */
		@SuppressWarnings("unchecked")
		static <E extends Exception> E rethrow(Exception e) throws E {
			throw (E) e;
		}

		@Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
		@Override public boolean isCancelled() { return false; }
		@Override public boolean isDone() { return true; }
		/**
		 * The timeout is ignored since the future is always done.
		 */
		@Override public Bundle getResult(long timeout, java.util.concurrent.TimeUnit unit)
				throws OperationCanceledException, IOException, AuthenticatorException { return getResult(); }
		@Override public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
			// Checked errors are rethrown as declared; the other errors call creates are
			// IllegalArgumentException and UnsupportedOperationException, which the
			// RuntimeException cast below covers.
			if (error instanceof OperationCanceledException) throw (OperationCanceledException) error;
			if (error instanceof IOException) throw (IOException) error;
			if (error instanceof AuthenticatorException) throw (AuthenticatorException) error;
			if (error != null) throw (RuntimeException) error;
			return result;
		}
	}

	/** ContentResolver whose requestSync starts the sync through PromoSyncService's adapter, as the sync manager does. */
	@Implements(ContentResolver.class)
	public static class Syncs extends ShadowContentResolver {
		/** Every finished sync's result, in order. */
		public static final List<SyncResult> results = new CopyOnWriteArrayList<>();
		/**
		 * Latch of the latest requestSync per account + "/" + authority, built from
		 * Account.toString; a repeated request for the same pair replaces the earlier latch.
		 */
		private static final Map<String, CountDownLatch> running = new ConcurrentHashMap<>();
		/** The adapter's SyncThread of a finished sync: it reports a moment before it ends, and until then the adapter refuses the next. */
		private static final Map<CountDownLatch, Thread> threads = new ConcurrentHashMap<>();
		/**
		 * Adapter binder; rebound, with all tracking cleared, whenever the application changes.
		 */
		private static ISyncAdapter adapter;
		private static Application boundFor;

		@Implementation
		protected static void requestSync(Account account, String authority, Bundle extras) {
			// A new application means a new test, so results, latches and threads left by the
			// previous one are dropped.
			if (boundFor != RuntimeEnvironment.getApplication()) {
				adapter = ISyncAdapter.Stub.asInterface(bind(PromoSyncService.class, "android.content.SyncAdapter"));
				boundFor = RuntimeEnvironment.getApplication();
				running.clear();
				threads.clear();
				results.clear();
			}
			// Counted down by onFinished, possibly on the adapter's own thread; awaitAll and
			// isSyncActive wait on it.
			final CountDownLatch finished = new CountDownLatch(1);
			running.put(account + "/" + authority, finished);
			ISyncContext context = new ISyncContext.Stub() {
				@Override public void sendHeartbeat() {}
				@Override public void onFinished(SyncResult result) {
					// A sync refused as already in progress records no thread, so it counts as
					// active only until it reports.
					if (!result.syncAlreadyInProgress)
						threads.put(finished, Thread.currentThread());
					results.add(result);
					finished.countDown();
				}
			};
			// The adapter is called as if by the sync manager under the system uid; finally
			// restores this process's uid even when startSync throws.
			ShadowBinder.setCallingUid(Process.SYSTEM_UID);
			try {
				// extras is copied so the adapter does not share the caller's bundle; startSync
				// may return before the sync ends, which the latch tracks.
				adapter.startSync(context, authority, account, new Bundle(extras));
			} catch (android.os.RemoteException e) {
				throw new IllegalStateException(e);
			} finally {
				ShadowBinder.setCallingUid(Process.myUid());
			}
		}

		@Implementation
		protected static boolean isSyncActive(Account account, String authority) {
			// Active while the latch is open, or after it fell while the recorded thread still
			// runs: a sync that reported but whose thread has not exited still counts; an unknown
			// pair is inactive.
			CountDownLatch finished = running.get(account + "/" + authority);
			Thread thread = finished == null ? null : threads.get(finished);
			return finished != null && (finished.getCount() > 0 || thread != null && thread.isAlive());
		}

		@Implementation
		protected static boolean isSyncPending(Account account, String authority) {
			// Requests start at once here, so nothing is ever pending.
			return false;
		}

		/** Waits for the running syncs; true when there was one. */
		static boolean awaitAll() throws InterruptedException {
			boolean any = false;
			// Iteration over the concurrent map is weakly consistent: a sync requested during the
			// wait may or may not be awaited in this pass.
			for (Map.Entry<String, CountDownLatch> e : running.entrySet()) {
				// Each sync gets up to 120 seconds; a slower one fails with its key in the
				// message.
				if (!e.getValue().await(120, java.util.concurrent.TimeUnit.SECONDS))
					throw new IllegalStateException("sync did not finish: " + e.getKey());
				// Joining the reporting thread makes sure the adapter will accept the next sync.
				Thread thread = threads.remove(e.getValue());
				if (thread != null)
					thread.join();
				// The two-argument remove keeps a newer latch that a requestSync stored under the
				// same key while this one was awaited.
				running.remove(e.getKey(), e.getValue());
				any = true;
			}
			return any;
		}
	}

	/** Robolectric's own TabActivity/TabHost shadows detach the layout's TabHost; these let the real code run. */
	@Implements(TabActivity.class)
	public static class PassTabActivity extends ShadowActivityGroup {}

	@Implements(TabHost.class)
	public static class PassTabHost extends ShadowViewGroup {}

	/**
	 * Empty shadow with no base class, so TabSpec's real methods run unchanged.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class PassTabSpec {}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent, whatever its context, is reported as not being a sandbox activity
			// intent.
			return false;
		}
	}
}
