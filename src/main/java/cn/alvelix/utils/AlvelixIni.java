package cn.alvelix.utils;

/**
 * Server addresses shared by the models. restUrl is the REST base and ends in "/", so callers
 * append a path such as "banner/getlist".
 */
public class AlvelixIni {
    public static String restUrl = "http://api.shop.example:80/rest/app/";

    /**
     * Sent as app_key with the config request, so the server picks this app's configuration.
     */
    public static String configure_app_key = "android_xp";

    /**
     * The app configuration (AppInfo's shape). Declared after restUrl, which it is built from.
     */
    public static String configure_url = restUrl + "cfgs";
}
