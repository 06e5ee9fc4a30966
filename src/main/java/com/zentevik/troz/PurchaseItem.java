/*
 * Fixed catalogue of in-app items. Each entry holds a Unity-facing id, a description, a display
 * title, four billing codes (MM, WO, TE, EG), a price string and a numeric price.
 * getPurchaseItemById maps an identifier sent from Unity back to its entry.
 */
package com.zentevik.troz;

public enum PurchaseItem {
	item1("1","InAppPurchaseC01", "新手礼包","007","007","03A5A6449EDA74D2E0530100007F39F1","5154037","2.00",2),
	item2("2","InAppPurchaseC02", "生存宝箱","008","008","03A5A6449EDB74D2E0530100007F39F1","5154038","6.00",6),
	item3("3","InAppPurchaseC03", "土豪金特权","009","009","03A5A6449EDC74D2E0530100007F39F1","5154039","29.00",29),
	item4("2207219","InAppBuyWeapon4", "5000金币","001","001","03A5A6449EE074D2E0530100007F39F1","5154031","4.00",4),
	item5("2207220","InAppBuyWeapon5", "12000金币","002","002", "03A5A6449EE174D2E0530100007F39F1","5154032","8.00",8),	
	item6("2207221","InAppBuyInGameBullet1", "22000金币","003","003",	 "03A5A6449EE374D2E0530100007F39F1","5154033","15.00",15),	
	item7("2207225","InAppBuyInGameBullet2", "6宝石","004","004",	 "03A5A6449EE474D2E0530100007F39F1","5154034","4.00",4),
	item8("2207226","InAppBuyInGameBullet3", "14宝石","005","005",	 "03A5A6449EE574D2E0530100007F39F1","5154035","8.00",8),	
	item9("2207227","InAppBuyWeapon6", "30宝石","006","006",	 "03A5A6449EE274D2E0530100007F39F1","5154036","15.00",15);	
	
	
	/**
	 * 计费代码
	 */
	public String idContentMM;
	public String idContentWO;
	public String idContentTE;
	public String idContentEG;
	public String price;
	public double truePrice;
	/**
	 * 计费中现实的命令
	 */
	public String title;
	public String id;
	public String desc;

	/**
	 * Arguments arrive in the order id, desc, title, MM, WO, TE, EG, price, truePrice, which
	 * differs from the field order; item5 thus gets id 2207220, WO code 002 and truePrice 8.
	 */
	private PurchaseItem(String id,String desc, String title, String idContentMM,String idContentWO,String idContentTE,String idContentEG,
			String price,double truePrice) {
		this.id = id;
		this.desc = desc;
		this.title = title;
		this.idContentMM = idContentMM;
		this.price = price;
		this.idContentWO = idContentWO;
		this.idContentTE = idContentTE;
		this.idContentEG = idContentEG;
		this.truePrice = truePrice;

	}
	
	/**
	 * Linear scan over all values in which a later match overwrites an earlier one, and no match
	 * returns null. A null id throws NullPointerException because id is the receiver of equals.
	 * Example: "3" yields item3.
	 */
	public static PurchaseItem getPurchaseItemById(String id) {
		PurchaseItem itemResult = null;
		for (PurchaseItem item : PurchaseItem.values()) {
			if (id.equals(item.id)) {
				itemResult = item;
			}
		}
		return itemResult;
	}

}
