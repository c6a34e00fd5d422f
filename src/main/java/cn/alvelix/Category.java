/*
 * Plain data holder for a category whose public fields the constructor sets directly; the no-arg
 * constructor leaves them null or zero for later assignment.
 */
package cn.alvelix;

import java.util.Map;

public class Category {
	public Category() {
		super();
	}

	public Category(String id, String name, int imgRsid,
			Map<String, SecCategory> childCategorys, String desc) {
		super();
		this.id = id;
		this.name = name;
		this.imgRsid = imgRsid;
		this.childCategorys = childCategorys;
		this.desc = desc;
	}

	public String id;//分类的ID
	public String name;//分类的名称
	public int imgRsid;//分类图标
	public Map<String, SecCategory> childCategorys;//子分类
	public String desc;//分类的描述
}
