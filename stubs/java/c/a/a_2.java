package c.a;

/**
 * Stand-in for the permission library's pending request (no registry serves it): the action to run
 * once the permission is granted.
 */
public interface a_2 {
    void a();
}
