package oastub;

/** The stand-in server's endpoints for TODO. */
final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(OaServer server) {
    }
}
