/*
 * Wraps the promo web service's HTTPS endpoints for stores, user categories, news, items, parking
 * info and burst logging, each call building a URL from the base URL, opening one connection and
 * parsing the reply as JSON. Each request method follows the same path: it puts the endpoint path
 * and query (or form body) on the base URL, opens the connection through a TrustedHttpsConnector
 * created from the raw resource configResId, reads the body with readStream when the status is
 * 200, and closes the stream and disconnects in finally. The context stored in the static
 * appContext is shared by every instance and supplies the raw resource and the "promo.xml"
 * preferences that hold the optional language. Across the methods that declare them, JSONException
 * and IOException are logged and rethrown, other exceptions and non-200 replies yield null (or
 * false), and a null jsessionID skips the request entirely.
 */
package ch.midaza.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import ch.midaza.promo.luganocentro.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper for making HTTP requests to the API.
 * 
 */
public class PromoApiClient {
    private static final String TAG = PromoApiClient.class.getSimpleName();

    /**
     * Base URL of the server for connecting to the webservice.
     */
    private final String baseUrl, apiPath;
    
    /**
     * File with keystore certificates.
     */
    private final int configResId;
    
    /**
     * Application's context.
     */
    private static Context appContext;

    /** Class constructor method
     * 
     * @param context Application's context.
     * @param baseUrl Base URL of the server for connecting
     *        to the webservice.
     */
    public PromoApiClient( Context context, String baseUrl ) {
        // The field is static, so each constructor call replaces the context used by all existing
        // instances as well.
        appContext = context;
        this.baseUrl = baseUrl;
        // Every request opens this raw resource afresh and hands it to a new
        // TrustedHttpsConnector, so the resource must exist for any call to reach the server.
        this.configResId = R.raw.mystore;
        // Prefixed to each endpoint name except the parking request, giving paths such as
        // "/promoadmin/getItems".
        this.apiPath = "/promoadmin";
    }

