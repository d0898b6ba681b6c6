/*
 * On a click, hands the icon captured at construction, not the clicked view, to
 * OffersDetail.showExpandedImage.
 */
package ch.midaza.promo.luganocentro;

import android.view.View;
import android.widget.ImageView;

final class OffersImageListener implements View.OnClickListener {
	final OffersDetail offersDetail;
	private final ImageView icon;

    OffersImageListener(OffersDetail od, ImageView i) {
    	offersDetail = od;
    	icon = i;
    }

    @Override
	public final void onClick(View v) {
        OffersDetail.showExpandedImage(offersDetail, icon);
    }
}
