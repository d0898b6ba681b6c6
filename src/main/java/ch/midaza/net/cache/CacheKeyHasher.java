package ch.midaza.net.cache;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reduces a string value based on input (namely, Strings of URLs) to a converted 64-character hex string,
 * which is useful as a nice cache key value not prone to collisions.
 *
 */
public final class CacheKeyHasher {

	/**
	 * Convert a String url into a less collidable cache key String
	 *
	 * @param urlString The url to hash
	 * @return Hashed url
	 */
	public static String toSha256Hex(final String urlString) {
		try {
			final MessageDigest algo = MessageDigest.getInstance("SHA-256");
			algo.reset();
			// getBytes() uses the platform default charset, so keys for non-ASCII URLs depend on
			// it.
			byte urlBytes[] = algo.digest(urlString.getBytes());
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < urlBytes.length; i++) {
				// Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
				// 0x0a becomes "0a", not "a".
				hexString.append(Integer.toString(
					(urlBytes[i] & 0xff) + 0x100, 16).substring(1));
			}

			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.w("CacheHelper", e);
			// Runs of these characters become one underscore, e.g. "a.b//c" becomes "a_b_c".
			return urlString.replaceAll("[.:/,%?&=-]", "_").replaceAll("[_]+", "_");
		}
	}
}
