/*
 * Mutable builder for ParkingData that keeps ParkingGroup entries either in a plain list or, once
 * created, in an ff field builder, and makes messages through build or buildPartialMessage. The
 * list is copy-on-write: bit 0x1 of bitField0 says the builder owns a private ArrayList, and while
 * the bit is clear the list may be shared with a built or merged message. Methods that touch
 * groups check groupsBuilder first, because getGroupsFieldBuilder moves the list into it and sets
 * groups to null.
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
import com.google.a.ff;
import com.google.a.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParkingDataBuilder extends dx implements StoreListOrBuilder {

	private ParkingDataBuilder mergeFromStream(final j input, final ds extensionRegistry) {
		ParkingData parsedMessage = null;
		try {
			parsedMessage = (ParkingData) ParkingData.parser.a(input, extensionRegistry);
		} catch (ep e) {
			// The message from e.a() is still merged in the finally block before the exception
			// propagates, so entries read before the failure are kept.
			parsedMessage = (ParkingData) e.a();
			throw rethrow(e);
		} finally {
			if (parsedMessage != null) {
				this.mergeStoreList(parsedMessage);
			}
		}
		return this;
	}

	/**
	 * Only bit 0x1 is used: it is set while groups is a private ArrayList that this builder may
	 * change in place.
	 */
	private int bitField0;
	private List groups = Collections.emptyList();
	/**
	 * Null until getGroupsFieldBuilder runs; while it is set, groups is null.
	 */
	private ff groupsBuilder;

	public final ParkingData build() {
		final ParkingData result = this.buildPartialMessage();
		// The check runs on the built result, so an invalid group makes build throw what c(result)
		// returns.
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	@Override
	public final boolean f() {
		int i = 0;
		// Reads the count and entries from whichever store is active; unlike ParkingData.f(),
		// nothing is cached.
		while (i < (this.groupsBuilder == null ? this.groups.size() : this.groupsBuilder.c())) {
			final ParkingGroup store = this.groupsBuilder == null
					? (ParkingGroup) this.groups.get(i)
					: (ParkingGroup) this.groupsBuilder.a(i);
			if (!store.f()) {
				return false;
			}
			++i;
		}
		return true;
	}

	private void maybeForceBuilderInitialization() {
		// When ParkingData.b is true, the field builder is created during construction, so groups
		// is null from the start.
		if (ParkingData.b) {
			this.getGroupsFieldBuilder();
		}
	}

	@Override
	public final cw c() {
		return ParkingProto.parkingsDescriptor;
	}

	private ParkingDataBuilder mergeFromMessage(final ex message) {
		// Another ParkingData is merged list to list; any other message goes to the superclass
		// b(message).
		if (message instanceof ParkingData) {
			return this.mergeStoreList((ParkingData) message);
		}
		super.b(message);
		return this;
	}

	private ParkingData buildPartialMessage() {
		final ParkingData result = new ParkingData(this, (byte) 0);
		final int fromBitField0 = this.bitField0;
		if (this.groupsBuilder == null) {
			// Freezes the list and clears the bit, so the message and builder share it without a
			// copy. Example: add two facilities, build, add a third; the message keeps two groups,
			// while the builder copies into a new ArrayList of three.
			if ((this.bitField0 & 0x1) == 0x1) {
				this.groups = Collections.unmodifiableList((List<?>) this.groups);
				this.bitField0 &= 0xFFFFFFFE;
			}
			result.groups = this.groups;
		} else {
			result.groups = this.groupsBuilder.e();
		}
		this.E();
		return result;
	}

	@Override
	public final ex e() {
		return this.buildPartialMessage();
	}

	ParkingDataBuilder() {
		this.maybeForceBuilderInitialization();
	}

	private ParkingDataBuilder(final dz parent) {
		super(parent);
		this.maybeForceBuilderInitialization();
	}

	private void ensureGroupsIsMutable() {
		if ((this.bitField0 & 0x1) != 0x1) {
			// Copies the current list, which may be shared or unmodifiable, before the first
			// change in place.
			this.groups = new ArrayList(this.groups);
			this.bitField0 |= 0x1;
		}
	}

	public final ParkingDataBuilder mergeStoreList(final ParkingData other) {
		// Identity check: merging the default instance returns at once, without merging unknown
		// fields.
		if (other == ParkingData.getDefaultInstance()) {
			return this;
		}
		if (this.groupsBuilder == null) {
			if (!other.groups.isEmpty()) {
				if (this.groups.isEmpty()) {
					// With no groups yet, other's list is adopted as is and marked as not owned,
					// so it is copied only if later changed.
					this.groups = other.groups;
					this.bitField0 &= 0xFFFFFFFE;
				} else {
					this.ensureGroupsIsMutable();
					this.groups.addAll(other.groups);
				}
				this.I();
			}
		} else if (!other.groups.isEmpty()) {
			// If groupsBuilder.d() holds, the field builder is dropped and replaced by other's
			// list, and recreated only when ParkingData.b is true.
			if (this.groupsBuilder.d()) {
				this.groupsBuilder.b();
				this.groupsBuilder = null;
				this.groups = other.groups;
				this.bitField0 &= 0xFFFFFFFE;
				this.groupsBuilder = ParkingData.b ? this.getGroupsFieldBuilder() : null;
			} else {
				this.groupsBuilder.a(other.groups);
			}
		}
		// Other's unknown fields, taken from b(), are merged after the groups.
		this.c(other.b());
		return this;
	}

	@Override
	protected final ee c_() {
		return ParkingProto.parkingsAccessorTable.a(ParkingData.class,
				ParkingDataBuilder.class);
	}

	@Override
	public final ey a(final ex other) {
		return this.mergeFromMessage(other);
	}

	@Override
	public final fa a(final j input, final ds extensionRegistry) {
		return this.mergeFromStream(input, extensionRegistry);
	}

	@Override
	public final c b(final ex other) {
		return this.mergeFromMessage(other);
	}

	@Override
	public final c b(final j input, final ds extensionRegistry) {
		return this.mergeFromStream(input, extensionRegistry);
	}

	public final ParkingDataBuilder addFacility(final ParkingFacility value) {
		if (this.groupsBuilder == null) {
			this.ensureGroupsIsMutable();
			// Adds value.build() rather than value, after the copy-on-write step, so a shared or
			// frozen list is never changed.
			this.groups.add(value.build());
			this.I();
		} else {
			this.groupsBuilder.a(value.build());
		}
		return this;
	}

	@Override
	public final ex j() {
		return ParkingData.getDefaultInstance();
	}

	@Override
	public final ez g() {
		return this.build();
	}

	@Override
	public final ex h() {
		return this.build();
	}

	private ff getGroupsFieldBuilder() {
		if (this.groupsBuilder == null) {
			// Passes the list along with whether this builder owns it; groups is then nulled so
			// only groupsBuilder is used.
			this.groupsBuilder = new ff(this.groups,
					(this.bitField0 & 0x1) == 0x1, this.H(), this.G());
			this.groups = null;
		}
		return this.groupsBuilder;
	}

	@Override
	public final dx i() {
		// The partial build also freezes this builder's list, so the copy and this builder share
		// it until either one changes it.
		return new ParkingDataBuilder().mergeStoreList(this.buildPartialMessage());
	}

	ParkingDataBuilder(final dz dz, final byte b) {
		this(dz);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

}
