/*
 * The stub REST server's dispatches for audits: the audit list by types, auditing a campaign (see StubServer).
 */
package stubserver;

class AuditApi {

    static void register(StubServer server) {
    }
}
