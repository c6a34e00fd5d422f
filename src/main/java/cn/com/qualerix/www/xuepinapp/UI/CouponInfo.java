package cn.com.qualerix.www.xuepinapp.UI;

/**
 * Callback that receives a checked coupon's price and its code, both as strings.
 */
public interface CouponInfo{
    void getPrice( String couponPrice,String couponCode);
}
