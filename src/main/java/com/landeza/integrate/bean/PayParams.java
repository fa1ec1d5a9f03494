/*
 * Describes one purchase: the product, amount, server, role and order fields set by the game.
 * PayManager.getPayWays reads it, and it is the type handed back through
 * GamePayCallBack.paySuccess. It is a plain holder with no checks, so any string may be null and
 * money may be zero or negative.
 */
package com.landeza.integrate.bean;

public class PayParams {

    private String productId;
    private String productName;
    /**
     * In the smallest unit of the currency (fen).
     */
    private int money;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * PayManager both sends the order id and starts its sign string with it; a null order id
     * enters that string as the text null.
     */
    private String orderId;
    private String rExInfo;
    private String oExInfo;
    private String channelProductId;
    private String notifyUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * As an int of fen, an order tops out at 2147483647 fen. PayManager appends the value as plain
     * decimal digits, so 6 yuan becomes "600".
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The accessor keeps the field's lower-case letter straight after get, so callers must use
     * getrExInfo and setrExInfo exactly as spelled.
     */
    public String getrExInfo() {
        return rExInfo;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public String getoExInfo() {
        return oExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        // Lists every field, with money as the raw fen integer and unset strings printed as null.
        return "PayParams{productId=" + productId + ", productName=" + productName + ", money=" + money
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", orderId=" + orderId
                + ", rExInfo=" + rExInfo + ", oExInfo=" + oExInfo + ", channelProductId=" + channelProductId
                + ", notifyUrl=" + notifyUrl + "}";
    }
}
