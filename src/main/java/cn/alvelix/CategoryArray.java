/*
 * Builds an in-code catalogue of cleaning and household services, and a lookup from sub-category
 * key to display name. getCategorys creates new LinkedHashMaps on every call. Each top-level
 * Category wraps a map of SecCategory entries, or null. Each SecCategory carries an array of Sku
 * options with two prices, a unit and an integer count. The two static methods share no state:
 * getSpuName keeps its own key-to-name table, keyed the same way as the SecCategory ids.
 */
package cn.alvelix;

import cn.com.qualerix.www.xuepinapp.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryArray {
    /**
     * Every call rebuilds the whole tree from literals, so callers each get their own maps and can
     * change them without affecting later calls. Ids nest by prefix: category "1", sub-category
     * "1_1", sku "1_1_0". Each map key repeats the id of the object stored under it, except the
     * extra "01" entry at the end.
     */
    public static Map<String, Category> getCategorys(){
        // LinkedHashMap keeps insertion order, so iterating the result yields keys "1" to "8" and
        // then "01", in that order.
        Map<String, Category> CategoryDic=new LinkedHashMap<String, Category>();
        // One sub-category map per top-level category. Each is filled first and then attached to
        // its Category further down.
        Map<String, SecCategory> homeCleaning = new LinkedHashMap<String, SecCategory>();
        Map<String, SecCategory> applianceCleaning = new LinkedHashMap<String, SecCategory>();
        Map<String, SecCategory> homeCare = new LinkedHashMap<String, SecCategory>();
        Map<String, SecCategory> disinfection = new LinkedHashMap<String, SecCategory>();
        Map<String, SecCategory> wallCleaning = new LinkedHashMap<String, SecCategory>();
        //家庭保洁
        homeCleaning.put("1_0",new SecCategory("1_0", "钟点工",
                R.drawable.home_icon_baomu,new Sku[]{
                new Sku("1_0_0", "4小时", 140F,140F, "", R.drawable.home_icon_baomu, "次",1,"4小时"),
                new Sku("1_0_1", "8小时", 280F,280F, "", R.drawable.home_icon_baomu, "次",1,"8小时")},
                "钟点工"));
        // In the area-based entries the second price is the first price times the integer count.
        // For example, 1_1_0 gives 8 × 30 = 240, and 1_2_0 gives 12 × 10 = 120.
        homeCleaning.put("1_1",new SecCategory("1_1", "开荒保洁",
                R.drawable.home_small_icon_kh,new Sku[]{
                new Sku("1_1_0", "初开荒", 8F,240F, "", R.drawable.home_small_icon_kh, "平方米",30,"初开荒"),
                new Sku("1_1_1", "别墅开荒", 12F,360F, "", R.drawable.home_small_icon_kh, "平方米",30,"别墅开荒"),
                new Sku("1_1_2", "工装开荒", 8F,240F, "", R.drawable.home_small_icon_kh, "平方米",30,"工装开荒")},
                "开荒保洁"));
        homeCleaning.put("1_2",new SecCategory("1_2", "玻璃清洗",
                R.drawable.home_small_icon_blqx,new Sku[]{
                new Sku("1_2_0", "玻璃清洗", 12F,120F, "", R.drawable.home_small_icon_blqx, "平方米",10,"10平方起")},
                "玻璃清洗"));
        homeCleaning.put("1_3",new SecCategory("1_3", "窗帘清洗",
                R.drawable.icon_clqx,new Sku[]{
                new Sku("1_3_0", "窗帘清洗", 27F,81F, "", R.drawable.icon_clqx, "米",3,"3米起")},
                "窗帘清洗"));
        homeCleaning.put("1_4",new SecCategory("1_4", "水晶灯清洗",
                R.drawable.home_small_icon_sjdqs,new Sku[]{
                new Sku("1_4_0", "水晶灯清洗", 100F,100F, "", R.drawable.home_small_icon_sjdqs, "盏",1,"水晶灯清洗")},
                "水晶灯清洗"));
        // The two skus here differ in price and count (118 with 1 against 98 with 2), but the
        // second price equals the first in each.
        homeCleaning.put("1_5",new SecCategory("1_5", "床垫除螨",
                R.drawable.icon_cdcm,new Sku[]{
                new Sku("1_5_0", "单张", 118F,118F, "", R.drawable.icon_cdcm, "张",1,"含床品"),
                new Sku("1_5_1", "两张以上", 98F,98F, "", R.drawable.icon_cdcm, "张",2,"含床品")},
                "床垫除螨"));
        homeCleaning.put("1_6",new SecCategory("1_6", "块毯清洗",
                R.drawable.home_small_icon_dbdl,new Sku[]{
                new Sku("1_6_0", "1-5平方米（含5平方）", 200F,200F, "", R.drawable.home_small_icon_dbdl, "次",1,"1-5平方米（含5平方）"),
                new Sku("1_6_1", "5-10平方米（含10平方）", 400F,400F, "", R.drawable.home_small_icon_dbdl, "次",1,"5-10平方米（含10平方）")},
                "块毯清洗"));
        // Fractional unit prices appear only here. 51.6 × 5 = 258, so as a float the product may
        // not be exactly 258.0 if anything recomputes it.
        homeCleaning.put("1_7",new SecCategory("1_7", "沙发清洗",
                R.drawable.home_small_icon_sf,new Sku[]{
                new Sku("1_7_0", "布艺沙发", 51.6F,258F, "", R.drawable.home_small_icon_sf, "座",5,"至少5座"),
                new Sku("1_7_1", "皮沙发", 60F,300F, "", R.drawable.home_small_icon_sf, "座",5,"至少5座"),
                new Sku("1_7_2", "欧式沙发", 70F,350F, "", R.drawable.home_small_icon_sf, "座",5,"至少5座")},
                "沙发清洗"));
        homeCleaning.put("1_8",new SecCategory("1_8", "沙发除螨",
                R.drawable.icon_sfcm,new Sku[]{
                new Sku("1_8_0", "沙发除螨", 40F,200F, "", R.drawable.icon_sfcm, "座",5,"5座起（含)")},
                "沙发除螨"));
        // A single sku with a large count, where 3 × 100 = 300 matches the second price.
        homeCleaning.put("1_9",new SecCategory("1_9", "地毯清洗",
                R.drawable.home_small_icon_dt,new Sku[]{
                new Sku("1_9_0", "100平方以上", 3F,300F, "", R.drawable.home_small_icon_dt, "平方米",100,"100平方以上")},
                "地毯清洗"));


        applianceCleaning.put("2_0",new SecCategory("2_0", "洗衣机清洗",
                R.drawable.icon_xujqx,new Sku[]{
                new Sku("2_0_0", "滚筒", 85F,85F, "", R.drawable.icon_xujqx, "台",1,"拆洗"),
                new Sku("2_0_1", "波轮", 85F,85F, "", R.drawable.icon_xujqx, "台",1,"拆洗")},
                "洗衣机清洗"));
        applianceCleaning.put("2_1",new SecCategory("2_1", "油烟机清洗",
                R.drawable.icon_yyjqx,new Sku[]{
                new Sku("2_1_0", "油烟机清洗", 118F,118F, "", R.drawable.icon_yyjqx, "台",1,"拆洗")},
                "油烟机清洗"));
        applianceCleaning.put("2_2",new SecCategory("2_2", "冰箱清洗",
                R.drawable.icon_bxqj,new Sku[]{
                new Sku("2_2_0", "单门", 80F,80F, "", R.drawable.icon_bxqj, "台",1,"单门"),
                new Sku("2_2_1", "双门", 150F,150F, "", R.drawable.icon_bxqj, "台",1,"双门")},
                "冰箱清洗"));
        applianceCleaning.put("2_3",new SecCategory("2_3", "空调清洗",
                R.drawable.icon_ktqx,new Sku[]{
                new Sku("2_3_0", "柜机", 59F,59F, "", R.drawable.icon_ktqx, "台",1,"柜机"),
                new Sku("2_3_1", "挂机内外", 49F,49F, "", R.drawable.icon_ktqx, "台",1,"挂机内外")},
                "空调清洗"));

        homeCare.put("3_0",new SecCategory("3_0", "木地板打蜡",
                R.drawable.home_small_icon_sf,new Sku[]{
                new Sku("3_0_0", "木地板打蜡", 8F,300F, "", R.drawable.home_small_icon_sf, "平方米",30,"最低消费300元起"),
                new Sku("3_0_1", "大理石打蜡", 12F,360F, "", R.drawable.home_small_icon_sf, "平方米",30,"最低消费360元起")},
                "木地板打蜡"));
        // Per-square-metre stone care with a count of 100, so each second price is the first times
        // 100 (30 → 3000, 45 → 4500, 50 → 5000).
        homeCare.put("3_1",new SecCategory("3_1", "石材养护",
                R.drawable.icon_ktqj,new Sku[]{
                new Sku("3_1_0", "日常养护", 30F,3000F, "", R.drawable.icon_ktqj, "平方米",100,"日常养护"),
                new Sku("3_1_1", "石材翻新", 45F,4500F, "", R.drawable.icon_ktqj, "平方米",100,"石材翻新"),
                new Sku("3_1_2", "镜面护理", 50F,5000F, "", R.drawable.icon_ktqj, "平方米",100,"镜面护理")},
                "石材养护"));

        // 消毒消杀
        disinfection.put("4_0",new SecCategory("4_0", "四害消杀",
                R.drawable.icon_cdcm,new Sku[]{
                new Sku("4_0_0", "四害消杀", 0F,100F, "", R.drawable.icon_cdcm, "次",1,"四害消杀价格面议,电话400-0000-000")},
                "四害消杀"));
        disinfection.put("4_1",new SecCategory("4_1", "空气治理",
                R.drawable.icon_sfcm,new Sku[]{
                new Sku("4_1_0", "空气治理", 30F,900F, "", R.drawable.icon_kqql, "平方米",30,"空气治理")},
                "空气治理"));
        disinfection.put("4_2",new SecCategory("4_2", "室内消毒",
                R.drawable.icon_xiaodu,new Sku[]{
                new Sku("4_2_0", "卫生间消毒", 220F,220F, "", R.drawable.icon_xiaodu, "间",1,"卫生间消毒")},
                "室内消毒"));


        // Both wall-cleaning skus share a price and a count of 300, giving 2 × 300 = 600.
        wallCleaning.put("5_0",new SecCategory("5_0", "外墙清洗",
                R.drawable.home_small_icon_wqqx,new Sku[]{
                new Sku("5_0_0", "外墙清洗", 2F,600F, "", R.drawable.home_small_icon_wqqx, "平方米",300,"外墙清洗"),
                new Sku("5_0_1", "外墙玻璃清洗", 2F,600F, "", R.drawable.home_small_icon_wqqx, "平方米",300,"外墙玻璃清洗")},
                "外墙清洗"));


        // The Category ids match their map keys "1" to "5". The display text passed last repeats
        // the name for these five.
        CategoryDic.put("1",new Category("1", "家庭保洁",
                        R.drawable.home_icon_jiating, homeCleaning,"家庭保洁"));
        CategoryDic.put("2",new Category("2", "家电清洗",
                R.drawable.home_icon_jiandian, applianceCleaning,"家电清洗"));
        CategoryDic.put("3",new Category("3", "家居保养",
                R.drawable.home_icon_jiaju, homeCare,"家居保养"));
        CategoryDic.put("4",new Category("4", "消毒消杀",
                R.drawable.icon_xiaodu, disinfection,"消毒消杀"));
        CategoryDic.put("5",new Category("5", "外墙清洗",
                R.drawable.home_small_icon_wqqx, wallCleaning,"外墙清洗"));
        // Categories "6", "7" and "8" pass null instead of a sub-category map. Code reading the
        // sub-categories must check for null before iterating these.
        CategoryDic.put("6",new Category("6", "保姆",
                R.drawable.home_icon_baomu, null,"保姆服务长期签约"));
        CategoryDic.put("7",new Category("7", "月嫂",
                R.drawable.home_icon_yuesao, null,"月嫂服务按月定价"));
        CategoryDic.put("8",new Category("8", "工程业务",
                R.drawable.home_icon_gongcheng, null,"工程业务,超百人同时工作"));


        // A separate one-sku map, reusing key and id "1_0" from the home-cleaning map. It is a
        // distinct object, so the two are not linked.
        Map<String, SecCategory> hourlyWorker = new LinkedHashMap<String, SecCategory>();
        // Both prices are 0 here, unlike the 140/140 sku with the same id "1_0_0" in category "1".
        hourlyWorker.put("1_0",new SecCategory("1_0", "钟点工",
                R.drawable.home_icon_baomu,new Sku[]{
                new Sku("1_0_0", "4小时", 0F,0F, "", R.drawable.home_icon_baomu, "次",1,"4小时")},
                "钟点工"));

        // Stored under key "01" but given Category id "1". Looking up by key "1" returns full home
        // cleaning, while "01" returns this reduced entry. Code that re-keys by Category id would
        // see two entries with id "1".
        CategoryDic.put("01",new Category("1", "钟点工",
                R.drawable.home_icon_jiating,hourlyWorker,"家庭保洁"));
        // The caller receives the mutable map itself.
        return CategoryDic;
    }

    //根据key取得name
    public static String getSpuName(String key){
        Map<String, String> map=new LinkedHashMap<String, String>();
        map.put("1_0","钟点工");
        map.put("1_1","新居开荒");
        map.put("1_2","玻璃清洗");
        map.put("1_3","窗帘清洗");
        map.put("1_4","水晶灯清洗");
        map.put("1_5","床垫除螨");
        map.put("1_6","块毯清洗");
        map.put("1_7","沙发清洗");
        map.put("1_8","沙发除螨");
        map.put("1_9","地毯清洗");
        map.put("2_0","洗衣机清洗");
        map.put("2_1","油烟机清洗");
        map.put("2_2","冰箱清洗");
        map.put("2_3","空调清洗");
        map.put("3_0","木地板打蜡");
        map.put("3_1","石材翻新");
        map.put("4_0","四害消杀");
        map.put("4_1","甲醛治理");
        map.put("4_2","室内消毒");
        map.put("5_0","外墙清洗");
        // "1_10" and "1_11" have names here but no SecCategory in getCategorys.
        map.put("1_10","深度除螨");
        map.put("1_11","废品回收");


        // HashMap-style get returns null for any key not listed, including null and category-level
        // keys such as "1". Callers must handle a null name.
        return map.get(key);
    }
}
