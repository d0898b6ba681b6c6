/*
 * Collects the fifteen values of a Promotion, each paired with a presence bit in bitField0, and
 * copies them into a new Promotion on build. Setters, mergeFrom and stream parsing all write the
 * same private fields. buildPartial copies every value plus the whole bitField0, so the result
 * records exactly which fields were set. Several setter names differ from the field they write
 * (setName writes oid, setInfo writes name, setPlaceId writes rank), so the bit, not the method
 * name, identifies the field.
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

public final class PromotionBuilder extends dx implements PromotionOrBuilder {
	/**
	 * One bit per field in declaration order: 0x1 oid, 0x2 name, 0x4 lang, 0x8 rank, 0x10
	 * category, 0x20 score, 0x40 ratio, 0x80 factor, 0x100 active, 0x200 pref, 0x400 note, 0x800
	 * link, 0x1000 image, 0x2000 summary, 0x4000 position.
	 */
	private int bitField0;
	/**
	 * String fields start as "" and the string setters reject null with NullPointerException.
	 */
	private String oid = "";
	private String name = "";
	private String lang = "";
	private long rank;
	private String category = "";
	private long score;
	private float ratio;
	private float factor;
	private boolean active;
	private String pref = "";
	private String note = "";
	private String link = "";
	private String image = "";
	private String summary = "";
	private int position;

	PromotionBuilder() {
	}

	PromotionBuilder(final dz parent) {
		super(parent);
	}

	/**
	 * Writes oid under bit 0x1. A null value throws before the bit is set, so a rejected call
	 * leaves the builder unchanged.
	 */
	public final PromotionBuilder setName(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x1;
		this.oid = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setInfo(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x2;
		this.name = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setCustomer(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x4;
		this.lang = value;
		this.I();
		return this;
	}

	/**
	 * Primitive setters take any value without a check. For example, setPlaceId(5) sets bit 0x8
	 * and rank to 5.
	 */
	public final PromotionBuilder setPlaceId(final long value) {
		this.bitField0 |= 0x8;
		this.rank = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setPlace(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x10;
		this.category = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setStoreId(final long value) {
		this.bitField0 |= 0x20;
		this.score = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setLatitude(final float value) {
		this.bitField0 |= 0x40;
		this.ratio = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setLongitude(final float value) {
		this.bitField0 |= 0x80;
		this.factor = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setPersonal(final boolean value) {
		this.bitField0 |= 0x100;
		this.active = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setLogo(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x200;
		this.pref = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setCustomerLogo(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x400;
		this.note = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setAddress(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x800;
		this.link = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setPhone(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x1000;
		this.image = value;
		this.I();
		return this;
	}

	public final PromotionBuilder setEmail(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x2000;
		this.summary = value;
		this.I();
		return this;
	}

	/**
	 * Stores an int in position under the highest bit used, 0x4000.
	 */
	public final PromotionBuilder setDeleted(final int value) {
		this.bitField0 |= 0x4000;
		this.position = value;
		this.I();
		return this;
	}

	static PromotionBuilder newBuilder() {
		return new PromotionBuilder();
	}

	public final String getLogo() {
		return this.pref;
	}

	public final String getCustomerLogo() {
		return this.note;
	}

	/**
	 * Throws the value of c(result) when result.f() is false; otherwise returns the very object
	 * buildPartial made.
	 */
	public final Promotion build() {
		final Promotion result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	/**
	 * Copies all fifteen values and bitField0 as a whole. An unset field still carries its builder
	 * default ("" or 0), but its bit stays clear in the result.
	 */
	private Promotion buildPartial() {
		final Promotion result = new Promotion(this);
		result.oid = this.oid;
		result.name = this.name;
		result.lang = this.lang;
		result.rank = this.rank;
		result.category = this.category;
		result.score = this.score;
		result.ratio = this.ratio;
		result.factor = this.factor;
		result.active = this.active;
		result.pref = this.pref;
		result.note = this.note;
		result.link = this.link;
		result.image = this.image;
		result.summary = this.summary;
		result.position = this.position;
		result.bitField0 = this.bitField0;
		this.E();
		return result;
	}

	/**
	 * Copies only the fields whose bit is set in other and leaves the rest of this builder as it
	 * is. Passing the default instance returns at once, skipping even the unknown-field step.
	 * Example: if this builder holds name "a" and other has only bit 0x1 set, oid is replaced and
	 * name stays "a". Strings are read through getters, while primitives are read directly from
	 * other's fields.
	 */
	public final PromotionBuilder mergeFrom(final Promotion other) {
		if (other == Promotion.getDefaultInstance()) {
			return this;
		}
		if ((other.bitField0 & 0x1) == 0x1) {
			this.bitField0 |= 0x1;
			this.oid = other.getOid();
		}
		if ((other.bitField0 & 0x2) == 0x2) {
			this.bitField0 |= 0x2;
			this.name = other.getName();
		}
		if ((other.bitField0 & 0x4) == 0x4) {
			this.bitField0 |= 0x4;
			this.lang = other.getLang();
		}
		if ((other.bitField0 & 0x8) == 0x8) {
			this.bitField0 |= 0x8;
			this.rank = other.rank;
		}
		if ((other.bitField0 & 0x10) == 0x10) {
			this.bitField0 |= 0x10;
			this.category = other.getCategory();
		}
		if ((other.bitField0 & 0x20) == 0x20) {
			this.bitField0 |= 0x20;
			this.score = other.score;
		}
		if ((other.bitField0 & 0x40) == 0x40) {
			this.bitField0 |= 0x40;
			this.ratio = other.ratio;
		}
		if ((other.bitField0 & 0x80) == 0x80) {
			this.bitField0 |= 0x80;
			this.factor = other.factor;
		}
		if ((other.bitField0 & 0x100) == 0x100) {
			this.bitField0 |= 0x100;
			this.active = other.active;
		}
		if ((other.bitField0 & 0x200) == 0x200) {
			this.bitField0 |= 0x200;
			this.pref = other.getPref();
		}
		if ((other.bitField0 & 0x400) == 0x400) {
			this.bitField0 |= 0x400;
			this.note = other.getNote();
		}
		if ((other.bitField0 & 0x800) == 0x800) {
			this.bitField0 |= 0x800;
			this.link = other.getLink();
		}
		if ((other.bitField0 & 0x1000) == 0x1000) {
			this.bitField0 |= 0x1000;
			this.image = other.getImage();
		}
		if ((other.bitField0 & 0x2000) == 0x2000) {
			this.bitField0 |= 0x2000;
			this.summary = other.getSummary();
		}
		if ((other.bitField0 & 0x4000) == 0x4000) {
			this.bitField0 |= 0x4000;
			this.position = other.position;
		}
		this.I();
		this.c(other.b());
		return this;
	}

	/**
	 * A Promotion takes the typed mergeFrom path; any other message type goes to the superclass
	 * b(other).
	 */
	private PromotionBuilder mergeFromMessage(final ex other) {
		if (other instanceof Promotion) {
			return this.mergeFrom((Promotion) other);
		}
		super.b(other);
		return this;
	}

	/**
	 * If parsing throws ep, the object returned by e.a() is still merged in the finally block when
	 * it is non-null, and only then does the ep leave this method.
	 */
	private PromotionBuilder mergeFromStream(final j input, final ds extensionRegistry) {
		Promotion parsedMessage = null;
		try {
			parsedMessage = (Promotion) Promotion.parser.a(input, extensionRegistry);
		} catch (ep e) {
			parsedMessage = (Promotion) e.a();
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
		return StoreProto.storeDescriptor;
	}

	@Override
	protected final ee c_() {
		return StoreProto.storeFieldAccessorTable.a(Promotion.class, PromotionBuilder.class);
	}

	@Override
	public final ex j() {
		return Promotion.getDefaultInstance();
	}

	/**
	 * e() returns buildPartial without the f() check, while g() and h() go through build().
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
	 * Copies this builder by merging a partial Promotion into a fresh builder. Because mergeFrom
	 * copies only set bits, unset fields keep their defaults in the copy.
	 */
	@Override
	public final dx i() {
		return new PromotionBuilder().mergeFrom(this.buildPartial());
	}

	/**
	 * Both a(ex) and b(ex) forward to mergeFromMessage and differ only in declared return type.
	 */
	@Override
	public final ey a(final ex other) {
		return this.mergeFromMessage(other);
	}

	@Override
	public final c b(final ex other) {
		return this.mergeFromMessage(other);
	}

	/**
	 * Both stream overloads forward to mergeFromStream, so each merges any partially parsed result
	 * before an ep propagates.
	 */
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
