/*
 * Builds map and navigation intents for a shop or a free-text address, and shows a web page chosen
 * by the screen that started it. findShopMapIntent reads the shop's coordinates, name and address
 * from the offer database and tries a geo: intent first, then a google.navigation: intent.
 * buildNavigationIntent tries the same two schemes in the reverse order. Both show an alert and
 * return null when no installed activity handles either URI. onCreate picks the URL from the
 * "from" extra: shop and offer callers get a server page built with the session token and shop id,
 * while news and profile callers get the "URL" extra as given. Leaving through Back or Home first
 * loads about:blank into the WebView.
 */
package ch.midaza.promo.luganocentro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import ch.midaza.promo.authenticator.AccountProvider;

public class LoadUrl extends SherlockActivity {
	static final String logTag = LoadUrl.class.getSimpleName();
	
	private WebView webView;

	/**
	 * Returns null when the shop row is missing or when no activity resolves either intent. In the
	 * second case an alert is built on ctx, so ctx must be able to show a dialog.
	 */
	static Intent findShopMapIntent(Context ctx, String shopOID) {
		//create the intent if available or display an alert if not
		
		Intent shopMapIntent = null;
		OfferDatabase promoDb = OfferDatabase.getInstance(ctx);
		promoDb.open();
		PackageManager pm = ctx.getPackageManager();

		// The shop OID is the only selection argument, and only the first returned row is read.
		Cursor shopCursor = promoDb.queryStore(new String[] {shopOID});

		if (shopCursor.getCount() > 0) {
			shopCursor.moveToFirst();
			// Coordinates are stored as floats and turned into text, so a latitude of 46.0 becomes
			// "46.0" in the URI.
			String lat = String.valueOf(shopCursor.getFloat(shopCursor.getColumnIndex("latitude")));
			String lon = String.valueOf(shopCursor.getFloat(shopCursor.getColumnIndex("longitude")));
			String name = shopCursor.getString(shopCursor.getColumnIndex("name"));
			String address = shopCursor.getString(shopCursor.getColumnIndex("address"));
			// The cursor and database are released here because only the four strings are needed
			// from this point on.
			shopCursor.close();
			promoDb.close();
			// The label in parentheses joins name and address. For example, lat 46.0, lon 9.0,
			// name "A" and address "B" give geo:0,0?q=46.0,9.0(A - B).
			Uri geoUri = Uri.parse("geo:0,0?q=" + lat + "," + lon + "(" + name + " - " + address + ")");
			Intent geoMapIntent = new Intent(Intent.ACTION_VIEW);
			geoMapIntent.setData(geoUri);
			// queryIntentActivities with flags 0 lists the activities able to handle the intent,
			// so an empty list means no handler is installed.
			List<ResolveInfo> activities = pm.queryIntentActivities(geoMapIntent, 0);
			if (!activities.isEmpty()) {
				shopMapIntent = geoMapIntent;
			} else {
				// The navigation fallback carries only the coordinates, without the name and
				// address label.
				Uri navigationUri = Uri.parse("google.navigation:q=" + lat + "," + lon);
				Intent navIntent = new Intent(Intent.ACTION_VIEW);
				navIntent.setData(navigationUri);
				activities = pm.queryIntentActivities(navIntent, 0);
				if (!activities.isEmpty()) {
					shopMapIntent = navIntent;
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.menu_compass)
						   .setMessage("Watch out!")
						   .setIcon(android.R.drawable.ic_menu_compass)
						   .setNeutralButton("Close", null)
						   .show();
				}
			}
		} else {
			Log.e(logTag, "findShopOnGPSMap: shop not found!");
			shopCursor.close();
			promoDb.close();
		}
		return shopMapIntent;
	}
	
	/**
	 * The address goes into the URI as given. google.navigation: is tried first, then geo:0,0?q=.
	 */
	static Intent buildNavigationIntent(Context ctx, String address) {
		Intent navigationIntent = null;
		Uri navigationUri = Uri.parse("google.navigation:q=" + address);
		navigationIntent = new Intent(Intent.ACTION_VIEW);
		navigationIntent.setData(navigationUri);
		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(navigationIntent, 0);
		if (activities.isEmpty()) {
			Uri geoUri = Uri.parse("geo:0,0?q=" + address);
			navigationIntent = new Intent(Intent.ACTION_VIEW);
			navigationIntent.setData(geoUri);
			activities = pm.queryIntentActivities(navigationIntent, 0);
			if (activities.isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.menu_compass)
					   .setMessage("Watch out!")
					   .setIcon(android.R.drawable.ic_menu_compass)
					   .setNeutralButton("Close", null)
					   .show();
				// Cleared so the caller gets null rather than a geo intent that nothing can open.
				navigationIntent = null;
			}
		}
		return navigationIntent;
	}
	
	@Override
	public void onBackPressed() {
		webView.loadUrl("about:blank");
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.showmypath_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.webview);
		webView.setWebChromeClient(new ProgressWebChromeClient(this, this));
		webView.setWebViewClient(new SslErrorWebViewClient(this, this));
        
        Intent i = getIntent();
        // "from" holds the simple class name of the calling screen, which is compared with
        // getSimpleName() below.
        String callerClass = i.getStringExtra("from");
        Uri u = null;
        
        com.google.analytics.tracking.android.Tracker easyTracker = com.google.analytics.tracking.android.EasyTracker.getInstance(this);

        if(ShopOffer.class.getSimpleName().equals(callerClass) || OffersDetail.class.getSimpleName().equals(callerClass) ) {

        	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        	webView.getSettings().setJavaScriptEnabled(true);
            String shopOID = i.getStringExtra("shopOid");

            String jsessionId = AccountProvider.getAuthToken(this.getApplicationContext());

            // appendQueryParameter encodes the token and shop id, so their characters need no
            // escaping by the caller.
            Uri.Builder uriBuilder = Uri.parse("https://server.example").buildUpon();
            uriBuilder.path("/promoadmin/showMyPath");
            uriBuilder.appendQueryParameter("jsessionID", jsessionId);
            uriBuilder.appendQueryParameter("shopId", shopOID);
            u = uriBuilder.build();
        	// Sets the "&cd" screen-name field on the tracker, so the app-view hit sent below
        	// carries it.
        	easyTracker.set("&cd", "Map View");
        	
        } else if(NewsAdapter.class.getSimpleName().equals(callerClass) || UserProfile.class.getSimpleName().equals(callerClass)) {
            
            // News and profile pages allow zooming, and their URL is taken from the "URL" extra
            // without change.
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
        	
            String weburl = i.getStringExtra("URL");
            u = Uri.parse(weburl);
        	easyTracker.set("&cd", "News Web View");
        }
        easyTracker.send(com.google.analytics.tracking.android.MapBuilder.createAppView().build()); // Set screenView.
        
        webView.loadUrl(u.toString());
        
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
		// a page with this title asks the service to send the session id again
		if ("Wh3*d6tFdcH0(sRx+?N=xax34;S".equals(webView.getTitle())) {
			// Code 1 makes NetworkService broadcast the current token with status id 5, or status
			// id 6 when no token is available.
			Intent serviceIntent = new Intent(getApplicationContext(), NetworkService.class);
			serviceIntent.putExtra("code", 1);
			startService(serviceIntent);
		}
		webView.loadUrl("about:blank");
            	finish();
                break;
        }
         
        // The super call still runs after finish() and provides the return value.
        return super.onOptionsItemSelected(item);
    }

    /**
     * activityStart here and activityStop in onStop are paired, so the tracker sees each visible
     * period of this screen.
     */
    @Override
	protected void onStart() {
		super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}
    @Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
