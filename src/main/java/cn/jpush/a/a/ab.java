/*
 * Keeps twenty optional fields, numbered 1 to 16, 18 to 20 and 23, with one bit each in
 * presenceBits. Each field has a has-method that tests its bit and a getter that returns the field
 * without checking it. b() and d() cover field1, e() through z() alternate over fields 2 to 12,
 * and A() through P() do the same for fields 13 to 23. a(e) calls c() and then passes the present
 * fields to the output in ascending number order; c() sums their sizes once and caches the total
 * in x.
 */
package cn.jpush.a.a;

import java.io.IOException;

/**
 * Message with up to twenty optional fields. Presence is tracked only by bits in presenceBits, not
 * by null checks.
 */
public final class ab extends com.google.protobuf.jpush.h
{
    /**
     * Shared default instance, built once in the static block. Every field holds its type's a()
     * value and presenceBits stays 0, so every has-check on it reports false.
     */
    private static final ab a;
    /**
     * Fields 1 to 16 use bit n-1, from 0x1 up to 0x8000. Fields 18, 19, 20 and 23 use 0x10000,
     * 0x20000, 0x40000 and 0x80000, so past 16 the bit no longer follows the field number; for
     * example, 0x10000 marks field18.
     */
    int presenceBits;
    az field1;
    bb field2;
    aw field3;
    as field4;
    d field5;
    h field6;
    j field7;
    o field8;
    s field9;
    m field10;
    q field11;
    u field12;
    ao field13;
    ak field14;
    aq field15;
    am field16;
    b field18;
    f field19;
    af field20;
    bd field23;
    // -1 means not yet computed
    private byte w = -1;
    // -1 means not yet computed
    private int x = -1;
    
    static {
        (a = new ab()).field1 = az.a();
        ab.a.field2 = bb.a();
        ab.a.field3 = aw.a();
        ab.a.field4 = as.a();
        ab.a.field5 = d.a();
        ab.a.field6 = h.a();
        ab.a.field7 = j.a();
        ab.a.field8 = o.a();
        ab.a.field9 = s.a();
        ab.a.field10 = m.a();
        ab.a.field11 = q.a();
        ab.a.field12 = u.a();
        ab.a.field13 = ao.a();
        ab.a.field14 = ak.a();
        ab.a.field15 = aq.a();
        ab.a.field16 = am.a();
        ab.a.field18 = b.a();
        ab.a.field19 = f.a();
        ab.a.field20 = af.a();
        ab.a.field23 = bd.a();
    }
    
    /**
     * Used only by the static block, which assigns every field of the default instance right after
     * this runs.
     */
    private ab() {
    }
    
    /**
     * The builder argument is not read here, so presenceBits and the fields are set outside this
     * constructor.
     */
    private ab(final ac messageBuilder) {
        super((byte) 0);
    }
    
    /**
     * The trailing byte only gives this constructor a signature distinct from the private one;
     * neither argument is read.
     */
    ab(final ac messageBuilder, final byte ignored) {
        this(messageBuilder);
    }
    
    public static ac R() {
        return ac.create();
    }
    
    /**
     * Returns the same instance on every call, so a change to its fields or presenceBits would be
     * seen by every caller, and its x and w caches would be shared as well.
     */
    public static ab a() {
        return ab.a;
    }
    
    /**
     * Returns whatever a(messageRoot) returns when called on a new object from ac.create().
     */
    public static ac a(final ab messageRoot) {
        return ac.create().a(messageRoot);
    }
    
    /**
     * Tests bit 0x1000 for field13, the first field handled by the upper-case method pairs.
     */
    public final boolean A() {
        return (this.presenceBits & 0x1000) == 0x1000;
    }
    
    /**
     * Returns field13 whether or not A() is true; on the default instance this is ao.a().
     */
    public final ao B() {
        return this.field13;
    }
    
    public final boolean C() {
        return (this.presenceBits & 0x2000) == 0x2000;
    }
    
    public final ak D() {
        return this.field14;
    }
    
    public final boolean E() {
        return (this.presenceBits & 0x4000) == 0x4000;
    }
    
    public final aq F() {
        return this.field15;
    }
    
