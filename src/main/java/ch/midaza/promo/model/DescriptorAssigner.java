/*
 * Fills ParkingProto's static descriptor and table fields from the root handed to a. Elements 0, 1
 * and 2 of the root's d() list become the parking, parking-area-list and parkings descriptors, and
 * each is paired with a new ee built from it and a string array.
 */
package ch.midaza.promo.model;

import com.google.a.cw;
import com.google.a.dh;
import com.google.a.di;
import com.google.a.dp;
import com.google.a.ee;

final class DescriptorAssigner implements di {
    @Override
    public final dp
    a(dh root) {
        // Stored first because getDescriptor() returns this field, and every following line reads
        // the root back through it.
        ParkingProto.descriptorFile = root;
        ParkingProto.parkingDescriptor =
                (cw) ParkingProto.getDescriptor().d().get(0);
        ParkingProto.parkingAccessorTable = new
                ee(
                ParkingProto.parkingDescriptor,
                new String[]{"Name", "", "Capacity", "Availability",});
        ParkingProto.parkingAreaListDescriptor =
                (cw) ParkingProto.getDescriptor().d().get(1);
        ParkingProto.parkingAreaListAccessorTable = new
                ee(
                ParkingProto.parkingAreaListDescriptor,
                new String[]{"AreaName", "ParkingAreaList",});
        ParkingProto.parkingsDescriptor =
                (cw) ParkingProto.getDescriptor().d().get(2);
        ParkingProto.parkingsAccessorTable = new
                ee(
                ParkingProto.parkingsDescriptor,
                new String[]{"Parkings",});
        return null;
    }
}
