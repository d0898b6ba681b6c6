// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.LazyStringArrayList;

/** Mutable lazy string list; a is the shared empty one. */
public class et extends LazyStringArrayList implements eu {
    public static final eu a = new gh(new et());

    public et() {
    }

    public et(eu from) {
        super(from);
    }
}
