package oastub;

/** The stand-in server's endpoints for TODO. */
final class DocEndpoints {
    private DocEndpoints() {
    }

    static void register(OaServer server) {
    }
}
