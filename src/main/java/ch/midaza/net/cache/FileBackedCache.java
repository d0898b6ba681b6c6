/*
 * Maps each key through the subclass's getKey to a file in the folder set by init, and stores or
 * loads one value per file through writeValue and readValue. init must run before any other call,
 * since until then dir is null and files resolve outside the cache folder.
 */
package ch.midaza.net.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache: each value is a file named getKey(key) in a folder of the app's cache directory.
 * Subclasses choose the key and how a value is read from and written to its file.
 *
 */
public abstract class FileBackedCache {
	private final String name;
	private File dir;

	/**
	 * @param name The folder, inside the app's cache directory, that holds the files
	 */
	protected FileBackedCache(final String name) {
		this.name = name;
	}

	public final void init(final Context context) {
		dir = new File(context.getCacheDir(), name);
		// Creates the folder and any missing parents; a folder that already exists is left as it
		// is.
		dir.mkdirs();
	}

	public abstract String getKey(Object value);

	protected abstract Object readValue(File file) throws IOException;

	protected abstract void writeValue(File file, Object value) throws IOException;

	public final File getFile(final Object key) {
		// Two keys whose getKey results are equal share one file, so the later put overwrites the
		// earlier value.
		return new File(dir, getKey(key));
	}

	public final boolean containsKey(final Object key) {
		return getFile(key).exists();
	}

	public final void put(final Object key, final Object value) {
		try {
			writeValue(getFile(key), value);
		} catch (IOException e) {
			Log.w("FileBackedCache", e);
			// A half-written file must not be served as cached.
			getFile(key).delete();
		}
	}

	public final void remove(final Object key) {
		getFile(key).delete();
	}
}
