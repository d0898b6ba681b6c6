// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.UnmodifiableLazyStringList;

/** Unmodifiable view of a lazy string list. */
public class gh extends UnmodifiableLazyStringList implements eu {
    public gh(eu list) {
        super(list);
    }
}
