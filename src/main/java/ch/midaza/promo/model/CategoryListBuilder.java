/*
 * Collects CategoryList entries in a builder that copies its list before the first change and
 * freezes it when a message is produced. addCategories and the merge methods append to the list.
 * buildPartial hands the current list to a new CategoryList and marks it as shared, so the next
 * append copies it first and a built message never sees later changes. The stream path parses a
 * whole CategoryList through CategoryList.parser and merges it, and the overrides route the base
 * type's calls to these few private methods.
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

public final class CategoryListBuilder extends dx {
	/**
	 * Bit 0x1 set means categories is this builder's own ArrayList and may be changed in place.
	 * Clear means it is the empty list or is shared with a built CategoryList.
	 */
	private int bitField0;
	private List categories = Collections.emptyList();

	CategoryListBuilder() {
	}

	CategoryListBuilder(final dz parent) {
		super(parent);
	}

	/**
	 * The copy happens on the first change after construction or after a build. For example, after
	 * build() the next add sees the bit clear and writes into a fresh copy, so the built message's
	 * list stays as it was.
	 */
	private void ensureCategoriesIsMutable() {
		if ((this.bitField0 & 0x1) != 0x1) {
			this.categories = new ArrayList(this.categories);
			this.bitField0 |= 0x1;
		}
	}

	public final CategoryListBuilder addCategories(final CategoryBuilder value) {
		this.ensureCategoriesIsMutable();
		// The entry is built at add time, so later changes to that CategoryBuilder do not reach
		// this list.
		this.categories.add(value.build());
		this.I();
		return this;
	}

	public final CategoryList build() {
		final CategoryList result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	private CategoryList buildPartial() {
		final CategoryList result = new CategoryList(this);
		// The list is wrapped before it is handed over, and clearing the bit forces the next
		// append to copy instead of writing through the shared list.
		if ((this.bitField0 & 0x1) == 0x1) {
			this.categories = Collections.unmodifiableList(this.categories);
			this.bitField0 &= ~0x1;
		}
		result.categories = this.categories;
		this.E();
		return result;
	}

	public final CategoryListBuilder mergeFrom(final CategoryList other) {
		// This is an identity check only: an empty CategoryList that is a different object still
		// runs the merge below.
		if (other == CategoryList.getDefaultInstance()) {
			return this;
		}
		if (!other.categories.isEmpty()) {
			this.ensureCategoriesIsMutable();
			// Entries are appended, not replaced: [a] merged with [b, c] gives [a, b, c].
			this.categories.addAll(other.categories);
		}
		this.I();
		this.c(other.b());
		return this;
	}

	private CategoryListBuilder mergeFromMessage(final ex other) {
		if (other instanceof CategoryList) {
			return this.mergeFrom((CategoryList) other);
		}
		super.b(other);
		return this;
	}

	private CategoryListBuilder mergeFromStream(final j input, final ds extensionRegistry) {
		CategoryList parsedMessage = null;
		try {
			parsedMessage = (CategoryList) CategoryList.parser.a(input, extensionRegistry);
		} catch (ep e) {
			// Whatever message e.a() yields is merged in the finally block before the exception
			// leaves, so entries read before the failure stay in this builder.
			parsedMessage = (CategoryList) e.a();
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
		return PromoProto.itemDescriptor;
	}

	@Override
	protected final ee c_() {
		return PromoProto.itemAccessorTable.a(CategoryList.class, CategoryListBuilder.class);
	}

	@Override
	public final ex j() {
		return CategoryList.getDefaultInstance();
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
		// This goes through buildPartial, so this builder's list is frozen as well and its next
		// append copies.
		return new CategoryListBuilder().mergeFrom(this.buildPartial());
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
