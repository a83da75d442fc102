/*
 * The stub REST server's order lists (see StubServer), which the meeting, campaign and audit
 * screens share: the calendar of days that hold orders, and the orders of a day.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.TreeSet;

class OrderApi {

    static void register(StubServer server) {
        server.on("manager.work.order.calendar", call -> {
            StubState.Person user = call.user();
            int type = call.needInt("type");
            LocalDate from = date(call.need("begin_date"));
            LocalDate to = date(call.need("end_date"));
            TreeSet<String> days = new TreeSet<>();
            for (StubState.Order order : server.state.orders.values()) {
                LocalDate day = StubState.day(order.begin);
                if (order.deptid == user.deptid && order.type == type && !day.isBefore(from) && !day.isAfter(to)) {
                    days.add(day.toString());
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", new JSONArray(new java.util.ArrayList<>(days)));
            return data;
        });
        StubServer.Handler list = call -> {
            StubState.Person user = call.user();
            Object type = call.params.get("type");
            List<Integer> types = type instanceof JSONArray ? ((JSONArray) type).toJavaList(Integer.class) : null;
            int single = types == null ? call.needInt("type") : 0;
            LocalDate day = date(call.need("date"));
            JSONArray orders = new JSONArray();
            for (StubState.Order order : server.state.orders.values()) {
                boolean typeMatches = types == null ? order.type == single : types.contains(order.type);
                if (order.deptid == user.deptid && typeMatches && StubState.day(order.begin).equals(day)) {
                    orders.add(summary(server.state, order));
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", orders);
            return data;
        };
        server.on("manager.work.order.list", list);
        server.on("manager.work.order.list.today", list);
    }

    /** One order as the lists show it. */
    static JSONObject summary(StubState state, StubState.Order order) {
        JSONObject item = new JSONObject();
        item.put("id", order.id);
        item.put("type", order.type);
        item.put("state", order.state);
        item.put("review", order.review);
        item.put("work_name", order.workName);
        item.put("begin_time", String.valueOf(order.begin));
        item.put("end_time", String.valueOf(order.end));
        StubState.Group group = order.groupId == null ? null : state.groups.get(order.groupId);
        item.put("location", group != null ? group.name : order.address);
        StubState.Person first = order.employeeIds.isEmpty() ? null : state.people.get(order.employeeIds.get(0));
        item.put("employees", first == null ? "" : first.employeeNo);
        return item;
    }

    static LocalDate date(String text) throws StubServer.Refusal {
        try {
            return LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw new StubServer.Refusal(StubServer.BAD_PARAM);
        }
    }
}
