/*
 * Covers the offers tab, the offer detail, the cart badge and cart list, sharing, the image cache
 * and PromoContentProvider's URI rules. offersTab is the shared entry point: it launches
 * MainActivity, installs one share target and runs a refresh, whose sync fills the list from
 * PromoServer. The other helpers open rows, go back and read texts, always calling Host.settle so
 * that started activities and background work finish first. The tabs field carries the launched
 * activity between offersTab and the badge checks.
 */
package ch.midaza.promo.luganocentro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import ch.midaza.net.cache.CacheKeyHasher;
import ch.midaza.net.cache.ImageCache;
import ch.midaza.promo.luganocentro.host.Host;
import ch.midaza.promo.syncadapter.PromoContentProvider;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.ShareActionProvider;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import server.PromoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4-7 and 16: offers tab, offer detail, shopping list, share, images; the provider's rules. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
	/**
	 * Set by offersTab and again after the restart in the cart test; cartBadge reads the third
	 * tab's icon from it.
	 */
	private Activity tabs;

	@Before
	public void freshProcess() throws Exception {
		Host.freshProcess();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** First launch, a share target installed, offers tab, refresh menu (sync); returns the list. */
	private ListView offersTab() throws Exception {
		// The tabs field is assigned here, so cartBadge can only be used after offersTab has run.
		tabs = Host.launch(MainActivity.class);
		// A mail activity that accepts ACTION_SEND for any MIME type gives the share provider
		// exactly one target, which share() later invokes as item 0.
		ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addDataType("*/*");
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(mail, send);
		PromoTabWidget.tabHost.setCurrentTab(1);
		Host.settle();
		ListView list = ((Offers) Host.current()).getListView();
		// The list is empty before the refresh, so every row asserted later arrives through the
		// sync that this menu item starts.
		assertEquals(0, list.getCount());
		shadowOf(tabs).clickMenuItem(R.id.offers_refresh);
		Host.settle();
		return list;
	}

	/**
	 * Measuring with 0, which is an unspecified size, and laying out in a 480x4000 box makes the
	 * ListView create its row views; without that, getChildAt could return null.
	 */
	private static List<String> row(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return Host.texts(list.getChildAt(position));
	}

	private static OffersDetail open(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		Host.settle();
		return (OffersDetail) Host.top();
	}

	private static void back() {
		Host.top().finish();
		Host.settle();
	}

	/**
	 * Multiplies by 1000 because SimpleDateFormat takes milliseconds. It uses the default locale
	 * and time zone, so the expected text follows the test machine's settings.
	 */
	private static String day(long seconds) {
		return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(seconds * 1000);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Once the cart has items, the third tab's icon is a LayerDrawable whose layer 1 is the
	 * CircleTextDrawable holding the count; any other drawable reads as "none".
	 */
	private static String cartBadge(Activity tabs) {
		ImageView icon = (ImageView) ((PromoTabWidget) tabs).getTabWidget().getChildTabViewAt(2).findViewById(R.id.tabIcon);
		return icon.getDrawable() instanceof LayerDrawable
				? ((CircleTextDrawable) ((LayerDrawable) icon.getDrawable()).getDrawable(1)).text : "none";
	}

	/**
	 * Row 2 is never read here; rows 0 and 1 show the deadline and two prices, row 3 shows
	 * neither.
	 */
	@Test
	public void offersTabListsOffersAndAClickMarksTheRowSeen() throws Exception {
		ListView list = offersTab();
		assertEquals(4, list.getCount());
		String until = "Fino al: " + day(4102358400L);
		assertEquals(Arrays.asList("NUOVO", "Cesto di frutta", "Mercato Centrale", until, "EUR 24.00", "EUR 30.00"), row(list, 0));
		assertEquals(Arrays.asList("NUOVO", "Cuffie senza fili", "Elettro Lago", until, "CHF 95.00", "CHF 120.00"), row(list, 1));
		// no action and no discount: no deadline, no prices
		assertEquals(Arrays.asList("NUOVO", "Scarpe da città", "Ceresio"), row(list, 3));
		ImageView loaded = (ImageView) list.getChildAt(0).findViewById(R.id.prodIcon);
		assertTrue(loaded.getDrawable() instanceof BitmapDrawable);
		ImageView none = (ImageView) list.getChildAt(1).findViewById(R.id.prodIcon);
		// Offer 1004 has no icon, so its row keeps the default_image resource, while row 0 holds a
		// loaded bitmap.
		assertEquals(R.drawable.default_image, shadowOf(none.getDrawable()).getCreatedFromResId());

		OffersDetail detail = open(list, 0);
		assertEquals("1003", detail.getIntent().getStringExtra("oid"));
		assertEquals("Offers", detail.getIntent().getStringExtra("from"));
		Cursor stored = OfferDatabase.getInstance(app()).getOffers(new String[] { "1003" }, null);
		stored.moveToFirst();
		// After the detail opens, column 7 of offer 1003's row reads 0, and back in the list only
		// row 0 has lost its NUOVO label.
		assertEquals(0, stored.getInt(7));
		stored.close();
		back();
		assertFalse(row(list, 0).contains("NUOVO"));
		assertTrue(row(list, 1).contains("NUOVO"));
	}

	@Test
	public void detailShowsTheOfferLogsTheViewAndExpandsTheImage() throws Exception {
		ListView list = offersTab();
		OffersDetail detail = open(list, 0);
		assertEquals(Arrays.asList("Cesto di frutta", "Mercato Centrale", "MC-F10", "Valida dal", day(1577836800L),
				"fino al", day(4102358400L), "EUR 30.00", "EUR 24.00", "-20%"),
				Host.texts(detail.getWindow().getDecorView()).subList(0, 10));
		assertEquals(2, ((ListView) detail.findViewById(R.id.brandList)).getAdapter().getCount());
		// buildLogUri(-1) addresses the whole log table; exactly one entry for item 1003 shows
		// that opening the detail logged the view once.
		Cursor log = app().getContentResolver().query(PromoContentProvider.buildLogUri(-1), null, "item_id=?",
				new String[] { "1003" }, null);
		assertEquals(1, log.getCount());
		log.close();

		// tap the image: the big image replaces the thumbnail and the description
		detail.findViewById(R.id.imageDetail).performClick();
		Host.settle();
		ExpandibleImageView big = (ExpandibleImageView) detail.findViewById(R.id.expanded_image);
		assertTrue(shown(detail, R.id.expanded_image));
		assertFalse(shown(detail, R.id.imageDetail) || shown(detail, R.id.descriptionTxt));
		assertTrue(big.getDrawable() instanceof BitmapDrawable);
		// a drag keeps it, a tap goes back
		touch(big, 10, 10, 60, 60);
		assertTrue(shown(detail, R.id.expanded_image));
		touch(big, 10, 10, 11, 11);
		assertFalse(shown(detail, R.id.expanded_image));
		assertTrue(shown(detail, R.id.imageDetail) && shown(detail, R.id.descriptionTxt));
		back();

		// discount truncated toward zero: 99 of 149 is -33.6%
		detail = open(list, 2);
		assertEquals("-33%", ((android.widget.TextView) detail.findViewById(R.id.discountRate)).getText().toString());
		back();
		// no action, no discount and no store: no dates, prices, rate or store list
		detail = open(list, 3);
		for (int id : new int[] { R.id.startDateTxtDetail, R.id.deadlineTxtDetail, R.id.fullPriceDetail, R.id.discPriceDetail, R.id.brandList })
			assertFalse(shown(detail, id));
		assertTrue(Host.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Scarpe da città", "CER-S22")));
	}

	/**
	 * Sends down, move and up events at 0, 10 and 20 ms. The move point decides between drag and
	 * tap: 50 px keeps the big image, 1 px closes it. settle lets any posted visibility change
	 * run.
	 */
	private static void touch(View v, float x0, float y0, float x1, float y1) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
		Host.settle();
	}

	@Test
	public void cartTogglesTheBadgeListsTheCartAndSurvivesARestart() throws Exception {
		ListView list = offersTab();
		assertEquals("none", cartBadge(tabs));
		// Offers 0, 2 and 1 are added in turn, each from a new detail screen that is finished
		// again, so the badge reads 3.
		for (int position : new int[] { 0, 2, 1 }) {
			shadowOf(open(list, position)).clickMenuItem(R.id.menu_cart);
			back();
		}
		assertEquals("3", cartBadge(tabs));
		// a second toggle takes Cuffie (1004) out again
		shadowOf(open(list, 1)).clickMenuItem(R.id.menu_cart);
		back();
		assertEquals("2", cartBadge(tabs));

		// the server sending every offer again (as after a language change) keeps the cart
		app().getSharedPreferences("promo.xml", Context.MODE_PRIVATE).edit().remove("offersLastUpdate").commit();
		// Without offersLastUpdate this refresh downloads every offer; the badge of 2 after the
		// restart shows that the cart flags survived that rewrite.
		shadowOf(tabs).clickMenuItem(R.id.offers_refresh);
		Host.settle();
		// restart: fresh process state and activities, same database
		Host.freshProcess();
		tabs = Host.launch(MainActivity.class);
		// A relaunch after freshProcess opens tab 0, whatever tab was selected before.
		assertEquals(0, ((PromoTabWidget) tabs).getTabHost().getCurrentTab());
		assertEquals("2", cartBadge(tabs));
		PromoTabWidget.tabHost.setCurrentTab(2);
		Host.settle();
		ListView cart = ((ShoppingList) Host.current()).getListView();
		assertEquals(2, cart.getCount());
		assertTrue(row(cart, 0).contains("Cesto di frutta"));
		// The cart lists Cesto di frutta before Giacca primaverile, so row 1 opens offer 1001, and
		// the detail records ShoppingList as its origin.
		assertTrue(row(cart, 1).contains("Giacca primaverile"));
		OffersDetail detail = open(cart, 1);
		assertEquals("1001", detail.getIntent().getStringExtra("oid"));
		assertEquals("ShoppingList", detail.getIntent().getStringExtra("from"));
	}

	/**
	 * Reads the shareProvider field reflectively, lets it fill a fresh submenu with the installed
	 * share targets and invokes item 0, the mail activity from offersTab. The intent it sent is
	 * the last one in Host.otherIntents.
	 */
	private static Intent share(OffersDetail detail) throws Exception {
		Field f = OffersDetail.class.getDeclaredField("shareProvider");
		f.setAccessible(true);
		SubMenu targets = new MenuBuilder(detail).addSubMenu("share");
		((ShareActionProvider) f.get(detail)).onPrepareSubMenu(targets);
		((MenuItemImpl) targets.getItem(0)).invoke();
		Host.settle();
		return Host.otherIntents.get(Host.otherIntents.size() - 1);
	}

	@Test
	public void shareSendsTheTextAndTheLargeImageThroughTheProvider() throws Exception {
		ListView list = offersTab();
		Intent sent = share(open(list, 0));
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("org.example.mail", sent.getComponent().getPackageName());
		assertEquals("Promozioni: Cesto di frutta a soli EUR 24.00!", sent.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(PromoContentProvider.buildImageUri("/images/large_violet@1x.png"), stream);
		assertEquals("image/png", sent.getType());
		// Without the read grant, the receiving app could not open the content URI passed in
		// EXTRA_STREAM.
		assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Decoding the stream proves the provider serves real image bytes for the large image URI,
		// not only a matching type.
		try (InputStream in = app().getContentResolver().openInputStream(stream)) {
			assertNotNull(BitmapFactory.decodeStream(in));
		}
		back();
		// no large image: text only
		sent = share(open(list, 3));
		assertEquals("text/plain", sent.getType());
		assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void anImageShownOnceComesFromTheCacheWithTheServerGone() throws Exception {
		ListView list = offersTab(); // the list shows the offers' icons
		String icon = "/images/offer_blue@1x.png";
		ImageCache cache = ImageCache.getInstance(app());
		// The sync already prefetched the list icons, so this key is cached before the server
		// stops; the detail's icon below must come from the cache alone.
		assertTrue(cache.containsKey(icon));
		PromoServer.start().stop();
		try {
			OffersDetail detail = open(list, 0);
			assertTrue(((ImageView) detail.findViewById(R.id.prodIconDetail)).getDrawable() instanceof BitmapDrawable);
			// not cached (the sync prefetched it: drop it) and no server: nothing
			cache.remove("/images/store_grey@1x.png");
			assertNull(PromoContentProvider.readImageBytes(app(), "/images/store_grey@1x.png"));
		} finally {
			PromoServer.start();
		}
		// with the server back, an image whose cache file is gone is downloaded again
		cache.getFile(icon).delete();
		assertNotNull(PromoContentProvider.readImageBytes(app(), icon));
		// A successful download is stored again under the same key, so the deleted file is
		// replaced.
		assertTrue(cache.containsKey(icon));
	}

	@Test
	public void providerMatchesUrisAndImageTypes() throws Exception {
		ContentResolver resolver = app().getContentResolver();
		// The MIME type follows the file extension regardless of case (".JPG" and ".jpeg" both
		// give image/jpeg); an extension outside jpg, jpeg, png and gif makes getType throw
		// IllegalArgumentException.
		assertEquals("image/jpeg", resolver.getType(PromoContentProvider.buildImageUri("/a/b.JPG")));
		assertEquals("image/jpeg", resolver.getType(PromoContentProvider.buildImageUri("b.jpeg")));
		assertEquals("image/png", resolver.getType(PromoContentProvider.buildImageUri("b@2x.png")));
		assertEquals("image/gif", resolver.getType(PromoContentProvider.buildImageUri("b.gif")));
		try {
			resolver.getType(PromoContentProvider.buildImageUri("b.bmp"));
			fail("an unknown image type");
		} catch (IllegalArgumentException expected) {
		}
		Uri offer = Uri.parse("content://" + PromoContentProvider.getAuthority() + "/offer");
		// Only image URIs have a type: both the offer URI and the log table report null, and an
		// empty or null path yields no image URI at all.
		assertNull(resolver.getType(offer));
		assertNull(resolver.getType(PromoContentProvider.buildLogUri(-1)));
		assertNull(PromoContentProvider.buildImageUri(""));
		assertNull(PromoContentProvider.buildImageUri(null));

		ContentValues view = new ContentValues();
		view.put("item_id", 1001);
		view.put("ts", 5L);
		// An insert returns the URI of the new row, so two inserts into the empty log give ids 1
		// and 2.
		Uri first = resolver.insert(PromoContentProvider.buildLogUri(-1), view);
		assertEquals(PromoContentProvider.buildLogUri(1), first);
		assertEquals(PromoContentProvider.buildLogUri(2), resolver.insert(PromoContentProvider.buildLogUri(-1), view));
		// ".../log/7" and "offer" are not the log table
		assertNull(resolver.insert(PromoContentProvider.buildLogUri(7), view));
		assertNull(resolver.insert(offer, view));
		assertNull(resolver.query(offer, null, null, null, null));
		assertEquals(0, resolver.delete(offer, null, null));
		Cursor log = resolver.query(PromoContentProvider.buildLogUri(-1), PromoDatabaseHelper.logColumns, null, null, null);
		assertEquals(2, log.getCount());
		log.moveToFirst();
		assertEquals(1001, log.getInt(1));
		assertEquals(5L, log.getLong(2));
		// Column 3 was not in the inserted values, so it reads as SQL NULL.
		assertTrue(log.isNull(3));
		log.close();
		assertEquals(2, resolver.delete(PromoContentProvider.buildLogUri(-1), null, null));

		// Only image URIs open as file descriptors; the log URI throws FileNotFoundException.
		try {
			resolver.openFileDescriptor(PromoContentProvider.buildLogUri(-1), "r");
			fail("only images open as files");
		} catch (FileNotFoundException expected) {
		}
		ImageCache cache = ImageCache.getInstance(app());
		// Bytes put straight into the cache come back from readImageBytes unchanged, with no
		// download involved.
		cache.put("/x.png", new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, PromoContentProvider.readImageBytes(app(), "/x.png"));
		// Deleting through an image URI removes the cache entry and reports one deleted row.
		assertEquals(1, resolver.delete(PromoContentProvider.buildImageUri("/x.png"), null, null));
		assertFalse(cache.containsKey("/x.png"));
		// the cache file is named by the key's SHA-256 hex (leading zeros kept)
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CacheKeyHasher.toSha256Hex("abc"));
		// The cache file for a key is named by CacheKeyHasher.toSha256Hex of that key, so a lookup
		// through getFile and a lookup through the hasher agree.
		assertEquals(CacheKeyHasher.toSha256Hex("/x.png"), cache.getFile("/x.png").getName());
	}
}
