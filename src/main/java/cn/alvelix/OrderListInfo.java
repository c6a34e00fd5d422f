/*
 * Gson target for the order-list reply that OrdersModel.getOrderList parses once the reply's
 * top-level msg is "ok". The outer object holds code, msg and info plus a result; the result holds
 * rs_count and a list of items, and each item is one order row. Field names are spelled exactly
 * like the JSON keys because there are no @SerializedName annotations and Gson matches keys to
 * field names. The classes hold only fields with plain setters and getters, with no logic or
 * validation. Keys missing from the reply leave String fields null and int fields 0.
 */
package cn.alvelix;

import java.util.List;

/**
 * Gson builds instances by reflection, so the field names decide which JSON keys are read, not the
 * setter names; renaming a field quietly stops that key from being filled.
 */
public class OrderListInfo {

    /**
     * The reply's numeric status code, held as int, so a non-numeric JSON value here makes Gson
     * fail for the whole reply instead of giving a default.
     */
    private int code;
    /**
     * OrdersModel reads this text with org.json before any Gson parsing, and getOrderList only
     * reaches Gson when it equals "ok", so objects built there always hold "ok" here.
     */
    private String msg;
    private String info;
    /**
     * Null when the reply has no result key; getOrderList passes this value straight to its
     * callback, so callers can receive that null.
     */
    private ResultEntity result;

    /**
     * Gson does not call these setters; they serve code that builds or edits an instance by hand.
     */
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

    /**
     * Payload of the reply. It is static so Gson can create it without an enclosing OrderListInfo
     * instance.
     */
    public static class ResultEntity {

        /**
         * The count is kept as the text the reply gives and is null when absent; parse it yourself
         * before comparing it with items.size().
         */
        private String rs_count;
        /**
         * Null when the key is missing and empty when the reply sends []; getOrderList asks only
         * for page 1 with page_size 999, so this list holds at most what the server returns for
         * that one page.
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

        /**
         * One order row. Most values here, including prices, counts and dates, are Strings holding
         * the server's text unchanged, so any arithmetic, sorting by date or formatting needs
         * explicit parsing by the caller.
         */
        public static class ItemsEntity {

            private String order_id;
            private String order_title;
            private String buyer_id;
            private String buyer;
            private String seller_id;
            private String seller;
            /**
             * Status text as sent; getOrderList requests the order_status values 1 through 17, so
             * any of those can appear here.
             */
            private String status;
            private String spu_id;
            private String sku_id;
            private String spu_name;
            private String address;
            private String expect_startdate;
            private String yue_date;
            private String expect_enddate;
            /**
             * price, total_price and num are all text, while unit_price below is the only price
             * field typed as int.
             */
            private String price;
            private String total_price;
            private String num;
            private String pay_type;
            private String create_date;
            private String failed_date;
            private String pay_date;
            private String send_date;
            private String receive_date;
            private String end_date;
            private String order_type;
            private String order_details;
            private String score;
            private String level_msg;
            private String commend;
            /**
             * Coordinate pair kept as one unsplit string; the separator and the order of its two
             * parts come from the server.
             */
            private String start_local_x_y;
            private String end_local_x_y;
            /**
             * Typed int, unlike the other price fields, so Gson needs a number or a numeric string
             * here; anything else aborts the parse of the whole reply.
             */
            private int unit_price;
            /**
             * Also int; a missing key reads as 0, the same as an explicit 0 from the server.
             */
            private int is_nianka_order;

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_title(String order_title) {
                this.order_title = order_title;
            }

            public void setBuyer_id(String buyer_id) {
                this.buyer_id = buyer_id;
            }

            public void setBuyer(String buyer) {
                this.buyer = buyer;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setSeller(String seller) {
                this.seller = seller;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSpu_id(String spu_id) {
                this.spu_id = spu_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public void setSpu_name(String spu_name) {
                this.spu_name = spu_name;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setExpect_startdate(String expect_startdate) {
                this.expect_startdate = expect_startdate;
            }

            public void setYue_date(String yue_date) {
                this.yue_date = yue_date;
            }

            public void setExpect_enddate(String expect_enddate) {
                this.expect_enddate = expect_enddate;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setFailed_date(String failed_date) {
                this.failed_date = failed_date;
            }

            public void setPay_date(String pay_date) {
                this.pay_date = pay_date;
            }

            public void setSend_date(String send_date) {
                this.send_date = send_date;
            }

            public void setReceive_date(String receive_date) {
                this.receive_date = receive_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public void setOrder_details(String order_details) {
                this.order_details = order_details;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setLevel_msg(String level_msg) {
                this.level_msg = level_msg;
            }

            public void setCommend(String commend) {
                this.commend = commend;
            }

            public void setStart_local_x_y(String start_local_x_y) {
                this.start_local_x_y = start_local_x_y;
            }

            public void setEnd_local_x_y(String end_local_x_y) {
                this.end_local_x_y = end_local_x_y;
            }

            public void setUnit_price(int unit_price) {
                this.unit_price = unit_price;
            }

            public void setIs_nianka_order(int is_nianka_order) {
                this.is_nianka_order = is_nianka_order;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_title() {
                return order_title;
            }

            public String getBuyer_id() {
                return buyer_id;
            }

            public String getBuyer() {
                return buyer;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getSeller() {
                return seller;
            }

            public String getStatus() {
                return status;
            }

            public String getSpu_id() {
                return spu_id;
            }

            public String getSku_id() {
                return sku_id;
            }

            public String getSpu_name() {
                return spu_name;
            }

            public String getAddress() {
                return address;
            }

            public String getExpect_startdate() {
                return expect_startdate;
            }

            public String getYue_date() {
                return yue_date;
            }

            public String getExpect_enddate() {
                return expect_enddate;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getNum() {
                return num;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getFailed_date() {
                return failed_date;
            }

            public String getPay_date() {
                return pay_date;
            }

            public String getSend_date() {
                return send_date;
            }

            public String getReceive_date() {
                return receive_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getOrder_type() {
                return order_type;
            }

            public String getOrder_details() {
                return order_details;
            }

            public String getScore() {
                return score;
            }

            public String getLevel_msg() {
                return level_msg;
            }

            public String getCommend() {
                return commend;
            }

            public String getStart_local_x_y() {
                return start_local_x_y;
            }

            public String getEnd_local_x_y() {
                return end_local_x_y;
            }

            public int getUnit_price() {
                return unit_price;
            }

            public int getIs_nianka_order() {
                return is_nianka_order;
            }
        }
    }
}
