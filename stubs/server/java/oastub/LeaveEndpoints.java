package oastub;

/** The stand-in server's endpoints for TODO. */
final class LeaveEndpoints {
    private LeaveEndpoints() {
    }

    static void register(OaServer server) {
    }
}
