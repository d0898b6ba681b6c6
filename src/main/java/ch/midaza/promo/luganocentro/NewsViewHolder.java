/*
 * Groups the row layout and the two text views that NewsAdapter fills for each news row.
 */
package ch.midaza.promo.luganocentro;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class NewsViewHolder {

	protected RelativeLayout row;
	protected TextView title;
	protected TextView info;

}
