package cn.alvelix;

import java.util.List;

/**
 * Gson target for the xpniankatmps/list response: the card templates on sale. Gson maps JSON
 * keys to these field names by default, so renaming a field silently leaves it unset.
 */
public class CardModel {

    private int code;
    private String msg;
    private String info;
    /**
     * Stays null if the response has no "result" key.
     */
    private List<ResultEntity> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        /**
         * The template id, sent back as niankatmp_id when the card is bought. The JSON key is
         * spelt "nianketmp_id", like the getter.
         */
        private String nianketmp_id;
        /**
         * 钻石卡, 金卡 or 银卡.
         */
        private String name;
        /**
         * Kept as text, as it is shown and passed on unchanged.
         */
        private String price;
        /**
         * URL of the card picture.
         */
        private String img;
        private List<DataEntity> data;

        public String getNianketmp_id() {
            return nianketmp_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity {

            /**
             * Text, so that TextView.setText does not take it for a resource id.
             */
            private String num;
            /**
             * The service's name, and what one use of it covers.
             */
            private String name;
            private String comment;

            public String getNum() {
                return num;
            }

            public String getName() {
                return name;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
