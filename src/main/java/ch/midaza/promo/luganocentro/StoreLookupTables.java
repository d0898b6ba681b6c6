package ch.midaza.promo.luganocentro;

import ch.midaza.net.PackageMarker;

import java.util.HashMap;

/**
 * Raw HashMaps, so values read from them come back as Object and need a cast.
 */
public final class StoreLookupTables extends PackageMarker {
    //Map that stores StoreName and its geographical coordinates as lat,lng string
    public static final HashMap storeCoordinates = new StoreCoordinatesMap();

    //Background drawable for each store's zone
    public static final HashMap zoneColors = new ZoneColorMap();
}
