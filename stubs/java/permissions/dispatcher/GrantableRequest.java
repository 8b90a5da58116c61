/*
 * Unlike the library's, this does not extend PermissionRequest, so it has no proceed or cancel.
 */
package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's pending request (its support-library release is not served; the
 * served one needs AndroidX): the action to run once the permission is granted.
 */
public interface GrantableRequest {
    void grant();
}
