/*
 * Holder for the role details attached to a PayInfo through setPlayInfo; all fields start null and
 * setters store values as given, without checks or conversion, so levels and ids stay text.
 */
package org.cocos2dx.plugin;

/** The player's role that a payment is made for. */
public class PlayerInfo {
    private String roleName;
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private String roleID;

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }
}
