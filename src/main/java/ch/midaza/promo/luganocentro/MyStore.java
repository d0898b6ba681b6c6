/*
 * Shows the stores menu with an all-shops button and a favorites button, each wired to its own
 * listener, and reports start and stop to analytics.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class MyStore extends Activity {
	Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		setContentView(R.layout.stores_main_layout);
		// todayBut is the allShops button and weekBut is the favorites button. Each listener
		// receives this activity.
		Button todayBut = (Button)findViewById(R.id.allShops);
		todayBut.setOnClickListener(new ShopsOpenListener(this));
		Button weekBut = (Button)findViewById(R.id.favorites);
		weekBut.setOnClickListener(new MyStoreClickListener(this));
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
