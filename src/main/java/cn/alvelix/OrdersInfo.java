/*
 * Plain holder for one order's display values, filled only through its nine-argument constructor;
 * the fields are public and mutable with no checks, and toString renders them for logging.
 */
package cn.alvelix;

public class OrdersInfo {
    /** =============================================================================================
     *  变量
     * =============================================================================================== */
    public String id;
    public String title;//订单名称
    public String expectStartDate;//预期开始时间
    public String status;//状态
    public String price;//金额
    public String createDate;//创建时间
    public String comment;//备注
    public String msg;
    public String spu_id;

    /**
     * Arguments are stored in the order given, and the expect_startdate parameter lands in
     * expectStartDate; all nine are Strings, so swapping two arguments still compiles.
     */
    public OrdersInfo(
            String id, String title, String expect_startdate, String status
            , String price, String createDate, String comment, String msg, String spu_id
    ) {
        this.id = id;
        this.title = title;
        this.expectStartDate = expect_startdate;
        this.status = status;
        this.price = price;
        this.createDate = createDate;
        this.comment = comment;
        this.msg = msg;
        this.spu_id = spu_id;
    }

    /** =============================================================================================
     *  Object override
     * =============================================================================================== */
    @Override
    public String toString(){
        // Prints price after createDate, the reverse of the field order; null fields appear as the
        // text null.
        return "OrdersInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", expectStartDate='" + expectStartDate + '\'' +
                ", status='" + status + '\'' +
                ", createDate='" + createDate + '\'' +
                ", price='" + price + '\'' +
                ", comment='" + comment + '\'' +
                ", msg='" + msg + '\'' +
                ", spu_id='" + spu_id + '\'' +
                '}';
    }

}
