/*
 * Holds an ordered list of News records and no other fields. The reading constructor creates the
 * list only when the first entry arrives, reads each entry through News.parser, and wraps the list
 * as unmodifiable in the finally block. With no entries the list stays the shared empty list set
 * by initFields. a(k) writes each entry under number 1 in list order, then the unknown fields, and
 * g() adds up the same parts once and caches the total.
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

public final class NewsList extends dw {
	/**
	 * This is set by the reading constructor or by NewsListBuilder.buildPartial, and both leave it
	 * either unmodifiable or the empty list.
	 */
	List news;
	private int memoizedSize;
	private final gc unknownFields;
	private static final NewsList defaultInstance;
	public static fd parser;

	NewsList(final dx builder) {
		super((byte) 0);
		this.memoizedSize = -1;
		this.unknownFields = builder.b();
	}

	private NewsList() {
		this.memoizedSize = -1;
		this.unknownFields = gc.b();
	}

	NewsList(final j input, final ds extensionRegistry) throws ep {
		this.memoizedSize = -1;
		this.initFields();
		// Local bit 0x1 records that this.news is the ArrayList created here, so later entries
		// reuse it and the finally block knows to wrap it.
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
						if ((mutable_bitField0_ & 0x1) != 0x1) {
							this.news = new ArrayList();
							mutable_bitField0_ |= 0x1;
						}
						// Each entry is read as a full News through its own parser, and entries
						// keep their input order.
						this.news.add((News) input.a(News.parser, extensionRegistry));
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
			// The wrapping also happens when reading fails, so the object handed to e.a holds an
			// unmodifiable list as well.
			if ((mutable_bitField0_ & 0x1) == 0x1) {
				this.news = Collections.unmodifiableList(this.news);
			}
			this.unknownFields = unknownFieldsBuilder.a();
			this.X();
		}
	}

	private void initFields() {
		this.news = Collections.emptyList();
	}

	static {
		NewsList.parser = new NewsListParser();
		(defaultInstance = new NewsList()).initFields();
	}

	public static NewsList getDefaultInstance() {
		return NewsList.defaultInstance;
	}

	public static NewsListBuilder newBuilder() {
		return new NewsListBuilder();
	}

	/**
	 * This is 0 for the default instance and for input that has no entries.
	 */
	public final int getNewsCount() {
		return this.news.size();
	}

	/**
	 * The list itself is returned, not a copy.
	 */
	public final List<News> getNewsList() {
		return this.news;
	}

	@Override
	public final boolean f() {
		return true;
	}

	@Override
	public final void a(final k output) throws IOException {
		this.g();
		for (int i = 0; i < this.news.size(); ++i) {
			// Entries are written one per element, so a list of three News records produces three
			// entries under number 1.
			output.b(1, (ez) this.news.get(i));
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
		for (int i = 0; i < this.news.size(); ++i) {
			size += k.d(1, (ez) this.news.get(i));
		}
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
		return NewsList.parser;
	}

	@Override
	public final ex j() {
		return NewsList.defaultInstance;
	}

	@Override
	public final ey i() {
		return new NewsListBuilder();
	}

	@Override
	public final ey l() {
		return new NewsListBuilder().mergeFrom(this);
	}

	@Override
	public final fa k() {
		return new NewsListBuilder().mergeFrom(this);
	}

	@Override
	protected final ey a(final dz parent) {
		return new NewsListBuilder(parent);
	}
}
