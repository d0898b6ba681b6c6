// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Message or builder. */
public interface fc {
    ex j();

    boolean f();
}
