package cn.jpush.a.a;

import java.io.IOException;

/**
 * Message with up to twenty optional fields. Presence is tracked only by bits in b_3, not by null
 * checks.
 */
public final class ab extends com.google.protobuf.jpush.h
{
    /**
     * Shared default instance, built once in the static block. Every field holds its type's a()
     * value and b_3 stays 0, so every has-check on it reports false.
     */
    private static final ab a;
    /**
     * Presence bitmask. Bit 0x1 is field 1 through bit 0x8000 for field 16, then bits 0x10000 to
     * 0x80000 map to fields 18, 19, 20 and 23.
     */
    int b_3;
    az c;
    bb d_3;
    aw e_2;
    as f_2;
    d g;
    h h_2;
    j i;
    o j_2;
    s k;
    m l;
    q m_2;
    u n;
    ao o_2;
    ak p;
    aq q_2;
    am r;
    b s_2;
    f t;
    af u_2;
    bd v;
    // -1 means not yet computed
    private byte w = -1;
    // -1 means not yet computed
    private int x = -1;
    
    static {
        (a = new ab()).c = az.a();
        ab.a.d_3 = bb.a();
        ab.a.e_2 = aw.a();
        ab.a.f_2 = as.a();
        ab.a.g = d.a();
        ab.a.h_2 = h.a();
        ab.a.i = j.a();
        ab.a.j_2 = o.a();
        ab.a.k = s.a();
        ab.a.l = m.a();
        ab.a.m_2 = q.a();
        ab.a.n = u.a();
        ab.a.o_2 = ao.a();
        ab.a.p = ak.a();
        ab.a.q_2 = aq.a();
        ab.a.r = am.a();
        ab.a.s_2 = b.a();
        ab.a.t = f.a();
        ab.a.u_2 = af.a();
        ab.a.v = bd.a();
    }
    
    /**
     * Used only for the default instance. All presence bits start clear.
     */
    private ab() {
    }
    
    /**
     * The builder argument is not read here, so b_3 and the fields are set outside this
     * constructor.
     */
    private ab(final ac messageBuilder) {
        super((byte) 0);
    }
    
    /**
     * The trailing byte is ignored. It only gives this package-visible constructor a distinct
     * signature.
     */
    ab(final ac messageBuilder, final byte ignored) {
        this(messageBuilder);
    }
    
    public static ac R() {
        return ac.access$2100();
    }
    
    public static ab a() {
        return ab.a;
    }
    
    public static ac a(final ab messageRoot) {
        return ac.access$2100().a(messageRoot);
    }
    
    /**
     * Has-checks and getters come in pairs. A getter returns the stored value even when its bit is
     * clear, so check first.
     */
    public final boolean A() {
        return (this.b_3 & 0x1000) == 0x1000;
    }
    
    public final ao B() {
        return this.o_2;
    }
    
    public final boolean C() {
        return (this.b_3 & 0x2000) == 0x2000;
    }
    
    public final ak D() {
        return this.p;
    }
    
    public final boolean E() {
        return (this.b_3 & 0x4000) == 0x4000;
    }
    
    public final aq F() {
        return this.q_2;
    }
    
    public final boolean G() {
        return (this.b_3 & 0x8000) == 0x8000;
    }
    
    public final am H() {
        return this.r;
    }
    
    public final boolean I() {
        return (this.b_3 & 0x10000) == 0x10000;
    }
    
    public final b J() {
        return this.s_2;
    }
    
    public final boolean K() {
        return (this.b_3 & 0x20000) == 0x20000;
    }
    
    public final f L() {
        return this.t;
    }
    
    public final boolean M() {
        return (this.b_3 & 0x40000) == 0x40000;
    }
    
    public final af N() {
        return this.u_2;
    }
    
    public final boolean O() {
        return (this.b_3 & 0x80000) == 0x80000;
    }
    
    public final bd P() {
        return this.v;
    }
    
    /**
     * w = -1 means not yet checked. The first call stores 1 and returns true. Only a stored value
     * other than 1 makes this return false, and nothing in this class stores one.
     */
    public final boolean Q() {
        boolean initialized = true;
        final byte memoizedIsInitialized = this.w;
        if (memoizedIsInitialized != -1) {
            if (memoizedIsInitialized != 1) {
                initialized = false;
            }
        }
        else {
            this.w = 1;
        }
        return initialized;
    }
    
