// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.UnknownFieldSet;

/** Generated-message builder base: unknown fields and the parent it tells of changes. */
public abstract class dx extends c {
    private final dz parent;

    private boolean clean;

    private gc unknownFields = gc.b();

    protected dx() {
        this(null);
    }

    protected dx(dz parent) {
        this.parent = parent;
    }

    protected abstract ee c_();

    public abstract cw c();

    /** A copy of this builder. */
    public abstract dx i();

    public final gc b() {
        return unknownFields;
    }

    /** Merges unknown fields. */
    public final void c(gc other) {
        unknownFields = new gc(UnknownFieldSet.newBuilder(unknownFields.set).mergeFrom(other.set).build());
        I();
    }

    /** Parent for nested builders: marks this builder changed. */
    protected final dz H() {
        return this::I;
    }

    protected final boolean G() {
        return clean;
    }

    /** Called after building. */
    protected final void E() {
        if (parent != null) {
            clean = true;
        }
    }

    /** Called on each change. */
    protected final void I() {
        if (clean && parent != null) {
            parent.a();
            clean = false;
        }
    }
}
