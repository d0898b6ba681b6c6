/*
 * Checks the launch path and the sync behind it: MainActivity creates the device account and its
 * session, and the sync adapter fetches categories, offers, shops and news from PromoServer into
 * OfferDatabase, announcing each section with a _LIST broadcast; the connector, device id and
 * parsers underneath are checked too. Each test starts with Host.freshProcess(), which resets the
 * app's singletons and starts a new server, so firstLaunch() must run before sync() to have an
 * account. sync() clears the recorded broadcasts first, so lists() reports only that one sync, and
 * it returns the newest SyncResult Host recorded. Section update times live in the promo.xml
 * preferences, which tests edit to make a section old or fresh.
 */
package ch.midaza.promo.luganocentro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import ch.midaza.net.DeviceIdentifier;
import ch.midaza.net.TrustedHttpsConnector;
import ch.midaza.net.cache.ImageCache;
import ch.midaza.promo.authenticator.AccountProvider;
import ch.midaza.promo.authenticator.PromoAuthenticator;
import ch.midaza.promo.luganocentro.host.Host;
import ch.midaza.promo.luganocentro.host.HostShadows;
import ch.midaza.promo.model.NewsList;
import ch.midaza.promo.model.ParkingAreaList;
import ch.midaza.promo.syncadapter.PromoContentProvider;
import ch.midaza.promo.syncadapter.PromoSyncAdapter;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.PromoServer;

