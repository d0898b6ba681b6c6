/*
 * Gathers News records into a NewsList, building each NewsBuilder as it is added. The list is
 * copied on the first change after construction or after a build, and it is frozen when
 * buildPartial hands it to a NewsList, so built lists never change afterwards. mergeFrom appends
 * another list's entries. The stream path parses a full NewsList through NewsList.parser and
 * merges it, even when parsing fails part way.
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

public final class NewsListBuilder extends dx {
	/**
	 * Bit 0x1 set means news is this builder's own ArrayList. Clear means it is the empty list or
	 * is shared with a built NewsList.
	 */
	private int bitField0;
	private List news = Collections.emptyList();

	NewsListBuilder() {
	}

	NewsListBuilder(final dz parent) {
		super(parent);
	}

	/**
	 * For example, if build() is followed by addNews, the add sees the bit clear, copies the two
	 * shared entries into a new list and adds the third entry there.
	 */
	private void ensureNewsIsMutable() {
		if ((this.bitField0 & 0x1) != 0x1) {
			this.news = new ArrayList(this.news);
			this.bitField0 |= 0x1;
		}
	}

	public final NewsListBuilder addNews(final NewsBuilder value) {
		this.ensureNewsIsMutable();
		// The NewsBuilder is built now, so later setter calls on it have no effect on this list.
		this.news.add(value.build());
		this.I();
		return this;
	}

	public final NewsList build() {
		final NewsList result = this.buildPartial();
		if (!result.f()) {
			throw c(result);
		}
		return result;
	}

	private NewsList buildPartial() {
		final NewsList result = new NewsList(this);
		// Freezing the list before sharing it keeps the returned NewsList and this builder from
		// writing into the same list.
		if ((this.bitField0 & 0x1) == 0x1) {
			this.news = Collections.unmodifiableList(this.news);
			this.bitField0 &= ~0x1;
		}
		result.news = this.news;
		this.E();
		return result;
	}

	public final NewsListBuilder mergeFrom(final NewsList other) {
		if (other == NewsList.getDefaultInstance()) {
			return this;
		}
		// Entries are appended in order: [a] merged with [b] gives [a, b]. An empty other list
		// skips the copy altogether.
		if (!other.news.isEmpty()) {
			this.ensureNewsIsMutable();
			this.news.addAll(other.news);
		}
		this.I();
		this.c(other.b());
		return this;
	}

	private NewsListBuilder mergeFromMessage(final ex other) {
		if (other instanceof NewsList) {
			return this.mergeFrom((NewsList) other);
		}
		super.b(other);
		return this;
	}

	private NewsListBuilder mergeFromStream(final j input, final ds extensionRegistry) {
		NewsList parsedMessage = null;
		try {
			parsedMessage = (NewsList) NewsList.parser.a(input, extensionRegistry);
		} catch (ep e) {
			// Whatever message e.a() yields is merged in the finally block before the exception is
			// rethrown, so entries read before the failure stay in this builder.
			parsedMessage = (NewsList) e.a();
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
		return NewsList.getDefaultInstance();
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
		// As a side effect this freezes this builder's list, so its next addNews makes a copy.
		return new NewsListBuilder().mergeFrom(this.buildPartial());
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
