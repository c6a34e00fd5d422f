// Stand-in for the builder of the JPush SDK's protocol message ab (cn.jpush.a.a): merges the
// fields set in other ab messages into the one it builds.
package cn.jpush.a.a;

public final class ac {
    private final ab result = new ab(this, (byte) 0);

    private ac() {
    }

    static ac create() {
        return new ac();
    }

    /**
     * Takes every field whose bit is set in other (the field messages are empty, so taking one is
     * all a merge does).
     */
    public ac a(ab other) {
        if ((other.presenceBits & 0x1) != 0) {
            result.field1 = other.field1;
        }
        if ((other.presenceBits & 0x2) != 0) {
            result.field2 = other.field2;
        }
        if ((other.presenceBits & 0x4) != 0) {
            result.field3 = other.field3;
        }
        if ((other.presenceBits & 0x8) != 0) {
            result.field4 = other.field4;
        }
        if ((other.presenceBits & 0x10) != 0) {
            result.field5 = other.field5;
        }
        if ((other.presenceBits & 0x20) != 0) {
            result.field6 = other.field6;
        }
        if ((other.presenceBits & 0x40) != 0) {
            result.field7 = other.field7;
        }
        if ((other.presenceBits & 0x80) != 0) {
            result.field8 = other.field8;
        }
        if ((other.presenceBits & 0x100) != 0) {
            result.field9 = other.field9;
        }
        if ((other.presenceBits & 0x200) != 0) {
            result.field10 = other.field10;
        }
        if ((other.presenceBits & 0x400) != 0) {
            result.field11 = other.field11;
        }
        if ((other.presenceBits & 0x800) != 0) {
            result.field12 = other.field12;
        }
        if ((other.presenceBits & 0x1000) != 0) {
            result.field13 = other.field13;
        }
        if ((other.presenceBits & 0x2000) != 0) {
            result.field14 = other.field14;
        }
        if ((other.presenceBits & 0x4000) != 0) {
            result.field15 = other.field15;
        }
        if ((other.presenceBits & 0x8000) != 0) {
            result.field16 = other.field16;
        }
        if ((other.presenceBits & 0x10000) != 0) {
            result.field18 = other.field18;
        }
        if ((other.presenceBits & 0x20000) != 0) {
            result.field19 = other.field19;
        }
        if ((other.presenceBits & 0x40000) != 0) {
            result.field20 = other.field20;
        }
        if ((other.presenceBits & 0x80000) != 0) {
            result.field23 = other.field23;
        }
        result.presenceBits |= other.presenceBits;
        return this;
    }

    /**
     * The merged message. Its size is cached on first use, so merge nothing after that.
     */
    public ab build() {
        return result;
    }
}
