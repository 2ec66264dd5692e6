/*
 * Mutable holder for one payment request, handed to tpPay; every field starts null and setters
 * store values as given, with no checks or conversion. Prices and rates stay text here, so whoever
 * reads them must parse them: in the tests the request values productPrice "6" and exchangrate
 * "10" end up as amount=6 and rate=10 in the Duoku pay call.
 */
package org.cocos2dx.plugin;

/** A product to pay for, as the game describes it, with the player's role. */
public class PayInfo {
    private String productName;
    /**
     * Kept as text; a non-numeric price passes through unchanged to whoever parses it.
     */
    private String productPrice;
    private String serverURL;
    /**
     * In the tests the order id "order-1" goes to Duoku as both orderId and extra.
     */
    private String orderID;
    private String waresID;
    private String productID;
    private String productDesc;
    /**
     * Text as well; filled in the tests from the request key exchangrate.
     */
    private String exchangeRate;
    /**
     * Stored by reference, so later changes to the same PlayerInfo object show through here.
     */
    private PlayerInfo playInfo;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setWaresID(String waresID) {
        this.waresID = waresID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setPlayInfo(PlayerInfo playInfo) {
        this.playInfo = playInfo;
    }
}
