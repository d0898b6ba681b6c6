package ch.midaza.net;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Tools for opening an HTTPS connection that trusts the certificates of a given BKS keystore.
 */
public class TrustedHttpsConnector {
    private static final String logTag = TrustedHttpsConnector.class.getSimpleName();

    /**
     * openConnection closes this stream after its first load attempt, so one instance supplies at
     * most one keystore load.
     */
    final InputStream keyStoreStream;

    public TrustedHttpsConnector(InputStream keyStoreStream) {
        super();
        this.keyStoreStream = keyStoreStream;
    }


    /**
    * Opens a connection to the given URL, trusting the keystore if one was given.
    * The connection is disconnected before it is returned.
    *
    * @param urlString the URL to open
    * @param connectionMethod "POST" sets the connection up for a form post, anything else keeps the defaults
    * @return the connection
    */
    public final HttpsURLConnection openConnection(String urlString, String connectionMethod) {
        HttpsURLConnection urlConnection = null;
        KeyStore kStore;
        try {
            // This is a process-wide system property, so it affects every later connection in the
            // app, not just this one.
            System.setProperty("http.keepAlive", "false");
            urlConnection = (HttpsURLConnection) new URL(urlString).openConnection();
            urlConnection.setConnectTimeout(5000); //set timeout to 5 seconds
            urlConnection.setReadTimeout(10000); //set timeout to 10 seconds
            // The match is case-sensitive, so "post" keeps the defaults. A null method ends in an
            // AssertionError.
            if (connectionMethod.equals("POST")){
                urlConnection.setDoOutput(true);
                // A chunk length of 0 picks the default chunk size, so the body is streamed
                // without a known length.
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setUseCaches (false);
            }

            // Without a keystore the connection keeps the platform's default trust.
            if (keyStoreStream == null) {
                Log.e(logTag, "keystore is null");
                return urlConnection;
            }

            // Set up the trusted keystore. The InputStream is closed once it has been loaded.
            try {
                kStore = KeyStore.getInstance("BKS");
                try {
                    kStore.load(keyStoreStream, "<KEYSTORE_PASSWORD>".toCharArray());
                } catch (Exception e) {
                    Log.e(logTag, "KeyStore Load Exception", e);
                    // The finally block closes the stream first. A load failure returns the
                    // connection with default trust instead of throwing.
                    return urlConnection;
                } finally {
                    keyStoreStream.close();
                }

                // Set up a TrustManager that trusts the keystore.
                TrustManagerFactory tMFactory = TrustManagerFactory.getInstance("X509");
                tMFactory.init(kStore);
                SSLContext sSLCont = SSLContext.getInstance("TLS");
                sSLCont.init(null, tMFactory.getTrustManagers(), null);
                urlConnection.setSSLSocketFactory(sSLCont.getSocketFactory());

            } catch (Exception e) {
                // An AssertionError is an Error, not an Exception, so the outer catch passes it
                // through unchanged.
                throw new AssertionError(e);
            }

        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
        finally
        {
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }
        return urlConnection;
    }


}
