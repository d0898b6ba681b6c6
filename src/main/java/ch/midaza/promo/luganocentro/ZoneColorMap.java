/*
 * Fixed map from a zone name to the bordered background drawable for that zone, filled in the
 * instance initializer at construction.
 */
package ch.midaza.promo.luganocentro;

import java.util.HashMap;

final class ZoneColorMap extends HashMap {

    {
        put("CENTRO EST", R.drawable.lightgreen_background_bordered);
        put("CENTRO", R.drawable.yellow_background_bordered);
        put("STAZIONE", R.drawable.violet_background_bordered);
        put("CENTRO SUD", R.drawable.orange_background_bordered);
        put("CORNAREDO", R.drawable.cyan_background_border);
    }
}
