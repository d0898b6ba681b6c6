/*
 * Opens NewsDetail for the tapped news item, passing its numeric oid, turned into a string, under
 * the "oid" extra.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ch.midaza.promo.model.News;

final class NewsClickListener implements View.OnClickListener {
	final NewsAdapter newsAdapter;
	private final News newsItem;
	private final Context context;

	NewsClickListener(NewsAdapter na, Context ctx, News ni) {
		newsAdapter = na;
		context = ctx;
		newsItem = ni;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(context, NewsDetail.class);
		// Android requires this flag when an activity is started from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("oid", Long.toString(newsItem.getOid()));

		context.startActivity(intent);
	}
}
