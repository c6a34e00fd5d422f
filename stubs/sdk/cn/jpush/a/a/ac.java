// Stand-in for the builder of the JPush SDK's protocol message ab (cn.jpush.a.a): merges the
// fields set in other ab messages into the one it builds.
package cn.jpush.a.a;

public final class ac {
    private final ab result = new ab(this, (byte) 0);

    private ac() {
    }

    static ac access$2100() {
        return new ac();
    }

    /**
     * Takes every field whose bit is set in other (the field messages are empty, so taking one is
     * all a merge does).
     */
    public ac a(ab other) {
        if ((other.b_3 & 0x1) != 0) {
            result.c = other.c;
        }
        if ((other.b_3 & 0x2) != 0) {
            result.d_3 = other.d_3;
        }
        if ((other.b_3 & 0x4) != 0) {
            result.e_2 = other.e_2;
        }
        if ((other.b_3 & 0x8) != 0) {
            result.f_2 = other.f_2;
        }
        if ((other.b_3 & 0x10) != 0) {
            result.g = other.g;
        }
        if ((other.b_3 & 0x20) != 0) {
            result.h_2 = other.h_2;
        }
        if ((other.b_3 & 0x40) != 0) {
            result.i = other.i;
        }
        if ((other.b_3 & 0x80) != 0) {
            result.j_2 = other.j_2;
        }
        if ((other.b_3 & 0x100) != 0) {
            result.k = other.k;
        }
        if ((other.b_3 & 0x200) != 0) {
            result.l = other.l;
        }
        if ((other.b_3 & 0x400) != 0) {
            result.m_2 = other.m_2;
        }
        if ((other.b_3 & 0x800) != 0) {
            result.n = other.n;
        }
        if ((other.b_3 & 0x1000) != 0) {
            result.o_2 = other.o_2;
        }
        if ((other.b_3 & 0x2000) != 0) {
            result.p = other.p;
        }
        if ((other.b_3 & 0x4000) != 0) {
            result.q_2 = other.q_2;
        }
        if ((other.b_3 & 0x8000) != 0) {
            result.r = other.r;
        }
        if ((other.b_3 & 0x10000) != 0) {
            result.s_2 = other.s_2;
        }
        if ((other.b_3 & 0x20000) != 0) {
            result.t = other.t;
        }
        if ((other.b_3 & 0x40000) != 0) {
            result.u_2 = other.u_2;
        }
        if ((other.b_3 & 0x80000) != 0) {
            result.v = other.v;
        }
        result.b_3 |= other.b_3;
        return this;
    }

    /**
     * The merged message. Its size is cached on first use, so merge nothing after that.
     */
    public ab build() {
        return result;
    }
}
