// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/** Unknown fields kept from parsing. */
public final class gc {
    private static final gc EMPTY = new gc(UnknownFieldSet.getDefaultInstance());

    final UnknownFieldSet set;

    gc(UnknownFieldSet set) {
        this.set = set;
    }

    /** A new builder. */
    public static gd a() {
        return new gd(UnknownFieldSet.newBuilder());
    }

    /** The empty set. */
    public static gc b() {
        return EMPTY;
    }

    public void a(k output) throws IOException {
        set.writeTo(output.out);
    }

    /** Serialized size. */
    public int g() {
        return set.getSerializedSize();
    }
}
