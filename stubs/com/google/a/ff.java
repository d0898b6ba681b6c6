// Stand-in for the shrunk protobuf runtime (com.google.a), handing the work on to protobuf-java 2.5.0.
package com.google.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builder of a repeated message field (used only when dw.b is on). */
public final class ff {
    private final List messages;

    private final dz parent;

    public ff(List messages, boolean mutable, dz parent, boolean clean) {
        this.messages = new ArrayList(messages);
        this.parent = parent;
    }

    public int c() {
        return messages.size();
    }

    public Object a(int index) {
        return messages.get(index);
    }

    public boolean d() {
        return messages.isEmpty();
    }

    /** Releases the builder: nothing is held. */
    public void b() {
    }

    public void a(ex message) {
        messages.add(message);
        // Always notifies the parent, where RepeatedFieldBuilder.addMessage marks it dirty only
        // while clean.
        parent.a();
    }

    public void a(Iterable values) {
        for (final Object value : values) {
            messages.add(value);
        }
        parent.a();
    }

    public List e() {
        return Collections.unmodifiableList(new ArrayList(messages));
    }
}
