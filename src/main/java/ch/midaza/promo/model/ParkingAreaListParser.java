/*
 * Parser stored in ParkingAreaList.PARSER; a builds a ParkingAreaList by running its parsing
 * constructor over input.
 */
package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.f;
import com.google.a.j;

final class ParkingAreaListParser extends f {
    @Override
    public final Object a(
            j input,
            ds extensionRegistry) {
        return new ParkingAreaList(input, extensionRegistry, (byte) 0);
    }
}
