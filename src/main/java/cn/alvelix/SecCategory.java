/*
 * Plain data holder for a second-level category: id, name, image resource id, its Sku array and a
 * description, all public and mutable.
 */
package cn.alvelix;

public class SecCategory {
    public String id;
    public String name;
    public int imgRsid;
    public Sku[] skus;
    public String desc ;

    public SecCategory() {
    }

    public SecCategory(String id, String name, int imgRsid, Sku[] skus, String desc) {
        this.id = id;
        this.name = name;
        this.imgRsid = imgRsid;
        this.skus = skus;
        this.desc = desc;
    }
}
