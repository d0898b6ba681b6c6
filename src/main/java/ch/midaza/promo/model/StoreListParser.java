/*
 * Parser stored in ParkingData.parser; each call makes a new ParkingData by reading input through
 * its stream constructor.
 */
package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.f;
import com.google.a.j;

final class StoreListParser extends f {
	@Override
	public final Object a(final j input, final ds extensionRegistry) {
		return new ParkingData(input, extensionRegistry, (byte) 0);
	}
}
