/*
 * The stub REST server's dispatches for employees' online state on the map (see StubServer).
 */
package stubserver;

class EmployeeApi {

    static void register(StubServer server) {
    }
}
