/*
 * Holds an ordered list of Category values, each written and read under field number 1, and
 * fromBytes parses it from a byte array. It follows the pattern of Category: a reading
 * constructor, a total cached by g(), and a() writing each entry and then unknownFields.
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

public final class CategoryList extends dw {
	/**
	 * Empty until read or built; after reading it is unmodifiable and keeps the order of the
	 * input.
	 */
	List categories;
	private int memoizedSize;
	private final gc unknownFields;
	private static final CategoryList defaultInstance;
	public static fd parser;

	CategoryList(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private CategoryList() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	CategoryList(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		this.initFields();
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
						// The first entry replaces the shared empty list with a new ArrayList;
						// later entries are appended in input order.
						if ((mutable_bitField0_ & 0x1) != 0x1) {
							this.categories = new ArrayList();
							mutable_bitField0_ |= 0x1;
						}
						this.categories.add((Category) input.a(Category.parser, extensionRegistry));
						break;
					default:
						// Unknown tags go to a(...) with unknownFieldsBuilder; a false result
						// stops the loop.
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
			// This also runs on failure, freezing the list and setting unknownFields.
			if ((mutable_bitField0_ & 0x1) == 0x1) {
				this.categories = Collections.unmodifiableList(this.categories);
			}
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	private void initFields() {
		this.categories = Collections.emptyList();
	}

	static {
		CategoryList.parser = new CategoryListParser();
		(defaultInstance = new CategoryList()).initFields();
	}

	public static CategoryList getDefaultInstance() {
		return CategoryList.defaultInstance;
	}

	public static CategoryListBuilder newBuilder() {
		return new CategoryListBuilder();
	}

	public static CategoryList fromBytes(final byte[] data) throws ep {
		// Reads the whole array through the parser set in the static block and casts the result.
		return (CategoryList) CategoryList.parser.a(data);
	}

	public final List<Category> getCategoryList() {
		return this.categories;
	}

	@Override
	public final boolean f() {
		return true;
	}

	@Override
	public final void a(final k output) throws IOException {
		// g() runs first so its cached total exists before the entries are written in list order.
		this.g();
		for (int i = 0; i < this.categories.size(); ++i) {
			output.b(1, (ez) this.categories.get(i));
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
		// Three categories add three k.d(1, ...) terms; the sum plus unknownFields.g() is cached.
		for (int i = 0; i < this.categories.size(); ++i) {
			size += k.d(1, (ez) this.categories.get(i));
		}
		return this.memoizedSize = size + this.unknownFields.g();
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		// Looks up itemAccessorTable, while Category and CategoryBuilder use
		// settingsAccessorTable.
		return PromoProto.itemAccessorTable.a(CategoryList.class, CategoryListBuilder.class);
	}

	@Override
	public final fd d() {
		return CategoryList.parser;
	}

	@Override
	public final ex j() {
		return CategoryList.defaultInstance;
	}

	@Override
	public final ey i() {
		return new CategoryListBuilder();
	}

	@Override
	public final ey l() {
		return new CategoryListBuilder().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new CategoryListBuilder().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new CategoryListBuilder(parent);
	}
}
