// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Reads the wire format. */
public final class j {
    final CodedInputStream in;

    j(CodedInputStream in) {
        this.in = in;
    }

    /** Reads a tag (0 at the end). */
    public int a() throws IOException {
        return in.readTag();
    }

    /** Reads a length-delimited message with the given parser. */
    public Object a(fd parser, ds extensionRegistry) throws IOException {
        // Unlike CodedInputStream.readMessage, this does not count or limit nesting depth, so
        // deeply nested messages are not refused here.
        final int oldLimit = in.pushLimit(in.readRawVarint32());
        final Object message = parser.a(this, extensionRegistry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
        return message;
    }

    /** int64 */
    public long e() throws IOException {
        return in.readInt64();
    }

    /** int32 */
    public int f() throws IOException {
        return in.readInt32();
    }

    /** bool */
    public boolean i() throws IOException {
        return in.readBool();
    }

    /** bytes */
    public g k() throws IOException {
        return new g(in.readBytes());
    }

    /** Raw varint32. */
    public int n() throws IOException {
        return in.readRawVarint32();
    }

    /** Four raw little-endian bytes (float bits). */
    public int p() throws IOException {
        return in.readFixed32();
    }

    /** Sets a limit of n bytes from here; returns the old one. */
    public int c(int n) throws IOException {
        return in.pushLimit(n);
    }

    public void d(int oldLimit) {
        in.popLimit(oldLimit);
    }

    /** Bytes left before the limit. */
    public int r() {
        return in.getBytesUntilLimit();
    }
}
