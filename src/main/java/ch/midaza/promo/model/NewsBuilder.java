/*
 * Collects News fields through chained setters, each of which sets that field's presence bit and
 * calls I(). buildPartial copies every field and the bit mask into a new News without checking
 * anything, and build() adds the f() check, which always passes both here and in News. mergeFrom
 * copies only the fields whose bits are set in the other record, so fields unset there keep this
 * builder's values. The stream path parses a whole News through News.parser before merging it.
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

public final class NewsBuilder extends dx {
	/**
	 * This uses the same bit layout as News.bitField0, so buildPartial can copy the mask across
	 * unchanged.
	 */
	private int bitField0;
	private long oid;
	/**
	 * Strings start empty so a News built without setters carries an empty string instead of null.
	 */
	private String title = "";
	private String detail = "";
	private String info = "";
	private long date;
	private String url = "";
	private long startDate;
	private long endDate;

	NewsBuilder() {
	}

	NewsBuilder(final dz parent) {
		super(parent);
	}

	/**
	 * Any long is accepted. Setting a value equal to the default still sets bit 0x1, so News.a()
	 * writes the field.
	 */
	public final NewsBuilder setOid(final long value) {
		this.bitField0 |= 0x1;
		this.oid = value;
		this.I();
		return this;
	}

	public final NewsBuilder setTitle(final String value) {
		// A null string is refused before anything changes, so the bit and the field stay as they
		// were.
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x2;
		this.title = value;
		this.I();
		return this;
	}

	public final NewsBuilder setDetail(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x4;
		this.detail = value;
		this.I();
		return this;
	}

	public final NewsBuilder setInfo(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x8;
		this.info = value;
		this.I();
		return this;
	}

	public final NewsBuilder setDate(final long value) {
		this.bitField0 |= 0x10;
		this.date = value;
		this.I();
		return this;
	}

	public final NewsBuilder setUrl(final String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.bitField0 |= 0x20;
		this.url = value;
		this.I();
		return this;
	}

	public final NewsBuilder setStartDate(final long value) {
		this.bitField0 |= 0x40;
		this.startDate = value;
		this.I();
		return this;
	}

	public final NewsBuilder setEndDate(final long value) {
		this.bitField0 |= 0x80;
		this.endDate = value;
		this.I();
		return this;
	}

	/**
	 * f() on News always returns true, so with the code shown the throw branch is never taken.
	 */
	public final News build() {
		final News result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	private News buildPartial() {
		// The field values are copied, so later setter calls on this builder reassign only the
		// builder's own fields and leave the built News unchanged.
		final News result = new News(this);
		result.oid = this.oid;
		result.title = this.title;
		result.detail = this.detail;
		result.info = this.info;
		result.date = this.date;
		result.url = this.url;
		result.startDate = this.startDate;
		result.endDate = this.endDate;
		result.bitField0 = this.bitField0;
		this.E();
		return result;
	}

	public final NewsBuilder mergeFrom(final News other) {
		// This is an identity check only: a separate record with no bits set still runs through
		// and merges its unknown fields.
		if (other == News.getDefaultInstance()) {
			return this;
		}
		// For example, if the other record holds bits 0x22 (title and url), only title and url
		// change here and this builder's other fields and bits remain.
		if ((other.bitField0 & 0x1) == 0x1) {
			this.bitField0 |= 0x1;
			this.oid = other.oid;
		}
		if ((other.bitField0 & 0x2) == 0x2) {
			this.bitField0 |= 0x2;
			this.title = other.title;
		}
		if ((other.bitField0 & 0x4) == 0x4) {
			this.bitField0 |= 0x4;
			this.detail = other.detail;
		}
		if ((other.bitField0 & 0x8) == 0x8) {
			this.bitField0 |= 0x8;
			this.info = other.info;
		}
		if ((other.bitField0 & 0x10) == 0x10) {
			this.bitField0 |= 0x10;
			this.date = other.date;
		}
		if ((other.bitField0 & 0x20) == 0x20) {
			this.bitField0 |= 0x20;
			this.url = other.url;
		}
		if ((other.bitField0 & 0x40) == 0x40) {
			this.bitField0 |= 0x40;
			this.startDate = other.startDate;
		}
		if ((other.bitField0 & 0x80) == 0x80) {
			this.bitField0 |= 0x80;
			this.endDate = other.endDate;
		}
		this.I();
		this.c(other.b());
		return this;
	}

	private NewsBuilder mergeFromMessage(final ex other) {
		if (other instanceof News) {
			return this.mergeFrom((News) other);
		}
		super.b(other);
		return this;
	}

	private NewsBuilder mergeFromStream(final j input, final ds extensionRegistry) {
		News parsedMessage = null;
		try {
			parsedMessage = (News) News.parser.a(input, extensionRegistry);
		} catch (ep e) {
			// Whatever message e.a() yields is merged in the finally block before the exception is
			// rethrown, so fields read before the failure are kept.
			parsedMessage = (News) e.a();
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
		return null; // no descriptor is declared for news
	}

	@Override
	protected final ee c_() {
		return null; // no descriptor is declared for news
	}

	@Override
	public final ex j() {
		return News.getDefaultInstance();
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
		// The copy is made by building and merging again, so fields whose bits are clear are not
		// carried into the copy.
		return new NewsBuilder().mergeFrom(this.buildPartial());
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
