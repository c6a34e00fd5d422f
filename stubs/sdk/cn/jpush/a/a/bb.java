// Stand-in for one of the JPush SDK's protocol messages (cn.jpush.a.a) that ab holds as fields:
// an empty message, which encodes to zero bytes.
package cn.jpush.a.a;

public final class bb extends com.google.protobuf.jpush.h {
    private static final bb a = new bb();

    public static bb a() {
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
