// Stand-in for the protobuf-lite runtime bundled (renamed) in the JPush SDK
// (com.google.protobuf.jpush): the message superclass. A message writes its fields with e and
// reports its encoded size. Messages use the names a..z and A..R for their own members and refer
// to field types by one- or two-letter names, so this class declares nothing else.
package com.google.protobuf.jpush;

import java.io.IOException;

public abstract class h {
    protected h() {
    }

    /**
     * The byte only gives the builder-side constructor of a message its own signature.
     */
    protected h(byte ignored) {
    }

    /**
     * Writes this message's fields (not its own tag or length).
     */
    public abstract void a(e output) throws IOException;

    /**
     * The number of bytes a(e) writes.
     */
    public abstract int c();
}
