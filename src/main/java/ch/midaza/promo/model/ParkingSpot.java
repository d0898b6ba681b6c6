/*
 * Builds ParkingSpotFactory records that hold a name, an id, a capacity and an availability, with
 * presence bits 0x1, 0x2, 0x4 and 0x8. Setters set the bit and call I(). buildPartial copies all
 * four fields and the mask into a new ParkingSpotFactory, and build() adds the f() check, which
 * always passes here. mergeFrom takes only the fields whose bits are set in the other record. The
 * stream path parses a whole record through ParkingSpotFactory.parser and merges whatever it read
 * before rethrowing any failure. ParkingFacility.addSpot calls build() on these builders.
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

public final class ParkingSpot extends dx {
	private int bitField0;
	private String name = "";
	private String id = "";
	/**
	 * setCapacity and setAvailability store any int unchanged, negative values included, with no
	 * relation checked between the two.
	 */
	private int capacity;
	private int availability;

	ParkingSpot() {
	}

	ParkingSpot(final dz parent) {
		super(parent);
	}

	public final ParkingSpot setName(final String value) {
		// A null string is refused before the bit or the field changes.
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x1;
		this.name = value;
		this.I();
		return this;
	}

	public final ParkingSpot setId(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x2;
		this.id = value;
		this.I();
		return this;
	}

	public final ParkingSpot setCapacity(final int value) {
		// A value of 0 still sets bit 0x4, so the presence bit, not the value, decides whether the
		// field counts as set.
		this.bitField0 |= 0x4;
		this.capacity = value;
		this.I();
		return this;
	}

	public final ParkingSpot setAvailability(final int value) {
		this.bitField0 |= 0x8;
		this.availability = value;
		this.I();
		return this;
	}

	/**
	 * f() always returns true in this code, so the throw branch is never taken.
	 */
	public final ParkingSpotFactory build() {
		final ParkingSpotFactory result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	private ParkingSpotFactory buildPartial() {
		// The values are copied, so later setter calls on this builder reassign only the builder's
		// own fields and leave the built record unchanged.
		final ParkingSpotFactory result = new ParkingSpotFactory(this);
		result.name = this.name;
		result.id = this.id;
		result.capacity = this.capacity;
		result.availability = this.availability;
		result.bitField0 = this.bitField0;
		this.E();
		return result;
	}

	public final ParkingSpot mergeFrom(final ParkingSpotFactory other) {
		// This is an identity check only: a distinct record with no bits set still merges its
		// unknown fields.
		if (other == ParkingSpotFactory.getDefaultInstance()) {
			return this;
		}
		// For example, if the other record holds bits 0xC (capacity and availability), only those
		// two fields change and this builder's name and id stay.
		if ((other.bitField0 & 0x1) == 0x1) {
			this.bitField0 |= 0x1;
			this.name = other.name;
		}
		if ((other.bitField0 & 0x2) == 0x2) {
			this.bitField0 |= 0x2;
			this.id = other.id;
		}
		if ((other.bitField0 & 0x4) == 0x4) {
			this.bitField0 |= 0x4;
			this.capacity = other.capacity;
		}
		if ((other.bitField0 & 0x8) == 0x8) {
			this.bitField0 |= 0x8;
			this.availability = other.availability;
		}
		this.I();
		this.c(other.b());
		return this;
	}

	private ParkingSpot mergeFromMessage(final ex other) {
		if (other instanceof ParkingSpotFactory) {
			return this.mergeFrom((ParkingSpotFactory) other);
		}
		super.b(other);
		return this;
	}

	private ParkingSpot mergeFromStream(final j input, final ds extensionRegistry) {
		ParkingSpotFactory parsedMessage = null;
		try {
			parsedMessage = (ParkingSpotFactory) ParkingSpotFactory.parser.a(input, extensionRegistry);
		} catch (ep e) {
			// Whatever message e.a() yields is merged in the finally block before the exception is
			// rethrown, so fields read before the failure are kept.
			parsedMessage = (ParkingSpotFactory) e.a();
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
		return ParkingProto.parkingDescriptor;
	}

	@Override
	protected final ee c_() {
		return ParkingProto.parkingAccessorTable.a(ParkingSpotFactory.class, ParkingSpot.class);
	}

	@Override
	public final ex j() {
		return ParkingSpotFactory.getDefaultInstance();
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
		// The copy is made by building and merging again, so only fields whose bits are set are
		// carried into the new builder.
		return new ParkingSpot().mergeFrom(this.buildPartial());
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
