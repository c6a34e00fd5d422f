// Stand-in for one of the JPush SDK's protocol messages (cn.jpush.a.a) that ab holds as fields:
// an empty message, which encodes to zero bytes.
package cn.jpush.a.a;

public final class d extends com.google.protobuf.jpush.h {
    private static final d a = new d();

    public static d a() {
        return a;
    }

    @Override
    public void a(com.google.protobuf.jpush.e output) {
    }

    @Override
    public int c() {
        return 0;
    }
}
