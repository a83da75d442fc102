/*
 * The stub REST server's dispatches for campaigns: launching, detail, delete (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class CampaignApi {

    static void register(StubServer server) {
        // A new campaign (type 1, state 0) of the manager's dept, from CreateProgandaRequestBean:
        // a group and employees of that dept, a work type 1 to 5, a begin before the end.
        server.on("manager.campaign.created", call -> {
            StubState.Person user = call.user();
            StubState.Group group = server.state.groups.get(call.need("community_group_id"));
            int workType = call.needInt("work_type");
            JSONArray ids = call.params.getJSONArray("employee_ids");
            long begin = call.needLong("begin_time");
            long end = call.needLong("end_time");
            if (group == null || group.deptid != user.deptid || workType < 1 || workType > 5 || ids == null
                    || ids.isEmpty() || begin >= end) {
                throw new StubServer.Refusal(StubServer.BAD_PARAM);
            }
            StubState.Order order = new StubState.Order();
            for (String id : ids.toJavaList(String.class)) {
                StubState.Person person = server.state.people.get(id);
                if (person == null || person.deptid != user.deptid || person.managerRole != 7) {
                    throw new StubServer.Refusal(StubServer.BAD_PARAM);
                }
                order.employeeIds.add(id);
            }
            order.id = server.state.newId();
            order.type = 1;
            order.workName = group.name + "宣传";
            order.groupId = group.id;
            order.workType = workType;
            order.begin = begin;
            order.end = end;
            order.deptid = user.deptid;
            order.operatorId = user.id;
            server.state.orders.put(order.id, order);
            return StubServer.success();
        });
        // ProgandaDetailParentBean: path holds the group's outline (its polygons of [lng, lat] points).
        server.on("manager.campaign.details", call -> {
            StubState.Order order = call.order(1);
            StubState.Group group = server.state.groups.get(order.groupId);
            JSONObject details = new JSONObject();
            details.put("work_name", order.workName);
            details.put("community_group_id", Integer.parseInt(group.id));
            details.put("community_group_name", group.name);
            details.put("begin_time", String.valueOf(order.begin));
            details.put("end_time", String.valueOf(order.end));
            details.put("work_type", order.workType);
            JSONArray path = new JSONArray();
            path.add(group.outline);
            details.put("path", path);
            details.put("employee_ids", order.employeeIds);
            JSONArray images = new JSONArray();
            for (String image : order.images) {
                JSONObject item = new JSONObject();
                item.put("source_image", image.substring(1));
                item.put("category", 1);
                images.add(item);
            }
            details.put("image_list", images);
            JSONObject score = new JSONObject();
            score.put("score", String.valueOf(order.score));
            score.put("extra", order.remark);
            details.put("score", score);
            JSONObject data = new JSONObject();
            data.put("details", details);
            return data;
        });
        server.on("manager.campaign.delete", call -> {
            server.state.orders.remove(call.order(1).id);
            return StubServer.success();
        });
    }
}
