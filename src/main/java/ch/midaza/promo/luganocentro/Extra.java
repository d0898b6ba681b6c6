/*
 * Screen listing news items from OfferDatabase through a NewsAdapter. While started, it keeps a
 * receiver registered for news-list and status broadcasts and reads the list from the database.
 * The refresh menu item asks NetworkService for news.
 */
package ch.midaza.promo.luganocentro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

public class Extra extends SherlockActivity {
	private Context context;
	private ListView listView;
	private BroadcastReceiver receiver = new NewsBroadcastReceiver(this);

	/**
	 * Static, so the cursor is shared by every instance of the screen; whoever opens a new one
	 * closes the previous one first.
	 */
	private static Cursor cursor = null;

	final void reloadNews(Context context) {
		// The old cursor is closed before the adapter is replaced, so each reload holds only one
		// open cursor.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		OfferDatabase db = OfferDatabase.getInstance(context);
		db.open();

		cursor = db.queryNews();
		NewsAdapter newsAdapter = new NewsAdapter(context, cursor);
		listView.setAdapter(newsAdapter);
		db.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Creo l'interfaccia
		setContentView(R.layout.news_layout);

		setTitle(R.string.newsTitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 
		context = getApplicationContext();
		listView = (ListView) findViewById(R.id.newsList);
		listView.setCacheColorHint(0);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.offers_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.offers_refresh:
			Intent intent = new Intent(this, NetworkService.class);
			// manual true with code 6 is the news refresh request.
			intent.putExtra("manual", true);
			intent.putExtra("code", 6);
			startService(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter("ch.midaza.promo.NEWS_LIST");
		filter.addAction("ch.midaza.promo.STATUS_UPDATE");
		// Registered here and unregistered in onStop, so the pair stays balanced across start/stop
		// cycles.
		registerReceiver(receiver, filter);

		reloadNews(context);
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(receiver);

		// Releases the cursor on stop; onStart opens a new one through reloadNews.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		EasyTracker.getInstance(this).activityStop(this);
	}
}
