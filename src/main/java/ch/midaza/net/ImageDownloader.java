/*
 * Downloads an image over HTTPS from a server whose certificates are in the given keystore, and
 * returns the raw bytes only when they decode as a bitmap. An empty URL, an I/O error or
 * undecodable data all yield null.
 */
package ch.midaza.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

public class ImageDownloader {
    private static final String logTag = ImageDownloader.class.getSimpleName();

    /**
     * TrustedHttpsConnector closes keyStream after trying to load it, and the AssertionError that
     * openConnection throws on setup failures is not caught here.
     */
    public static byte[] downloadImage(InputStream keyStream, String serverUrl, String imageUrl){
        InputStream is = null;
        byte[] imageAsBytes = null;
        HttpsURLConnection uConnection = null;
        byte[] avatarInByte = null;
        try {
            // A null or empty imageUrl skips the network and returns null.
            if (imageUrl != null && !imageUrl.equals("")) {
                TrustedHttpsConnector tHttpsC = new TrustedHttpsConnector(keyStream);
                Uri.Builder uriBuilder = Uri.parse(serverUrl).buildUpon();
                uriBuilder.path(imageUrl);
                uConnection = tHttpsC.openConnection(uriBuilder.build().toString(), "GET");
                uConnection.setUseCaches(true);
                is = uConnection.getInputStream();
                //GETTING BYTES
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int len = 0;
                // Read the stream in chunks of up to 1024 bytes until it ends
                while ((len = is.read(buffer)) != -1) {
                    byteBuffer.write(buffer, 0, len);
                }
                avatarInByte = byteBuffer.toByteArray();
                // Decode the bytes to check that they hold a valid image
                Bitmap bitmap = BitmapFactory.decodeByteArray(avatarInByte, 0, avatarInByte.length);
                if (bitmap == null)
                {
                    Log.e(logTag, "Downloaded image is NULL");
                } else{
                    imageAsBytes = avatarInByte;
                }
            }
        } catch (IOException e) {
            Log.e(logTag, "IOException", e);
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (uConnection != null) {
                    uConnection.disconnect();
                }
            } catch (IOException ignored) {}
        }
        return imageAsBytes;

    }


}
