/*
 * Builds a ParkingGroup from a name and an ordered list of spots, each stored as the
 * ParkingSpotFactory that ParkingSpot.build() returns. Bit 0x1 records that the name was set and
 * bit 0x2 that the spot list is this builder's own copy. buildPartial clears 0x2 before copying
 * the mask, so the group only ever receives the name bit. The spot list follows the same
 * copy-before-change and freeze-on-build rule as the other list builders. getName, getSpot and
 * getSpotCount read the builder's current state, which ParkingGroup.toListItem fills from a group.
 */
package ch.midaza.promo.model;

import com.google.a.c;
import com.google.a.cw;
import com.google.a.ds;
import com.google.a.dx;
import com.google.a.dz;
import com.google.a.ee;
import com.google.a.ep;
import com.google.a.ex;
import com.google.a.ey;
import com.google.a.ez;
import com.google.a.fa;
import com.google.a.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParkingFacility extends dx {
	/**
	 * Two unrelated bits share this word: 0x1 is the name's presence and 0x2 is the spot list's
	 * ownership.
	 */
	private int bitField0;
	private String name = "";
	private List spots = Collections.emptyList();

	ParkingFacility() {
	}

	ParkingFacility(final dz parent) {
		super(parent);
	}

	public final ParkingFacility setName(final String value) {
		// A null name is refused before the bit or the field changes.
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x1;
		this.name = value;
		this.I();
		return this;
	}

	/**
	 * The copy is made on the first change after construction or after a build, so a list already
	 * handed to a ParkingGroup is never written to.
	 */
	private void ensureSpotsIsMutable() {
		if ((this.bitField0 & 0x2) != 0x2) {
			this.spots = new ArrayList(this.spots);
			this.bitField0 |= 0x2;
		}
	}

	public final ParkingFacility addSpot(final ParkingSpot value) {
		this.ensureSpotsIsMutable();
		// The spot is built at add time, so later setter calls on that ParkingSpot do not reach
		// this list.
		this.spots.add(value.build());
		this.I();
		return this;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * The index must run from 0 to getSpotCount() - 1, and entries are the built
	 * ParkingSpotFactory records, not builders.
	 */
	public final ParkingSpotFactory getSpot(final int index) {
		return (ParkingSpotFactory) this.spots.get(index);
	}

	public final int getSpotCount() {
		return this.spots.size();
	}

	public final ParkingGroup build() {
		final ParkingGroup result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	private ParkingGroup buildPartial() {
		final ParkingGroup result = new ParkingGroup(this);
		// The name is copied whether or not it was set; whether a() writes it depends on bit 0x1
		// in the mask copied below.
		result.name = this.name;
		// Bit 0x2 is cleared before result.bitField0 is assigned, so the group never receives the
		// ownership bit and the next addSpot copies the list.
		if ((this.bitField0 & 0x2) == 0x2) {
			this.spots = Collections.unmodifiableList(this.spots);
			this.bitField0 &= ~0x2;
		}
		result.spots = this.spots;
		result.bitField0 = this.bitField0;
		this.E();
		return result;
	}

	public final ParkingFacility mergeFrom(final ParkingGroup other) {
		if (other == ParkingGroup.getDefaultInstance()) {
			return this;
		}
		// The name is overwritten only when the other group had it set. Spots are appended, so 2
		// existing spots plus 3 incoming spots gives 5.
		if ((other.bitField0 & 0x1) == 0x1) {
			this.bitField0 |= 0x1;
			this.name = other.name;
		}
		if (!other.spots.isEmpty()) {
			this.ensureSpotsIsMutable();
			this.spots.addAll(other.spots);
		}
		this.I();
		this.c(other.b());
		return this;
	}

	private ParkingFacility mergeFromMessage(final ex other) {
		if (other instanceof ParkingGroup) {
			return this.mergeFrom((ParkingGroup) other);
		}
		super.b(other);
		return this;
	}

	private ParkingFacility mergeFromStream(final j input, final ds extensionRegistry) {
		ParkingGroup parsedMessage = null;
		try {
			parsedMessage = (ParkingGroup) ParkingGroup.parser.a(input, extensionRegistry);
		} catch (ep e) {
			// Whatever message e.a() yields is merged in the finally block before the exception is
			// rethrown, so the name and spots read before the failure are kept.
			parsedMessage = (ParkingGroup) e.a();
			throw rethrow(e);
		} finally {
			if (parsedMessage != null) {
				this.mergeFrom(parsedMessage);
			}
		}
		return this;
	}

	@Override
	public final boolean f() {
		return true;
	}

	@Override
	public final cw c() {
		return ParkingProto.parkingAreaListDescriptor;
	}

	@Override
	protected final ee c_() {
		return ParkingProto.parkingAreaListAccessorTable.a(ParkingGroup.class, ParkingFacility.class);
	}

	@Override
	public final ex j() {
		return ParkingGroup.getDefaultInstance();
	}

	@Override
	public final ex e() {
		return this.buildPartial();
	}

	@Override
	public final ez g() {
		return this.build();
	}

	@Override
	public final ex h() {
		return this.build();
	}

	@Override
	public final dx i() {
		// This goes through buildPartial, so this builder's spot list is frozen and its next
		// addSpot copies.
		return new ParkingFacility().mergeFrom(this.buildPartial());
	}

	@Override
	public final ey a(final ex other) {
		return this.mergeFromMessage(other);
	}

	@Override
	public final c b(final ex other) {
		return this.mergeFromMessage(other);
	}

	@Override
	public final fa a(final j input, final ds extensionRegistry) {
		return this.mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final c b(final j input, final ds extensionRegistry) {
		return this.mergeFromStream(input, extensionRegistry);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
