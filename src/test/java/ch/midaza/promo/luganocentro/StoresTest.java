/*
 * Drives the stores tab, the store screens, the path page and the status dialogs of the tab widget
 * through Host, which launches activities on its own back stack and runs started services, syncs
 * and AsyncTasks until settle() finds nothing left. Each test starts from freshSingletons(), so
 * the database and the server start empty and a tab's data exists only after refresh() has run the
 * sync it starts. The helpers depend on call order: storesTab() before refresh(), and openShops()
 * only while the current tab's activity holds the pressed button. PageWebView replaces
 * Robolectric's WebView shadow for the whole class, so a test can set the title that getTitle()
 * reports.
 */
package ch.midaza.promo.luganocentro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;

import ch.midaza.net.TrustedHttpsConnector;
import ch.midaza.promo.authenticator.AccountProvider;
import ch.midaza.promo.luganocentro.host.Host;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 8 (stores tab), 9 (show my path), 10 (refresh menu and status dialogs). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoresTest.PageWebView.class)
public class StoresTest {
	/** A WebView's title is its page's title; Robolectric's gives the URL. */
	@Implements(WebView.class)
	public static class PageWebView extends ShadowWebView {
		/**
		 * Set by showMyPath from the fetched page; until then it is null, so getTitle() returns
		 * null.
		 */
		String title;

		@Implementation
		protected String getTitle() {
			return title;
		}
	}

	/**
	 * The application of the running test; string resources, preferences and the database are all
	 * reached through it.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshSingletons() throws Exception {
		// Clears the app's static singletons and starts a new server, so no database, session or
		// dialog from the previous test carries over; it must run before any launch.
		Host.freshProcess();
	}

	/** First launch, then the stores tab. */
	private PromoTabWidget storesTab() {
		// Host.launch clears the back stack, and a first launch opens on the preferences tab, so
		// the stores tab (index 0) is selected explicitly and settle() lets its activity finish
		// starting.
		PromoTabWidget tabs = (PromoTabWidget) Host.launch(MainActivity.class);
		// tabHost is static, so it always refers to the tab widget that was launched last.
		PromoTabWidget.tabHost.setCurrentTab(0);
		Host.settle();
		return tabs;
	}

