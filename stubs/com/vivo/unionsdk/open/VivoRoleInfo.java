package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): the role the game reports. */
public class VivoRoleInfo {
    public final String roleId;
    public final String roleLevel;
    public final String roleName;
    public final String areaId;
    public final String areaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String areaId, String areaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.areaId = areaId;
        this.areaName = areaName;
    }
}
