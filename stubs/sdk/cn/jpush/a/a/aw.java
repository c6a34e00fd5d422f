// Stand-in for one of the JPush SDK's protocol messages (cn.jpush.a.a) that ab holds as fields:
// an empty message, which encodes to zero bytes.
package cn.jpush.a.a;

public final class aw extends com.google.protobuf.jpush.h {
    private static final aw a = new aw();

    public static aw a() {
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
