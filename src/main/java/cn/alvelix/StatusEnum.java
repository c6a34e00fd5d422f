/*
 * Translates an order status code string into its display label.
 */
package cn.alvelix;

import java.util.HashMap;
import java.util.Map;

public class StatusEnum {
    /*订单状态*/

    public static String get(String id){

        // The table is rebuilt on every call; codes run 1 to 17 plus 99, and any other id, or
        // null, yields null.
        Map<String,String> list = new HashMap<String,String>();
        list.put("1","等待支付");
        list.put("2","支付确认");
        list.put("3","支付成功");
        list.put("4","匹配阿姨成功");
        list.put("5","更换阿姨");
        list.put("6","服务开始");
        list.put("7","等待确认");
        list.put("8","服务结束");
        list.put("9","已评价");
        list.put("10","正在申请退款");
        list.put("11","客服审核通过");
        list.put("12","客服审核不通过");
        list.put("13","退款取消");
        list.put("14","退款成功");
        list.put("15","系统派单成功");
        list.put("16","系统派单失败");
        list.put("17","等待人工派单");
        list.put("99","订单取消");

        String result = list.get(id);

        return result ;
    }
}
