// Stand-in for HiPermission's PermissionCallback (not served by any registry): the outcome of a permission request.
package me.weyye.hipermission;

public interface PermissionCallback {

    /** The request ended without every permission granted. */
    void onClose();

    /** Every listed permission is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
