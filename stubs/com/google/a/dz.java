// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Parent of a nested builder; a() marks it changed. */
public interface dz {
    void a();
}
