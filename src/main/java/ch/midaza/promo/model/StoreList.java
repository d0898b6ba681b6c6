/*
 * Holds a list of Promotion entries in stores under field number 1, with no presence bits. The
 * parsing constructor fills stores from input, the builder path receives the list from
 * StoreListBuilder, and the default instance made in the static block has an empty list. a(k) and
 * g() walk the list in order and then add unknownFields; g() caches its total in memoizedSize.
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

public final class StoreList extends dw implements StoreListOrBuilder {
	/**
	 * On the parse and builder paths shown, this list is either unmodifiable or
	 * Collections.emptyList(), so getStoresList returns it without copying.
	 */
	List stores;
	private int memoizedSize;
	private final gc unknownFields;
	private static final StoreList defaultInstance;
	public static fd parser;

	/**
	 * stores stays null here; StoreListBuilder.buildPartial assigns it right after construction.
	 */
	StoreList(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private StoreList() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	StoreList(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		this.initFields();
		// Bit 0x1 records that a fresh ArrayList has replaced the empty list. The first element
		// allocates the list, and later elements append to it.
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
					// Tag 10 is field 1 (1×8+2). Each occurrence appends one Promotion, so three
					// tag-10 entries give a three-element list in input order.
					case 10:
						if ((mutable_bitField0_ & 0x1) != 0x1) {
							this.stores = new ArrayList();
							mutable_bitField0_ |= 0x1;
						}
						this.stores.add((Promotion) input.a(Promotion.parser, extensionRegistry));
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
			throw new ep(e2.getMessage()).a(this);
		} finally {
			// Only a list created during this parse is wrapped as unmodifiable. With no tag 10,
			// the Collections.emptyList() from initFields remains. This block also runs when
			// parsing fails.
			if ((mutable_bitField0_ & 0x1) == 0x1) {
				this.stores = Collections.unmodifiableList(this.stores);
			}
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	private void initFields() {
		this.stores = Collections.emptyList();
	}

	static {
		// parser is set before the default instance, whose initFields gives it an empty stores
		// list.
		StoreList.parser = new StoreListMessageParser();
		(defaultInstance = new StoreList()).initFields();
	}

	public static StoreList getDefaultInstance() {
		return StoreList.defaultInstance;
	}

	public static StoreListBuilder newBuilder() {
		return new StoreListBuilder();
	}

	public final int getStoresCount() {
		return this.stores.size();
	}

	public final List<Promotion> getStoresList() {
		return this.stores;
	}

	@Override
	public final boolean f() {
		return true;
	}

	/**
	 * Calls g() first, then passes every element under field 1 in list order. An empty list
	 * contributes nothing before unknownFields.
	 */
	@Override
	public final void a(final k output) throws IOException {
		this.g();
		for (int i = 0; i < this.stores.size(); ++i) {
			output.b(1, (ez) this.stores.get(i));
		}
		this.unknownFields.a(output);
	}

	/**
	 * Sums one term per element for field 1. Example: two stores give k.d(1, s0) + k.d(1, s1) +
	 * unknownFields.g(), and that total is cached for later calls.
	 */
	@Override
	public final int g() {
		int size = this.memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		for (int i = 0; i < this.stores.size(); ++i) {
			size += k.d(1, (ez) this.stores.get(i));
		}
		return this.memoizedSize = size + this.unknownFields.g();
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		return StoreProto.storeListFieldAccessorTable.a(StoreList.class, StoreListBuilder.class);
	}

	@Override
	public final fd d() {
		return StoreList.parser;
	}

	@Override
	public final ex j() {
		return StoreList.defaultInstance;
	}

	/**
	 * i() yields an empty builder, while l() and k() yield one already holding this list's
	 * elements.
	 */
	@Override
	public final ey i() {
		return new StoreListBuilder();
	}

	@Override
	public final ey l() {
		return new StoreListBuilder().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new StoreListBuilder().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new StoreListBuilder(parent);
	}
}
