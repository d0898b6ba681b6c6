/*
 * Shows one news item picked by the "oid" extra. It reads the row from the offer database, parses
 * the bytes in column 3 as a News message and fills the title, info and detail views. A link
 * button appears only when the item has a non-empty URL. With no matching row the activity
 * finishes at once, and Home also finishes it.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.a.ep;

import ch.midaza.promo.model.News;

public class NewsDetail extends SherlockActivity {
	private static final String logTag = NewsDetail.class.getSimpleName();
	Context appContext;
	private String newsOid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		appContext = getApplicationContext();
		setTitle(R.string.newsDetail);
		
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent i = getIntent();
		// The oid is the only selection argument passed to queryNews.
		newsOid = i.getStringExtra("oid");
        String[] selectionArgs = { newsOid };

		OfferDatabase promoDb = OfferDatabase.getInstance(appContext);
		promoDb.open();
		Cursor newsCursor = promoDb.queryNews(selectionArgs);
		// moveToFirst returns false on an empty cursor, which is taken to mean the news item does
		// not exist.
		boolean newsNotEmpty = newsCursor.moveToFirst();
		if (!newsNotEmpty) {
			newsCursor.close();
			promoDb.close();
			// finish() does not end onCreate; nothing further runs only because the rest of the
			// work sits in the else branch.
			finish();
		} else {
			// Column 3 holds the serialized News; the bytes are copied out before the
			// database is released, and the cursor is closed in the finally block.
			byte[] newsBlob = newsCursor.getBlob(3);
			promoDb.close(); //finished to use the cursor and the database
			try {
				News news = News.parseFrom(newsBlob);
				TextView title = (TextView)findViewById(R.id.newsTitle);
				title.setText(news.getTitle());
				TextView info = (TextView)findViewById(R.id.newsInfo);
				info.setText(news.getInfo());
				TextView detail = (TextView)findViewById(R.id.newsDetail);
				detail.setText(news.getDetail());
				Button url = (Button)findViewById(R.id.newsURL);
				
				// A null URL and an empty URL both hide the button. GONE also frees its space in
				// the layout.
				if (news.getUrl() != null && !"".equals(news.getUrl())) {
					url.setVisibility(View.VISIBLE);
					url.setOnClickListener(new NewsLinkListener(this, news));
				} else {
					url.setVisibility(View.GONE);
				}


			} catch (ep e) {
				// A parse failure is only logged, and the views keep their layout defaults while
				// the activity stays open.
				Log.e(logTag, "Unable to convert object to protoBuf: ", e);
			} finally {
				// Runs on both success and parse failure, so the cursor is always closed.
				newsCursor.close();
			}
		}
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Go up when Home pressed
                finish();
                break;
        }
         
        return super.onOptionsItemSelected(item);
    }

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
