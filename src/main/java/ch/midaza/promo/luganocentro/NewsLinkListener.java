/*
 * Opens LoadUrl on a news item's URL, starting it through the detail screen's application context
 * and naming NewsAdapter as the source under "from".
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.view.View;

import ch.midaza.promo.model.News;

final class NewsLinkListener implements View.OnClickListener {
	final NewsDetail newsDetail;
	private final News newsItem;

	NewsLinkListener(NewsDetail nd, News ni) {
		newsDetail = nd;
		newsItem = ni;
	}

	@Override
	public final void onClick(View v) {

		// The URL travels through the clicked view's tag, which replaces any tag already set on
		// that view.
		v.setTag(newsItem.getUrl());
		
		Intent i;
		i = new Intent(newsDetail.appContext,
				LoadUrl.class);

		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("from", NewsAdapter.class.getSimpleName());
		i.putExtra("URL", (String) v.getTag());
		newsDetail.appContext.startActivity(i);
		
	}
}
