// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Message descriptor: a type only; the empty descriptor strings describe none. */
public final class cw {
}
