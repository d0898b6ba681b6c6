/*
 * Holder for one product row's widgets, filled once by ProductCursorAdapter.newView and read back
 * from the row's tag in bindView.
 */
package ch.midaza.promo.luganocentro;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ProductViewHolder {
    protected RelativeLayout container;
    protected ImageView icon;
    protected TextView name, brand, deadline, fullPrice, discountPrice, newBadge;
}
