/*
 * Holds a server id and name set through setters. With no getters, toString is the only way to
 * read them, and an unset field prints as null.
 */
package com.landeza.integrate.bean;

public class BindZoneParams {

    private String serverId;
    private String serverName;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "BindZoneParams{serverId=" + serverId + ", serverName=" + serverName + "}";
    }
}
