/*
 * The stub REST server's dispatches for meeting check-in: the message list, the meeting's page, the check-in (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class CheckinApi {

    static void register(StubServer server) {
        // The meetings of the day that the user takes part in and has not checked in to yet.
        server.on("manager.meeting.list", call -> {
            StubState.Person user = call.user();
            LocalDate day = OrderApi.date(call.need("date"));
            JSONArray meetings = new JSONArray();
            for (StubState.Order order : server.state.orders.values()) {
                if (order.type == 2 && StubState.day(order.begin).equals(day)
                        && order.employeeIds.contains(user.id) && !order.checkins.containsKey(user.id)) {
                    meetings.add(OrderApi.summary(server.state, order));
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", meetings);
            return data;
        });
        server.on("staff.meeting.details", call -> {
            StubState.Order order = call.order(2);
            StubState.Person operator = server.state.people.get(order.operatorId);
            JSONArray names = new JSONArray();
            for (String id : order.employeeIds) {
                names.add(server.state.people.get(id).name);
            }
            JSONObject detail = new JSONObject();
            detail.put("operator", operator == null ? "" : operator.name);
            detail.put("type", order.meetingType == 1 ? "早会" : "大区会议");
            detail.put("address", order.address);
            detail.put("begin_time", String.valueOf(order.begin));
            detail.put("end_time", String.valueOf(order.end));
            detail.put("employees", names);
            detail.put("extra", order.summary);
            JSONObject data = new JSONObject();
            data.put("detail", detail);
            return data;
        });
        // A check-in after the start time is late; the first check-in of a person stands.
        server.on("staff.meeting.checkin", call -> {
            StubState.Person user = call.user();
            StubState.Order order = call.order(2);
            StubState.Checkin checkin = new StubState.Checkin();
            try {
                checkin.lat = Double.parseDouble(call.need("lat"));
                checkin.lng = Double.parseDouble(call.need("lng"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(StubServer.BAD_PARAM);
            }
            checkin.late = System.currentTimeMillis() / 1000 > order.begin;
            order.checkins.putIfAbsent(user.id, checkin);
            return StubServer.success();
        });
    }
}
