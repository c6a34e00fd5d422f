/*
 * Plain data holder for one sellable item, with public fields for price, baodi, count, unit and
 * comment.
 */
package cn.alvelix;

public class Sku {
    public String id;
    public String name;
    public float price;
    public String desc ;
    public float baodi;
    public int imgRsid; //图片资源id
    public int count ;
    public String unit; //商品的单位
    public String comment; //商品的补充说明

    public Sku(){

    }

    /**
     * Arguments take baodi before desc, unlike the field order, so positional calls must follow
     * this signature.
     */
    public Sku(String id, String name, float price, float baodi,String desc,int imgRsid,String unit,int count,String comment) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.desc = desc;
        this.baodi = baodi ;
        this.imgRsid = imgRsid;
        this.count = count ;
        this.unit = unit ;
        this.comment = comment ;
    }
}
