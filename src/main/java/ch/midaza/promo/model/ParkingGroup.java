/*
 * Holds a name and an ordered list of ParkingSpotFactory entries, either read from j by the
 * reading constructor or filled in by ParkingFacility.buildPartial. The reader sets bit 0x1 when
 * the name arrives, creates the spot list lazily while tracking it with a local bit 0x2, and wraps
 * the list as unmodifiable in the finally block. a(k) writes the name under number 1 if its bit is
 * set, then each spot under number 2 in order, then the unknown fields. g() adds up the same parts
 * once and caches the total.
 */
package ch.midaza.promo.model;

import com.google.a.ds;
import com.google.a.dw;
import com.google.a.dx;
import com.google.a.dz;
import com.google.a.ee;
import com.google.a.ep;
import com.google.a.ex;
import com.google.a.ey;
import com.google.a.ez;
import com.google.a.fa;
import com.google.a.fd;
import com.google.a.g;
import com.google.a.gc;
import com.google.a.gd;
import com.google.a.j;
import com.google.a.k;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParkingGroup extends dw {
	/**
	 * Only 0x1 (name present) is ever tested here, since the builder clears its 0x2 bit before
	 * copying the mask.
	 */
	int bitField0;
	String name;
	/**
	 * This list holds ParkingSpotFactory entries, and after parsing or building it is either
	 * unmodifiable or the empty list.
	 */
	List spots;
	private int memoizedSize;
	private final gc unknownFields;
	private static final ParkingGroup defaultInstance;
	public static fd parser;

	ParkingGroup(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private ParkingGroup() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	ParkingGroup(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		this.initFields();
		// This local bit lives only for this parse and records that spots is the ArrayList made
		// here, so later entries reuse it and the finally block wraps it.
		int mutable_bitField0_ = 0;
		final gd unknownFieldsBuilder = gc.a();
		boolean done = false;
		try {
			while (!done) {
				final int tag = input.a();
				switch (tag) {
					case 0:
						done = true;
						break;
					case 10:
						this.bitField0 |= 0x1;
						this.name = input.k().e();
						break;
					case 18:
						if ((mutable_bitField0_ & 0x2) != 0x2) {
							this.spots = new ArrayList();
							mutable_bitField0_ |= 0x2;
						}
						// Each spot is read as a full ParkingSpotFactory through its own parser,
						// keeping the input order.
						this.spots.add((ParkingSpotFactory) input.a(ParkingSpotFactory.parser, extensionRegistry));
						break;
					default:
						// Tags that match no case go to a together with unknownFieldsBuilder. A
						// false result ends the loop just as a zero tag does.
						if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
							done = true;
						}
						break;
				}
			}
		} catch (final ep e) {
			// Both failure paths pass this partly filled object to e.a before throwing, and an
			// IOException is turned into ep first.
			throw e.a(this);
		} catch (final IOException e2) {
			throw new ep(e2.getMessage()).a(this);
		} finally {
			// The wrapping and the unknownFields assignment happen on failure too, so the object
			// handed to e.a is complete in form.
			if ((mutable_bitField0_ & 0x2) == 0x2) {
				this.spots = Collections.unmodifiableList(this.spots);
			}
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	private void initFields() {
		this.name = "";
		this.spots = Collections.emptyList();
	}

	static {
		// The parser is set before the default instance, which gets an empty name and list and no
		// bits.
		ParkingGroup.parser = new ParkingGroupParser();
		(defaultInstance = new ParkingGroup()).initFields();
	}

	public static ParkingGroup getDefaultInstance() {
		return ParkingGroup.defaultInstance;
	}

	/**
	 * This returns an empty builder; nothing is copied from any group.
	 */
	public static ParkingFacility createFacility() {
		return new ParkingFacility();
	}

	// A builder holding this group, as the list adapter reads it.
	public final ParkingFacility toListItem() {
		return new ParkingFacility().mergeFrom(this);
	}

	@Override
	public final boolean f() {
		return true;
	}

	@Override
	public final void a(final k output) throws IOException {
		// g() is called first so the cached total is in place before writing.
		this.g();
		if ((this.bitField0 & 0x1) == 0x1) {
			output.a(1, g.a(this.name));
		}
		for (int i = 0; i < this.spots.size(); ++i) {
			output.b(2, (ez) this.spots.get(i));
		}
		this.unknownFields.a(output);
	}

	@Override
	public final int g() {
		int size = this.memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if ((this.bitField0 & 0x1) == 0x1) {
			size += k.c(1, g.a(this.name));
		}
		for (int i = 0; i < this.spots.size(); ++i) {
			size += k.d(2, (ez) this.spots.get(i));
		}
		// The total includes the unknown fields and is cached, so later calls skip the loop.
		return this.memoizedSize = size + this.unknownFields.g();
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		// This returns the entry that ParkingProto's table gives for this pair of classes, the
		// same one ParkingFacility.c_() uses.
		return ParkingProto.parkingAreaListAccessorTable.a(ParkingGroup.class, ParkingFacility.class);
	}

	@Override
	public final fd d() {
		return ParkingGroup.parser;
	}

	@Override
	public final ex j() {
		return ParkingGroup.defaultInstance;
	}

	@Override
	public final ey i() {
		return new ParkingFacility();
	}

	@Override
	public final ey l() {
		return new ParkingFacility().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new ParkingFacility().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new ParkingFacility(parent);
	}
}
