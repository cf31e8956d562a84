/*
 * Holds one purchase record as plain mutable fields with getters and setters, and renders every
 * field into one debugging string; it does no validation, parsing or conversion, so callers may
 * fill and read it in any order.
 */
package com.dormevo.time.bean;

public class PurchaseLog {

    private long id;
    private String source;
    /**
     * Stored as text, unlike logTime, so no format is enforced here; the two time fields keep
     * different representations side by side.
     */
    private String createTime;
    private long logTime;

    private boolean autoRenewing;
    /**
     * Any int is accepted; until set, state is 0 and autoRenewing is false, from Java's field
     * defaults.
     */
    private int purchaseState;
    private String purchaseTime;
    private String orderId;
    private String productId;

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getLogTime() {
        return logTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getSource() {
        return source;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /**
     * Setters assign values as given; String fields may be left or set to null.
     */
    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Null strings appear as 'null' inside quotes; logTime is quoted too, although numeric.
        return "PurchaseLog{" + "id=" + id + ", source='" + source + '\'' + ", createTime='"
                + createTime + '\'' + ", logTime='" + logTime + '\'' + ", autoRenewing="
                + autoRenewing + ", purchaseState=" + purchaseState + ", purchaseTime='"
                + purchaseTime + '\'' + ", orderId='" + orderId + '\'' + ", productId='"
                + productId + '\'' + '}';
    }
}
