// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import java.io.IOException;

/** Lite message: its size and its writer. */
public interface ez {
    int g();

    void a(k output) throws IOException;
}
