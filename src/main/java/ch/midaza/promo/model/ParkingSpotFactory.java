/*
 * Holds one record of two strings (name, id) and two ints (capacity, availability), each with its
 * own presence bit in bitField0. Instances come from a builder, from the parsing constructor that
 * ParkingSpotParser calls, or from the shared default instance made in the static block. a(k) and
 * g() visit the same four fields in field-number order, skip any field whose bit is clear, and
 * then add unknownFields. g() caches its sum in memoizedSize, and a(k) calls g() first so that
 * cache is filled before output.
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
import com.google.a.fa;
import com.google.a.fd;
import com.google.a.g;
import com.google.a.gc;
import com.google.a.gd;
import com.google.a.j;
import com.google.a.k;

import java.io.IOException;

public final class ParkingSpotFactory extends dw {
	/**
	 * Presence bits are 0x1 name, 0x2 id, 0x4 capacity and 0x8 availability; only fields with a
	 * set bit are passed to output or counted in g().
	 */
	int bitField0;
	String name;
	String id;
	int capacity;
	int availability;
	/**
	 * -1 means not yet computed. g() replaces it with the total once and returns that number
	 * afterwards, so a field changed after the first g() call is not reflected in it.
	 */
	private int memoizedSize;
	private final gc unknownFields;
	private static final ParkingSpotFactory defaultInstance;
	public static fd parser;

	/**
	 * This path does not run initFields, so the strings stay null and bitField0 stays 0 until they
	 * are assigned.
	 */
	ParkingSpotFactory(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private ParkingSpotFactory() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	ParkingSpotFactory(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		// initFields runs before reading, so fields absent from input read as "" and 0 instead of
		// null.
		this.initFields();
		final gd unknownFieldsBuilder = gc.a();
		boolean done = false;
		try {
			while (!done) {
				final int tag = input.a();
				// Each tag is field number × 8 + wire type, matching the numbers used in a(k): 10
				// = 1×8+2 (name), 18 = 2×8+2 (id), 24 = 3×8+0 (capacity), 32 = 4×8+0
				// (availability). A repeated tag overwrites the earlier value. Tag 0 ends the
				// loop; any other tag goes to a(...), and a false result also ends it.
				switch (tag) {
					case 0:
						done = true;
						break;
					case 10:
						this.bitField0 |= 0x1;
						this.name = input.k().e();
						break;
					case 18:
						this.bitField0 |= 0x2;
						this.id = input.k().e();
						break;
					case 24:
						this.bitField0 |= 0x4;
						this.capacity = input.f();
						break;
					case 32:
						this.bitField0 |= 0x8;
						this.availability = input.f();
						break;
					default:
						if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
							done = true;
						}
						break;
				}
			}
		} catch (final ep e) {
			throw e.a(this);
		} catch (final IOException e2) {
			// An IOException becomes an ep carrying the same message, so callers of this
			// constructor only ever see ep.
			throw new ep(e2.getMessage()).a(this);
		} finally {
			// This runs on success and on failure, so the final unknownFields is assigned on every
			// path, including the object passed along with a thrown exception.
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	private void initFields() {
		this.name = "";
		this.id = "";
		this.capacity = 0;
		this.availability = 0;
	}

	static {
		// parser is assigned before the default instance exists. The default has bitField0 0, so
		// it contributes none of the four fields to output.
		ParkingSpotFactory.parser = new ParkingSpotParser();
		(defaultInstance = new ParkingSpotFactory()).initFields();
	}

	public static ParkingSpotFactory getDefaultInstance() {
		return ParkingSpotFactory.defaultInstance;
	}

	public static ParkingSpot createSpot() {
		return new ParkingSpot();
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * Returns capacity; there is no separate field behind this getter.
	 */
	public final int getOver() {
		return this.capacity;
	}

	public final int getAvailable() {
		return this.availability;
	}

	/**
	 * Always true, whichever bits are set.
	 */
	@Override
	public final boolean f() {
		return true;
	}

	/**
	 * Calls g() first so memoizedSize is filled, then passes each present field to output under
	 * its number 1–4 in ascending order, followed by unknownFields.
	 */
	@Override
	public final void a(final k output) throws IOException {
		this.g();
		if ((this.bitField0 & 0x1) == 0x1) {
			output.a(1, g.a(this.name));
		}
		if ((this.bitField0 & 0x2) == 0x2) {
			output.a(2, g.a(this.id));
		}
		if ((this.bitField0 & 0x4) == 0x4) {
			output.a(3, this.capacity);
		}
		if ((this.bitField0 & 0x8) == 0x8) {
			output.a(4, this.availability);
		}
		this.unknownFields.a(output);
	}

	/**
	 * Returns the cached value when memoizedSize is not -1. Otherwise it sums a term for each set
	 * bit plus unknownFields.g(). Example: with only name and capacity set, the total is k.c(1,
	 * g.a(name)) + k.c(3, capacity) + unknownFields.g(), and later calls return that number
	 * without recomputing.
	 */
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
		if ((this.bitField0 & 0x2) == 0x2) {
			size += k.c(2, g.a(this.id));
		}
		if ((this.bitField0 & 0x4) == 0x4) {
			size += k.c(3, this.capacity);
		}
		if ((this.bitField0 & 0x8) == 0x8) {
			size += k.c(4, this.availability);
		}
		return this.memoizedSize = size + this.unknownFields.g();
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		return ParkingProto.parkingAccessorTable.a(ParkingSpotFactory.class, ParkingSpot.class);
	}

	@Override
	public final fd d() {
		return ParkingSpotFactory.parser;
	}

	@Override
	public final ex j() {
		return ParkingSpotFactory.defaultInstance;
	}

	/**
	 * i() starts from an empty ParkingSpot, while l() and k() below start from one with this
	 * object merged in.
	 */
	@Override
	public final ey i() {
		return new ParkingSpot();
	}

	@Override
	public final ey l() {
		return new ParkingSpot().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new ParkingSpot().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new ParkingSpot(parent);
	}
}
