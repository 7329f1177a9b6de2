// 替身：91 平台 SDK（登录、支付服务，不在本项目中），只有项目调用的成员。
// 只保存支付替身检查的内容。
package com.nd.commplatform.entry;

public class NdBuyInfo {
	private String productId;
	private double productPrice;
	private int count;
	private String serial;

	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) {}
	public void setProductPrice(double productPrice) { this.productPrice = productPrice; }
	public void setProductOrginalPrice(double price) {}
	public void setCount(int count) { this.count = count; }
	public void setSerial(String serial) { this.serial = serial; }
	public void setPayDescription(String payDescription) {}

	public String getProductId() { return productId; }
	public double getProductPrice() { return productPrice; }
	public int getCount() { return count; }
	public String getSerial() { return serial; }
}
