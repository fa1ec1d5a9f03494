/*
 * A plain holder for one role report. UploadServer.enterGame copies every field into its POST and
 * then passes the same object on to the channel.
 */
package com.landeza.integrate.bean;

/**
 * The role data that the game submits (entering the game, creating a role, levelling up).
 */
public class SubmitExtraDataParams {

    /**
     * An int code that is copied into the request unchanged; this class defines no allowed values,
     * and an unset code is 0.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    /**
     * Together with serverId, the role id starts UploadServer's sign string; a null role id enters
     * that string as the text null.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    @Override
    public String toString() {
        // All six fields appear in declaration order, with unset strings printed as null.
        return "SubmitExtraDataParams{dataType=" + dataType + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
    }
}
