package oastub;

/** The stand-in server's endpoints for TODO. */
final class FormEndpoints {
    private FormEndpoints() {
    }

    static void register(OaServer server) {
    }
}
