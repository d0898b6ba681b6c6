/*
 * Reads the count from the "items_number" extra, using 0 when the extra is absent, and redraws the
 * tab icon on each broadcast: the plain cart for 0, otherwise the cart layered with a
 * CircleTextDrawable showing the number.
 */
package ch.midaza.promo.luganocentro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

/**
 * Shows the cart count as a badge on the shopping-list tab (tab 2).
 */
final class ShoppingListReceiver extends BroadcastReceiver {
	final PromoTabWidget widget;

	ShoppingListReceiver(PromoTabWidget w) {
		widget = w;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int count = intent.getIntExtra("items_number", 0);
		ImageView icon = (ImageView) widget.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tabIcon);
		Drawable cart = widget.getResources().getDrawable(R.drawable.shopping_cart_white);
		if (count == 0) {
			icon.setImageDrawable(cart);
			return;
		}
		// The badge sits in the icon's top right corner.
		float size = Math.max(cart.getIntrinsicWidth(), 8);
		float radius = size / 4, centerX = size - radius;
		icon.setImageDrawable(new LayerDrawable(new Drawable[] { cart,
				new CircleTextDrawable(String.valueOf(count), (int) radius, centerX, radius, radius,
						centerX - radius / 2, radius * 1.4f) }));
	}
}
