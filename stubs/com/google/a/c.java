// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

/** Message builder base. */
public abstract class c implements ey {
    /** Merges another message; only reached with a message of another type. */
    public c b(ex other) {
        throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
    }

    /** Merges fields read from input. */
    public abstract c b(j input, ds extensionRegistry);

    /** The exception build() throws for a message missing required fields. */
    protected static UninitializedMessageException c(ex message) {
        // No field names, unlike AbstractMessage.Builder, which lists missing required fields.
        return new UninitializedMessageException(Collections.<String>emptyList());
    }
}
