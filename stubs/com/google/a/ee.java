// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Field accessor table: a type only; nothing reads it at run time. */
public final class ee {
    public ee(cw descriptor, String[] names) {
    }

    /**
     * Unlike ensureFieldAccessorsInitialized, resolves no accessors.
     */
    public ee a(Class messageClass, Class builderClass) {
        return this;
    }
}