    /**
     * Retrieves the esito from the JSON returned by the web service
     * 
     * @param jArray The JSON array obtained from the server.
     * @return The esito from the JSON. 0 if the array is null, -9999 if the JSON is invalid.
     */
    private static int parseEsito(JSONArray jArray) {
        // Stays 0 when jArray is null, so callers cannot tell "no array" from a server esito of 0.
        int result = 0;
        
        try {
            if ( jArray != null ) {
                // Only the first element is read; for example [{"esito":1},{"esito":2}] gives 1,
                // while [] or a first element without "esito" throws and gives -9999.
                result = jArray.getJSONObject(0).getInt("esito");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Invalid JSON in getEsito()", e);
            result = -9999;
        }

        return result;
    }
    
    /**
     * Reads an input stream and returns its data as a String.
     * 
     * @param is Input stream to be read.
     * @return The String from the input stream passed as parameter.
     * @throws IOException 
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Bytes are decoded as ISO-8859-1, mapping each byte to one char, so multi-byte characters
        // in the reply reach the JSON parser as several chars.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("ISO-8859-1")));
    
        String line;
        // readLine strips line terminators and the lines are appended with nothing between them,
        // so "[1,\n2]" becomes "[1,2]"; JSON parsing still works, but newlines inside string
        // values are lost.
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        // Closing the reader also closes the stream passed in, so callers' later close calls act
        // on an already closed stream.
        br.close();
        
        return sb.toString();
    }

    /**
     * Gets the list of all stores.
     * 
     */
    public JSONArray getAllStores2(String jsessionID) throws IOException, JSONException {
        // Remains null when jsessionID is null, when the status is not 200, or when an exception
        // other than JSONException or IOException occurs.
        JSONArray jArray = null;
        HttpsURLConnection con = null;
        InputStream is = null;

        if (jsessionID != null) {
            try {
                Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
                // path replaces any path already in baseUrl, so only its scheme, authority and any
                // query are kept.
                builder.path(apiPath + "/getAllStores");
                builder.appendQueryParameter("jsessionID", jsessionID);
                String urlString = builder.build().toString();

                // tell the URLConnection to use a SocketFactory from our SSLContext
                InputStream in = appContext.getResources().openRawResource(this.configResId);
                // A new connector and a new resource stream are created on every call; nothing is
                // cached between requests.
                TrustedHttpsConnector connector = new TrustedHttpsConnector(in);

                // Opening the connection here does not yet send anything; the request goes out at
                // getResponseCode below.
                con = connector.openConnection(urlString, "GET");

                // Only status 200 is parsed; any other code, including other 2xx codes, is logged
                // and leaves the result null.
                if (con.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    is = con.getInputStream();
                    jArray = new JSONArray(readStream(is));
                } else {
                    // clearQuery strips every query parameter before logging, so the jsessionID
                    // does not appear in the logged URL.
                    Log.e(TAG, "Invalid response from server: "
                            + con.getResponseMessage() + "\nUrl: "
                            + builder.clearQuery().build());
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException in getAllStores()", e);
                // Rethrowing after logging means callers must handle JSON and I/O failures
                // themselves, unlike the null returned for other exceptions.
                throw e;
            } catch (IOException e) {
                Log.e(TAG, "IOException in getAllStores()", e);
                throw e;
            } catch (Exception e) {
                // Any other exception, such as a runtime error from the connector, is turned into
                // a null result instead of being propagated.
                Log.e(TAG, "IOException in getAllStores()", e);
                jArray = null;
            } finally {
                // Close failures are ignored so they cannot replace the result or an exception
                // already being thrown.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            // No request is made without a session ID; the caller simply receives null.
            Log.e(TAG, "jsessionID is null");
        }

        return jArray;
    }

    /**
     * Gets the list of user categories.
     * 
     */
    public JSONArray getUserCategories2( String jsessionID ) throws IOException, JSONException {
        JSONArray jArray = null;
        HttpsURLConnection con = null;
        InputStream is = null;
        
        if ( jsessionID != null ) {
            // Finding what language was selected by the user
            SharedPreferences settings = appContext.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);

            try {
                Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
                builder.path(this.apiPath + "/getUserCategories");
                builder.appendQueryParameter("jsessionID", jsessionID);
                // The lang parameter is sent only when a value was stored under "lang", so the
                // server falls back to its own default otherwise.
                if ( settings.contains("lang") ) {
                    // The null default is never returned here because contains was checked first,
                    // unless the stored value itself is null.
                    builder.appendQueryParameter("lang", settings.getString("lang", null));
                }
                String urlString = builder.build().toString();

                // tell the URLConnection to use a SocketFactory from our SSLContext
                InputStream in = appContext.getResources().openRawResource(this.configResId);
                TrustedHttpsConnector connector = new TrustedHttpsConnector(in);

                con = connector.openConnection(urlString, "GET");

                if ( con.getResponseCode() == HttpsURLConnection.HTTP_OK ) {
                    is = con.getInputStream();
                    jArray = new JSONArray(readStream(is));
                } else {
                    Log.e(TAG, "Invalid response from server: "
                            + con.getResponseMessage() + "\nUrl: "
                            + builder.clearQuery().build());
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException in getUserCategories()", e);
                throw e;
            } catch (IOException e) {
                Log.e(TAG, "IOException in getUserCategories()", e);
                throw e;
            } catch (Exception e) {
                Log.e(TAG, "Exception in getUserCategories()", e);
                jArray = null;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            Log.e(TAG, "jsessionID is null");
        }
        
        return jArray;
    }

    /**
     * Sets the list of selected user categories.
     * 
     * @param selectedCategories List with the ID's of the selected categories.
     */
    public boolean setUserCategories2( String jsessionID, JSONObject selectedCategories ) {
        // Becomes true only when the server answers 200 and parseEsito returns exactly 1.
        boolean res = false;
        HttpsURLConnection con = null;
        InputStream is = null;
        JSONArray jArray;
        int esito = 0;

        if ( jsessionID != null ) {
            try {
                Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
                builder.path(this.apiPath + "/setUserCategories");
                builder.appendQueryParameter("jsessionID", jsessionID);
                // The selected categories travel as a JSON string in the query of a GET;
                // Uri.Builder percent-encodes it, so {"ids":[1,2]} becomes
                // %7B%22ids%22%3A%5B1%2C2%5D%7D.
                builder.appendQueryParameter("selectedCategories", selectedCategories.toString());
                String urlString = builder.build().toString();

                // tell the URLConnection to use a SocketFactory from our SSLContext
                InputStream in = appContext.getResources().openRawResource(this.configResId);
                TrustedHttpsConnector connector = new TrustedHttpsConnector(in);

                con = connector.openConnection(urlString, "GET");

                if ( con.getResponseCode() == HttpsURLConnection.HTTP_OK ) {
                    is = con.getInputStream();
                    jArray = new JSONArray(readStream(is));
                    // A reply of [] gives -9999 and a reply whose first object has "esito":0 gives
                    // 0; both take the failure branch below.
                    esito = parseEsito(jArray);
                    if (esito != 1) {
                        Log.e(TAG, "Invalid esito from server: " + esito);
                    } else {
                        res = true;
                    }
                } else {
                    Log.e(TAG, "Invalid response from server: "
                            + con.getResponseMessage() + "\nUrl: "
                            + builder.clearQuery().build());
                }
            } catch (Exception e) {
                // This method catches every exception, including a null selectedCategories and
                // JSON or I/O errors, and reports all of them as false instead of throwing.
                Log.e(TAG, "Exception in setUserCategories()", e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            Log.e(TAG, "jsessionID is null");
        }
        
        return res;
    }

    
    /**
     * Gets the list of valid news.
     * 
     */
    public JSONArray getValidNews( String jsessionID, long lastDate ) throws IOException, JSONException {
        JSONArray jArray = null;
        HttpsURLConnection con = null;
        InputStream is = null;
        
        if ( jsessionID != null ) {
            // Finding what language was selected by the user
            SharedPreferences settings = appContext.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
                
            try {
                Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
                builder.path(this.apiPath + "/getValidNews");
                builder.appendQueryParameter("jsessionID", jsessionID);
                if ( settings.contains("lang") ) {
                    builder.appendQueryParameter("lang", settings.getString("lang", null));
                }
                // lastDate is sent as its decimal string, for example 1700000000000L becomes
                // "1700000000000", so the server can limit the reply to entries after that value.
                builder.appendQueryParameter("lastDate", String.valueOf(lastDate));
                String urlString = builder.build().toString();

                // tell the URLConnection to use a SocketFactory from our SSLContext
                InputStream in = appContext.getResources().openRawResource(this.configResId);
                TrustedHttpsConnector connector = new TrustedHttpsConnector(in);

                con = connector.openConnection(urlString, "GET");
                
                if ( con.getResponseCode() == HttpsURLConnection.HTTP_OK ) {
                    is = con.getInputStream();
                    jArray = new JSONArray(readStream(is));
                } else {
                    Log.e(TAG, "Invalid response from server: "
                            + con.getResponseMessage() + "\nUrl: "
                            + builder.clearQuery().build());
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException in getNews()", e);
                throw e;
            } catch (IOException e) {
                Log.e(TAG, "IOException in getNews()", e);
                throw e;
            } catch (Exception e) {
                Log.e(TAG, "Exception in getNews()", e);
                jArray = null;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            Log.e(TAG, "jsessionID is null");
        }

        return jArray;
    }

    /**
     * Gets the info related to all the parking.
     * Please note: this request does not use the API base path.
     * 
     */
    public JSONObject getParkingInfo2() throws IOException, JSONException {
        JSONObject jObj = null;
        HttpsURLConnection con = null;
        InputStream is = null;
        
        try {
            // from the baseUrl we obtain the host (scheme + authority)
            Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
            // Unlike the other requests this path does not start with apiPath, and no session ID
            // or language is sent.
            builder.path("/InfoParcheggi/ws/v1/json");
            String urlString = builder.build().toString();

            // tell the URLConnection to use a SocketFactory from our SSLContext
            InputStream in = appContext.getResources().openRawResource(this.configResId);
            TrustedHttpsConnector connector = new TrustedHttpsConnector(in);

            con = connector.openConnection(urlString, "GET");
            
            // The reply is parsed as a single JSON object, not an array, so a top-level array from
            // this endpoint would raise JSONException.
            if ( con.getResponseCode() == HttpsURLConnection.HTTP_OK ) {
                is = con.getInputStream();
                jObj = new JSONObject(readStream(is));
            } else {
                // The full URL is logged here since it carries no query parameters.
                Log.e(TAG, "Invalid response from server: "
                        + con.getResponseMessage() + "\nUrl: " + urlString);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException in getParkingInfo()", e);
            throw e;
        } catch (IOException e) {
            Log.e(TAG, "IOException in getParkingInfo()", e);
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception in getParkingInfo()", e);
            jObj = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (IOException e) {
            }
        }

        return jObj;
    }

    /**
     * Gets the list of items.
     * 
     */
    public JSONArray getItems2( String jsessionID, long lastDate ) throws IOException, JSONException {
        JSONArray jArray = null;
        HttpsURLConnection con = null;
        InputStream is = null;
        
        if ( jsessionID != null ) {
            // Finding what language was selected by the user
            SharedPreferences settings = appContext.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
                
            try {
                Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
                builder.path(this.apiPath + "/getItems");
                builder.appendQueryParameter("jsessionID", jsessionID);
                if ( settings.contains("lang") ) {
                    builder.appendQueryParameter("lang", settings.getString("lang", null));
                }
                // Same lastDate encoding as getValidNews; the language, when stored, is appended
                // before it, so the query order is jsessionID, lang, lastDate.
                builder.appendQueryParameter("lastDate", String.valueOf(lastDate));
                String urlString = builder.build().toString();

                // tell the URLConnection to use a SocketFactory from our SSLContext
                InputStream in = appContext.getResources().openRawResource(this.configResId);
                TrustedHttpsConnector connector = new TrustedHttpsConnector(in);

                con = connector.openConnection(urlString, "GET");
                
                if ( con.getResponseCode() == HttpsURLConnection.HTTP_OK ) {
                    is = con.getInputStream();
                    jArray = new JSONArray(readStream(is));
                } else {
                    Log.e(TAG, "Invalid response from server: "
                            + con.getResponseMessage() + "\nUrl: "
                            + builder.clearQuery().build());
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException in getItems()", e);
                throw e;
            } catch (IOException e) {
                Log.e(TAG, "IOException in getItems()", e);
                throw e;
            } catch (Exception e) {
                Log.e(TAG, "Exception in getItems()", e);
                jArray = null;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            Log.e(TAG, "jsessionID is null");
        }

        return jArray;
    }

    /**
     * Logs a burst of user actions.
     * 
     * @param burstActions The user actions to be logged.
     */
    public JSONArray logBurst2( String jsessionID, JSONArray burstActions ) throws IOException, JSONException {
        JSONArray res = null;
        HttpsURLConnection con = null;
        InputStream is = null;
        DataOutputStream os = null;

        if ( jsessionID != null ) {
            try {
                Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
                // The session ID and burst go in the POST body, not the URL, so the logged URL
                // below carries no query.
                builder.path(this.apiPath + "/logBurst");
                String url = builder.build().toString();

                // tell the URLConnection to use a SocketFactory from our SSLContext
                InputStream in = appContext.getResources().openRawResource(this.configResId);
                TrustedHttpsConnector connector = new TrustedHttpsConnector(in);

                // The connector is asked for a POST; writing to getOutputStream later relies on
                // the connection it returns allowing output.
                con = connector.openConnection(url, "POST");

                // Builds an application/x-www-form-urlencoded style body by hand; each value is
                // passed through Uri.encode so "&" or "=" inside them cannot split the fields,
                // e.g. "a b" becomes "a%20b".
                StringBuffer content = new StringBuffer();
                content.append("jsessionID");
                content.append("=");
                content.append( Uri.encode(jsessionID) );
                content.append("&");
                content.append("burst");
                content.append("=");
                // The whole JSONArray is sent as one encoded field named "burst".
                content.append(Uri.encode( burstActions.toString() ));
                // writeBytes keeps only the low byte of each char; the body is ASCII after
                // Uri.encode, so nothing is lost.
                os = new DataOutputStream(con.getOutputStream());
                os.writeBytes(content.toString());
                os.flush();
                // The body is flushed and closed before getResponseCode so the request is complete
                // when the reply is awaited; closing again in finally has no further effect.
                os.close();

                if ( con.getResponseCode() == HttpsURLConnection.HTTP_OK ) {
                    is = con.getInputStream();
                    // The raw reply array is returned as is; no esito check is done here, unlike
                    // setUserCategories2.
                    res = new JSONArray(readStream(is));
                } else {
                    Log.e(TAG, "Invalid response from server: "
                            + con.getResponseMessage() + "\nUrl: " + url);
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException in logBurst()", e);
                throw e;
            } catch (IOException e) {
                Log.e(TAG, "IOException in logBurst()", e);
                throw e;
            } catch (Exception e) {
                Log.e(TAG, "Exception in logBurst()", e);
                res = null;
            } finally {
                try {
                    // The output stream is closed first and may already be closed, which is why it
                    // is guarded like the others rather than assumed open.
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            Log.e(TAG, "jsessionID is null");
        }

        return res;
    }
}