    public final boolean G() {
        return (this.presenceBits & 0x8000) == 0x8000;
    }
    
    public final am H() {
        return this.field16;
    }
    
    /**
     * field18 is tested with 0x10000, the bit right after field16's, because no field 17 exists.
     */
    public final boolean I() {
        return (this.presenceBits & 0x10000) == 0x10000;
    }
    
    public final b J() {
        return this.field18;
    }
    
    public final boolean K() {
        return (this.presenceBits & 0x20000) == 0x20000;
    }
    
    public final f L() {
        return this.field19;
    }
    
    public final boolean M() {
        return (this.presenceBits & 0x40000) == 0x40000;
    }
    
    public final af N() {
        return this.field20;
    }
    
    /**
     * field23 takes the top bit, 0x80000; the bits stay contiguous even though numbers 21 and 22
     * are skipped.
     */
    public final boolean O() {
        return (this.presenceBits & 0x80000) == 0x80000;
    }
    
    public final bd P() {
        return this.field23;
    }
    
    /**
     * No field is inspected. On the first call w is -1, so w becomes 1 and true is returned. Later
     * calls read 1 and also return true. False comes only if w holds some value other than -1 and
     * 1.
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
        // Fills the size cache in x before any output; the returned size is not used here.
        this.c();
        // Each present field is passed to output.a together with its field number, in ascending
        // number order; absent fields are skipped, so presenceBits = 0 passes nothing.
        if ((this.presenceBits & 0x1) == 0x1) {
            output.a(1, this.field1);
        }
        if ((this.presenceBits & 0x2) == 0x2) {
            output.a(2, this.field2);
        }
        if ((this.presenceBits & 0x4) == 0x4) {
            output.a(3, this.field3);
        }
        if ((this.presenceBits & 0x8) == 0x8) {
            output.a(4, this.field4);
        }
        if ((this.presenceBits & 0x10) == 0x10) {
            output.a(5, this.field5);
        }
        if ((this.presenceBits & 0x20) == 0x20) {
            output.a(6, this.field6);
        }
        if ((this.presenceBits & 0x40) == 0x40) {
            output.a(7, this.field7);
        }
        if ((this.presenceBits & 0x80) == 0x80) {
            output.a(8, this.field8);
        }
        if ((this.presenceBits & 0x100) == 0x100) {
            output.a(9, this.field9);
        }
        if ((this.presenceBits & 0x200) == 0x200) {
            output.a(10, this.field10);
        }
        if ((this.presenceBits & 0x400) == 0x400) {
            output.a(11, this.field11);
        }
        if ((this.presenceBits & 0x800) == 0x800) {
            output.a(12, this.field12);
        }
        if ((this.presenceBits & 0x1000) == 0x1000) {
            output.a(13, this.field13);
        }
        if ((this.presenceBits & 0x2000) == 0x2000) {
            output.a(14, this.field14);
        }
        if ((this.presenceBits & 0x4000) == 0x4000) {
            output.a(15, this.field15);
        }
        if ((this.presenceBits & 0x8000) == 0x8000) {
            output.a(16, this.field16);
        }
        if ((this.presenceBits & 0x10000) == 0x10000) {
            output.a(18, this.field18);
        }
        if ((this.presenceBits & 0x20000) == 0x20000) {
            output.a(19, this.field19);
        }
        if ((this.presenceBits & 0x40000) == 0x40000) {
            output.a(20, this.field20);
        }
        if ((this.presenceBits & 0x80000) == 0x80000) {
            // 23 is the highest field number; numbers 17, 21 and 22 never reach the output.
            output.a(23, this.field23);
        }
    }
    
    /**
     * Tests bit 0x1 for field1; d() returns field1 whatever this answers.
     */
    public final boolean b() {
        return (this.presenceBits & 0x1) == 0x1;
    }
    
