/*
 * On a click, shows the details area and inside it shows the text view. The image view is set to
 * GONE, so it takes no layout space. Later clicks leave the same state.
 */
package ch.midaza.promo.luganocentro;

import android.view.View;
import android.widget.TextView;

final class OffersToggleListener implements View.OnClickListener {
	final OffersDetail offersDetail;
	private final View detailsView;
	private final TextView textView;
	private final ExpandibleImageView imageView;

    OffersToggleListener(OffersDetail od, View dv, TextView tv, ExpandibleImageView iv) {
    	offersDetail = od;
    	detailsView = dv;
    	textView = tv;
    	imageView = iv;
    }

    @Override
	public final void onClick(View v) {
        detailsView.setVisibility(View.VISIBLE);

    // first visualize expandible text
    textView.setVisibility(View.VISIBLE);
    imageView.setVisibility(View.GONE);
    }
}
