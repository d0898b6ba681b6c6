/*
 * Accumulates Promotion entries for a StoreList and shares its list with built results through
 * copy-on-write. Bit 0x1 of bitField0 marks that stores is this builder's own ArrayList.
 * ensureStoresIsMutable copies the list before the first change, and buildPartial freezes it and
 * clears the bit, handing that same list to the StoreList. Entries arrive through addStores,
 * through mergeFrom with another StoreList, or through parsing with StoreList.parser.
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

public final class StoreListBuilder extends dx implements StoreListOrBuilder {
	/**
	 * Only bit 0x1 is used; it is set while stores is a mutable ArrayList owned by this builder.
	 */
	private int bitField0;
	private List stores = Collections.emptyList();

	StoreListBuilder() {
	}

	StoreListBuilder(final dz parent) {
		super(parent);
	}

	/**
	 * Copies before the first change, so a list shared with a built StoreList is never altered.
	 * Later calls see the bit and reuse the copy.
	 */
	private void ensureStoresIsMutable() {
		if ((this.bitField0 & 0x1) != 0x1) {
			this.stores = new ArrayList(this.stores);
			this.bitField0 |= 0x1;
		}
	}

	/**
	 * Stores value.build() at call time, so later changes to that PromotionBuilder don't reach
	 * this list. If build throws, nothing is added.
	 */
	public final StoreListBuilder addStores(final PromotionBuilder value) {
		this.ensureStoresIsMutable();
		this.stores.add(value.build());
		this.I();
		return this;
	}

	public final StoreList build() {
		final StoreList result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	/**
	 * Example: add A and build, and the result holds [A]. Add B afterwards, and
	 * ensureStoresIsMutable copies [A] before appending, so the builder holds [A, B] while the
	 * earlier result still holds [A].
	 */
	private StoreList buildPartial() {
		final StoreList result = new StoreList(this);
		if ((this.bitField0 & 0x1) == 0x1) {
			this.stores = Collections.unmodifiableList(this.stores);
			this.bitField0 &= ~0x1;
		}
		result.stores = this.stores;
		this.E();
		return result;
	}

	/**
	 * Appends all of other's stores after the current ones, duplicates included. The default
	 * instance returns at once, and an empty list skips the copy step.
	 */
	public final StoreListBuilder mergeFrom(final StoreList other) {
		if (other == StoreList.getDefaultInstance()) {
			return this;
		}
		if (!other.stores.isEmpty()) {
			this.ensureStoresIsMutable();
			this.stores.addAll(other.stores);
		}
		this.I();
		this.c(other.b());
		return this;
	}

	private StoreListBuilder mergeFromMessage(final ex other) {
		if (other instanceof StoreList) {
			return this.mergeFrom((StoreList) other);
		}
		super.b(other);
		return this;
	}

	/**
	 * If parsing throws ep, a non-null object from e.a() is merged in the finally block before the
	 * ep leaves this method.
	 */
	private StoreListBuilder mergeFromStream(final j input, final ds extensionRegistry) {
		StoreList parsedMessage = null;
		try {
			parsedMessage = (StoreList) StoreList.parser.a(input, extensionRegistry);
		} catch (ep e) {
			parsedMessage = (StoreList) e.a();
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
		return StoreProto.storeListDescriptor;
	}

	@Override
	protected final ee c_() {
		return StoreProto.storeListFieldAccessorTable.a(StoreList.class, StoreListBuilder.class);
	}

	@Override
	public final ex j() {
		return StoreList.getDefaultInstance();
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

	/**
	 * buildPartial freezes the list and clears bit 0x1, and the copy's mergeFrom allocates its own
	 * ArrayList, so the two builders never share a mutable list.
	 */
	@Override
	public final dx i() {
		return new StoreListBuilder().mergeFrom(this.buildPartial());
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
