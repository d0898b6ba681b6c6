// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

/** Parser base: parses a whole byte array through the message's own a(j, ds). */
public abstract class f implements fd {
    @Override
    public Object a(byte[] data) throws ep {
        final j input = new j(CodedInputStream.newInstance(data));
        // Passes a null registry, where AbstractParser passes ExtensionRegistryLite's empty one.
        final Object message = a(input, null);
        try {
            input.in.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw new ep(e.getMessage()).a((ez) message);
        }
        if (!((fc) message).f()) {
            throw new ep("Message missing required fields").a((ez) message);
        }
        return message;
    }
}
