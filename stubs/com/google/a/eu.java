// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.LazyStringList;

/** List of strings kept as String or bytes. */
public interface eu extends LazyStringList {
    default void a(g value) {
        add(value.bytes);
    }

    default g a(int index) {
        return new g(getByteString(index));
    }
}
