/*
 * Gson-bound model of the configure reply: top-level code, msg and info plus a result holding one
 * ios and one android entry. Each entry carries a url, a version string v and an ad block with
 * display settings. Gson fills the private fields by name, so each field name must match its JSON
 * key exactly, such as bg_color or auto_jump; getConfigure reads only msg and result.android.
 */
package cn.alvelix.utils;

public class AppInfo {

    /**
     * Parsed but not consulted by getConfigure, which decides success on msg alone.
     */
    private int code;
    /**
     * Compared with "ok" by getConfigure to choose between yesFn and noFn.
     */
    private String msg;
    private String info;
    /**
     * Stays null when the reply has no "result" key.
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
     * Holds the per-platform entries; either is null when its key is absent from the reply.
     */
    public static class ResultEntity {


        private IosEntity ios;
        private AndroidEntity android;

        public void setIos(IosEntity ios) {
            this.ios = ios;
        }

        public void setAndroid(AndroidEntity android) {
            this.android = android;
        }

        public IosEntity getIos() {
            return ios;
        }

        public AndroidEntity getAndroid() {
            return android;
        }

        /**
         * Same shape as AndroidEntity but a separate class, so the two platforms can diverge
         * without affecting each other.
         */
        public static class IosEntity {
            private AdEntity ad;
            private String url;
            /**
             * Kept as a string; Gson also accepts a JSON number here and stores its text, so
             * callers must parse it before comparing versions.
             */
            private String v;
            public void setAd(AdEntity ad) {
                this.ad = ad;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setV(String v) {
                this.v = v;
            }

            public AdEntity getAd() {
                return ad;
            }

            public String getUrl() {
                return url;
            }

            public String getV() {
                return v;
            }

            /**
             * Every ad setting is a string, including numeric or yes/no values such as count,
             * timespan, auto_jump and skip_btn, so consumers convert them themselves.
             */
            public static class AdEntity {

                private String ad_id;
                private String img;
                private String href;
                private String timespan;
                private String title;
                private String count;
                private String bg_color;
                private String auto_jump;
                private String skip_btn;

                public void setAd_id(String ad_id) {
                    this.ad_id = ad_id;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setHref(String href) {
                    this.href = href;
                }

                public void setTimespan(String timespan) {
                    this.timespan = timespan;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public void setBg_color(String bg_color) {
                    this.bg_color = bg_color;
                }

                public void setAuto_jump(String auto_jump) {
                    this.auto_jump = auto_jump;
                }

                public void setSkip_btn(String skip_btn) {
                    this.skip_btn = skip_btn;
                }

                public String getAd_id() {
                    return ad_id;
                }

                public String getImg() {
                    return img;
                }

                public String getHref() {
                    return href;
                }

                public String getTimespan() {
                    return timespan;
                }

                public String getTitle() {
                    return title;
                }

                public String getCount() {
                    return count;
                }

                public String getBg_color() {
                    return bg_color;
                }

                public String getAuto_jump() {
                    return auto_jump;
                }

                public String getSkip_btn() {
                    return skip_btn;
                }
            }
        }

        /**
         * The object getConfigure passes to yesFn; its fields are exactly what the server sent
         * under "android", with missing keys left null.
         */
        public static class AndroidEntity {
            private AdEntity ad;
            private String url;
            private String v;
            public void setAd(AdEntity ad) {
                this.ad = ad;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setV(String v) {
                this.v = v;
            }

            public AdEntity getAd() {
                return ad;
            }

            public String getUrl() {
                return url;
            }

            public String getV() {
                return v;
            }

            /**
             * Separate copy of the ad block for the android entry, filled from the "ad" key under
             * "android".
             */
            public static class AdEntity {

                private String ad_id;
                private String img;
                private String href;
                private String timespan;
                private String title;
                private String count;
                private String bg_color;
                private String auto_jump;
                private String skip_btn;

                public void setAd_id(String ad_id) {
                    this.ad_id = ad_id;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setHref(String href) {
                    this.href = href;
                }

                public void setTimespan(String timespan) {
                    this.timespan = timespan;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public void setBg_color(String bg_color) {
                    this.bg_color = bg_color;
                }

                public void setAuto_jump(String auto_jump) {
                    this.auto_jump = auto_jump;
                }

                public void setSkip_btn(String skip_btn) {
                    this.skip_btn = skip_btn;
                }

                public String getAd_id() {
                    return ad_id;
                }

                public String getImg() {
                    return img;
                }

                public String getHref() {
                    return href;
                }

                public String getTimespan() {
                    return timespan;
                }

                public String getTitle() {
                    return title;
                }

                public String getCount() {
                    return count;
                }

                public String getBg_color() {
                    return bg_color;
                }

                public String getAuto_jump() {
                    return auto_jump;
                }

                public String getSkip_btn() {
                    return skip_btn;
                }
            }
        }
    }
}
