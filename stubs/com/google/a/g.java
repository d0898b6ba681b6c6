// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.ByteString;

/** Immutable byte string. */
public final class g {
    final ByteString bytes;

    g(ByteString bytes) {
        this.bytes = bytes;
    }

    public static g a(String text) {
        return new g(ByteString.copyFromUtf8(text));
    }

    /** The bytes decoded as UTF-8. */
    public String e() {
        return bytes.toStringUtf8();
    }

    /** Whether the bytes are valid UTF-8. */
    public boolean f() {
        return bytes.isValidUtf8();
    }
}
