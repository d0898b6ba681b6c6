/*
 * Runs one sync pass for an account: categories, offers, stores and news are each fetched through
 * PromoApiClient, parsed from a JSON array whose element 0 carries the "esito" status, and written
 * to OfferDatabase inside a transaction. onPerformSync runs these sections in a fixed order. It
 * runs each one when the "code" extra forces it or when its timestamp in the "promo.xml"
 * preferences is old enough, and then sends a broadcast for it. Image names gathered while parsing
 * stores and offers build up in the shared imagePaths list, which is cleared at the start of each
 * pass and handed to DownloadService at the end. Logged item views are uploaded and then deleted,
 * and a notification is posted when the offer section reports fresh offers. A checked exception
 * from any step skips every later step, including the upload and the image hand-off.
 */
package ch.midaza.promo.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import ch.midaza.net.PromoApiClient;
import ch.midaza.promo.model.Category;
import ch.midaza.promo.model.CategoryBuilder;
import ch.midaza.promo.model.CategoryList;
import ch.midaza.promo.model.CategoryListBuilder;
import ch.midaza.promo.model.News;
import ch.midaza.promo.model.NewsBuilder;
import ch.midaza.promo.model.NewsList;
import ch.midaza.promo.model.NewsListBuilder;
import ch.midaza.promo.model.ParkingAreaList;
import ch.midaza.promo.model.ParkingAreaListBuilder;
import ch.midaza.promo.model.ParkingBuilder;
import ch.midaza.promo.model.PromoMessage;
import ch.midaza.promo.model.Promotion;
import ch.midaza.promo.model.PromotionBuilder;
import ch.midaza.promo.model.StoreList;
import ch.midaza.promo.model.StoreListBuilder;
import ch.midaza.promo.model.SubCategory;
import ch.midaza.promo.model.SubCategoryBuilder;
import ch.midaza.promo.luganocentro.OfferDatabase;
import ch.midaza.promo.luganocentro.PromoDatabaseHelper;
import ch.midaza.promo.luganocentro.PromoTabWidget;
import ch.midaza.promo.luganocentro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sync adapter that pulls categories, offers, stores and news for one account, stores them through
 * OfferDatabase, uploads logged item views and hands collected image paths to DownloadService.
 * Each section runs only when forced by the "code" extra or when its stored timestamp is old
 * enough.
 */