    @Override
    public final void a(final com.google.protobuf.jpush.e output) throws IOException {
        // Fills the size cache before any field is written.
        this.c();
        // Fields are written in ascending tag order and only when their bit is set. An absent
        // field adds no bytes.
        if ((this.b_3 & 0x1) == 0x1) {
            output.a(1, this.c);
        }
        if ((this.b_3 & 0x2) == 0x2) {
            output.a(2, this.d_3);
        }
        if ((this.b_3 & 0x4) == 0x4) {
            output.a(3, this.e_2);
        }
        if ((this.b_3 & 0x8) == 0x8) {
            output.a(4, this.f_2);
        }
        if ((this.b_3 & 0x10) == 0x10) {
            output.a(5, this.g);
        }
        if ((this.b_3 & 0x20) == 0x20) {
            output.a(6, this.h_2);
        }
        if ((this.b_3 & 0x40) == 0x40) {
            output.a(7, this.i);
        }
        if ((this.b_3 & 0x80) == 0x80) {
            output.a(8, this.j_2);
        }
        if ((this.b_3 & 0x100) == 0x100) {
            output.a(9, this.k);
        }
        if ((this.b_3 & 0x200) == 0x200) {
            output.a(10, this.l);
        }
        if ((this.b_3 & 0x400) == 0x400) {
            output.a(11, this.m_2);
        }
        if ((this.b_3 & 0x800) == 0x800) {
            output.a(12, this.n);
        }
        if ((this.b_3 & 0x1000) == 0x1000) {
            output.a(13, this.o_2);
        }
        if ((this.b_3 & 0x2000) == 0x2000) {
            output.a(14, this.p);
        }
        if ((this.b_3 & 0x4000) == 0x4000) {
            output.a(15, this.q_2);
        }
        if ((this.b_3 & 0x8000) == 0x8000) {
            output.a(16, this.r);
        }
        // Bit 0x10000 goes to tag 18. Tag 17 never appears, and tags 21 and 22 are skipped before
        // 23.
        if ((this.b_3 & 0x10000) == 0x10000) {
            output.a(18, this.s_2);
        }
        if ((this.b_3 & 0x20000) == 0x20000) {
            output.a(19, this.t);
        }
        if ((this.b_3 & 0x40000) == 0x40000) {
            output.a(20, this.u_2);
        }
        if ((this.b_3 & 0x80000) == 0x80000) {
            output.a(23, this.v);
        }
    }
    
    /**
     * Has-check for bit 0x1, tag 1, whose getter is d().
     */
    public final boolean b() {
        return (this.b_3 & 0x1) == 0x1;
    }
    
    @Override
    public final int c() {
        int memoizedSerializedSize;
        // The size is computed once and cached in x. Nothing here resets x, so it stays valid only
        // while b_3 and the fields are unchanged after the first call.
        if ((memoizedSerializedSize = this.x) == -1) {
            memoizedSerializedSize = 0;
            if ((this.b_3 & 0x1) == 0x1) {
                // Only set bits contribute. For example, with b_3 = 0x10001, the size is e.b(1, c)
                // + e.b(18, s_2). With b_3 = 0 it is 0.
                memoizedSerializedSize = 0 + com.google.protobuf.jpush.e.b(1, this.c);
            }
            // The running total alternates between two locals. Each step adds one field's encoded
            // size when its bit is set.
            int total = memoizedSerializedSize;
            if ((this.b_3 & 0x2) == 0x2) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(2, this.d_3);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x4) == 0x4) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(3, this.e_2);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x8) == 0x8) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(4, this.f_2);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x10) == 0x10) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(5, this.g);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x20) == 0x20) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(6, this.h_2);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x40) == 0x40) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(7, this.i);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x80) == 0x80) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(8, this.j_2);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x100) == 0x100) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(9, this.k);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x200) == 0x200) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(10, this.l);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x400) == 0x400) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(11, this.m_2);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x800) == 0x800) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(12, this.n);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x1000) == 0x1000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(13, this.o_2);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x2000) == 0x2000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(14, this.p);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x4000) == 0x4000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(15, this.q_2);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x8000) == 0x8000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(16, this.r);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x10000) == 0x10000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(18, this.s_2);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x20000) == 0x20000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(19, this.t);
            }
            memoizedSerializedSize = total;
            if ((this.b_3 & 0x40000) == 0x40000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(20, this.u_2);
            }
            total = memoizedSerializedSize;
            if ((this.b_3 & 0x80000) == 0x80000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(23, this.v);
            }
            this.x = total;
            memoizedSerializedSize = total;
        }
        return memoizedSerializedSize;
    }
    
    public final az d() {
        return this.c;
    }
    
    public final boolean e() {
        return (this.b_3 & 0x2) == 0x2;
    }
    
    public final bb f() {
        return this.d_3;
    }
    
    public final boolean g() {
        return (this.b_3 & 0x4) == 0x4;
    }
    
    public final aw h() {
        return this.e_2;
    }
    
    public final boolean i() {
        return (this.b_3 & 0x8) == 0x8;
    }
    
    public final as j() {
        return this.f_2;
    }
    
    public final boolean k() {
        return (this.b_3 & 0x10) == 0x10;
    }
    
    public final d l() {
        return this.g;
    }
    
    public final boolean m() {
        return (this.b_3 & 0x20) == 0x20;
    }
    
    public final h n() {
        return this.h_2;
    }
    
    public final boolean o() {
        return (this.b_3 & 0x40) == 0x40;
    }
    
    public final j p() {
        return this.i;
    }
    
    public final boolean q() {
        return (this.b_3 & 0x80) == 0x80;
    }
    
    public final o r() {
        return this.j_2;
    }
    
    public final boolean s() {
        return (this.b_3 & 0x100) == 0x100;
    }
    
    public final s t() {
        return this.k;
    }
    
    public final boolean u() {
        return (this.b_3 & 0x200) == 0x200;
    }
    
    public final m v() {
        return this.l;
    }
    
    public final boolean w() {
        return (this.b_3 & 0x400) == 0x400;
    }
    
    public final q x() {
        return this.m_2;
    }
    
    public final boolean y() {
        return (this.b_3 & 0x800) == 0x800;
    }
    
    public final u z() {
        return this.n;
    }
}
