/*
 * Holds one record of a long oid, two strings (name, lang) and a boolean pref, each with a
 * presence bit in bitField0. It is filled by SubCategoryBuilder.buildPartial or by the parsing
 * constructor through SubCategoryParser, or left at defaults in the shared default instance. a(k)
 * and g() both visit fields 1 to 4 in order, skip any field whose bit is clear, and add
 * unknownFields. g() caches its total in memoizedSize.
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

public final class SubCategory extends dw {
	/**
	 * Presence bits are 0x1 oid, 0x2 name, 0x4 lang and 0x8 pref.
	 */
	int bitField0;
	long oid;
	String name;
	String lang;
	boolean pref;
	private int memoizedSize;
	private final gc unknownFields;
	private static final SubCategory defaultInstance;
	public static fd parser;

	/**
	 * The data fields stay at Java defaults here; buildPartial assigns all four values and
	 * bitField0 right after construction.
	 */
	SubCategory(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private SubCategory() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	SubCategory(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		// Sets "" and 0 first, so fields missing from input read as those values rather than null.
		this.initFields();
		final gd unknownFieldsBuilder = gc.a();
		boolean done = false;
		try {
			while (!done) {
				final int tag = input.a();
				// Tags follow field × 8 + wire type: 8 = 1×8+0 (oid), 18 = 2×8+2 (name), 26 =
				// 3×8+2 (lang), 32 = 4×8+0 (pref). A repeated tag overwrites the earlier value.
				// Tag 0 ends the loop; other tags go to a(...), and a false result ends it too.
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
			// An IOException becomes an ep with the same message, so only ep leaves this
			// constructor.
			throw new ep(e2.getMessage()).a(this);
		} finally {
			// Runs on every path, so the final unknownFields is assigned even when parsing fails.
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	private void initFields() {
		this.oid = 0L;
		this.name = "";
		this.lang = "";
		this.pref = false;
	}

	static {
		// parser is assigned before the default instance, which has no bits set.
		SubCategory.parser = new SubCategoryParser();
		(defaultInstance = new SubCategory()).initFields();
	}

	public static SubCategory getDefaultInstance() {
		return SubCategory.defaultInstance;
	}

	public static SubCategoryBuilder newBuilder() {
		return new SubCategoryBuilder();
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * Returns the same name field as getName.
	 */
	public final String getDisplayName() {
		return this.name;
	}

	/**
	 * Returns pref.
	 */
	public final boolean getSelected() {
		return this.pref;
	}

	@Override
	public final boolean f() {
		return true;
	}

	/**
	 * Calls g() first so memoizedSize is filled, then passes present fields to output under
	 * numbers 1–4, followed by unknownFields.
	 */
	@Override
	public final void a(final k output) throws IOException {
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
		this.unknownFields.a(output);
	}

	/**
	 * The pref term k.f(4) depends only on the field number, not on the boolean's value. Example:
	 * with oid and pref set, the total is k.d(1, oid) + k.f(4) + unknownFields.g(), and it is
	 * cached afterwards.
	 */
	@Override
	public final int g() {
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
		return this.memoizedSize = size + this.unknownFields.g();
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		return PromoProto.promoAccessorTable.a(SubCategory.class, SubCategoryBuilder.class);
	}

	@Override
	public final fd d() {
		return SubCategory.parser;
	}

	@Override
	public final ex j() {
		return SubCategory.defaultInstance;
	}

	/**
	 * i() yields an empty builder, while l() and k() yield a builder with this object merged in.
	 */
	@Override
	public final ey i() {
		return new SubCategoryBuilder();
	}

	@Override
	public final ey l() {
		return new SubCategoryBuilder().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new SubCategoryBuilder().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new SubCategoryBuilder(parent);
	}
}
