/*
 * The stub REST server's dispatches for meetings: calendar, lists, launching, detail, delete, finish (see StubServer).
 */
package stubserver;

class MeetingApi {

    static void register(StubServer server) {
    }
}
