// Stand-in for the publisher SDK's order of a payment: it keeps what the game sets.
package com.herosdk.bean;

public class OrderInfo {

    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private String cpOrderId;
    private String sdkOrderId;
    private double amount;
    private int count;
    private double price;
    private String callbackUrl;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
