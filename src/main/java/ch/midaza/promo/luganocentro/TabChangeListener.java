/*
 * The tab id itself becomes the widget's title, so each tab's id must be the text meant to be
 * shown.
 */
package ch.midaza.promo.luganocentro;

import android.widget.TabHost;

/**
 * Titles the widget after the selected tab; the refresh menu reads the title.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
	final PromoTabWidget widget;

	TabChangeListener(PromoTabWidget w) {
		widget = w;
	}

	@Override
	public final void onTabChanged(String tabId) {
		widget.setTitle(tabId);
	}
}
