package ch.midaza.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Class that stores a unique Id for the device we are running on
 * This UUID is unique on each Device/User combination and is persistent between sessions.
 *
 */
public class DeviceIdentifier {
	protected Context context;

	/**
	 * The device UUID, which is unique on the same device. This value is stored lazily based on the
	 * system settings and the user.
	 */
	protected static UUID deviceUuid;

	/**
	 * Standard constructor - creates a new instance of the DeviceIdentifier class
	 * @param context The app context
	 */
	public DeviceIdentifier(Context context) {
		this.context = context;
		// The check is repeated under the class lock, so only the first instance computes the
		// shared static UUID. Later instances reuse it.
		if (deviceUuid == null) {
			synchronized (DeviceIdentifier.class) {
				if (deviceUuid == null) {
					final SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
					final String id = prefs.getString("device_id", null);

					// Only a random UUID is ever written to prefs. UUIDs from ANDROID_ID or the
					// device ID are recomputed in each process.
					if (id != null) {
						// Use the ids previously computed and stored in the prefs file
						deviceUuid = UUID.fromString(id);

					} else {

						final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID  );
						// Use the Android ID unless it's broken, in which case fallback on deviceId,
						// unless it's not available, then fallback on a random number which we store
						// to a prefs file
						try {
							// A null ID or this one fixed value falls through to the telephony
							// device ID.
							if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
								// A name-based UUID, so the same ID always maps to the same UUID.
								deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
							} else {
								final String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
								if ( deviceId != null ) {
									deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
								} else {
									deviceUuid = UUID.randomUUID();
									prefs.edit().putString("device_id", deviceUuid.toString()).commit();
								}
							}
						} catch (UnsupportedEncodingException e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
		}
	}

	/**
	 * Get the device Id as a UUID
	 * @return The UUID identifying this device
	 */
	public static UUID getDeviceUuid() {
		return deviceUuid;
	}

	/**
	 * The Wi-Fi MAC is read as a 48-bit number, e.g. "00:11:22:33:44:55" becomes 0x001122334455 =
	 * 73588229205.
	 */
	public final long getMacAddressAsLong()
	{
		WifiManager wifiMan = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		String macAddr = wifiInf.getMacAddress();

		// Used when no MAC is reported, so parsing still has input.
		String MACaddress = "DE:AD:DE:AD:BE:EF";

		if (macAddr != null)
		{
			MACaddress= macAddr.toUpperCase();
		}
		// Uppercasing first lets lowercase hex digits survive this filter, which removes only
		// separators.
		MACaddress= MACaddress.replaceAll("[^0-9A-F]", "");
		long macAsLong =Long.parseLong(MACaddress, 16);

		return macAsLong;
	}
}
