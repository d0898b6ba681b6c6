// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Extension registry handed to parsers: a type only (no extensions are used). */
public final class ds {
}
