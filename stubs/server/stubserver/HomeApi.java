/*
 * The stub REST server's dispatches for the home page's data: groups, communities, employees, the month's figures, the push client id (see StubServer).
 */
package stubserver;

class HomeApi {

    static void register(StubServer server) {
    }
}