/** Jobs 1, 2, 3 and 17: first and later launch, the sync and what it rests on (accounts, session, TLS, device id). */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	/**
	 * The account type and the auth-token type the session is stored under.
	 */
	private static final String TYPE = "ch.midaza.promo.luganocentro.account", TOKEN = "jsessionID";
	/**
	 * The content authority every sync here is requested for.
	 */
	private static final String AUTHORITY = PromoContentProvider.getAuthority();
	private Application app;
	private PromoServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// freshProcess returns the server it started; one test stops it and restarts it into this
		// field.
		server = Host.freshProcess();
	}

	/**
	 * Gives reflective access to private statics, used to reach the running-sync map and to clear
	 * the cached device UUID.
	 */
	private static Field field(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void set(Class<?> cls, String name, Object value) throws Exception {
		// The target is null because only static fields are set this way.
		field(cls, name).set(null, value);
	}

	/**
	 * Returns null when the launch could not create an account, as happens without a network.
	 */
	private Account firstLaunch() {
		Host.launch(MainActivity.class);
		return AccountProvider.getAccount(app);
	}

	/**
	 * The code picks the section to run (-1 runs every section that is due), and the personal flag
	 * is passed along. Broadcasts are cleared before the request so lists() sees only this sync;
	 * settle() runs it to the end, so the last recorded result is this sync's.
	 */
	private SyncResult sync(Account account, int code) {
		Bundle extras = new Bundle();
		extras.putInt("code", code);
		extras.putBoolean("isPersonal", true);
		shadowOf(app).clearBroadcastIntents();
		ContentResolver.requestSync(account, AUTHORITY, extras);
		Host.settle();
		return Host.syncResults().get(Host.syncResults().size() - 1);
	}

	/** The list actions broadcast since the last sync started. */
	private List<String> lists() {
		// Keeps only actions ending in _LIST and strips the common prefix, so
		// ch.midaza.promo.OFFERS_LIST becomes OFFERS_LIST.
		List<String> actions = new ArrayList<>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (i.getAction().endsWith("_LIST"))
				actions.add(i.getAction().substring("ch.midaza.promo.".length()));
		return actions;
	}

	/**
	 * Reads one column as longs, closes the cursor and sorts the values, so the query's row order
	 * does not matter; sort(null) uses natural order.
	 */
	private static List<Long> column(Cursor c, int index) {
		List<Long> values = new ArrayList<>();
		while (c.moveToNext())
			values.add(c.getLong(index));
		c.close();
		values.sort(null);
		return values;
	}

	private List<Long> offers() {
		return column(OfferDatabase.getInstance(app).getOffers("_id"), 0);
	}

	/**
	 * Column index 8 of the store cursor is the value compared with the store ids.
	 */
	private List<Long> stores() {
		return column(OfferDatabase.getInstance(app).getStores(null, null, "storeId"), 8);
	}

	/**
	 * Counts the notifications currently posted.
	 */
	private int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	/**
	 * The app's preferences, holding the section update times and the new-offer notification
	 * switch; mode 0 is private.
	 */
	private android.content.SharedPreferences prefs() {
		return app.getSharedPreferences("promo.xml", 0);
	}

	@Test
	public void firstLaunchMakesAccountAndSessionThenOpensPreferencesTab() {
		Activity tabs = Host.launch(MainActivity.class);

		// A first launch opens on tab 4, the preferences tab.
		assertEquals(4, ((TabActivity) tabs).getTabHost().getCurrentTab());
		assertTrue(Host.current() instanceof UserProfile);
		Account account = AccountProvider.getAccount(app);
		// The account is named after the device UUID.
		assertEquals(DeviceIdentifier.getDeviceUuid().toString(), account.name);
		assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
		// The period is in seconds, so 3600 is an hourly periodic sync.
		assertEquals(3600, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);
		String session = null;
		// The session reaches the app in a JSESSION_ID broadcast; when there are several, the last
		// one wins.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (i.getAction().equals("ch.midaza.promo.JSESSION_ID"))
				session = i.getStringExtra("jsessionID");
		assertNotNull(session);
		assertEquals(session, AccountManager.get(app).peekAuthToken(account, TOKEN));
		assertEquals(session, AccountProvider.fetchSession(app, account.name).getString("jsessionID"));

		// no account, but offers were stored before: status id 5 goes through the handler to the stores tab
		AccountManager.get(app).removeAccountExplicitly(account);
		// A non-zero last offer update counts as offers stored earlier.
		prefs().edit().putLong("offersLastUpdate", 1).commit();
		// Tab 0 is the stores tab.
		assertEquals(0, ((TabActivity) Host.launch(MainActivity.class)).getTabHost().getCurrentTab());
	}

	/**
	 * Without a network the splash stays on top with the connection error showing, and no account
	 * is created.
	 */
	@Test
	public void firstLaunchWithoutNetworkShowsConnectionError() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity top = Host.launch(MainActivity.class);

		assertTrue(top instanceof MainActivity);
		assertTrue(Host.screenTexts().contains(app.getString(R.string.connectionError)));
		assertTrue(Host.screenTexts().contains(app.getString(R.string.dataConnectionRequired)));
		assertNull(AccountProvider.getAccount(app));
	}

	@Test
	public void laterLaunchWaitsForRunningSyncThenOpensStoresTab() throws Exception {
		Account account = firstLaunch();
		// a sync of the account is running
		@SuppressWarnings("unchecked")
		Map<String, CountDownLatch> running = (Map<String, CountDownLatch>) field(HostShadows.Syncs.class, "running").get(null);
		// The key follows HostShadows.Syncs' naming of a running sync, account then a slash then
		// authority; a latch that is never counted down keeps it running.
		running.put(account + "/" + AUTHORITY, new CountDownLatch(1));
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		// The splash waits while the sync runs, so two seconds of looper time start no activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(app).getNextStartedActivity());

		// Clearing the map ends the running sync as the splash sees it; one more 300 ms tick lets
		// it start the tab widget, not as a first launch.
		running.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(PromoTabWidget.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("firstLaunch", true));
		// The splash was built outside Host's stack, so it is torn down by hand.
		splash.pause().stop().destroy();

		Activity tabs = Host.launch(MainActivity.class);
		assertEquals(0, ((TabActivity) tabs).getTabHost().getCurrentTab());
		// A later launch opens on the stores tab, whose activity is MyStore.
		assertTrue(Host.current() instanceof MyStore);
	}

	@Test
	public void syncStoresEverySectionUploadsViewsAndPrefetchesImages() throws Exception {
		Account account = firstLaunch();
		// A logged view of item 1003 at ts 1234 waits in the log table; the sync has to upload it
		// as one JSON burst and then empty the table.
		ContentValues view = new ContentValues();
		view.put("item_id", 1003);
		view.put("ts", 1234L);
		app.getContentResolver().insert(PromoContentProvider.buildLogUri(-1), view);

		// With code -1 on a fresh install, every section is due, so all four run in the order
		// lists() checks.
		SyncResult result = sync(account, -1);

		assertFalse(result.hasError());
		assertEquals(List.of("CATEGORIES_LIST", "OFFERS_LIST", "SHOPS_LIST", "NEWS_LIST"), lists());
		OfferDatabase db = OfferDatabase.getInstance(app);
		assertEquals(1, db.queryCategories().getCount());
		// 1005 has ended and 1006 is deleted; store 105 is deleted; news 503 has ended
		assertEquals(List.of(1001L, 1002L, 1003L, 1004L), offers());
		assertEquals(List.of(101L, 102L, 103L, 104L), stores());
		assertEquals(List.of(501L, 502L), column(db.queryNews(), 0));
		assertEquals(List.of(1001L, 1003L), column(db.getShopOfferIds(new String[] {"101"}), 0));
		// 1001 and 1003 are new, featured and discounted
		assertEquals(1, notifications());
		assertEquals("[{\"item_id\":1003,\"ts\":1234}]", server.bursts().get(server.bursts().size() - 1));
		// Uploaded views are deleted from the log.
		assertEquals(0, app.getContentResolver().query(PromoContentProvider.buildLogUri(-1), null, null, null, null).getCount());
		ImageCache cache = ImageCache.getInstance(app);
		// Images are cached under their @1x names, the suffix the parser adds to icon paths.
		for (String image : new String[] {"offer_red", "offer_blue", "large_violet", "store_yellow", "customer_teal"})
			assertTrue(image, cache.containsKey("/images/" + image + "@1x.png"));
	}

	@Test
	public void sectionsRunWhenAskedByCodeOrWhenOld() {
		Account account = firstLaunch();
		sync(account, -1);
		// Time of the first offers sync, used to show that a sync with no changes keeps it.
		long offersTime = prefs().getLong("offersLastUpdate", 0);

		sync(account, -1);
		// Right after a full sync no section is old, so code -1 runs none.
		assertEquals(List.of(), lists());
		// nothing changed since: the offers list is still announced, its time kept
		sync(account, 2);
		assertEquals(List.of("OFFERS_LIST"), lists());
		assertEquals(offersTime, prefs().getLong("offersLastUpdate", 0));
		// Code 5 runs the shops section, whose broadcast carries the personal flag from sync()'s
		// extras; codes 2, 3 and 6 run offers, categories and news.
		sync(account, 5);
		assertEquals(List.of("SHOPS_LIST"), lists());
		assertTrue(shadowOf(app).getBroadcastIntents().get(0).getBooleanExtra("isPersonal", false));
		sync(account, 3);
		assertEquals(List.of("CATEGORIES_LIST"), lists());
		sync(account, 6);
		assertEquals(List.of("NEWS_LIST"), lists());

		long now = System.currentTimeMillis();
		// Ages of 8 days for categories, 31 minutes for offers and 25 hours for news make those
		// sections old, while stores 6 days old are not, so only the first three run.
		prefs().edit().putLong("categoriesLastUpdate", now - 8 * 86400000L).putLong("offersLastUpdate", now - 31 * 60000L)
				.putLong("storeLastUpdate", now - 6 * 86400000L).putLong("newsLastUpdate", now - 25 * 3600000L).commit();
		sync(account, -1);
		assertEquals(List.of("CATEGORIES_LIST", "OFFERS_LIST", "NEWS_LIST"), lists());
	}

	@Test
	public void storedOffersAndStoresFollowTheServerAndOnlyNewOffersNotify() {
		Account account = firstLaunch();
		// With notifications off the first sync posts none, although it brings new offers.
		prefs().edit().putBoolean("notifyNewOffers", false).commit();
		sync(account, -1);
		assertEquals(0, notifications());

		// an ended offer, a withdrawn offer and a closed store are still stored from earlier
		OfferDatabase db = OfferDatabase.getInstance(app);
		// Offers 1005 and 1006 marked new, and store 105, are written through the database helper,
		// as an earlier sync would have left them.
		for (long id : new long[] {1005, 1006}) {
			ContentValues row = new ContentValues();
			row.put("_id", id);
			row.put("isNew", 1);
			new PromoDatabaseHelper(app).getWritableDatabase().insert("item", null, row);
		}
		ContentValues store = new ContentValues();
		store.put("storeId", 105);
		new PromoDatabaseHelper(app).getWritableDatabase().insert("store", null, store);
		// Four offers from the server plus the two inserted.
		assertEquals(6, offers().size());
		// markAsSeen needs a cursor already on its row, hence cursorAt.
		db.markAsSeen(cursorAt(db.getOffers(new String[] {"1001"}, null)));

		// Removing the offers time makes that section old again, so code 2 fetches every offer
		// anew.
		prefs().edit().remove("offersLastUpdate").putBoolean("notifyNewOffers", true).commit();
		assertFalse(sync(account, 2).hasError());
		assertFalse(sync(account, 5).hasError());

		assertEquals(List.of(1001L, 1002L, 1003L, 1004L), offers());
		assertEquals(List.of(101L, 102L, 103L, 104L), stores());
		// nothing new: no notification; the seen offer stays seen
		assertEquals(0, notifications());
		// Sorted values of column 7: a single 0 for the offer marked seen and three 1s, so a
		// re-sync does not reset what was seen.
		assertEquals(List.of(0L, 1L, 1L, 1L), column(db.getOffers("_id"), 7));
	}

	/**
	 * Moves to the first row and returns the same cursor.
	 */
	private static Cursor cursorAt(Cursor c) {
		c.moveToFirst();
		return c;
	}

	@Test
	public void esitoZeroRetriesWithFreshSession() {
		Account account = firstLaunch();
		AccountManager am = AccountManager.get(app);
		// A token the server does not know: the sync has to fetch a new session and retry, ending
		// without error and with a different stored token.
		am.setAuthToken(account, TOKEN, "unknown-session");
		SyncResult result = sync(account, -1);
		assertFalse(result.hasError());
		assertEquals(List.of("CATEGORIES_LIST", "OFFERS_LIST", "SHOPS_LIST", "NEWS_LIST"), lists());
		assertNotEquals("unknown-session", am.peekAuthToken(account, TOKEN));
	}

	@Test
	public void withoutServerFirstLaunchShowsErrorAndSyncCountsIoError() {
		// With the server stopped, the launch still creates an account but gets an empty session
		// bundle, and each sync counts one I/O error whether a token is stored or not.
		server.stop();
		try {
			assertTrue(Host.launch(MainActivity.class) instanceof MainActivity);
			assertTrue(Host.screenTexts().contains(app.getString(R.string.connectionError)));
			Account account = AccountProvider.getAccount(app);
			assertTrue(AccountProvider.fetchSession(app, account.name).isEmpty());
			assertEquals(1, sync(account, 2).stats.numIoExceptions);
			AccountManager.get(app).setAuthToken(account, TOKEN, "some-session");
			assertEquals(1, sync(account, 2).stats.numIoExceptions);
			assertEquals(List.of(), lists());
		} finally {
			// Restarted in finally, so the field holds a running server even when an assertion
			// fails.
			server = PromoServer.start();
		}
	}

	/**
	 * An empty guid is refused with esito -5 and no session; the authenticator answers bad
	 * arguments to a token type other than jsessionID and to addAccount without a type, and for
	 * the right type returns the session fetchSession gives.
	 */
	@Test
	public void sessionAndAuthenticatorAnswers() throws Exception {
		Bundle refused = AccountProvider.fetchSession(app, "");
		assertEquals(-5, refused.getInt("esito"));
		assertEquals("User not created", refused.getString("msg"));
		assertFalse(refused.containsKey("jsessionID"));

		PromoAuthenticator authenticator = new PromoAuthenticator(app);
		Bundle bad = authenticator.getAuthToken(null, new Account("x", TYPE), "password", null);
		assertEquals(AccountManager.ERROR_CODE_BAD_ARGUMENTS, bad.getInt(AccountManager.KEY_ERROR_CODE));
		// as from the system's account settings, which give no token type
		bad = authenticator.addAccount(null, TYPE, null, null, null);
		assertEquals(AccountManager.ERROR_CODE_BAD_ARGUMENTS, bad.getInt(AccountManager.KEY_ERROR_CODE));
		Bundle token = authenticator.getAuthToken(null, new Account("guid-1", TYPE), TOKEN, null);
		assertEquals(AccountProvider.fetchSession(app, "guid-1").getString("jsessionID"), token.getString(AccountManager.KEY_AUTHTOKEN));
	}

	/**
	 * With the raw mystore key store the server's certificate is trusted; with unreadable bytes
	 * the connector still closes the stream and builds a connection with the given method, but the
	 * handshake fails with SSLException.
	 */
	@Test
	public void connectorTrustsTheStoreInMystoreAndDefaultTrustOtherwise() throws Exception {
		String url = "https://api.example/promoadmin/appNoLogin?guid=tls";
		HttpsURLConnection trusted = new TrustedHttpsConnector(app.getResources().openRawResource(R.raw.mystore))
				.openConnection(url, "GET");
		assertEquals(200, trusted.getResponseCode());

		boolean[] closed = {false};
		// Overriding close records that the connector closes the stream it was given.
		ByteArrayInputStream broken = new ByteArrayInputStream(new byte[] {1, 2, 3}) {
			@Override public void close() { closed[0] = true; }
		};
		HttpsURLConnection plain = new TrustedHttpsConnector(broken).openConnection(url, "POST");
		assertTrue(closed[0]);
		assertEquals("POST", plain.getRequestMethod());
		try {
			plain.getResponseCode();
			fail("the stand-in's certificate is trusted only through mystore");
		} catch (SSLException expected) {
		}
	}

	/**
	 * A stored ANDROID_ID is turned into a name-based UUID; with this other ANDROID_ID the phone's
	 * device id is used instead; with neither, a random UUID is made and kept even once an
	 * ANDROID_ID becomes available again.
	 */
	@Test
	public void deviceIdentifierFallsBackFromStoredIdToAndroidIdToDeviceIdToRandom() throws Exception {
		ContentResolver cr = app.getContentResolver();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "a1b2c3");
		// The constructor fills the static deviceUuid read by getDeviceUuid().
		new DeviceIdentifier(app);
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes("utf8")), DeviceIdentifier.getDeviceUuid());

		set(DeviceIdentifier.class, "deviceUuid", null);
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf(tm).setDeviceId("356938035643809");
		new DeviceIdentifier(app);
		assertEquals(UUID.nameUUIDFromBytes("356938035643809".getBytes("utf8")), DeviceIdentifier.getDeviceUuid());

		set(DeviceIdentifier.class, "deviceUuid", null);
		shadowOf(tm).setDeviceId(null);
		UUID random = new DeviceIdentifier(app).getDeviceUuid();
		set(DeviceIdentifier.class, "deviceUuid", null);
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals(random, new DeviceIdentifier(app).getDeviceUuid());

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		shadowOf(wifi).setConnectionInfo(info);
		// The MAC's six bytes read as one number: 00:11:22:33:44:55 becomes 0x001122334455.
		assertEquals(0x001122334455L, new DeviceIdentifier(app).getMacAddressAsLong());
		shadowOf(info).setMacAddress(null);
		shadowOf(wifi).setConnectionInfo(info);
		// Without a MAC address the fixed fallback value is returned.
		assertEquals(0xDEADDEADBEEFL, new DeviceIdentifier(app).getMacAddressAsLong());
	}

	/**
	 * Each answer starts with an esito object that parsing skips. For news, the item with only oid
	 * and title is dropped and the two full ones are kept, with dates in seconds turned into
	 * milliseconds (1 becomes 1000).
	 */
	@Test
	public void malformedItemsAreSkippedAndTheRestKept() throws Exception {
		String news = "{\"oid\":%d,\"title\":\"t\",\"detail\":\"d\",\"info\":\"i\",\"date\":2,\"url\":\"u\",\"startdate\":1,\"enddate\":3}";
		JSONArray answer = new JSONArray("[{\"esito\":1}," + String.format(news, 1) + ",{\"oid\":2,\"title\":\"t\"},"
				+ String.format(news, 3) + "]");
		Method parseNews = PromoSyncAdapter.class.getDeclaredMethod("parseNews", JSONArray.class);
		parseNews.setAccessible(true);
		NewsList list = (NewsList) parseNews.invoke(null, answer);
		assertEquals(2, list.getNewsCount());
		assertEquals(3, list.getNewsList().get(1).getOid());
		assertEquals(1000, list.getNewsList().get(0).getStartDate());

		JSONObject offer = new JSONObject("{\"oid\":7,\"isPersonale\":true,\"action\":true,\"brand\":\"b\",\"code\":\"c\","
				+ "\"content\":\"x\",\"discountPrice\":\"1.00\",\"price\":\"2.00\",\"icon\":\"/i/a.png\",\"name\":\"n\","
				+ "\"stores\":[5],\"startDate\":1,\"expireDate\":9,\"deleted\":1,\"categories\":[\"11\"]}");
		// Item 6 copies the full offer, while oid 8 has no other fields and is skipped.
		answer = new JSONArray().put(new JSONObject().put("esito", 1)).put(new JSONObject(offer.toString()).put("oid", 6))
				.put(new JSONObject().put("oid", 8)).put(offer);
		// Item 6 is made not deleted and loses its icon; offer 7 stays deleted.
		answer.getJSONObject(1).put("deleted", 0).remove("icon");
		Method parseOffers = PromoSyncAdapter.class.getDeclaredMethod("parseOffers", JSONArray.class);
		parseOffers.setAccessible(true);
		// parseOffers is an instance method, so it needs an adapter built on the app; offer 6
		// expires at 9000 ms (9 seconds) and gets the default currency CHF.
		ParkingAreaList offers = (ParkingAreaList) parseOffers.invoke(new PromoSyncAdapter(app), answer);
		assertEquals(2, offers.getOffersCount());
		assertEquals(6, offers.getOffersList().get(0).getOid());
		assertEquals(9000, offers.getOffersList().get(0).getExpireDate());
		assertEquals("CHF", offers.getOffersList().get(0).getCurrency());
		// a deleted offer ends at 0; icons get the screen's suffix
		assertEquals(0, offers.getOffersList().get(1).getExpireDate());
		assertEquals("/i/a@1x.png", offers.getOffersList().get(1).getIcon());

		// A category holding only an id makes the whole parse return null.
		assertNull(PromoSyncAdapter.parseCategories(new JSONObject("{\"categories\":[{\"id\":1}],\"subCategories\":[]}")));
	}
}
