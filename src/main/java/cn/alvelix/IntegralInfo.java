/*
 * Plain data holder that Gson fills from the jifen/list reply in IntegralModel: code, msg and info
 * at the top level, and result with rs_count and a list of items. Gson sets the private fields
 * directly by reflection, matching JSON keys such as rs_count and spu_name to field names, so
 * renaming a field silently leaves it at its default. The setters are not needed for that mapping.
 */
package cn.alvelix;

import java.util.List;

public class IntegralInfo {

    /**
     * Stays 0 if the reply has no "code" key, since Gson leaves primitives at their defaults.
     */
    private int code;
    private String msg;
    private String info;
    private ResultEntity result;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        /**
         * Kept as the string the server sends, not parsed into a number.
         */
        private String rs_count;
        /**
         * Null when the reply has no "items" key, so callers must check before iterating.
         */
        private List<ItemsEntity> items;

        public void setRs_count(String rs_count) {
            this.rs_count = rs_count;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public String getRs_count() {
            return rs_count;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {

            private String spu_name;
            private String create_date;
            /**
             * Stored as text exactly as sent, so any arithmetic on it needs the caller to parse
             * it.
             */
            private String total_price;
            /**
             * Numeric status from the server, 0 when the key is absent.
             */
            private int status;
            private String order_id;

            public void setSpu_name(String spu_name) {
                this.spu_name = spu_name;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getSpu_name() {
                return spu_name;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getTotal_price() {
                return total_price;
            }

            public int getStatus() {
                return status;
            }

            public String getOrder_id() {
                return order_id;
            }
        }
    }
}
