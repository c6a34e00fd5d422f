package cn.alvelix;

import java.util.List;

/**
 * Gson target for the banner/getlist response. Gson maps JSON keys to these field names by
 * default, so renaming a field silently leaves it unset.
 */
public class BannerInfo {

    private int code;
    private String msg;
    private String info;
    /**
     * Stays null if the response has no "result" key.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Number of banners; 0 when the key is missing.
         */
        private int rs_count;
        private List<ItemsBean> items;

        public int getRs_count() {
            return rs_count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            /**
             * Where a tap leads: a page URL, or the literal "nianka" for card purchase.
             */
            private String url;
            private String title;
            private String imgurl;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
