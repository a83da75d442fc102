/*
 * The stub REST server's dispatches for meetings: launching, detail, delete, finish (see StubServer).
 * The meeting calendar and lists are OrderApi's.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class MeetingApi {

    static void register(StubServer server) {
        server.on("manager.meeting.created", call -> {
            StubState.Person user = call.user();
            int type = call.needInt("meeting_type");
            String address = call.need("meeting_address").trim();
            long begin = call.needLong("begin_time");
            long end = call.needLong("end_time");
            JSONArray ids = call.params.getJSONArray("employee_ids");
            if ((type != 1 && type != 2) || end <= begin || ids == null) {
                throw new StubServer.Refusal(StubServer.BAD_PARAM);
            }
            StubState.Order order = new StubState.Order();
            for (String id : ids.toJavaList(String.class)) {
                StubState.Person p = server.state.people.get(id);
                if (p == null || p.deptid != user.deptid) {
                    throw new StubServer.Refusal(StubServer.BAD_PARAM);
                }
                order.employeeIds.add(id);
            }
            order.id = server.state.newId();
            order.type = 2;
            order.workName = type == 1 ? "早会" : "大区会议";
            order.meetingType = type;
            order.address = address;
            order.begin = begin;
            order.end = end;
            order.deptid = user.deptid;
            order.operatorId = user.id;
            String extra = call.params.getString("extra");
            order.summary = extra == null ? "" : extra;
            server.state.orders.put(order.id, order);
            return StubServer.success();
        });
        server.on("manager.meeting.details", call -> {
            StubState.Order order = call.order(2);
            StubState.Person operator = server.state.people.get(order.operatorId);
            List<String> checkin = new ArrayList<>();
            List<String> late = new ArrayList<>();
            List<String> lose = new ArrayList<>();
            for (String id : order.employeeIds) {
                StubState.Checkin c = order.checkins.get(id);
                if (c != null) {
                    (c.late ? late : checkin).add(id);
                } else if (order.state == 9) {
                    lose.add(id);
                }
            }
            JSONObject attendance = new JSONObject();
            attendance.put("checkin", checkin);
            attendance.put("late", late);
            attendance.put("lose", lose);
            JSONObject detail = new JSONObject();
            detail.put("type", order.meetingType);
            detail.put("operator", operator == null ? "" : operator.name);
            detail.put("address", order.address);
            detail.put("begin_time", String.valueOf(order.begin));
            detail.put("end_time", String.valueOf(order.end));
            detail.put("employees", new ArrayList<>(order.employeeIds));
            detail.put("attendance", attendance);
            JSONObject data = new JSONObject();
            data.put("detail", detail);
            return data;
        });
        server.on("manager.meeting.delete", call -> {
            StubState.Order order = call.order(2);
            server.state.orders.remove(order.id);
            return StubServer.success();
        });
        server.on("manager.meeting.finish", call -> {
            call.order(2).state = 9;
            return StubServer.success();
        });
    }
}
