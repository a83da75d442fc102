/*
 * The stub REST server's dispatches for audits (see StubServer): auditing a campaign stores the
 * score and the remark that manager.campaign.details then shows, and marks the order audited.
 * The audit list is OrderApi's manager.work.order.list with a list of types.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class AuditApi {

    static void register(StubServer server) {
        server.on("manager.campaign.audit", call -> {
            StubState.Person user = call.user();
            StubState.Order order = server.state.orders.get(String.valueOf(call.needInt("order_id")));
            if (order == null || order.type != 1 || order.deptid != user.deptid) {
                throw new StubServer.Refusal(StubServer.NO_RECORD);
            }
            int score = call.needInt("score");
            if (score < 1 || score > 10) {
                throw new StubServer.Refusal(StubServer.BAD_PARAM);
            }
            String extra = call.params.getString("extra");
            order.score = score;
            order.remark = extra == null ? "" : extra.trim();
            order.review = 1;
            JSONObject data = new JSONObject();
            data.put("success", true);
            return data;
        });
    }
}
