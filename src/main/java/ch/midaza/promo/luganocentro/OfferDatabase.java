/*
 * Wraps one PromoDatabaseHelper behind a process-wide instance and turns PromoMessage, Promotion,
 * CategoryList and News objects into table rows. Every operation asks the helper for the writable
 * database, so open() only forces it open early, and nothing here closes the connection. Reads
 * return cursors that the caller must close, except getShoppingListItems, which copies the ids and
 * closes its own cursor. A transaction spans several calls and must end with commitTransaction or
 * abortTransaction.
 */
package ch.midaza.promo.luganocentro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ch.midaza.promo.model.CategoryList;
import ch.midaza.promo.model.News;
import ch.midaza.promo.model.PromoMessage;
import ch.midaza.promo.model.Promotion;

import java.util.ArrayList;

/**
 * The app's one access point to the tables of PromoDatabaseHelper: offers (item, store_items),
 * stores, categories and news. One instance per process. Messages are stored serialized (c()).
 */
public final class OfferDatabase {
	private static OfferDatabase instance = null;
	private final PromoDatabaseHelper helper;

	private OfferDatabase(Context context) {
		helper = new PromoDatabaseHelper(context);
	}

	public static synchronized OfferDatabase getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so an instance that lives for the whole
			// process does not hold the first caller's activity.
			instance = new OfferDatabase(context.getApplicationContext());
		}
		return instance;
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	public void open() {
		db();
	}

	/**
	 * The caller is done with the database. The one connection stays open for the process, so the
	 * cursors callers still hold can be read and requeried.
	 */
	public void close() {
	}

	/**
	 * Android binds a transaction to the calling thread, so the begin, the writes and the matching
	 * commit or abort must all run on one thread.
	 */
	public void beginTransaction() {
		db().beginTransaction();
	}

	/** Ends the transaction, keeping its changes. */
	public void commitTransaction() {
		// setTransactionSuccessful must come before endTransaction; endTransaction alone rolls the
		// changes back, which is how abortTransaction works.
		db().setTransactionSuccessful();
		db().endTransaction();
	}

	/** Ends the transaction, dropping its changes. */
	public void abortTransaction() {
		db().endTransaction();
	}

	// ─── Offers ──────────────────────────────────────────────────────────────────

	public Cursor getOffers(String orderBy) {
		return db().query("item", PromoDatabaseHelper.itemColumns, null, null, null, null, orderBy);
	}

	/** The offers whose _id is one of ids. */
	public Cursor getOffers(String[] ids, String orderBy) {
		// One ? per id keeps the ids out of the SQL text; three ids give "_id IN (?,?,?)".
		return db().query("item", PromoDatabaseHelper.itemColumns, "_id IN (" + placeholders(ids.length) + ")",
				ids, null, null, orderBy);
	}

	/**
	 * Joins count placeholders with commas: 1 gives "?", 3 gives "?,?,?" and 0 an empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++) {
			s.append(i == 0 ? "?" : ",?");
		}
		return s.toString();
	}

	/** Clears the NEW flag of the offer at the cursor's row. */
	public void markAsSeen(Cursor cursor) {
		ContentValues values = new ContentValues();
		values.put("isNew", 0);
		// Column 0 of the cursor's current row is taken as the offer's _id, so the cursor must
		// list _id first and be positioned on a row.
		db().update("item", values, "_id=?", new String[] { cursor.getString(0) });
	}

	/**
	 * Holds the columns that insert and update share; _id and isNew are left out so updateOffer
	 * neither moves the row nor resets its NEW flag. Booleans are stored as 1 or 0.
	 */
	private static ContentValues offerValues(PromoMessage offer) {
		ContentValues values = new ContentValues();
		values.put("isPersonale", offer.getIsPersonale() ? 1 : 0);
		values.put("item_holder", offer.c());
		values.put("isInShoppingList", offer.getIsInShoppingList() ? 1 : 0);
		values.put("itemName", offer.getName());
		values.put("discPrice", offer.getDiscountPrice());
		values.put("deadLine", offer.getExpireDate());
		values.put("action", offer.getAction() ? 1 : 0);
		return values;
	}

	public void insertMessage(PromoMessage offer) {
		ContentValues values = offerValues(offer);
		values.put("_id", offer.getOid());
		values.put("isNew", offer.getIsNew() ? 1 : 0);
		db().insert("item", null, values);
	}

	/**
	 * Writes the offer over its stored row and stores its store ids. The NEW flag is left as it
	 * is (markAsSeen clears it).
	 */
	public void updateOffer(PromoMessage offer) {
		String[] id = new String[] { String.valueOf(offer.getOid()) };
		// update returns the number of rows changed; for an offer not yet stored it is 0, and then
		// neither a row nor any store links are written.
		if (db().update("item", offerValues(offer), "_id=?", id) > 0) {
			// Old links are removed first, so afterwards store_items holds exactly the ids in
			// getStoresList, with none left over from the earlier version.
			deleteMessages(id);
			for (Object storeId : offer.getStoresList()) {
				ContentValues values = new ContentValues();
				values.put("item_id", offer.getOid());
				// Each element of getStoresList must be a Long; anything else fails this cast.
				values.put("store_id", (Long) storeId);
				db().insert("store_items", null, values);
			}
		}
	}

	/** Drops a stored offer that the server marks deleted (end date 0) or that has ended. */
	public void deleteMessage(PromoMessage offer) {
		// Expiry is compared with System.currentTimeMillis(), so it is read as epoch milliseconds;
		// an end date of 0 always counts as past, and an offer that ends later stays stored.
		if (offer.getExpireDate() <= System.currentTimeMillis()) {
			String[] id = new String[] { String.valueOf(offer.getOid()) };
			db().delete("item", "_id=?", id);
			deleteMessages(id);
		}
	}

	/** Removes the store ids stored for the offer id given as the only argument. */
	public void deleteMessages(String[] offerId) {
		db().delete("store_items", "item_id=?", offerId);
	}

	/** The ids (as strings) of the offers in the shopping list. */
	public ArrayList<String> getShoppingListItems() {
		ArrayList<String> items = new ArrayList<String>();
		// Any nonzero flag counts, while insertMessage and updateOffer only ever store 1 or 0.
		Cursor cursor = db().query("item", new String[] { "_id" }, "isInShoppingList!=0", null, null, null, null);
		while (cursor.moveToNext()) {
			items.add(cursor.getString(0));
		}
		cursor.close();
		return items;
	}

	/** Column 0: the ids of the offers of the store whose storeId is the only argument. */
	public Cursor getShopOfferIds(String[] storeId) {
		return db().query("store_items", new String[] { "item_id" }, "store_id=?", storeId, null, null, null);
	}

	// ─── Stores ──────────────────────────────────────────────────────────────────

	public Cursor getStores(String selection, String[] selectionArgs, String orderBy) {
		return db().query("store", PromoDatabaseHelper.storeColumns, selection, selectionArgs, null, null, orderBy);
	}

	/** The store whose storeId is the only argument. */
	public Cursor queryStore(String[] storeId) {
		return getStores("storeId=?", storeId, null);
	}

	/** Promotion's fields in order are the store's name, info, customer, ... deleted. */
	private static ContentValues storeValues(Promotion store) {
		ContentValues values = new ContentValues();
		values.put("name", store.getOid());
		values.put("info", store.getName());
		values.put("customer", store.getLang());
		values.put("placeId", store.getRank());
		values.put("place", store.getCategory());
		values.put("storeId", store.getScore());
		values.put("latitude", store.getRatio());
		values.put("longitude", store.getFactor());
		values.put("isPersonale", store.isActive() ? 1 : 0);
		values.put("logo", store.getPref());
		values.put("customerlogo", store.getNote());
		values.put("address", store.getLink());
		values.put("phoneNumber", store.getImage());
		values.put("email", store.getSummary());
		return values;
	}

	/**
	 * Uses the same getScore value that storeValues writes as storeId, so update and delete find
	 * the row that insertPromotion created.
	 */
	private static String[] storeId(Promotion store) {
		return new String[] { String.valueOf(store.getScore()) };
	}

	public void insertPromotion(Promotion store) {
		db().insert("store", null, storeValues(store));
	}

	public void updatePromotion(Promotion store) {
		// A store with no stored row is not inserted here; the update simply changes nothing.
		db().update("store", storeValues(store), "storeId=?", storeId(store));
	}

	public void deletePromotion(Promotion store) {
		db().delete("store", "storeId=?", storeId(store));
	}

	// ─── Categories: one row holding the serialized CategoryList ─────────────────

	public Cursor queryCategories() {
		return db().query("category", PromoDatabaseHelper.categoryColumns, null, null, null, null, null);
	}

	public void insertCategories(CategoryList categories) {
		ContentValues values = new ContentValues();
		values.put("category_holder", categories.c());
		// Adds a new row on each call; once a row exists, updateCategories rewrites it by _id.
		db().insert("category", null, values);
	}

	public void updateCategories(String id, CategoryList categories) {
		ContentValues values = new ContentValues();
		values.put("category_holder", categories.c());
		db().update("category", values, "_id=?", new String[] { id });
	}

	// ─── News: one row per news id holding the serialized news ───────────────────

	public Cursor queryNews() {
		return db().query("news_table", PromoDatabaseHelper.newsColumns, null, null, null, null, null);
	}

	/** The news whose id is the only argument. */
	public Cursor queryNews(String[] newsId) {
		return db().query("news_table", PromoDatabaseHelper.newsColumns, "_id=?", newsId, null, null, null);
	}

	public void deleteAllNews() {
		// A null where clause deletes every row of news_table.
		db().delete("news_table", null, null);
	}

	/**
	 * Leaves _id out so insertNews can add it, while updateNews keeps the row's key.
	 */
	private static ContentValues newsValues(News news) {
		ContentValues values = new ContentValues();
		values.put("startdate", news.getStartDate());
		values.put("enddate", news.getEndDate());
		values.put("news_holder", news.c());
		return values;
	}

	public void insertNews(News news) {
		ContentValues values = newsValues(news);
		values.put("_id", news.getOid());
		db().insert("news_table", null, values);
	}

	public void updateNews(News news) {
		// Matches the row by the news oid that insertNews stored as _id; no row is added when none
		// matches.
		db().update("news_table", newsValues(news), "_id=?", new String[] { String.valueOf(news.getOid()) });
	}
}
