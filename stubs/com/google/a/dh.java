// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import java.util.Collections;
import java.util.List;

/** File descriptor. No message types are described, so nothing is built and no assigner runs. */
public final class dh {
    /**
     * Ignores all arguments, unlike FileDescriptor.internalBuildGeneratedFileFrom.
     */
    public static void a(String[] data, dh[] dependencies, di assigner) {
    }

    public List d() {
        return Collections.emptyList();
    }
}
