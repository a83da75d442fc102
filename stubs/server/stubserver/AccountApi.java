/*
 * The stub REST server's dispatches for log in, passwords, verification codes, log out, personal info (see StubServer).
 */
package stubserver;

class AccountApi {

    static void register(StubServer server) {
    }
}
