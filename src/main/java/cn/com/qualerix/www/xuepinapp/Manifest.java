package cn.com.qualerix.www.xuepinapp;

/**
 * Holds static permission-name constants only; it is final and has no state.
 */
public final class Manifest {
    public static final class permission {
        /**
         * "Permission" Required to receive msgs from jpush messaging service.
         */
        public static final java.lang.String JPUSH_MESSAGE = "cn.com.qualerix.www.xuepinapp.permission.JPUSH_MESSAGE";
    }
}
