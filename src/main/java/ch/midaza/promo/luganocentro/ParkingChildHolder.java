/*
 * Caches the views of one parking child row, so ParkingListAdapter can reuse a recycled row
 * through its tag.
 */
package ch.midaza.promo.luganocentro;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ParkingChildHolder {

	RelativeLayout row;
    ImageView icon;
    TextView name;
    TextView availability;
    TextView overText;
    ImageButton driveButton;

}
