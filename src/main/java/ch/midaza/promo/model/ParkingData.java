/*
 * Message holding a list of ParkingGroup entries as field 1, with code to read it from a stream,
 * write it out, size it and check that it is initialized. StoreListParser, stored in parser, calls
 * the private stream constructor, which gathers groups and keeps any other fields in
 * unknownFields. ParkingDataBuilder instead makes an instance through the builder constructor and
 * assigns groups directly. Size and initialization results are cached in memoizedSize and
 * memoizedIsInitialized, where -1 means not yet computed. A shared default instance with an empty
 * list is returned by getDefaultInstance.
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
import com.google.a.gc;
import com.google.a.gd;
import com.google.a.j;
import com.google.a.k;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParkingData extends dw implements StoreListOrBuilder {
	/**
	 * Used by the builder; groups is left null here, so the caller must assign it, as
	 * ParkingDataBuilder.buildPartialMessage does.
	 */
	private ParkingData(final dx builder) {
		super((byte) 0);
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	ParkingData(final dx builder, final byte b) {
		this(builder);
	}

	private ParkingData(final j input, final ds extensionRegistry) {
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
		// Starts as the shared empty list, so a stream with no field-1 entries allocates no list.
		this.groups = Collections.emptyList();
		final gd unknownFieldsBuilder = gc.a();
		// Bit 0x1 records that groups was replaced by a private ArrayList, which tells the finally
		// block whether to wrap it.
		int mutable_bitField0_ = 0;
		boolean done = false;
		try {
			while (!done) {
				final int tag = input.a();
				// A tag is the field number shifted left three bits plus the wire type: (1 << 3) |
				// 2 gives 10, and a tag of 0 ends the loop.
				switch (tag) {
					case 0: {
						done = true;
						break;
					}
					// field 1, length-delimited
					case 10: {
						if ((mutable_bitField0_ & 0x1) != 0x1) {
							this.groups = new ArrayList();
							mutable_bitField0_ |= 0x1;
						}
						this.groups.add((ParkingGroup) input.a(ParkingGroup.parser, extensionRegistry));
						break;
					}
					default: {
						// Any other tag is passed to a(...) with the unknown-field builder; a
						// false result also ends the loop.
						if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
				}
			}
		} catch (ep e) {
			throw rethrow(e.a(this));
		} catch (IOException e2) {
			// A plain I/O failure is wrapped in a new ep carrying the same message, then handled
			// like the case above.
			throw rethrow(new ep(e2.getMessage()).a(this));
		} finally {
			// Runs whether or not reading failed, so a partly read list is still frozen and the
			// final unknownFields field is always assigned.
			if ((mutable_bitField0_ & 0x1) == 0x1) {
				this.groups = Collections.unmodifiableList((List<? extends ParkingGroup>) this.groups);
			}
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	public static ParkingDataBuilder newBuilder() {
		return new ParkingDataBuilder();
	}

	public final List getGroups() {
		return this.groups;
	}

	@Override
	public final boolean f() {
		// -1 means not yet checked, 0 means cached false and 1 means cached true.
		final byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized == 1) {
			return true;
		}
		if (isInitialized == 0) {
			return false;
		}
		// True only when every group's own f() holds; the first failing group caches 0.
		for (int i = 0; i < this.groups.size(); ++i) {
			if (!((ParkingGroup) this.groups.get(i)).f()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final int g() {
		final int memoizedSize = this.memoizedSize;
		if (memoizedSize != -1) {
			return memoizedSize;
		}
		int size = 0;
		for (int i = 0; i < this.groups.size(); ++i) {
			// k.d(1, group) gives each entry's share for field 1, and unknown fields add their own
			// g() afterwards.
			size += k.d(1, (ez) this.groups.get(i));
		}
		// Cached even when 0, since only -1 means not computed; later changes to groups would not
		// be reflected.
		return this.memoizedSize = size + this.unknownFields.g();
	}

	private ParkingDataBuilder toBuilderFromThis() {
		return newBuilder().mergeStoreList(this);
	}

	@Override
	public final ey i() {
		return newBuilder();
	}

	@Override
	public final ey l() {
		return toBuilderFromThis();
	}

	@Override
	public final fa k() {
		return toBuilderFromThis();
	}

	ParkingData(final j input, final ds extensionRegistry, final byte b) {
		this(input, extensionRegistry);
	}

	@Override
	protected final ey a(final dz dz) {
		return new ParkingDataBuilder(dz, (byte) 0);
	}

	private static final ParkingData defaultInstance;
	public static fd parser;
	/**
	 * Package-private so ParkingDataBuilder can assign it directly; it holds ParkingGroup objects.
	 */
	List groups;
	private final gc unknownFields;
	private byte memoizedIsInitialized;
	private int memoizedSize;

	public static ParkingData getDefaultInstance() {
		return ParkingData.defaultInstance;
	}

	@Override
	public final ex j() {
		return ParkingData.defaultInstance;
	}

	static {
		// The no-argument constructor does not set groups, so the default instance gets the empty
		// list here.
		ParkingData.parser = new StoreListParser();
		(defaultInstance = new ParkingData()).groups = Collections.emptyList();
	}


	private ParkingData() {
		this.memoizedIsInitialized = -1;
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	@Override
	public final void a(final k output) throws IOException {
		// Called first so memoizedSize is filled before anything is written.
		this.g();
		for (int i = 0; i < this.groups.size(); ++i) {
			output.b(1, (ez) this.groups.get(i));
		}
		// Unknown fields go after the groups, so fields that were read but not recognized are
		// written back out.
		this.unknownFields.a(output);
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		return ParkingProto.parkingsAccessorTable.a(ParkingData.class, ParkingDataBuilder.class);
	}

	@Override
	public final fd d() {
		return ParkingData.parser;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
