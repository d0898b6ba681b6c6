// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.InvalidProtocolBufferException;

/** Parse exception; a(message) attaches the unfinished message, a() returns it. */
public class ep extends InvalidProtocolBufferException {
    private ez unfinished;

    public ep(String description) {
        super(description);
    }

    public ep a(ez message) {
        unfinished = message;
        return this;
    }

    public ez a() {
        return unfinished;
    }
}
