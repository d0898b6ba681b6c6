/*
 * Turns input read with an extension registry into a ParkingGroup through ParkingGroup's reading
 * constructor.
 */
package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.ep;
import com.google.a.f;
import com.google.a.j;

final class ParkingGroupParser extends f {
	@Override
	public final Object a(final j input, final ds extensionRegistry) throws ep {
		return new ParkingGroup(input, extensionRegistry);
	}
}
