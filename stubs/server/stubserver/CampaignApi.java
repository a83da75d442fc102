/*
 * The stub REST server's dispatches for campaigns: launching, detail, delete (see StubServer).
 */
package stubserver;

class CampaignApi {

    static void register(StubServer server) {
    }
}
