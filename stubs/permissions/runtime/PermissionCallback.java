/*
 * Stand-in for the runtime-permission helper library (l.a.a.a.b_2 in the first commit, not served here): the answer
 * to one permission request made through PermissionHost.
 */
package permissions.runtime;

public interface PermissionCallback {
    /** Every permission asked for is granted. */
    void onGranted();

    /** At least one permission was denied; it may be asked for again. */
    void onDenied();

    /** At least one permission was denied for good: only the app's settings screen can grant it. */
    void onRequestAgain();
}
