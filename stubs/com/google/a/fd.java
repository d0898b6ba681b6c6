// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Message parser. */
public interface fd {
    Object a(j input, ds extensionRegistry) throws ep;

    Object a(byte[] data) throws ep;
}
