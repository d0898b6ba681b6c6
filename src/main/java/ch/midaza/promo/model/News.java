/*
 * Holds one news record: an id, title, detail, info, a date, a url and start and end dates, each
 * with a presence bit in bitField0. A record comes either from NewsBuilder, which copies its
 * fields and bits in after this class's builder constructor runs, or from the reading constructor,
 * which loops over tags from j until it gets a zero tag or a stop. a(k) writes only the fields
 * whose bits are set, in field-number order, then the kept unknown fields. g() computes the
 * matching total once and caches it.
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

public final class News extends dw {
	/**
	 * Presence bits are 0x1 oid, 0x2 title, 0x4 detail, 0x8 info, 0x10 date, 0x20 url, 0x40
	 * startDate and 0x80 endDate. For example, a record with only title and endDate set holds
	 * 0x82.
	 */
	int bitField0;
	long oid;
	String title;
	String detail;
	String info;
	long date;
	String url;
	long startDate;
	long endDate;
	/**
	 * A value of -1 means g() has not run yet. The cached value is never reset, so fields changed
	 * after the first call are not reflected in it.
	 */
	private int memoizedSize;
	private final gc unknownFields;
	private static final News defaultInstance;
	public static fd parser;

	/**
	 * This constructor leaves every field at its Java default; NewsBuilder.buildPartial fills them
	 * in after it returns.
	 */
	News(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private News() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	News(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		this.initFields();
		final gd unknownFieldsBuilder = gc.a();
		boolean done = false;
		try {
			while (!done) {
				// Each case value matches one field, and the bit it sets is the same bit that a()
				// and g() test, so a field read here is written back out.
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
						this.title = input.k().e();
						break;
					case 26:
						this.bitField0 |= 0x4;
						this.detail = input.k().e();
						break;
					case 34:
						this.bitField0 |= 0x8;
						this.info = input.k().e();
						break;
					case 40:
						this.bitField0 |= 0x10;
						this.date = input.e();
						break;
					case 50:
						this.bitField0 |= 0x20;
						this.url = input.k().e();
						break;
					case 56:
						this.bitField0 |= 0x40;
						this.startDate = input.e();
						break;
					case 64:
						this.bitField0 |= 0x80;
						this.endDate = input.e();
						break;
					default:
						// Tags that match no case go to a together with unknownFieldsBuilder. A
						// false result ends the loop the same way a zero tag does.
						if (!a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
							done = true;
						}
						break;
				}
			}
		} catch (final ep e) {
			// Both failure paths pass this partly filled object to e.a before throwing, and an
			// IOException is turned into ep first.
			throw e.a(this);
		} catch (final IOException e2) {
			throw new ep(e2.getMessage()).a(this);
		} finally {
			// This runs on success and on failure alike, so unknownFields is always assigned
			// before the object leaves the constructor.
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	/**
	 * Strings start empty rather than null, so getters for fields that were never read return an
	 * empty string or 0.
	 */
	private void initFields() {
		this.oid = 0L;
		this.title = "";
		this.detail = "";
		this.info = "";
		this.date = 0L;
		this.url = "";
		this.startDate = 0L;
		this.endDate = 0L;
	}

	static {
		// The parser is set before the default instance is made. The default instance gets
		// initFields but no bits, so it writes only its unknown fields.
		News.parser = new NewsParser();
		(defaultInstance = new News()).initFields();
	}

	public static News getDefaultInstance() {
		return News.defaultInstance;
	}

	public static NewsBuilder newBuilder() {
		return new NewsBuilder();
	}

	public static News parseFrom(final byte[] data) throws ep {
		return (News) News.parser.a(data);
	}

	public final long getOid() {
		return this.oid;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getDetail() {
		return this.detail;
	}

	public final String getInfo() {
		return this.info;
	}

	public final String getUrl() {
		return this.url;
	}

	public final long getStartDate() {
		return this.startDate;
	}

	public final long getEndDate() {
		return this.endDate;
	}

	@Override
	public final boolean f() {
		return true;
	}

	@Override
	public final void a(final k output) throws IOException {
		// g() is called first so the cached total is in place before any writing starts.
		this.g();
		if ((this.bitField0 & 0x1) == 0x1) {
			// Bits are tested in field-number order from 1 to 8, the same order in which g() adds
			// up the fields.
			output.b(1, this.oid);
		}
		if ((this.bitField0 & 0x2) == 0x2) {
			output.a(2, g.a(this.title));
		}
		if ((this.bitField0 & 0x4) == 0x4) {
			output.a(3, g.a(this.detail));
		}
		if ((this.bitField0 & 0x8) == 0x8) {
			output.a(4, g.a(this.info));
		}
		if ((this.bitField0 & 0x10) == 0x10) {
			output.b(5, this.date);
		}
		if ((this.bitField0 & 0x20) == 0x20) {
			output.a(6, g.a(this.url));
		}
		if ((this.bitField0 & 0x40) == 0x40) {
			output.b(7, this.startDate);
		}
		if ((this.bitField0 & 0x80) == 0x80) {
			output.b(8, this.endDate);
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
		if ((this.bitField0 & 0x1) == 0x1) {
			size += k.d(1, this.oid);
		}
		if ((this.bitField0 & 0x2) == 0x2) {
			size += k.c(2, g.a(this.title));
		}
		if ((this.bitField0 & 0x4) == 0x4) {
			size += k.c(3, g.a(this.detail));
		}
		if ((this.bitField0 & 0x8) == 0x8) {
			size += k.c(4, g.a(this.info));
		}
		if ((this.bitField0 & 0x10) == 0x10) {
			size += k.d(5, this.date);
		}
		if ((this.bitField0 & 0x20) == 0x20) {
			size += k.c(6, g.a(this.url));
		}
		if ((this.bitField0 & 0x40) == 0x40) {
			size += k.d(7, this.startDate);
		}
		if ((this.bitField0 & 0x80) == 0x80) {
			size += k.d(8, this.endDate);
		}
		// The total includes the unknown fields and is cached, so later calls return it without
		// scanning the fields again.
		return this.memoizedSize = size + this.unknownFields.g();
	}

	@Override
	public final gc b() {
		return this.unknownFields;
	}

	@Override
	protected final ee b_() {
		return null; // no descriptor is declared for news
	}

	@Override
	public final fd d() {
		return News.parser;
	}

	@Override
	public final ex j() {
		return News.defaultInstance;
	}

	@Override
	public final ey i() {
		return new NewsBuilder();
	}

	@Override
	public final ey l() {
		return new NewsBuilder().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new NewsBuilder().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new NewsBuilder(parent);
	}
}
