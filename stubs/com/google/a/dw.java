// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** Generated-message base. */
public abstract class dw implements ex {
    /** Whether builders always use nested field builders: off. */
    public static boolean b;

    protected dw() {
    }

    protected dw(byte unused) {
    }

    protected abstract ee b_();

    /** The parser. */
    public abstract fd d();

    /** Unknown fields. */
    public abstract gc b();

    /** A new builder. */
    public abstract ey i();

    /** A builder holding this message. */
    public abstract ey l();

    public abstract fa k();

    protected abstract ey a(dz parent);

    /** Keeps an unrecognised field; false at an end-group tag. */
    protected boolean a(j input, gd unknownFields, ds extensionRegistry, int tag) throws IOException {
        return unknownFields.builder.mergeFieldFrom(tag, input.in);
    }

    protected void X() {
    }

    /** Serializes this message through its own a(k) writer. */
    public final byte[] c() {
        final byte[] result = new byte[g()];
        final CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            a(new k(output));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        output.checkNoSpaceLeft();
        return result;
    }
}