	private void refresh(PromoTabWidget tabs) {
		// The refresh id goes straight to the widget's handler without a real menu; settle() then
		// runs the service and sync it starts, so the stores are stored by the time this returns.
		tabs.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.offers_refresh));
		Host.settle();
	}

	private Dialog latest() {
		// The last dialog created in the process, shown or not; read right after refresh(), it is
		// whatever that refresh created last.
		return ShadowDialog.getLatestDialog();
	}

	private ListView openShops(int button) {
		// The button is looked up in the current tab's activity (Host.current()), not in the
		// widget; after settle() the Shops screen is on top of the back stack.
		Host.current().findViewById(button).performClick();
		Host.settle();
		return ((Shops) Host.top()).getListView();
	}

	private static void menu(Activity a, int item) {
		// The list and plain ActionBarSherlock activities share no handler type, so the cast is
		// chosen by class; any other activity type fails the cast. The ActionMenuItem carries the
		// item id.
		if (a instanceof com.actionbarsherlock.app.SherlockListActivity)
			((com.actionbarsherlock.app.SherlockListActivity) a).onOptionsItemSelected(new ActionMenuItem(a, 0, item, 0, 0, ""));
		else
			((com.actionbarsherlock.app.SherlockActivity) a).onOptionsItemSelected(new ActionMenuItem(a, 0, item, 0, 0, ""));
		Host.settle();
	}

	/**
	 * Reads the store table ordered by storeId into "id name" strings, so one assertion checks
	 * both columns; try-with-resources closes the cursor.
	 */
	private List<String> storeNames() {
		List<String> names = new ArrayList<>();
		try (Cursor c = OfferDatabase.getInstance(app).getStores(null, null, "storeId")) {
			while (c.moveToNext())
				names.add(c.getString(c.getColumnIndex("storeId")) + " " + c.getString(c.getColumnIndex("name")));
		}
		return names;
	}

	/**
	 * The refresh action follows the selected tab: on the offers tab (1) it starts a service with
	 * code 2 and manual=true, read before any settle so it is still queued; on the stores tab it
	 * shows a loading ProgressDialog that has been dismissed, with tabs.dialog cleared, once the
	 * sync has filled the store table.
	 */
	@Test
	public void refreshMenuAsksForTheSelectedTabsDataWithProgress() {
		PromoTabWidget tabs = (PromoTabWidget) Host.launch(MainActivity.class);
		assertEquals(app.getString(R.string.preferencesStr), tabs.getTitle().toString());
		PromoTabWidget.tabHost.setCurrentTab(1);
		assertEquals(app.getString(R.string.offersTab), tabs.getTitle().toString());
		tabs.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.offers_refresh));
		// getNextStartedService removes the intent from the queue, so the later settle() in
		// refresh() does not run this offers request.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(2, service.getIntExtra("code", -1));
		assertTrue(service.getBooleanExtra("manual", false));

		PromoTabWidget.tabHost.setCurrentTab(0);
		assertEquals(app.getString(R.string.storesTab), tabs.getTitle().toString());
		refresh(tabs);
		Dialog progress = latest();
		assertTrue(progress instanceof ProgressDialog);
		assertEquals(app.getString(R.string.messageLoading), shadowOf((ProgressDialog) progress).getMessage().toString());
		// refresh() settles, so the sync has finished and its last status has already dismissed
		// the progress dialog.
		assertFalse(progress.isShowing());
		assertNull(tabs.dialog);
		assertEquals(Arrays.asList("101 Boutique Riva", "102 Calzature Ceresio", "103 Mercato Centrale", "104 Elettro Lago"), storeNames());
	}

	/**
	 * A store only the local table has is removed, and a locally renamed store gets the server's
	 * name back: after each store sync the table holds exactly the server's four stores.
	 */
	@Test
	public void secondStoresSyncKeepsStoresAndDropsTheDeletedOne() {
		PromoTabWidget tabs = storesTab();
		refresh(tabs);
		ContentValues closed = new ContentValues();
		closed.put("storeId", 105);
		closed.put("name", "Libreria Chiusa");
		ContentValues stale = new ContentValues();
		stale.put("name", "Old name");
		// Writes under OfferDatabase, straight into the store table, to leave rows as an earlier
		// sync could have left them.
		android.database.sqlite.SQLiteDatabase db = new PromoDatabaseHelper(app).getWritableDatabase();
		db.insert("store", null, closed);
		db.update("store", stale, "storeId=?", new String[] {"101"});
		refresh(tabs);
		assertEquals(Arrays.asList("101 Boutique Riva", "102 Calzature Ceresio", "103 Mercato Centrale", "104 Elettro Lago"), storeNames());
	}

	/**
	 * The all-shops list is sorted by name, unlike storeNames() which is in id order; the third
	 * row opens that shop's offers, whose menu dials and opens a map, and Up returns to the list
	 * with the clicked row selected.
	 */
	@Test
	public void shopsOpenTheShopsOffersCallMapAndUpKeepsThePosition() {
		PromoTabWidget tabs = storesTab();
		refresh(tabs);
		ListView list = openShops(R.id.allShops);
		assertEquals(Arrays.asList("Boutique Riva", "Calzature Ceresio", "Elettro Lago", "Mercato Centrale"), Host.texts(list));
		// Child 2 is the third row in name order, which is store 104 in storeNames().
		list.getChildAt(2).performClick();
		Host.settle();
		ShopOffer shop = (ShopOffer) Host.top();
		assertEquals("Elettro Lago", shop.getTitle().toString());
		assertTrue(Host.texts(shop.getListView()).contains("Cuffie senza fili"));

		menu(shop, R.id.menu_call);
		// Intents for other apps are not started but kept in Host.otherIntents in order, so index
		// 0 is the dial intent and index 1 the map intent.
		assertEquals("tel:+41 91 000 00 04", Host.otherIntents.get(0).getData().toString());
		// A map activity with a geo: view filter is registered so the package manager can resolve
		// the intent the compass item builds.
		IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
		geo.addDataScheme("geo");
		ComponentName maps = new ComponentName("maps.example", "maps.example.Map");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
		menu(shop, R.id.menu_compass);
		assertEquals("geo:0,0?q=46.0069,8.9525(Elettro Lago - Corso Pestalozzi 5, 6900 Lugano)",
				Host.otherIntents.get(1).getData().toString());

		// Up finishes the shop screen and Host resumes Shops, which has to restore the clicked
		// position 2.
		menu(shop, android.R.id.home);
		Shops shops = (Shops) Host.top();
		assertEquals(2, shops.getListView().getSelectedItemPosition());
	}

	/**
	 * Before any sync the favourites list shows its empty view while the all-shops list does not;
	 * after a refresh only the personal shops are listed, in name order.
	 */
	@Test
	public void favouritesListOnlyPersonalShopsAndTellWhenThereAreNone() {
		PromoTabWidget tabs = storesTab();
		ListView none = openShops(R.id.favorites);
		assertTrue(none.getEmptyView().isShown());
		// Up pops the Shops screen, so the next openShops() presses a button on the stores tab
		// again.
		menu(Host.top(), android.R.id.home);
		assertFalse(openShops(R.id.allShops).getEmptyView().isShown());
		menu(Host.top(), android.R.id.home);
		refresh(tabs);
		assertEquals(Arrays.asList("Boutique Riva", "Mercato Centrale"), Host.texts(openShops(R.id.favorites)));
	}

	/**
	 * Fetches the URL with the app's raw key store and returns the text between the title tags;
	 * the \A delimiter makes the whole body a single token.
	 */
	private String pageTitle(String url) throws Exception {
		InputStream keys = app.getResources().openRawResource(R.raw.mystore);
		HttpURLConnection c = new TrustedHttpsConnector(keys).openConnection(url, "GET");
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			String page = s.useDelimiter("\\A").next();
			// Adding 7 skips the length of the opening title tag.
			return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
		}
	}

	/** Opens the path page from the offer detail's store row, loads it as the WebView would, then Up. */
	private Intent showMyPath(boolean stale) throws Exception {
		PromoTabWidget tabs = storesTab();
		refresh(tabs);
		// With stale set, the stored session token is replaced by one the server does not know;
		// the URL has to carry whatever token is stored.
		String session = stale ? "stale" : AccountProvider.getAuthToken(app);
		android.accounts.AccountManager.get(app).setAuthToken(AccountProvider.getAccount(app), "jsessionID", session);
		// Third shop in name order (104), then its first offer, then the first row of the detail's
		// store list, which opens LoadUrl.
		openShops(R.id.allShops).getChildAt(2).performClick();
		Host.settle();
		ListView offers = ((ShopOffer) Host.top()).getListView();
		offers.performItemClick(offers.getChildAt(0), 0, 0);
		Host.settle();
		((ListView) Host.top().findViewById(R.id.brandList)).getChildAt(0).performClick();
		Host.settle();
		LoadUrl page = (LoadUrl) Host.top();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// Robolectric loads no page and only records the URL, so the title, progress 100 and
		// page-finished events are raised by hand below, in that order.
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("https://server.example/promoadmin/showMyPath?jsessionID=" + session + "&shopId=104", url);
		// The cast through Object is needed because shadowOf returns ShadowWebView, while the
		// class configuration installs PageWebView.
		PageWebView shadow = (PageWebView) (Object) shadowOf(web);
		shadow.title = pageTitle(url);
		shadow.getWebChromeClient().onReceivedTitle(web, shadow.title);
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		shadow.getWebViewClient().onPageFinished(web, url);
		// Up is sent without settling, so the service it may start and the blank load can be read
		// first; getNextStartedService returns null when Up started none.
		page.onOptionsItemSelected(new ActionMenuItem(page, 0, android.R.id.home, 0, 0, ""));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Leaving the page loads about:blank into the WebView.
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		Host.settle();
		assertTrue(Host.top() instanceof OffersDetail);
		return service;
	}

	/**
	 * With a valid session, leaving the path page starts no service.
	 */
	@Test
	public void storeRowInOfferDetailShowsMyPath() throws Exception {
		assertNull(showMyPath(false));
	}

	/**
	 * After the page shown for the stale session, Up starts a service with code 1, asking for a
	 * new session.
	 */
	@Test
	public void upOnTheSessionExpiredPageAsksForTheSessionAgain() throws Exception {
		assertEquals(1, showMyPath(true).getIntExtra("code", -1));
	}

	/**
	 * Builds the status broadcast that updateDialog reacts to; a null message leaves the extra
	 * out, so the dialog's text has to come from somewhere else (id 3 uses a resource).
	 */
	private static Intent status(int id, String message) {
		Intent i = new Intent("ch.midaza.promo.STATUS_UPDATE").putExtra("id", id);
		return message == null ? i : i.putExtra("message", message);
	}

	/**
	 * The title is compared with a string resource and the message with literal text, because the
	 * message can come from the intent.
	 */
	private void assertAlert(AlertDialog d, int title, String message) {
		assertTrue(d.isShowing());
		assertEquals(app.getString(title), shadowOf(d).getTitle().toString());
		assertEquals(message, shadowOf(d).getMessage().toString());
	}

	/**
	 * updateDialog takes the current dialog and returns the one to keep: id 2 with none gives
	 * none; 1 shows a progress dialog with the message; 1 and 0 keep it; 5 dismisses it and
	 * returns null; 3 and 6 replace any dialog with a connection-error alert (3 with the resource
	 * text, 6 with the sent message); 4 replaces it with an alert titled with the app name.
	 */
	@Test
	public void updateDialogIdsShowProgressDismissOrAlert() {
		// updateDialog is static and needs only an activity to own the dialogs, so a bare one set
		// up by Robolectric is enough.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		assertNull(PromoTabWidget.updateDialog(a, status(2, null), null));
		AlertDialog progress = PromoTabWidget.updateDialog(a, status(1, "Wait"), null);
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertEquals("Wait", shadowOf((ProgressDialog) progress).getMessage().toString());
		assertSame(progress, PromoTabWidget.updateDialog(a, status(1, null), progress));
		assertSame(progress, PromoTabWidget.updateDialog(a, status(0, null), progress));
		assertNull(PromoTabWidget.updateDialog(a, status(5, null), progress));
		assertFalse(progress.isShowing());

		String noConnection = app.getString(R.string.connectionError);
		AlertDialog error = PromoTabWidget.updateDialog(a, status(3, null), null);
		assertAlert(error, R.string.connectionError, noConnection);
		AlertDialog error6 = PromoTabWidget.updateDialog(a, status(6, "No session"), error);
		assertFalse(error.isShowing());
		assertAlert(error6, R.string.connectionError, "No session");
		AlertDialog done = PromoTabWidget.updateDialog(a, status(4, "Done"), error6);
		assertNotSame(error6, done);
		assertAlert(done, R.string.app_name, "Done");
		// The neutral button closes the alert.
		done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Host.settle();
		assertFalse(done.isShowing());
	}

	/**
	 * Without an active network a refresh shows the data-connection alert instead of progress;
	 * once the network is back, the next refresh shows progress again and stores all four stores.
	 */
	@Test
	public void refreshWithoutNetworkAlertsAndTheNextRefreshShowsProgressAgain() {
		PromoTabWidget tabs = storesTab();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network info can be restored later.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		refresh(tabs);
		AlertDialog error = (AlertDialog) latest();
		assertAlert(error, R.string.connectionError, app.getString(R.string.dataConnectionRequired));
		error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Host.settle();
		assertFalse(error.isShowing());

		shadowOf(cm).setActiveNetworkInfo(network);
		refresh(tabs);
		assertTrue(latest() instanceof ProgressDialog);
		assertEquals(4, storeNames().size());
	}
}
