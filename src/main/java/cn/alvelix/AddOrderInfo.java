/*
 * Holds one order's details, set once by the constructor and read back through getters. There are
 * no setters, so changing a value needs a new instance. Quantity is an int and price a float;
 * every other field, including xy and the card ID, is kept as a plain string.
 */
package cn.alvelix;

public class AddOrderInfo {
	private int number;//商品数量
	private float price;//商品价格
	private String secCategory;//二级分类ID
	private String sku;//商品ID
	private String location;//取货的位置
	private String xy;
	private String times;//购买时间
	private String shangwuxiawu;//上午下午
	private String areaSelection;//区域选择
	private String address;//收货地址
	private String cardID;

	public AddOrderInfo(int number,float price, String secCategory, String sku,
			String location, String xy, String times,String shangwuxiawu, String areaSelection,
			String address, String card) {
		super();
		this.number = number;
		this.price = price;
		this.secCategory = secCategory;
		this.sku = sku;
		this.location = location;
		this.xy = xy;
		this.areaSelection = areaSelection;
		this.address = address;
		this.times = times;
		// The constructor's last parameter, card, is stored here and returned by getCardID.
		this.cardID = card;
		this.shangwuxiawu = shangwuxiawu;
	}
	public int getNumber() {
		return number;
	}
	public float getPrice() {
		return price;
	}
	public String getAreaSelection() {
		return areaSelection;
	}
	public String getAddress() {
		return address;
	}
	public String getTimes() {
		return times;
	}
	public String getCardID() {
		return cardID;
	}
	public String getSecCategory() {
		return secCategory;
	}
	public String getSku() {
		return sku;
	}

	public String getLocation() {
		return location;
	}

	public String getXy() {
		return xy;
	}

	public String getShangwuxiawu() {
		return shangwuxiawu;
	}
}
