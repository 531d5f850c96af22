/*
 * Stand-in for the runtime-permission helper library's callback (not served here): the answer to one permission
 * request made through ActivityManagePermission.
 */
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {
    /** Every permission asked for is granted. */
    void permissionGranted();

    /** At least one permission was denied; it may be asked for again. */
    void permissionDenied();

    /** At least one permission was denied for good: only the app's settings screen can grant it. */
    void permissionForeverDenied();
}
