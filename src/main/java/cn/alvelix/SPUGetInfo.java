/*
 * Holds the reply of the SPU lookup: SPUModel.get passes the raw JSON to Gson, which fills code,
 * msg, info and result, then the nested ResultEntity and its PriceDataEntity list. Gson writes the
 * private fields directly by reflection, so the setters are not on that path. A JSON key must
 * match a field name exactly, such as "priceData" or "sku_tag", for it to be filled. Keys absent
 * from the JSON leave objects and lists null and numbers at zero. Each class implements
 * Serializable, so a filled reply can go through Java serialization as long as its lists are
 * serializable too.
 */
package cn.alvelix;

import java.io.Serializable;
import java.util.List;

public class SPUGetInfo implements Serializable{
    /**
     * Zero when the reply has no "code" key; SPUModel decides success from msg, not from this
     * value.
     */
    private int code;
    /**
     * An instance built by SPUModel.get carries "ok" here, since Gson parsing happens only after
     * that check passes.
     */
    private String msg;
    private String info;
    /**
     * Null when the reply has no "result" object.
     */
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

    /**
     * Static nested, so Gson can create it without an enclosing SPUGetInfo; it maps the reply's
     * "result" object.
     */
    public static class ResultEntity implements Serializable{
        private String name;
        private String tag;
        private String detail;
        private String fuwufanwei;
        private String fuwubiaozun;
        private String fuwuliucheng;
        private String caozuofangfa;
        private String changjianwenti;
        private String fuwugongju;
        /**
         * One entry per element of the "priceData" JSON array; null, not empty, when the key is
         * missing.
         */
        private List<PriceDataEntity> priceData;
        /**
         * Image entries kept as plain strings from the "imgs" array.
         */
        private List<String> imgs;
        public void setName(String name) {
            this.name = name;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setFuwufanwei(String fuwufanwei) {
            this.fuwufanwei = fuwufanwei;
        }

        public void setFuwubiaozun(String fuwubiaozun) {
            this.fuwubiaozun = fuwubiaozun;
        }

        public void setFuwuliucheng(String fuwuliucheng) {
            this.fuwuliucheng = fuwuliucheng;
        }

        public void setCaozuofangfa(String caozuofangfa) {
            this.caozuofangfa = caozuofangfa;
        }

        public void setChangjianwenti(String changjianwenti) {
            this.changjianwenti = changjianwenti;
        }

        public void setFuwugongju(String fuwugongju) {
            this.fuwugongju = fuwugongju;
        }

        public void setPriceData(List<PriceDataEntity> priceData) {
            this.priceData = priceData;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getDetail() {
            return detail;
        }

        public String getFuwufanwei() {
            return fuwufanwei;
        }

        public String getFuwubiaozun() {
            return fuwubiaozun;
        }

        public String getFuwuliucheng() {
            return fuwuliucheng;
        }

        public String getCaozuofangfa() {
            return caozuofangfa;
        }

        public String getChangjianwenti() {
            return changjianwenti;
        }

        public String getFuwugongju() {
            return fuwugongju;
        }

        public List<PriceDataEntity> getPriceData() {
            return priceData;
        }

        public List<String> getImgs() {
            return imgs;
        }

        /**
         * Maps one element of priceData; the int fields stay 0 when their keys are absent.
         */
        public static class PriceDataEntity implements Serializable{
            private String name;
            /**
             * A double, so Gson's direct field write can keep a fractional price from the JSON.
             */
            private double price;
            private String priceDesc;
            private String comment;
            /**
             * The underscore matches the JSON key "sku_tag"; renaming the field would stop Gson
             * from filling it.
             */
            private String sku_tag;
            private int defaultNum;
            private int baseNum;
            private int maxNum;
            private int noOrder;
            private int baodi;

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Takes an int, so a price set through here is a whole number widened to double;
             * fractional values arrive only through Gson's field write.
             */
            public void setPrice(int price) {
                this.price = price;
            }

            public void setPriceDesc(String priceDesc) {
                this.priceDesc = priceDesc;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setSku_tag(String sku_tag) {
                this.sku_tag = sku_tag;
            }

            public void setDefaultNum(int defaultNum) {
                this.defaultNum = defaultNum;
            }

            public void setBaseNum(int baseNum) {
                this.baseNum = baseNum;
            }

            public void setMaxNum(int maxNum) {
                this.maxNum = maxNum;
            }

            public void setNoOrder(int noOrder) {
                this.noOrder = noOrder;
            }

            public void setBaodi(int baodi) {
                this.baodi = baodi;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getPriceDesc() {
                return priceDesc;
            }

            public String getComment() {
                return comment;
            }

            public String getSku_tag() {
                return sku_tag;
            }

            public int getDefaultNum() {
                return defaultNum;
            }

            public int getBaseNum() {
                return baseNum;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public int getNoOrder() {
                return noOrder;
            }

            public int getBaodi() {
                return baodi;
            }
        }
    }
}
