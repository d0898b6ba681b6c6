/*
 * Caches the area name view of a parking group header row, for reuse through its tag.
 */
package ch.midaza.promo.luganocentro;

import android.widget.TextView;

final class ParkingGroupHolder {

	TextView areaName;

}
