package ch.midaza.promo.syncadapter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import ch.midaza.net.ImageDownloader;
import ch.midaza.net.cache.ImageCache;
import ch.midaza.promo.luganocentro.PromoDatabaseHelper;
import ch.midaza.promo.luganocentro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider serving cached images and the log table.
 */
public class PromoContentProvider extends ContentProvider {
	private static final String tag = PromoContentProvider.class.getSimpleName();

	/**
	 * The resolver calls built by the helpers below reach this provider only if it is registered
	 * under this exact authority.
	 */
	private static final String AUTHORITY = "ch.midaza.promo.luganocentro.authority";
	private static final String PATH_KEY = "path";

	// Keys for the UriMatcher
	private static final int OFFER = 1;
	private static final int STORE = 2;
	private static final int NEWS = 3;
	private static final int IMAGE = 4;
	private static final int LOG = 5;

	/**
	 * Only a bare path segment matches, so buildLogUri(7), giving ".../log/7", does not match LOG
	 * and yields NO_MATCH.
	 */
	private static final UriMatcher uriMatcher;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY,            "offer", OFFER);
		uriMatcher.addURI(AUTHORITY,            "store", STORE);
		uriMatcher.addURI(AUTHORITY,             "news",  NEWS);
		uriMatcher.addURI(AUTHORITY,            "image", IMAGE);
		uriMatcher.addURI(AUTHORITY,              "log",   LOG);
	}
	
	/**
	 * Builds a URI to log data
	 * @param id
	 * @return the generated {@link Uri}
	 */
	public static Uri buildLogUri(long id) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("content");
		builder.authority(AUTHORITY);
		builder.path("log");
		if(id >= 0){
			builder.appendPath(String.valueOf(id));
		}
		return builder.build();
	}

	/**
	 * Builds a URI to query image data.
	 * 
	 * @param filePath
	 *            the path of the picture hosted on the server
	 * @return the generated {@link Uri}
	 */
	public static Uri buildImageUri(final String filePath) {
		Uri uri = null;
		// A null or empty path gives a null URI, which callers must check.
		if (filePath != null && filePath.length() > 0) {
			Uri.Builder builder = new Uri.Builder();
			builder.scheme("content");
			builder.authority(AUTHORITY);
			builder.path("image");
			// The path is sent as the "path" query parameter, so it is encoded here and decoded
			// again by getQueryParameter.
			builder.appendQueryParameter(PATH_KEY, filePath);
			uri = builder.build();
		}
		return uri;
	}

	/**
	 * Gets the authority part of the promoprovider's URI.
	 * 
	 * @return
	 */
	public static final String getAuthority() {
		return AUTHORITY;
	}

	/**
	 * Checks the cache for the image and if it isn't found, it will attempt to
	 * fetch it.
	 * 
	 * @param image
	 *            Relative path of the image to fetch on the server
	 */
	public static void prefetchImage(final Context context, final String image) {
		ImageCache cache = ImageCache.getInstance(context);
		if (!cache.containsKey(image)) {
			byte[] bytes = ImageDownloader.downloadImage(
					context.getResources().openRawResource(R.raw.mystore),
					"https://mall.example", image);
			// A failed download leaves the cache unchanged, so a later call tries again.
			if (bytes != null) {
				cache.put(image, bytes);
			}
		}
	}

	/**
	 * Retrieves the bytes for a given mall picture or null if the picture
	 * doesn't exist locally.
	 * 
	 * @param context
	 *            must not be null
	 * @param path
	 *            relative location of the mall picture on the server. Used as
	 *            key for the cache
	 * @return a byte array or null if the picture doesn't exist
	 */
	public static byte[] readImageBytes(final Context context, String path) {
		if (context == null) {
			Log.e(tag, "Context is null");
			return null;
		} else {
			Uri imageUri = buildImageUri(path);
			if (imageUri == null) {
				return null;
			}
			String uri = imageUri.toString();
			byte[] imageData = null;
			try {
				// The read goes through this provider's authority and so ends in openFile, which
				// downloads the image first when it is not cached.
				ParcelFileDescriptor fd = context.getContentResolver()
						.openFileDescriptor(Uri.parse(uri), "r");
				// getStatSize reports -1 when the size is unknown; any size of 0 or less closes the
				// descriptor and returns null without reading.
				int fileSize = (int) fd.getStatSize();
				if (fileSize > 0) {
					byte[] buffer = new byte[fileSize];
					FileInputStream stream = new FileInputStream(
							fd.getFileDescriptor());
					try {
						stream.read(buffer);
					} catch (IOException e) {
						Log.w(tag, e);
						try {
							stream.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						return null;
					}
					try {
						stream.close();
						fd.close();
					} catch (IOException e) {
						Log.w(tag, e);
					}
					imageData = buffer;
				} else {
					try {
						fd.close();
					} catch (IOException e) {
						Log.w(tag, e);
					}
				}
			} catch (FileNotFoundException e) {
				// A missing image is logged and reported as null rather than thrown.
				Log.w(tag, e);
			}
			return imageData;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		switch (uriMatcher.match(uri)) {
		case IMAGE:
			// Image deletions always report one row, whether or not the path was cached.
			ImageCache.getInstance(getContext()).remove(
					uri.getQueryParameter(PATH_KEY));
			return 1;
		case LOG:
			PromoDatabaseHelper db = new PromoDatabaseHelper(getContext());
			SQLiteDatabase conn = db.getWritableDatabase();
			// Selection and arguments go straight to SQLite; a null selection deletes every log
			// row.
			int rows = conn.delete("log_table", selection, selectionArgs);
			conn.close();
			return rows;
		case OFFER:
		case STORE:
		case NEWS:
		default:
			// Don't know how to handle this URI
			return 0;
		}
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case OFFER:
			return null;
		case NEWS:
			return null;
		case STORE:
			return null;
		case IMAGE:
			// The path parameter must be present; the lowercase check makes "A.JPG" give
			// image/jpeg.
			String path = uri.getQueryParameter(PATH_KEY).toLowerCase();
			if (path.endsWith("jpg") || path.endsWith("jpeg")) {
				return "image/jpeg";
			} else if (path.endsWith("png")) {
				return "image/png";
			} else if (path.endsWith("gif")) {
				return "image/gif";
			}
			break;
		case LOG:
            return null;
		default:
			return null;
		}
		// Only image paths with an unrecognised extension reach this point; every other case
		// returns from the switch.
		throw new IllegalArgumentException("Unknown image type");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// Only LOG inserts produce a URI; every other match returns null.
		Uri urilog = null;

		switch (uriMatcher.match(uri)) {
		case LOG:
			// Stays -1 if the insert throws, and SQLiteDatabase.insert also returns -1 on failure,
			// so a failed insert gives the bare log URI rather than null.
			long idlog = -1;
			try {
				PromoDatabaseHelper db = new PromoDatabaseHelper(getContext());
				SQLiteDatabase conn = db.getWritableDatabase();
				// The "mall" column lets an empty ContentValues still insert a row, with that
				// column set to NULL.
				idlog = conn.insert("log_table", "mall", values);
				conn.close();
			} catch (SQLiteException e) {
				Log.e(tag, "Error while trying to insert Log into DB: ", e);
			}
			urilog = buildLogUri(idlog);
			break;
		case OFFER:
			break;
		case STORE:
			break;
		case NEWS:
			break;
		}
		return urilog;
	}

	@Override
	public boolean onCreate() {
		/*
		 * Nothing to initialize because all the work is done inside the
		 * openFile() method if the request is for a concrete file
		 */
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		switch (uriMatcher.match(uri)) {
		case IMAGE:
			String path = uri.getQueryParameter(PATH_KEY);
			ImageCache cache = ImageCache.getInstance(getContext());
			// A cached key whose file no longer exists falls through to a fresh download.
			if (cache.containsKey(path)) {
				File file = cache.getFile(path);
				if (file.exists()) {
					return ParcelFileDescriptor.open(file,
							ParcelFileDescriptor.MODE_READ_ONLY);
				}
			}
			// The picture is not cached yet, so fetch it now
			byte[] bytes = ImageDownloader.downloadImage(getContext()
					.getResources().openRawResource(R.raw.mystore), "https://mall.example",
					path);
			// If the download fails, the file check below turns that into a FileNotFoundException
			// for the caller.
			if (bytes != null) {
				cache.put(path, bytes);
			}
			File file = cache.getFile(path);
			if (!file.exists()) {
				throw new FileNotFoundException(path);
			}
			return ParcelFileDescriptor.open(file,
					ParcelFileDescriptor.MODE_READ_ONLY);
		default:
			Log.w(tag, "openFile called for unhandled content type");
			// Only image URIs can be opened as files.
			throw new FileNotFoundException();
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor result = null;
		PromoDatabaseHelper db = new PromoDatabaseHelper(getContext());
		SQLiteDatabase conn = db.getReadableDatabase();
		// The LOG cursor keeps the connection open for the caller; other URIs close it and return
		// null.
		switch (uriMatcher.match(uri)) {
		case LOG:
			result = conn.query("log_table", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			conn.close();
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// No table accepts updates, so this always reports 0 rows.
		return 0;
	}
}
