/*
 * Tests the preferences tab: the category chooser, the language spinner, the new-offers checkbox
 * and the privacy link, plus SubcategoryListAdapter on its own. Each test starts from
 * Host.freshProcess and launches MainActivity, which opens on the preferences screen. Outcomes are
 * checked where they land: the promo.xml shared preferences, the CategoryList and News blobs
 * stored by OfferDatabase, and the tab that ends up current. Categories is opened from prefButton,
 * and tap expands a group before clicking the laid-out row that shows a name.
 */
package ch.midaza.promo.luganocentro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import ch.midaza.promo.luganocentro.host.Host;
import ch.midaza.promo.model.Category;
import ch.midaza.promo.model.CategoryList;
import ch.midaza.promo.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 11-13: categories, language, new-offers switch and privacy link (UserProfile, preferences tab). */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	@Before
	public void setUp() {
		Host.freshProcess();
	}

	/**
	 * The same promo.xml file that the offers tests clear offersLastUpdate in and that the
	 * language and notification tests read.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
	}

	/** First launch (preferences tab), then the categories button. */
	private static Categories openCategories() {
		Host.launch(MainActivity.class);
		Host.current().findViewById(R.id.prefButton).performClick();
		Host.settle();
		return (Categories) Host.top();
	}

	/** Taps the row of a subcategory (its group expanded first). */
	private static void tap(Categories c, int group, String name) {
		ExpandableListView list = c.getExpandableListView();
		list.expandGroup(group);
		Host.settle();
		// Only rows that are currently laid out are searched. The position passed to
		// performItemClick is the flat list position, the first visible position plus the child
		// index.
		for (int i = 0; i < list.getChildCount(); i++)
			if (Host.texts(list.getChildAt(i)).contains(name)) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				Host.settle();
				return;
			}
		fail(name + " not shown");
	}

	/** The subcategory name -> selected, as stored in the database. */
	private static List<String> stored() throws Exception {
		// Only the first category row is read. Its column 1 holds the serialized CategoryList,
		// which is flattened to name=selected strings in stored order, for example
		// "Alimentari=true".
		Cursor cursor = OfferDatabase.getInstance(RuntimeEnvironment.getApplication()).queryCategories();
		assertTrue(cursor.moveToFirst());
		List<String> out = new ArrayList<>();
		for (Category category : CategoryList.fromBytes(cursor.getBlob(1)).getCategoryList())
			for (SubCategory sub : category.getSubCategoryList())
				out.add(sub.getName() + "=" + sub.getSelected());
		cursor.close();
		return out;
	}

	@Test
	public void categoriesAskedForSavedAndOffersShown() throws Exception {
		Host.launch(MainActivity.class);
		// nothing stored: the screen asks for the categories (code 3) and shows them when they come
		SQLiteDatabase db = ReflectionHelpers.callInstanceMethod(OfferDatabase.getInstance(RuntimeEnvironment.getApplication()), "db");
		// Emptying the category table through the db handle fetched by reflection leaves
		// Categories nothing stored, so it must ask the server for the list.
		db.delete("category", null, null);
		Host.current().findViewById(R.id.prefButton).performClick();
		Host.settle();
		Categories c = (Categories) Host.top();
		assertEquals(List.of("Casa e cibo", "Moda"), Host.texts(c.getExpandableListView()));

		shadowOf(c).clickMenuItem(R.id.menu_deselect_all);
		tap(c, 0, "Alimentari");
		// Child 1 is the first row under the expanded group 0 header, which is Alimentari, and its
		// check mark must be set after the tap.
		assertTrue(((CheckedTextView) c.getExpandableListView().getChildAt(1).findViewById(R.id.subcatTextView)).isChecked());
		find(c.getWindow().getDecorView(), "Salva").performClick(); // the save item's action view
		Host.settle();

		// saved on the server, answered back and stored; then the offers tab, refreshed
		assertEquals(List.of("Donna=false", "Uomo=false", "Scarpe=false", "Alimentari=true", "Elettronica=false"), stored());
		// Saving moves the tab host to index 1, the offers tab. Its refreshed texts and the stored
		// offersLastUpdate show that the refresh ran.
		assertEquals(1, PromoTabWidget.tabHost.getCurrentTab());
		assertTrue(Host.texts(Host.current().getWindow().getDecorView()).contains("Cesto di frutta"));
		assertTrue(prefs().contains("offersLastUpdate"));
	}

	@Test
	public void backWithUnsavedChangesAsksFirst() throws Exception {
		Categories c = openCategories();
		c.onBackPressed(); // nothing changed: leaves at once
		Host.settle();
		assertSame(UserProfile.class, Host.current().getClass());

		// After select all, back opens a confirmation dialog instead of leaving, because the
		// choice differs from the stored one.
		c = (Categories) clickAgain();
		shadowOf(c).clickMenuItem(R.id.menu_select_all);
		c.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // stay
		Host.settle();
		assertSame(c, Host.top());
		c.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button leaves without saving, so the stored Scarpe stays false even though
		// select all had checked it.
		Host.settle();
		// left without saving: still the preferences tab, the stored choice unchanged
		assertEquals(4, PromoTabWidget.tabHost.getCurrentTab());
		assertTrue(stored().contains("Scarpe=false"));
	}

	/**
	 * Clicks prefButton on whatever activity is current in the tab host and returns the new top
	 * activity, which the caller casts to Categories.
	 */
	private static android.app.Activity clickAgain() {
		Host.current().findViewById(R.id.prefButton).performClick();
		Host.settle();
		return Host.top();
	}

	@Test
	public void languageReloadsOffersAndNews() throws Exception {
		Host.launch(MainActivity.class);
		Spinner spinner = (Spinner) Host.current().findViewById(R.id.langSpinner);
		assertEquals("Italiano", spinner.getSelectedItem());
		spinner.setSelection(2); // English
		Host.settle();
		// Selecting position 2 stores "en" at once; the offers tab and the stored news titles must
		// then be the English versions.
		assertEquals("en", prefs().getString("lang", null));
		PromoTabWidget.tabHost.setCurrentTab(1);
		Host.settle();
		assertTrue(Host.texts(Host.current().getWindow().getDecorView()).contains("Fruit basket"));
		Cursor news = OfferDatabase.getInstance(RuntimeEnvironment.getApplication()).queryNews();
		List<String> titles = new ArrayList<>();
		// Column 3 of each news row is a serialized News, and its title is read from that.
		while (news.moveToNext())
			titles.add(ch.midaza.promo.model.News.parseFrom(news.getBlob(3)).getTitle());
		assertTrue(titles.toString(), titles.contains("Christmas market"));
	}

	@Test
	public void storedLanguageSelectsItsEntryElseItalian() {
		Host.launch(MainActivity.class); // the account's first launch sets "it"
		assertEquals("Deutsch", languageShownFor("de"));
		assertEquals("Italiano", languageShownFor("xx"));
	}

	/**
	 * The language is stored before relaunching, so the spinner starts from it on tab 4. An
	 * unknown code such as "xx" falls back to Italiano.
	 */
	private static Object languageShownFor(String lang) {
		prefs().edit().putString("lang", lang).commit();
		Host.launch(MainActivity.class);
		PromoTabWidget.tabHost.setCurrentTab(4);
		Host.settle();
		return ((Spinner) Host.current().findViewById(R.id.langSpinner)).getSelectedItem();
	}

	@Test
	public void newOffersSwitchAndPrivacyLink() {
		Host.launch(MainActivity.class);
		CheckBox notify = (CheckBox) Host.current().findViewById(R.id.notifyNewOffers);
		assertTrue(notify.isChecked());
		notify.performClick();
		// The default passed to getBoolean is the opposite of the expected value, so the assertion
		// fails if the click did not write the key.
		assertFalse(prefs().getBoolean("notifyNewOffers", true));
		notify.performClick();
		assertTrue(prefs().getBoolean("notifyNewOffers", false));

		Host.current().findViewById(R.id.policyTextView).performClick();
		Host.settle();
		assertSame(LoadUrl.class, Host.top().getClass());
		WebView web = (WebView) Host.top().findViewById(R.id.webview);
		assertEquals("https://offers.example/admin/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
	}

	/** The adapter's checks, select/deselect all and the preferences JSON it sends (parallel, sorted). */
	@Test
	public void subcategorySelectionRules() throws Exception {
		// A null context is enough here, because only the adapter's data methods are called and no
		// view is built.
		SubcategoryListAdapter adapter = new SubcategoryListAdapter(null);
		assertNull(adapter.buildPreferencesJson()); // nothing loaded: nothing to save
		adapter.loadCategories(CategoryList.newBuilder()
				.addCategories(category("Sport", sub("Tennis", true), sub("Calcio", false)))
				.addCategories(category("Casa", sub("Cucina", false))).build());
		adapter.setChecked(1, 0, true); // group 1 is "Sport" (sorted), child 0 "Calcio"
		JSONObject json = adapter.buildPreferencesJson();
		// Groups are sorted by name, and each group's subcategories are sorted too, with pref
		// parallel to them. Sport becomes Calcio, Tennis: Tennis was true and Calcio was set true
		// above, so it gives [true,true].
		assertEquals("[\"Casa\",\"Sport\"]", json.getJSONArray("categories").toString());
		assertEquals("[[\"Cucina\"],[\"Calcio\",\"Tennis\"]]", json.getJSONArray("subCategories").toString());
		assertEquals("[[false],[true,true]]", json.getJSONArray("pref").toString());
		adapter.deselectAll();
		assertEquals("[[false],[false,false]]", adapter.buildPreferencesJson().getJSONArray("pref").toString());
		adapter.selectAll();
		assertEquals("[[true],[true,true]]", adapter.buildPreferencesJson().getJSONArray("pref").toString());
	}

	/**
	 * Returns the builder unbuilt, so addCategories receives builders, and the subcategory
	 * builders are added the same way.
	 */
	private static ch.midaza.promo.model.CategoryBuilder category(String name, ch.midaza.promo.model.SubCategoryBuilder... subs) {
		ch.midaza.promo.model.CategoryBuilder c = Category.newBuilder().setName(name);
		for (ch.midaza.promo.model.SubCategoryBuilder s : subs)
			c.addSubCategories(s);
		return c;
	}

	/**
	 * setPref supplies the selection that the adapter reports in pref, and that getSelected later
	 * reads from the stored blob.
	 */
	private static ch.midaza.promo.model.SubCategoryBuilder sub(String name, boolean pref) {
		return SubCategory.newBuilder().setName(name).setPref(pref);
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given one exactly; it
	 * returns null when no view matches.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
