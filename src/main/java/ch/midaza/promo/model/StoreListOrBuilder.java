/*
 * Marker interface for ParkingData and ParkingDataBuilder that adds nothing to fc.
 */
package ch.midaza.promo.model;

import com.google.a.fc;

public interface StoreListOrBuilder extends fc {

}