    @Override
    public final int c() {
        int memoizedSerializedSize;
        // The size is computed once and cached in x. Nothing here resets x, so it stays valid only
        // while presenceBits and the fields are unchanged after the first call.
        if ((memoizedSerializedSize = this.x) == -1) {
            memoizedSerializedSize = 0;
            if ((this.presenceBits & 0x1) == 0x1) {
                // Only set bits contribute. For example, with presenceBits = 0x10001, the size is
                // e.b(1, field1) + e.b(18, field18). With presenceBits = 0 it is 0.
                memoizedSerializedSize = com.google.protobuf.jpush.e.b(1, this.field1);
            }
            // total and memoizedSerializedSize take turns holding the running sum, with each step
            // adding one term to the other variable, so the finished sum ends up in total.
            int total = memoizedSerializedSize;
            if ((this.presenceBits & 0x2) == 0x2) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(2, this.field2);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x4) == 0x4) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(3, this.field3);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x8) == 0x8) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(4, this.field4);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x10) == 0x10) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(5, this.field5);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x20) == 0x20) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(6, this.field6);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x40) == 0x40) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(7, this.field7);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x80) == 0x80) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(8, this.field8);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x100) == 0x100) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(9, this.field9);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x200) == 0x200) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(10, this.field10);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x400) == 0x400) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(11, this.field11);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x800) == 0x800) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(12, this.field12);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x1000) == 0x1000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(13, this.field13);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x2000) == 0x2000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(14, this.field14);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x4000) == 0x4000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(15, this.field15);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x8000) == 0x8000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(16, this.field16);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x10000) == 0x10000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(18, this.field18);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x20000) == 0x20000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(19, this.field19);
            }
            memoizedSerializedSize = total;
            if ((this.presenceBits & 0x40000) == 0x40000) {
                memoizedSerializedSize = total + com.google.protobuf.jpush.e.b(20, this.field20);
            }
            total = memoizedSerializedSize;
            if ((this.presenceBits & 0x80000) == 0x80000) {
                total = memoizedSerializedSize + com.google.protobuf.jpush.e.b(23, this.field23);
            }
            // A sum of 0, as on the default instance, is cached as 0; that differs from -1, so
            // later calls skip the loop.
            this.x = total;
            memoizedSerializedSize = total;
        }
        return memoizedSerializedSize;
    }
    
    /**
     * Returns field1 without checking b(); on the default instance this is az.a().
     */
    public final az d() {
        return this.field1;
    }
    
    /**
     * From here the lower-case methods alternate, with a has-method followed by its getter for
     * fields 2 to 12.
     */
    public final boolean e() {
        return (this.presenceBits & 0x2) == 0x2;
    }
    
    public final bb f() {
        return this.field2;
    }
    
    public final boolean g() {
        return (this.presenceBits & 0x4) == 0x4;
    }
    
    public final aw h() {
        return this.field3;
    }
    
    public final boolean i() {
        return (this.presenceBits & 0x8) == 0x8;
    }
    
    public final as j() {
        return this.field4;
    }
    
    public final boolean k() {
        return (this.presenceBits & 0x10) == 0x10;
    }
    
    public final d l() {
        return this.field5;
    }
    
    public final boolean m() {
        return (this.presenceBits & 0x20) == 0x20;
    }
    
    public final h n() {
        return this.field6;
    }
    
    public final boolean o() {
        return (this.presenceBits & 0x40) == 0x40;
    }
    
    public final j p() {
        return this.field7;
    }
    
    public final boolean q() {
        return (this.presenceBits & 0x80) == 0x80;
    }
    
    public final o r() {
        return this.field8;
    }
    
    public final boolean s() {
        return (this.presenceBits & 0x100) == 0x100;
    }
    
    public final s t() {
        return this.field9;
    }
    
    public final boolean u() {
        return (this.presenceBits & 0x200) == 0x200;
    }
    
    public final m v() {
        return this.field10;
    }
    
    /**
     * Tests bit 0x400 for field11; despite the shared name, it does not read the w cache field.
     */
    public final boolean w() {
        return (this.presenceBits & 0x400) == 0x400;
    }
    
    /**
     * Returns field11; despite the shared name, it has nothing to do with the x size cache.
     */
    public final q x() {
        return this.field11;
    }
    
    public final boolean y() {
        return (this.presenceBits & 0x800) == 0x800;
    }
    
    /**
     * Returns field12, whose bit 0x800 y() tests; A() and B() continue the pattern for field13.
     */
    public final u z() {
        return this.field12;
    }
}
