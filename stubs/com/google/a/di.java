// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Descriptor assigner, called with the built file descriptor. */
public interface di {
    dp a(dh root);
}