public class PromoSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Log tag used by the static parsers and getEsito as well as by the instance methods.
     */
    public static final String TAG = PromoSyncAdapter.class.getSimpleName();

    private final Context context;
    private final AccountManager accountManager;
    private final String imageSuffix;
    /**
     * Raw list that holds String image names for the current pass. parseStores and parseOffers
     * fill it, onPerformSync clears it first and converts it to the "paths" array for
     * DownloadService.
     */
    private ArrayList imagePaths;

    private long lastSyncTime;

    public PromoSyncAdapter(Context context) {
        // Passing true for autoInitialize lets the sync framework mark the account syncable when
        // its sync state is still unknown.
        super(context, true);
        this.context = context;
        this.accountManager = AccountManager.get(context);
        imageSuffix = this.context.getResources().getDisplayMetrics().density > 1f ? "@2x" : "@1x";
        this.imagePaths = new ArrayList<String>();
    }

    /**
     * push=true prepends and push=false appends. Offer icons are pushed, so they come first,
     * newest first. Example: appending logo L, then pushing icons A and B gives [B, A, L].
     */
    private void addImagePath(String path, boolean push) {
        if (push)
            imagePaths.add(0, path);
        else
            imagePaths.add(path);
    }

    /**
     * Fetches the whole category tree with no since-time. A positive status is required before
     * anything is written. Element 1 of the response must be an object holding "categories" and
     * "subCategories". The method returns true whenever it does not throw.
     */
    private boolean syncCategories(Account account)
            throws AuthenticatorException, OperationCanceledException,
            IOException, JSONException {
        // Each section builds its own client, so no client state is carried between sections or
        // passes.
        final PromoApiClient apiCient =
                new PromoApiClient(context, "https://offers.example");

        JSONArray result;
        int esito;
        // Counts rejected tokens within this one call only; every section starts again from zero.
        int rejections = 0;

        // Status 0 means the token was rejected. The cached token is invalidated so the next
        // blockingGetAuthToken fetches a fresh one. The loop ends on a nonzero status or an
        // exception; a third rejected token ends it with an AuthenticatorException.
        do {
            // Blocks until a token is available, so it must run off the main thread; the sync
            // framework calls onPerformSync on a worker thread. Passing true lets the account
            // manager post a notification when the user has to sign in again.
            String authToken = accountManager.blockingGetAuthToken(account,
                    "jsessionID",
                    true);

            result = apiCient.getUserCategories2(authToken);

            // A null response counts as a network failure: onPerformSync adds it to
            // numIoExceptions.
            if (result == null)
                throw new IOException();

            esito = getEsito(result);

            if (esito == 0)
                accountManager.invalidateAuthToken(account.type, authToken);
            if (esito == 0 && ++rejections == 3)
                throw new AuthenticatorException("esito: " + esito);

            // Negative statuses, including -9999 from getEsito when the status cannot be read, end
            // the section as a parse error.
            if (esito < 0)
                throw new JSONException("esito: " + esito);
        } while (esito == 0);

        // getJSONObject(1) throws JSONException when the response holds only the status element.
        final CategoryList categories = parseCategories(result.getJSONObject(1));
        final OfferDatabase db = OfferDatabase.getInstance(context);
        // The transaction wraps both the lookup and the write, so choosing between update and
        // insert happens on the same database state.
        db.beginTransaction();
        final Cursor cursor = db.queryCategories();

        // moveToFirst must come before getString(0). Only exactly one stored row leads to an
        // update keyed by that row's first column; zero rows or several rows lead to an insert.
        cursor.moveToFirst();
        if (cursor.getCount() == 1) {
            db.updateCategories(cursor.getString(0), categories);
        } else {
            db.insertCategories(categories);
        }
        cursor.close();
        db.commitTransaction();

        return true;
    }

    /**
     * "categories" and "subCategories" are parallel arrays: subCategories[i] lists the
     * subcategories of categories[i]. If subCategories is shorter, or any field is missing, the
     * catch below drops the whole tree rather than returning part of it.
     */
    public static CategoryList parseCategories(JSONObject json) {
        try {
            final JSONArray categories = json.getJSONArray("categories");
            final JSONArray subCategories = json.getJSONArray("subCategories");
            final int categoryCount = categories.length();
            final CategoryListBuilder categoryBuilder = CategoryList.newBuilder();

            for (int i = 0; i < categoryCount; i++) {
                final JSONObject category = categories.getJSONObject(i);
                final JSONArray subCategoryList = subCategories.getJSONArray(i);
                final CategoryBuilder catBuilder = Category.newBuilder();

                catBuilder.setId(category.getLong("id"));
                catBuilder.setName(category.getString("name"));
                catBuilder.setLang(category.getString("lang"));
                catBuilder.setPref(category.getBoolean("pref"));
                final int subCategoryCount = subCategoryList.length();

                for (int j = 0; j < subCategoryCount; j++) {
                    final JSONObject subCategory = subCategoryList.getJSONObject(j);
                    final SubCategoryBuilder subbBuilder = SubCategory.newBuilder();

                    subbBuilder.setId(subCategory.getLong("id"));
                    subbBuilder.setName(subCategory.getString("name"));
                    subbBuilder.setLang(subCategory.getString("lang"));
                    subbBuilder.setPref(subCategory.getBoolean("pref"));
                    catBuilder.addSubCategories(subbBuilder);
                }
                categoryBuilder.addCategories(catBuilder);
            }
            return categoryBuilder.build();
        } catch (JSONException e) {
            // Any malformed field ends up here, and the method returns null instead of a partial
            // list.
            Log.e(TAG, "processJsonCategories() failed.", e);
        }
        return null;
    }

    /**
     * The lastSyncTime parameter hides the field. onPerformSync passes the stored "newsLastUpdate"
     * value, which is 0 on the first run. The method returns true only when at least one news item
     * parsed, and onPerformSync advances the news timestamp only in that case.
     */
    private boolean syncNews(Account account, long lastSyncTime) throws OperationCanceledException,
            AuthenticatorException, IOException, JSONException {
        final PromoApiClient apiCient =
                new PromoApiClient(context, "https://offers.example");

        boolean ret = false;
        JSONArray result;
        int esito;
        int rejections = 0;

        do {
            String authToken = accountManager.blockingGetAuthToken(account,
                    "jsessionID",
                    true);

            result = apiCient.getValidNews(authToken, lastSyncTime);

            if (result == null)
                throw new IOException();

            esito = getEsito(result);

            if (esito == 0)
                accountManager.invalidateAuthToken(account.type, authToken);
            if (esito == 0 && ++rejections == 3)
                throw new AuthenticatorException("esito: " + esito);

            if (esito < 0)
                throw new JSONException("esito: " + esito);
        } while (esito == 0);

        final NewsList news = parseNews(result);

        if (news.getNewsCount() > 0) {
            storeNews(news);
            ret = true;
        }

        return ret;
    }

    /**
     * Each item has its own try, so a malformed entry is logged and skipped while the others are
     * kept. Server times are seconds and are scaled to milliseconds: a date of 1500 becomes
     * 1500000.
     */
    private static NewsList parseNews(JSONArray result) {
        final NewsListBuilder newsListBuilder = NewsList.newBuilder();
        final int newsCount = result.length();
        // index 0 holds the response status, the news start at index 1
        for (int i = 1; i < newsCount; i++) {
            try {
                final JSONObject currentNews = result.getJSONObject(i);
                final NewsBuilder newsBuilder = News.newBuilder();

                newsBuilder.setOid(currentNews.getLong("oid"));
                newsBuilder.setTitle(currentNews.getString("title"));
                newsBuilder.setDetail(currentNews.getString("detail"));
                newsBuilder.setInfo(currentNews.getString("info"));
                newsBuilder.setDate(currentNews.getLong("date") * 1000);
                newsBuilder.setUrl(currentNews.getString("url"));
                newsBuilder.setStartDate(currentNews.getLong("startdate") * 1000);
                newsBuilder.setEndDate(currentNews.getLong("enddate") * 1000);
                newsListBuilder.addNews(newsBuilder);
            } catch (final JSONException e) {
                Log.e(TAG, "processJsonNews() failed", e);
            }
        }
        return newsListBuilder.build();
    }

    /**
     * Within one transaction, deleteAllNews runs first. Each item is then inserted, unless a query
     * by its oid returns exactly one row, in which case that row is updated.
     */
    private void storeNews(NewsList news) {
        final OfferDatabase db = OfferDatabase.getInstance(context);

        db.beginTransaction();
        db.deleteAllNews();

        for (final News currentNews : news.getNewsList()) {
            final Cursor cursor = db.queryNews(
                    new String[]{String.valueOf(currentNews.getOid())});
            final int count = cursor.getCount();

            if (count != 1) {
                db.insertNews(currentNews);
            } else {
                db.updateNews(currentNews);
            }
            if (cursor != null)
                cursor.close();
        }

        db.commitTransaction();
    }

    /**
     * Fetches the full store list each time, with no since-time. It returns true only when at
     * least one store parsed, so an empty result leaves "storeLastUpdate" unchanged and the
     * section runs again on every later pass.
     */
    private boolean syncStores(Account account)
            throws AuthenticatorException, OperationCanceledException,
            IOException, JSONException {
        final PromoApiClient apiCient =
                new PromoApiClient(context, "https://offers.example");

        boolean ret = false;
        JSONArray result;
        int esito;
        int rejections = 0;

        do {
            String authToken = accountManager.blockingGetAuthToken(account,
                    "jsessionID",
                    true);

            result = apiCient.getAllStores2(authToken);

            if (result == null)
                throw new IOException();

            esito = getEsito(result);

            if (esito == 0)
                accountManager.invalidateAuthToken(account.type, authToken);
            if (esito == 0 && ++rejections == 3)
                throw new AuthenticatorException("esito: " + esito);

            if (esito < 0)
                throw new JSONException("esito: " + esito);
        } while (esito == 0);

        final StoreList stores = parseStores(result);

        if (stores.getStoresCount() > 0) {
            storeStores(stores);
            ret = true;
        }

        return ret;
    }

    /**
     * Stores are built as Promotion objects. The keys name, placeId, storeId and isPersonale are
     * required, and a missing one skips only that store. Address, phone and email default to "",
     * and deleted defaults to 0. Latitude and longitude are read as strings and parsed with
     * Float.valueOf; a non-numeric value throws NumberFormatException, which the per-item catch
     * does not handle.
     */
    private StoreList parseStores(JSONArray stores) {
        final StoreListBuilder storeListBuilder = StoreList.newBuilder();
        final int storesCount = stores.length();

        for (int i = 1; i < storesCount; i++) {
            try {
                final JSONObject currentStore = stores.getJSONObject(i);
                final PromotionBuilder storeBuilder = Promotion.newBuilder();

                storeBuilder.setName(currentStore.getString("name"));
                if (currentStore.has("info")) {
                    storeBuilder.setInfo(currentStore.getString("info"));
                }
                if (currentStore.has("logo")) {
                    final String logo = currentStore.getString("logo");
                    if (logo.length() > 0) {
                        storeBuilder.setLogo(withDensitySuffix(logo));
                        addImagePath(storeBuilder.getLogo(), false);
                    }
                }
                if (currentStore.has("customer")) {
                    storeBuilder.setCustomer(currentStore.getString("customer"));
                }
                if (currentStore.has("customerlogo")) {
                    final String customerLogo = currentStore.getString("customerlogo");
                    if (customerLogo.length() > 0) {
                        storeBuilder.setCustomerLogo(withDensitySuffix(customerLogo));
                        addImagePath(storeBuilder.getCustomerLogo(), false);
                    }
                }
                storeBuilder.setPlaceId(currentStore.getLong("placeId"));
                if (currentStore.has("place")) {
                    storeBuilder.setPlace(currentStore.getString("place"));
                }
                storeBuilder.setStoreId(currentStore.getLong("storeId"));
                if (currentStore.has("latitude")) {
                    storeBuilder.setLatitude(Float.valueOf(currentStore.getString("latitude")).floatValue());
                }
                if (currentStore.has("longitude")) {
                    storeBuilder.setLongitude(Float.valueOf(currentStore.getString("longitude")).floatValue());
                }
                storeBuilder.setPersonal(currentStore.getBoolean("isPersonale"));
                storeBuilder.setAddress(currentStore.has("address") ? currentStore.getString("address") : "");
                storeBuilder.setPhone(currentStore.has("phone") ? currentStore.getString("phone") : "");
                storeBuilder.setEmail(currentStore.has("email") ? currentStore.getString("email") : "");
                storeBuilder.setDeleted(currentStore.has("deleted") ? currentStore.getInt("deleted") : 0);
                storeListBuilder.addStores(storeBuilder);
            } catch (final JSONException e) {
                Log.e(TAG, "processJsonStores() failed", e);
            }
        }
        return storeListBuilder.build();
    }

    /**
     * Each store is looked up by the value of getScore(). If exactly one row matches,
     * getPosition()==0 updates it and any other position deletes it. With no single match, only
     * getPosition()==0 inserts, so other positions are dropped.
     */
    private void storeStores(StoreList stores) {
        final OfferDatabase db = OfferDatabase.getInstance(context);

        db.beginTransaction();

        for (final Promotion currentStore : stores.getStoresList()) {
            final Cursor cursor = db.queryStore(
                    new String[]{String.valueOf(currentStore.getScore())});
            final int count = cursor.getCount();

            if (count == 1) {
                if (currentStore.getPosition() == 0) {
                    db.updatePromotion(currentStore);
                } else {
                    db.deletePromotion(currentStore);
                }
            } else {
                if (currentStore.getPosition() == 0) {
                    db.insertPromotion(currentStore);
                }
            }
            if (cursor != null)
                cursor.close();
        }

        db.commitTransaction();
    }

    /**
     * The since-time is the stored "offersLastUpdate" value, so 0 asks for the full list. The
     * method returns -1 when no offer parsed; onPerformSync then keeps the old timestamp and asks
     * again from the same point. Otherwise it returns storeOffers' fresh count, which may be 0.
     */
    private int loadOffers(Account account, long lastSyncTime) throws
            AuthenticatorException, OperationCanceledException,
            IOException, JSONException {
        final PromoApiClient apiCient =
                new PromoApiClient(context, "https://offers.example");

        JSONArray offers;
        int esito;
        int rejections = 0;
        int freshOffersCount = 0;

        do {
            String authToken = accountManager.blockingGetAuthToken(account,
                    "jsessionID",
                    true);

            offers = apiCient.getItems2(authToken, lastSyncTime);

            if (offers == null)
                throw new IOException();

            esito = getEsito(offers);

            if (esito == 0)
                accountManager.invalidateAuthToken(account.type, authToken);
            if (esito == 0 && ++rejections == 3)
                throw new AuthenticatorException("esito: " + esito);

            if (esito < 0)
                throw new JSONException("esito: " + esito);
        } while (esito == 0);

        final ParkingAreaList offerList = parseOffers(offers);

        if (offerList.getOffersCount() > 0) {
            freshOffersCount = storeOffers(offerList);
        } else {
            freshOffersCount = -1;
        }

        return freshOffersCount;
    }

    /**
     * Per offer, rows are looked up by oid. One stored row means the offer is known: it is deleted
     * through deleteMessage after its stored flag is carried over. Otherwise the offer is inserted
     * as new only if it has not expired. Every offer, inserted or not, then passes through
     * deleteMessages and updateOffer. The return value counts inserted offers that qualify as
     * fresh.
     */
    private int storeOffers(final ParkingAreaList offerList) {
        final OfferDatabase db = OfferDatabase.getInstance(context);
        int count;
        int freshOffersCount = 0;

        db.beginTransaction();
        for (PromoMessage offer : offerList.getOffersList()) {
            final Cursor cursor = db.getOffers(
                    new String[]{String.valueOf(offer.getOid())}, null);

            count = cursor.getCount();
            if (count == 1) {
                // the server's copy does not know the shopping list: keep the stored flag
                cursor.moveToFirst();
                // Column 3 of the stored row holds the shopping-list flag; any nonzero value
                // counts as true.
                offer = offer.newBuilderCopy().setIsInShoppingList(cursor.getInt(3) != 0).build();
                db.deleteMessage(offer);
            } else {
                // Compares with the field lastSyncTime, the start time of this pass, because this
                // method has no parameter of that name. Offers that parseOffers marked deleted
                // have expire date 0, so they are never inserted.
                if (offer.getExpireDate() > lastSyncTime) {
                    // setIsNew marks the inserted offer new.
                    offer = offer.newBuilderCopy().setIsNew(true).build();
                    db.insertMessage(offer);

                    // The price is compared as text: only the exact string "0.00" counts as no
                    // discount, so "0" or "0.0" would still count. An offer is fresh only if it
                    // also has action and isPersonale set.
                    if (!offer.getDiscountPrice().equals("0.00") &&
                        offer.getAction() && offer.getIsPersonale() ) {
                        freshOffersCount++;
                    }
                }
            }
            // Runs for every offer, including unknown offers that were already expired and so were
            // not inserted.
            db.deleteMessages(new String[]{String.valueOf(offer.getOid())});
            db.updateOffer(offer);

            if (cursor != null)
                cursor.close();
        }
        db.commitTransaction();

        return freshOffersCount;
    }

    /**
     * Required keys include oid, isPersonale, action, brand, code, content, discountPrice, price,
     * name, stores, startDate, expireDate, deleted and categories. A missing one skips that offer.
     * Image names added before a later key fails stay in imagePaths even though the offer is
     * dropped.
     */
    private ParkingAreaList parseOffers(JSONArray offers) {
        final ParkingAreaListBuilder offerListBuilder = ParkingAreaList.newBuilder();
        final int offersCount = offers.length();

        for (int i = 1; i < offersCount; i++) {
            try {
                final JSONObject currentOffer = offers.getJSONObject(i);
                final ParkingBuilder offerBuilder = PromoMessage.newBuilder();

                offerBuilder.setOid(currentOffer.getLong("oid"));
                offerBuilder.setIsPersonale(currentOffer.getBoolean("isPersonale"));
                offerBuilder.setAction(currentOffer.getBoolean("action"));
                offerBuilder.setBrand(currentOffer.getString("brand"));
                offerBuilder.setCode(currentOffer.getString("code"));
                offerBuilder.setContent(currentOffer.getString("content"));
                // Offers without a "currency" key are stored in CHF.
                offerBuilder.setCurrency(currentOffer.has("currency") ? currentOffer.getString("currency") : "CHF");
                offerBuilder.setDiscountPrice(currentOffer.getString("discountPrice"));
                offerBuilder.setPrice(currentOffer.getString("price"));
                if (currentOffer.has("icon")) {
                    String image = currentOffer.getString("icon");
                    if (image.length() > 0) {
                        offerBuilder.setIcon(withDensitySuffix(image));
                        // Icons are pushed to the front of imagePaths so DownloadService gets them
                        // before large images, logos and customer logos, which are appended.
                        addImagePath(offerBuilder.getIcon(), true);
                    }
                }
                if (currentOffer.has("largeImage")) {
                    String largeImage = currentOffer.getString("largeImage");
                    if (largeImage.length() > 0) {
                        offerBuilder.setLargeImage(withDensitySuffix(largeImage));
                        addImagePath(offerBuilder.getLargeImage(), false);
                    }
                }
                offerBuilder.setName(currentOffer.getString("name"));
                final JSONArray stores = currentOffer.getJSONArray("stores");
                final int storesCount = stores.length();
                for (int j = 0; j < storesCount; j++) {
                    offerBuilder.addStores(stores.getLong(j));
                }
                offerBuilder.setStartDate(currentOffer.getLong("startDate") * 1000);
                offerBuilder.setExpireDate(currentOffer.getLong("expireDate") * 1000);
                // A nonzero "deleted" value overrides the parsed expire date with 0, which
                // storeOffers treats as expired.
                if (currentOffer.getInt("deleted") != 0) {
                    offerBuilder.setExpireDate(0);
                }
                final JSONArray categories = currentOffer.getJSONArray("categories");
                final int categoriesCount = categories.length();
                for (int j = 0; j < categoriesCount; j++) {
                    offerBuilder.addCategories(categories.getString(j));
                }
                offerListBuilder.addOffers(offerBuilder);
            } catch (final JSONException e) {
                Log.e(TAG, "processJsonOffers() failed", e);
            }
        }
        return offerListBuilder.build();
    }

    /**
     * Reads every logged view through the content provider, sends them in one request and deletes
     * them only after a positive status. A failure therefore leaves the log in place for the next
     * pass. The method returns true whenever it does not throw.
     */
    private boolean uploadItemViews(Account account) throws
            AuthenticatorException, OperationCanceledException,
            IOException, JSONException {
        JSONArray itemViews = null;
        JSONArray logEntries = null;
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = PromoContentProvider.buildLogUri(-1L);
        final Cursor cursor = resolver.query(uri, PromoDatabaseHelper.logColumns,
                null, null, null);

        // An empty log ends the method with no network call and no token request.
        if (cursor.getCount() > 0) {
            itemViews = new JSONArray();
            // A new cursor starts before the first row, so moveToNext visits every row. Column 1
            // is the item id, column 2 the timestamp, and column 3 the optional mall, which is
            // omitted when the column is NULL.
            while (cursor.moveToNext()) {
                final JSONObject obj = new JSONObject();
                try {
                    obj.put("item_id", cursor.getInt(1));
                    obj.put("ts", cursor.getLong(2));
                    if (!cursor.isNull(3)) {
                        obj.put("mall", cursor.getInt(3));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Unable to encode JSONObject", e);
                    // The cursor is closed before the exception is rethrown, because the close
                    // after the loop is skipped on this path.
                    cursor.close();
                    throw e;
                }
                itemViews.put(obj);
            }
            cursor.close();
        } else {
            cursor.close();
            return true;
        }

        final PromoApiClient apiCient =
                new PromoApiClient(context, "https://offers.example");

        int esito;
        int rejections = 0;

        do {
            String authToken = accountManager.blockingGetAuthToken(account,
                    "jsessionID",
                    true);

            logEntries = apiCient.logBurst2(authToken, itemViews);

            if (logEntries == null)
                throw new IOException();

            esito = getEsito(logEntries);

            if (esito == 0)
                accountManager.invalidateAuthToken(account.type, authToken);
            if (esito == 0 && ++rejections == 3)
                throw new AuthenticatorException("esito: " + esito);

            if (esito < 0)
                throw new JSONException("esito: " + esito);
        } while (esito == 0);

        // Deletes every row at the log uri, the same set the query above read.
        resolver.delete(uri, null, null);

        return true;
    }

    /**
     * Reads the int "esito" from the first element of the response. Example: [{"esito":1}, ...]
     * gives 1. A null response gives 0, the same value as a rejected token, but every caller
     * checks for null first. A missing or non-int status gives -9999, which callers turn into
     * JSONException.
     */
    private static int getEsito(JSONArray response) {
        int esito = 0;

        if(response != null) {
            try {
                esito = response.getJSONObject(0).getInt("esito");
            } catch (JSONException e) {
                Log.e(TAG, "Invalid JSON in getEsito()", e);
                esito = -9999;
            }
        }

        return esito;
    }

    private String withDensitySuffix(String imageName) {
        final int dotIdx = imageName.lastIndexOf('.');
        if (dotIdx >= 0) {
            return imageName.substring(0, dotIdx) + imageSuffix + imageName.substring(dotIdx);
        }
        return imageName;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        imagePaths.clear();
        // Taken once, this time becomes the new timestamp for every section that runs, and it is
        // the expiry cut-off that storeOffers uses.
        lastSyncTime = (new Date()).getTime();
        this.accountManager.invalidateAuthToken(account.type, null);

        // A code of -1 (no extra) forces nothing. Code 3 forces categories, 2 offers, 5 stores and
        // 6 news. isPersonal defaults to false and is only forwarded with the shops broadcast.
        final int code = extras.getInt("code", -1);
        final boolean isPersonal = extras.getBoolean("isPersonal");
        int freshItems = 0;

        try {
            Log.i(TAG, "Syncronizing " + account.name);
            final SharedPreferences prefs =
                    context.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();

            long lastUpdate = prefs.getLong("categoriesLastUpdate", 0);
            // A missing timestamp reads as 0, so every section runs on the first pass. The
            // intervals are in milliseconds: 604800000 is 7 days, used for categories and stores.
            long timeSinceUpdate = lastSyncTime - lastUpdate;

            if (code == 3 ||
                    timeSinceUpdate > 604800000L) {

                // The boolean result is ignored: the timestamp advances and the broadcast goes out
                // whenever syncCategories does not throw.
                syncCategories(account);

                editor.putLong("categoriesLastUpdate", lastSyncTime);
                // commit writes synchronously, so the timestamp is stored before the broadcast and
                // the next section start.
                editor.commit();

                Intent intent = new Intent("ch.midaza.promo.CATEGORIES_LIST");
                context.sendBroadcast(intent);
            }

            lastUpdate = prefs.getLong("offersLastUpdate", 0);

            timeSinceUpdate = lastSyncTime - lastUpdate;
            // 1800000 ms is 30 minutes.
            if (code == 2 ||
                    timeSinceUpdate > 1800000L) {
                Log.i(TAG, "Updating offers");
                // The old timestamp is the since-time for the request, and freshItems later
                // decides whether a notification is posted. The OFFERS_LIST broadcast below is
                // sent even when freshItems is -1.
                freshItems = loadOffers(account, lastUpdate);
                if (freshItems != -1) {
                    editor.putLong("offersLastUpdate", lastSyncTime);
                    editor.commit();
                }
                Intent intent = new Intent("ch.midaza.promo.OFFERS_LIST");
                context.sendBroadcast(intent);
            }

            lastUpdate = prefs.getLong("storeLastUpdate", 0);
            timeSinceUpdate = lastSyncTime - lastUpdate;
            if (code == 5 ||
                    timeSinceUpdate > 604800000L) {
                final boolean newData = syncStores(account);
                if (newData) {
                    editor.putLong("storeLastUpdate", lastSyncTime);
                    editor.commit();

                    Intent intent = new Intent("ch.midaza.promo.SHOPS_LIST");
                    intent.putExtra("isPersonal", isPersonal);
                    context.sendBroadcast(intent);
                }
            }

            lastUpdate = prefs.getLong("newsLastUpdate", 0);
            timeSinceUpdate = lastSyncTime - lastUpdate;
            // 86400000 ms is 1 day. The old news timestamp is the since-time for the request.
            if (code == 6 ||
                    timeSinceUpdate > 86400000L) {
                final boolean newData = syncNews(account, lastUpdate);

                if (newData) {
                    editor.putLong("newsLastUpdate", lastSyncTime);
                    editor.commit();

                    final Intent intent = new Intent("ch.midaza.promo.NEWS_LIST");
                    context.sendBroadcast(intent);
                }
            }

            // Only a pass in which the offer section ran and stored at least one fresh offer
            // reaches this point. The "notifyNewOffers" preference is treated as on when it was
            // never set.
            if (freshItems > 0 && prefs.getBoolean("notifyNewOffers", true)) {
                final String notificationText =
                        context.getResources().getString(R.string.clickHereToView);
                final String notificationTitle =
                        context.getResources().getString(R.string.newOffers);
                final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.app_icon);
                final Intent startActivityIntent = new Intent(context,
                        PromoTabWidget.class);
                final long time = Calendar.getInstance().getTimeInMillis();
                // The data URI built from the current time makes this intent differ from earlier
                // ones, because intent matching includes data. Request code 0 and
                // FLAG_UPDATE_CURRENT therefore do not reuse an older PendingIntent's intent.
                startActivityIntent.setData(Uri.parse("content://" + time));

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // Adds the parent activities declared for PromoTabWidget, so Back from the opened
                // screen follows that chain.
                stackBuilder.addParentStack(PromoTabWidget.class);
                stackBuilder.addNextIntent(startActivityIntent);

                // Get the PendingIntent containing the entire back stack
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(0,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context.getApplicationContext())
                        .setWhen(time)
                        .setContentText(notificationText)
                        .setContentTitle(notificationTitle)
                        .setSmallIcon(R.drawable.small_app_icon)
                        .setAutoCancel(true)
                        .setTicker(notificationTitle)
                        .setLargeIcon(bitmap)
                        .setDefaults(Notification.DEFAULT_SOUND |
                                Notification.DEFAULT_VIBRATE |
                                Notification.DEFAULT_LIGHTS)
                        .setContentIntent(resultPendingIntent);

                final NotificationManager notificationManager = (NotificationManager)
                        context.getApplicationContext()
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 makes each new-offer notification replace the previous one
                // instead of stacking.
                notificationManager.notify(1, builder.build());
            }

            // Runs after every section, so a failure in any section also skips the upload, and the
            // log is kept for the next pass.
            uploadItemViews(account);

            Intent intent = new Intent(context, DownloadService.class);
            String[] array = new String[imagePaths.size()];
            // Icons come first in the array because of the push order in addImagePath. The service
            // is started even when the list is empty.
            intent.putExtra("paths", (String[])imagePaths.toArray(array));
            context.startService(intent);

        } catch (final OperationCanceledException e) {
            // Cancellation is only logged and adds nothing to the SyncResult stats.
            Log.e(TAG, "Operation Canceled", e);
        } catch (final AuthenticatorException e) {
            Log.e(TAG, "Athenticator Exception", e);
            syncResult.stats.numAuthExceptions++;
        } catch (final IOException e) {
            Log.e(TAG, "IO Exception", e);
            syncResult.stats.numIoExceptions++;
        } catch (final JSONException e) {
            Log.e(TAG, "JSON Exception", e);
            syncResult.stats.numParseExceptions++;
        }

        final OfferDatabase db = OfferDatabase.getInstance(context);

        // Closed at the end of every pass, including passes that ended in a caught exception.
        db.close();
    }
}
