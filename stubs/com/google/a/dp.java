// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Extension registry returned by a descriptor assigner: a type only. */
public final class dp {
}
