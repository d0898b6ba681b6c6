// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.UnknownFieldSet;

/** Builder of unknown fields. */
public final class gd {
    final UnknownFieldSet.Builder builder;

    gd(UnknownFieldSet.Builder builder) {
        this.builder = builder;
    }

    /** Builds the set. */
    public gc a() {
        return new gc(builder.build());
    }
}
