/*
 * The stub REST server's dispatches for meeting check-in: the message list, the meeting's page, the check-in (see StubServer).
 */
package stubserver;

class CheckinApi {

    static void register(StubServer server) {
    }
}
