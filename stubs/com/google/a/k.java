// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/** Writes the wire format; the static members compute sizes. */
public final class k {
    final CodedOutputStream out;

    k(CodedOutputStream out) {
        this.out = out;
    }

    public void a(int field, g value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void a(int field, float value) throws IOException {
        out.writeFloat(field, value);
    }

    public void a(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void b(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void b(int field, ez message) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeRawVarint32(message.g());
        message.a(this);
    }

    public static int c(int field, g value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    public static int b(g value) {
        return CodedOutputStream.computeBytesSizeNoTag(value.bytes);
    }

    public static int c(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int d(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int e(long value) {
        return CodedOutputStream.computeInt64SizeNoTag(value);
    }

    public static int d(int field, ez message) {
        final int size = message.g();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }

    /** Size of a float field. */
    public static int e(int field) {
        return CodedOutputStream.computeFloatSize(field, 0);
    }

    /** Size of a bool field. */
    public static int f(int field) {
        return CodedOutputStream.computeBoolSize(field, false);
    }
}
