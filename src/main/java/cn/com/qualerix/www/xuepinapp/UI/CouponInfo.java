package cn.com.qualerix.www.xuepinapp.UI;

/**
 * Callback that receives a price and a total price, both as strings.
 */
public interface CouponInfo{
    void getPrice( String price,String sum_price);
}
