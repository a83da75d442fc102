/*
 * The stub REST server's dispatches for audits (see StubServer): auditing a campaign stores the
 * score and the remark that manager.campaign.details then shows, and marks the order audited.
 * The audit list is OrderApi's manager.work.order.list with a list of types.
 */
package stubserver;

class AuditApi {

    static void register(StubServer server) {
        server.on("manager.campaign.audit", call -> {
            StubState.Order order = call.order(1);
            int score = call.needInt("score");
            if (score < 1 || score > 10) {
                throw new StubServer.Refusal(StubServer.BAD_PARAM);
            }
            String extra = call.params.getString("extra");
            order.score = score;
            order.remark = extra == null ? "" : extra.trim();
            order.review = 1;
            return StubServer.success();
        });
    }
}
