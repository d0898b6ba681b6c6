/*
 * Collects oid, name, lang and pref for a SubCategory, and each setter records a presence bit
 * using SubCategory's layout (0x1 oid, 0x2 name, 0x4 lang, 0x8 pref). buildPartial copies the four
 * values and the whole bitField0 into a new SubCategory, so the result outputs exactly the fields
 * set or merged here. mergeFrom copies only the fields set in another SubCategory. mergeFromStream
 * parses through SubCategory.parser and then delegates to mergeFrom.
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

public final class SubCategoryBuilder extends dx {
	private int bitField0;
	private long oid;
	/**
	 * Strings start as "", so building without setName gives name "" with bit 0x2 clear, not null.
	 */
	private String name = "";
	private String lang = "";
	private boolean pref;

	SubCategoryBuilder() {
	}

	SubCategoryBuilder(final dz parent) {
		super(parent);
	}

	/**
	 * Writes oid under bit 0x1 and accepts any long.
	 */
	public final SubCategoryBuilder setId(final long value) {
		this.bitField0 |= 0x1;
		this.oid = value;
		this.I();
		return this;
	}

	/**
	 * A null value throws before bit 0x2 is set, so a rejected call changes nothing.
	 */
	public final SubCategoryBuilder setName(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x2;
		this.name = value;
		this.I();
		return this;
	}

	public final SubCategoryBuilder setLang(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x4;
		this.lang = value;
		this.I();
		return this;
	}

	public final SubCategoryBuilder setPref(final boolean value) {
		this.bitField0 |= 0x8;
		this.pref = value;
		this.I();
		return this;
	}

	/**
	 * SubCategory.f() always returns true, so the throw branch never runs and build returns the
	 * buildPartial result.
	 */
	public final SubCategory build() {
		final SubCategory result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	/**
	 * Example: after setId(7) and setPref(false), the result has oid 7, pref false and bitField0
	 * 0x9. Both fields are therefore output, even though false equals the default.
	 */
	private SubCategory buildPartial() {
		final SubCategory result = new SubCategory(this);
		result.oid = this.oid;
		result.name = this.name;
		result.lang = this.lang;
		result.pref = this.pref;
		result.bitField0 = this.bitField0;
		this.E();
		return result;
	}

	/**
	 * Copies only the fields whose bit is set in other, reading other's fields directly. The
	 * default instance returns immediately. Example: if other has only bit 0x4 set, lang is
	 * replaced and this builder's name is kept.
	 */
	public final SubCategoryBuilder mergeFrom(final SubCategory other) {
		if (other == SubCategory.getDefaultInstance()) {
			return this;
		}
		if ((other.bitField0 & 0x1) == 0x1) {
			this.bitField0 |= 0x1;
			this.oid = other.oid;
		}
		if ((other.bitField0 & 0x2) == 0x2) {
			this.bitField0 |= 0x2;
			this.name = other.name;
		}
		if ((other.bitField0 & 0x4) == 0x4) {
			this.bitField0 |= 0x4;
			this.lang = other.lang;
		}
		if ((other.bitField0 & 0x8) == 0x8) {
			this.bitField0 |= 0x8;
			this.pref = other.pref;
		}
		this.I();
		this.c(other.b());
		return this;
	}

	/**
	 * A SubCategory takes the typed mergeFrom path; any other message type goes to the superclass
	 * b(other).
	 */
	private SubCategoryBuilder mergeFromMessage(final ex other) {
		if (other instanceof SubCategory) {
			return this.mergeFrom((SubCategory) other);
		}
		super.b(other);
		return this;
	}

	/**
	 * If parsing throws ep, a non-null object from e.a() is merged in the finally block before the
	 * ep is rethrown.
	 */
	private SubCategoryBuilder mergeFromStream(final j input, final ds extensionRegistry) {
		SubCategory parsedMessage = null;
		try {
			parsedMessage = (SubCategory) SubCategory.parser.a(input, extensionRegistry);
		} catch (ep e) {
			parsedMessage = (SubCategory) e.a();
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
		return PromoProto.promoDescriptor;
	}

	@Override
	protected final ee c_() {
		return PromoProto.promoAccessorTable.a(SubCategory.class, SubCategoryBuilder.class);
	}

	@Override
	public final ex j() {
		return SubCategory.getDefaultInstance();
	}

	/**
	 * e() skips the f() check, while g() and h() go through build().
	 */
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
	 * Copies this builder by merging a partial SubCategory into a fresh builder. Unset fields stay
	 * at their defaults in the copy because mergeFrom copies only set bits.
	 */
	@Override
	public final dx i() {
		return new SubCategoryBuilder().mergeFrom(this.buildPartial());
	}

	/**
	 * a(ex) and b(ex) both forward to mergeFromMessage, and the stream overloads below both
	 * forward to mergeFromStream.
	 */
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
