// Stand-in for the protobuf-lite runtime bundled (renamed) in the JPush SDK
// (com.google.protobuf.jpush): the coded output stream, writing protobuf wire format.
package com.google.protobuf.jpush;

import java.io.IOException;
import java.io.OutputStream;

public final class e {
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;
    private final OutputStream out;

    public e(OutputStream out) {
        this.out = out;
    }

    /**
     * Writes a message field: its tag, its length as a varint, then its fields.
     */
    public void a(int fieldNumber, h message) throws IOException {
        writeVarint(fieldNumber << 3 | WIRETYPE_LENGTH_DELIMITED);
        writeVarint(message.c());
        message.a(this);
    }

    /**
     * The bytes a(fieldNumber, message) writes.
     */
    public static int b(int fieldNumber, h message) {
        int size = message.c();
        return varintSize(fieldNumber << 3 | WIRETYPE_LENGTH_DELIMITED) + varintSize(size) + size;
    }

    private void writeVarint(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
