/*
 * Holds one category: an id, a name, a language, a pref flag and a list of SubCategory values. It
 * is built by CategoryBuilder or read by the constructor that takes j and ds. Presence bits in
 * bitField0 decide which scalar fields a() writes and g() counts, while subList is written entry
 * by entry. The fields are written under fixed numbers: oid 1, name 2, lang 3, pref 4 and each
 * sub-category 5.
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

public final class Category extends dw {
	/**
	 * Bit 0x1 marks oid as set, 0x2 name, 0x4 lang and 0x8 pref; a field whose bit is clear keeps
	 * its default and is left out of the output.
	 */
	int bitField0;
	long oid;
	String name;
	String lang;
	boolean pref;
	List subList;
	/**
	 * -1 means g() has not run yet; after the first call the total is cached, and it stays correct
	 * only while the fields stay as they are.
	 */
	private int memoizedSize;
	private final gc unknownFields;
	private static final Category defaultInstance;
	public static fd parser;

	/**
	 * Leaves the fields empty; CategoryBuilder.buildPartial assigns them right after construction,
	 * before the object is handed out.
	 */
	Category(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private Category() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	Category(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		// initFields runs first, so fields missing from the input keep the defaults of the default
		// instance.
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
					case 8:
						this.bitField0 |= 0x1;
						this.oid = input.e();
						break;
					case 18:
						this.bitField0 |= 0x2;
						this.name = input.k().e();
						break;
					case 26:
						this.bitField0 |= 0x4;
						this.lang = input.k().e();
						break;
					case 32:
						this.bitField0 |= 0x8;
						this.pref = input.i();
						break;
					case 42:
						// The first sub-category replaces the shared empty list from initFields
						// with a new ArrayList; later ones are appended to it.
						if ((mutable_bitField0_ & 0x10) != 0x10) {
							this.subList = new ArrayList();
							mutable_bitField0_ |= 0x10;
						}
						this.subList.add((SubCategory) input.a(SubCategory.parser, extensionRegistry));
						break;
					default:
						// Any other tag goes to a(...) with unknownFieldsBuilder, whose contents
						// become unknownFields; a false result ends the loop.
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
			// This also runs on failure, so even a partly read message gets a frozen subList and
			// its unknownFields.
			if ((mutable_bitField0_ & 0x10) == 0x10) {
				this.subList = Collections.unmodifiableList(this.subList);
			}
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	private void initFields() {
		this.oid = 0L;
		this.name = "";
		this.lang = "";
		this.pref = false;
		this.subList = Collections.emptyList();
	}

	static {
		// parser is set before defaultInstance exists; the default instance has no presence bits
		// and only empty values.
		Category.parser = new CategoryParser();
		(defaultInstance = new Category()).initFields();
	}

	public static Category getDefaultInstance() {
		return Category.defaultInstance;
	}

	public static CategoryBuilder newBuilder() {
		return new CategoryBuilder();
	}

	public final String getName() {
		return this.name;
	}

	public final String getDisplayName() {
		return this.name;
	}

	public final List<SubCategory> getSubCategoryList() {
		return this.subList;
	}

	@Override
	public final boolean f() {
		return true;
	}

	@Override
	public final void a(final k output) throws IOException {
		// Calls g() first so the cached total is in place before writing; the fields follow in
		// number order, then unknownFields.
		this.g();
		if ((this.bitField0 & 0x1) == 0x1) {
			output.b(1, this.oid);
		}
		if ((this.bitField0 & 0x2) == 0x2) {
			output.a(2, g.a(this.name));
		}
		if ((this.bitField0 & 0x4) == 0x4) {
			output.a(3, g.a(this.lang));
		}
		if ((this.bitField0 & 0x8) == 0x8) {
			output.a(4, this.pref);
		}
		for (int i = 0; i < this.subList.size(); ++i) {
			output.b(5, (ez) this.subList.get(i));
		}
		this.unknownFields.a(output);
	}

	@Override
	public final int g() {
		// An instance holding only a name adds just k.c(2, ...) and unknownFields.g(); pref adds
		// k.f(4) whatever its value.
		int size = this.memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if ((this.bitField0 & 0x1) == 0x1) {
			size += k.d(1, this.oid);
		}
		if ((this.bitField0 & 0x2) == 0x2) {
			size += k.c(2, g.a(this.name));
		}
		if ((this.bitField0 & 0x4) == 0x4) {
			size += k.c(3, g.a(this.lang));
		}
		if ((this.bitField0 & 0x8) == 0x8) {
			size += k.f(4);
		}
		for (int i = 0; i < this.subList.size(); ++i) {
			size += k.d(5, (ez) this.subList.get(i));
		}
		return this.memoizedSize = size + this.unknownFields.g();
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		return PromoProto.settingsAccessorTable.a(Category.class, CategoryBuilder.class);
	}

	@Override
	public final fd d() {
		return Category.parser;
	}

	@Override
	public final ex j() {
		return Category.defaultInstance;
	}

	@Override
	public final ey i() {
		return new CategoryBuilder();
	}

	@Override
	public final ey l() {
		return new CategoryBuilder().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new CategoryBuilder().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new CategoryBuilder(parent);
	}
}
