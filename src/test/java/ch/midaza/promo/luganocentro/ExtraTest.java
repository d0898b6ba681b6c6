/*
 * Drives the news and car park screens reached from tab 3 of MainActivity, with every test
 * starting from Host.freshProcess. Each click, tab switch or menu item is followed by Host.settle,
 * so the work it starts has finished before anything is asserted. Results are read through
 * Host.texts, the list adapters, the drawables' source resource ids and the intents Host records.
 * The last test skips the screens: it calls ParkingLoadTask.parseParkingData reflectively and
 * feeds the groups it returns straight into ParkingListAdapter.
 */
package ch.midaza.promo.luganocentro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import ch.midaza.promo.luganocentro.host.Host;
import ch.midaza.promo.model.ParkingData;
import ch.midaza.promo.model.ParkingGroup;
import ch.midaza.promo.syncadapter.ParkingLoadTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import server.PromoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 14-15: news and car parks (the Extra tab). */
@RunWith(RobolectricTestRunner.class)
public class ExtraTest {
	@Before
	public void setUp() {
		Host.freshProcess();
	}

	/**
	 * Switches the static PromoTabWidget.tabHost to index 3 and casts the current activity. Every
	 * test here therefore depends on tab 3 being ExtraMainPage, and a change in tab order breaks
	 * them all at this cast.
	 */
	private static ExtraMainPage extraTab() {
		Host.launch(MainActivity.class);
		PromoTabWidget.tabHost.setCurrentTab(3);
		Host.settle();
		return (ExtraMainPage) Host.current();
	}

