/*
 * Creates and versions the local SQLite database promo.db at schema version 8. It holds items,
 * stores, categories, news, item-to-store links, parameter/value pairs and a log. onCreate drops
 * the tables before creating them, so it also serves as a full reset. onUpgrade relies on this: it
 * removes the four last-update timestamps from the promo.xml preferences and then rebuilds every
 * table empty, discarding all stored rows.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PromoDatabaseHelper extends SQLiteOpenHelper {
    /**
     * These arrays are query projections, and their order fixes each column's cursor index. In
     * itemColumns, item_holder is index 2 and isNew is index 7.
     */
    public static final String[] itemColumns = {"_id", "isPersonale", "item_holder", "isInShoppingList", "itemName", "discPrice", "deadLine", "isNew", "action"};
    public static final String[] shoppingListColumns = {"isInShoppingList"};
    public static final String[] shoppingFlagColumns = {"isInShoppingList", "isNew"};
    public static final String[] categoryColumns = {"_id", "category_holder"};
    public static final String[] storeColumns = {"_id", "name", "info", "logo", "customer", "customerlogo", "placeId", "place", "storeId", "latitude", "longitude", "isPersonale", "address", "phoneNumber", "email"};
    public static final String[] utilityColumns = {"param", "value"};
    public static final String[] storeItemColumns = {"item_id", "store_id"};
    public static final String[] newsColumns = {"_id", "startdate", "enddate", "news_holder"};
    public static final String[] logColumns = {"_id", "item_id", "ts", "mall"};
    private static final String TAG = PromoDatabaseHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "promo.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * every table.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * Kept only so onUpgrade can reach the shared preferences.
     */
    private Context context;

    public PromoDatabaseHelper(Context activity) {
        super(activity, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = activity;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a fresh database these drops do nothing. When called from onUpgrade they remove the
        // old tables so the CREATE statements below do not fail.
        db.execSQL("DROP TABLE IF EXISTS item");
        db.execSQL("DROP TABLE IF EXISTS store");
        db.execSQL("DROP TABLE IF EXISTS category");
        db.execSQL("DROP TABLE IF EXISTS utility_table");
        db.execSQL("DROP TABLE IF EXISTS store_items");
        db.execSQL("DROP TABLE IF EXISTS news_table");
        db.execSQL("DROP TABLE IF EXISTS log_table");

        // integer primary key makes _id an alias of the SQLite rowid, and CursorAdapter requires a
        // column named _id.
        String createItemTable = "CREATE TABLE item(" +
                " _id integer primary key," +
                "isPersonale integer," +
                "item_holder blob," +
                "isInShoppingList integer," +
                "itemName text," +
                "discPrice text," +
                "deadLine integer," +
                "isNew integer," +
                "action integer);";

        String createStoreTable = "CREATE TABLE store(" +
                " _id integer primary key," +
                "name text," +
                "info text," +
                "logo text," +
                "customer text," +
                "customerlogo text," +
                "placeId integer," +
                "place text," +
                "storeId integer," +
                "latitude real," +
                "longitude real," +
                "isPersonale integer," +
                "address text," +
                "phoneNumber text," +
                "email text);";

        // autoincrement in category and log_table means ids are never reused after deletes, unlike
        // the plain integer primary keys of the other tables.
        String createCategoryTable = "CREATE TABLE category(" +
                " _id integer primary key autoincrement," +
                "category_holder blob);";

        // utility_table has no key or unique constraint, so the same param can be stored more than
        // once unless writers replace it.
        String createUtilityTable = "CREATE TABLE utility_table(" +
                " param text," +
                "value text);";

        // store_items has no key either, so the same item/store pair can appear several times.
        String createStoreItemsTable = "CREATE TABLE store_items(" +
                " item_id integer," +
                "store_id integer);";

        String createNewsTable = "CREATE TABLE news_table(" +
                " _id integer primary key," +
                "startdate integer," +
                "enddate integer," +
                "news_holder blob);";

        String createLogTable = "CREATE TABLE log_table(" +
                " _id integer primary key autoincrement," +
                "item_id integer," +
                "ts integer," +
                "mall integer);";

        // Creation order is free because no table declares a foreign key.
        db.execSQL(createItemTable);
        db.execSQL(createStoreTable);
        db.execSQL(createCategoryTable);
        db.execSQL(createUtilityTable);
        db.execSQL(createStoreItemsTable);
        db.execSQL(createNewsTable);
        db.execSQL(createLogTable);

        // Now tables are created
        Log.i(TAG, "DataBase Tables created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {

        Log.i(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion);

        // Clear the stored last-update timestamps before the tables are recreated
        SharedPreferences sp = context.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor e = sp.edit();
            e.remove("offersLastUpdate");
            e.remove("storeLastUpdate");
            e.remove("newsLastUpdate");
            e.remove("categoriesLastUpdate");
            // commit writes synchronously, so the timestamps are gone before the tables are
            // rebuilt.
            e.commit();
        }

        // oldVersion is ignored, so every upgrade, from any starting version, is a full rebuild.
        onCreate(db);
    }

}
