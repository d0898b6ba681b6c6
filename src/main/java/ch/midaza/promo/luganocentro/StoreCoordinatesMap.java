/*
 * Fixed map from a store label, written as place then zone after " - ", to its location as a
 * "latitude,longitude" string; entries are added in the instance initializer at construction.
 */
package ch.midaza.promo.luganocentro;

import java.util.HashMap;

final class StoreCoordinatesMap extends HashMap {

    {
        put("Piazza Castello - CENTRO EST", "46.00538,8.956219");
        put("Lac - CENTRO SUD", "45.998914,8.949158");
        put("Motta - CENTRO", "46.003712,8.949517");
        put("Bettydo - CENTRO", "46.008626,8.95035");
        put("Ex Pestalozzi - STAZIONE", "46.006443,8.945608");
        put("Balestra - CENTRO", "46.007771,8.953347");
        put("Campo Marzio - CENTRO EST", "46.0065,8.961814");
    }
}
