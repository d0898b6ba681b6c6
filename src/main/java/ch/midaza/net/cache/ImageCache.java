package ch.midaza.net.cache;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Singleton class for cache Images persistence on disk mechanism, persisted beyond
 * application instances.
 *
 */
public final class ImageCache extends FileBackedCache {
/**
 * Created lazily by getInstance. Only the first caller's context is passed to init.
 */
private static ImageCache instance = null;
	/**
	 * Private constructor to remain singleton
	 */
	private ImageCache(){
		super("ImageCache");
	}

	public static ImageCache getInstance(Context context){
		if(instance == null){
			instance = new ImageCache();
			instance.init(context);
		}
		return instance;
	}

	/**
	 * Reads the cached image bytes from the file
	 *
	 * @param file The file to read
	 * @return The Object
	 * @throws IOException If an I/O error occurs in reading the file, or the file is too large.
	 */
	@Override
	protected final Object readValue(final File file) throws IOException {
		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));

		// The whole file has to fit into a single byte array.
		long imageLong = file.length();

		if (imageLong > Integer.MAX_VALUE)
		{
			inputStream.close();
			throw new IOException("Cannot read files larger than " + Integer.MAX_VALUE + " bytes");
		}
		int imageInt = (int)imageLong;
		byte[] imageInByte = new byte[imageInt];
		inputStream.read(imageInByte, 0, imageInByte.length);
		inputStream.close();
		return imageInByte;
	}

	/**
	 * The value must be a String, otherwise a ClassCastException is thrown. The key is its SHA-256
	 * hex digest.
	 */
	@Override
	public final String getKey(final Object value) {
		return CacheKeyHasher.toSha256Hex((String)value);
	}

	/**
	 * Write the file to the output stream
	 * @param file The file to write to
	 * @param value The value to write
	 * @throws IOException If there is a problem with serialization
	 */
	@Override
	protected final void writeValue(final File file, final Object value) throws IOException {
		// The value must be a byte array, the same type that readValue returns.
		byte[] imageByte = (byte[]) value;
		BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
		try {
			outputStream.write(imageByte);
		} finally {
			outputStream.close();
		}
	}
}
