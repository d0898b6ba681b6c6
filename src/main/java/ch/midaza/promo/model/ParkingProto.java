/*
 * Static holder for the root value and the three descriptor and table pairs that ParkingAreaList
 * and both builders read. The static block hands a new DescriptorAssigner to dh.a along with
 * descriptorData and an empty array, and these fields stay null until that assigner's a runs.
 */
package ch.midaza.promo.model;

import com.google.a.cw;
import com.google.a.dh;
import com.google.a.ee;

public final class ParkingProto {
    static cw
            parkingDescriptor;
    static ee
            parkingAccessorTable;
    static cw
            parkingAreaListDescriptor;
    static ee
            parkingAreaListAccessorTable;
    static cw
            parkingsDescriptor;
    static ee
            parkingsAccessorTable;

    public static dh getDescriptor() {
        return descriptorFile;
    }

    static dh
            descriptorFile;

    static {
        String[] descriptorData = {
                ""
        };
        DescriptorAssigner assigner =
                new DescriptorAssigner();
        dh
                .a(descriptorData,
                        new dh[]{
                        }, assigner);
    }
}