	/**
	 * Gives an empty list when no dialog was ever created or the latest one is no longer showing,
	 * so contains checks fail as assertions rather than with a NullPointerException.
	 */
	private static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? Host.texts(dialog.getWindow().getDecorView()) : List.of();
	}

	/**
	 * Walks from the refreshed news list to the first item's NewsDetail and on to LoadUrl. The
	 * WebView must report the item's link as the last URL it loaded.
	 */
	@Test
	public void newsListDetailAndLink() {
		extraTab().findViewById(R.id.newsButton).performClick();
		Host.settle();
		Extra extra = (Extra) Host.top();
		shadowOf(extra).clickMenuItem(R.id.offers_refresh); // code 6
		Host.settle();
		ListView list = (ListView) extra.findViewById(R.id.newsList);
		assertTrue(Host.texts(list).toString(), Host.texts(list).containsAll(List.of("Mercatino di Natale", "Dalle 10 alle 20")));

		// getChildAt returns null when no row has been laid out, so this click depends on the
		// refresh having filled the list before it runs.
		list.getChildAt(0).performClick();
		Host.settle();
		assertSame(NewsDetail.class, Host.top().getClass());
		assertTrue(Host.texts(Host.top().findViewById(R.id.newsDetail)).contains("Ogni giorno in Piazza della Riforma fino al 24 dicembre."));
		Host.top().findViewById(R.id.newsURL).performClick();
		Host.settle();
		assertSame(LoadUrl.class, Host.top().getClass());
		assertEquals("https://offers.example/news/events.html", shadowOf((WebView) Host.top().findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** The car parks grouped by zone code, with free places, capacity, colours and the drive button. */
	@Test
	public void carParksListed() {
		// The group count of 4 and the three CENTRO car parks come from PromoServer's car park
		// data; CENTRO must also start expanded.
		extraTab().findViewById(R.id.parkingButton).performClick();
		Host.settle();
		Parkings parkings = (Parkings) Host.top();
		ExpandableListView list = (ExpandableListView) parkings.findViewById(R.id.parkinglist);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(4, adapter.getGroupCount());
		int g = group(adapter, "CENTRO");
		assertEquals(3, adapter.getChildrenCount(g));
		assertTrue(list.isGroupExpanded(g));
		View bettydo = row(list, g, "Bettydo - CENTRO");
		// Bettydo has 0 free places and a capacity of 180, so its availability cell is red and its
		// name cell yellow; Motta's availability cell is expected dark green. These drawable ids
		// are pinned exactly.
		assertEquals("0", text(bettydo, R.id.availTextView));
		assertEquals(parkings.getString(R.string.overStr) + " 180", text(bettydo, R.id.overTextView));
		assertEquals(R.drawable.red_background_bordered, resId(bettydo, R.id.availTextView));
		assertEquals(R.drawable.yellow_background_bordered, resId(bettydo, R.id.parkingName));
		assertEquals(R.drawable.darkgreen_background_bordered, resId(row(list, g, "Motta - CENTRO"), R.id.availTextView));

		// a navigation app is there: the drive button asks it for the car park's coordinates
		Intent nav = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=46.003712,8.949517"));
		// Registers a handler for exactly this intent, so the drive button finds an app to start;
		// the intent the button builds must therefore carry this very URI for the handler to
		// match.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "nav.app";
		app.activityInfo.name = "Nav";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(nav, app);
		row(list, g, "Motta - CENTRO").findViewById(R.id.drivemeButton).performClick();
		Host.settle();
		// Index 0 requires the drive button's intent to be the first one Host.otherIntents
		// recorded in this test.
		assertEquals(nav.getData(), Host.otherIntents.get(0).getData());
	}

	@Test
	public void carParkFailures() {
		ExtraMainPage page = extraTab();
		// no connection: the check comes first and the screen does not open
		ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is saved so it can be restored after the offline check; setting
		// null makes getActiveNetworkInfo report no connection.
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		page.findViewById(R.id.parkingButton).performClick();
		Host.settle();
		// The same ExtraMainPage is still current, so the missing connection stopped Parkings from
		// opening at all.
		assertSame(page, Host.current());
		assertTrue(dialogTexts().contains(page.getString(R.string.dataConnectionRequired)));
		shadowOf(cm).setActiveNetworkInfo(connected);

		// the service does not answer: "service not available"; refresh once it is back reloads
		PromoServer.start().stop();
		// PromoServer.start returns the server, and stopping it leaves requests unanswered. The
		// finally block restarts it even if the click throws, so the later refresh, and any test
		// after this one, again find a running server.
		try {
			page.findViewById(R.id.parkingButton).performClick();
			Host.settle();
		} finally {
			PromoServer.start();
		}
		// Unlike the offline case, Parkings does open while the server is down; only the dialog
		// reports the failure. The later refresh must then fill all four groups.
		Parkings parkings = (Parkings) Host.top();
		assertTrue(dialogTexts().contains(parkings.getString(R.string.serviceNotAvailableStr)));
		shadowOf(parkings).clickMenuItem(R.id.offers_refresh);
		Host.settle();
		assertEquals(4, ((ExpandableListView) parkings.findViewById(R.id.parkinglist)).getExpandableListAdapter().getGroupCount());
	}

	/** ParkingLoadTask's grouping by the code after the last "-", and the colours of an unknown zone. */
	@Test
	public void parkingCodeAndGrouping() throws Exception {
		// The five entries cover two CORNAREDO car parks, a name with two dashes whose code is
		// "ZZ" after the last one, an entry without an id, and "Xgarage" with no dash at all. The
		// expected list below has "garage" as the zone for "Xgarage" and leaves out the entry
		// without an id.
		JSONArray json = new JSONArray("[{id:'1',name:'Nord - CORNAREDO',capacity:10,availability:3},"
				+ "{id:'2',name:'Alpha - Beta - ZZ',capacity:5,availability:0},{name:'no id - CORNAREDO'},"
				+ "{id:'3',name:'Sud - CORNAREDO',capacity:8,availability:8},{id:'4',name:'Xgarage',capacity:1,availability:1}]");
		// The JSONArray parameter type is given explicitly, so the static method is found by that
		// exact signature.
		ParkingData data = ReflectionHelpers.callStaticMethod(ParkingLoadTask.class, "parseParkingData",
				ClassParameter.from(JSONArray.class, json));
		ArrayList<Object> groups = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		for (ParkingGroup group : (List<ParkingGroup>) data.getGroups()) {
			ch.midaza.promo.model.ParkingFacility f = group.toListItem();
			groups.add(f);
			// Each line reads zone:name:available/over, where over carries the capacity; Nord, for
			// example, gives "CORNAREDO:Nord - CORNAREDO:3/10".
			for (int i = 0; i < f.getSpotCount(); i++)
				seen.add(f.getName() + ":" + f.getSpot(i).getName() + ":" + f.getSpot(i).getAvailable() + "/" + f.getSpot(i).getOver());
		}
		// Sorting removes any dependence on the order in which ParkingData returns groups and
		// spots.
		seen.sort(null);
		assertEquals(List.of("CORNAREDO:Nord - CORNAREDO:3/10", "CORNAREDO:Sud - CORNAREDO:8/8",
				"ZZ:Alpha - Beta - ZZ:0/5", "garage:Xgarage:1/1"), seen);

		// Child 0 of every group is rendered with no view to reuse and no parent. Only the
		// CORNAREDO zone gets the cyan name border; "ZZ" and "garage" get the white one.
		ParkingListAdapter adapter = new ParkingListAdapter(RuntimeEnvironment.getApplication(), groups);
		for (int g = 0; g < groups.size(); g++) {
			View row = adapter.getChildView(g, 0, false, null, null);
			String zone = ((ch.midaza.promo.model.ParkingFacility) groups.get(g)).getName();
			assertEquals(zone, zone.equals("CORNAREDO") ? R.drawable.cyan_background_border : R.drawable.white_background_border,
					resId(row, R.id.parkingName));
		}
	}

	/**
	 * Linear search by zone name. A missing zone fails the test with the zone as the message.
	 */
	private static int group(ExpandableListAdapter adapter, String zone) {
		for (int g = 0; g < adapter.getGroupCount(); g++)
			if (((ch.midaza.promo.model.ParkingFacility) adapter.getGroup(g)).getName().equals(zone))
				return g;
		throw new AssertionError(zone);
	}

	/**
	 * Rows come from the adapter rather than from the on-screen children, so a car park is found
	 * whether or not its row is laid out; the name cell's text must match exactly.
	 */
	private static View row(ExpandableListView list, int g, String name) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int c = 0; c < adapter.getChildrenCount(g); c++) {
			View row = adapter.getChildView(g, c, false, null, list);
			if (name.equals(text(row, R.id.parkingName)))
				return row;
		}
		throw new AssertionError(name);
	}

	/**
	 * Assumes the view with this id is a TextView; any other type fails with a ClassCastException.
	 */
	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the resource the background drawable was created from, not its colour, so the
	 * assertions name drawables directly.
	 */
	private static int resId(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
