// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

/** Message builder. */
public interface ey extends fa, fc {
    ey a(ex other);

    ex e();

    ex h();
}
