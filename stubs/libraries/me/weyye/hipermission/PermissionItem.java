// Stand-in for HiPermission's PermissionItem (not served by any registry): a permission with its label and icon.
package me.weyye.hipermission;

public class PermissionItem {

    final String permission;
    final String permissionName;
    final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
