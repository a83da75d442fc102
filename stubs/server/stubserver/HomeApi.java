/*
 * The stub REST server's dispatches for the home page's data: groups, communities, employees, the month's figures, the push client id (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.YearMonth;

class HomeApi {

    static void register(StubServer server) {
        // The dept's community groups and communities; the app sends the dept it stored at login.
        server.on("system.load.community.group", call -> {
            call.user();
            int deptid = call.needInt("deptid");
            JSONArray list = new JSONArray();
            for (StubState.Group group : server.state.groups.values()) {
                if (group.deptid == deptid) {
                    list.add(item(group.id, group.name));
                }
            }
            return listOf(list);
        });
        server.on("system.load.community", call -> {
            call.user();
            int deptid = call.needInt("deptid");
            JSONArray list = new JSONArray();
            for (StubState.Community community : server.state.communities.values()) {
                if (community.deptid == deptid) {
                    list.add(item(community.id, community.name));
                }
            }
            return listOf(list);
        });
        // The employees (role 7) of the manager's dept, for a director (role 3 or 4) its managers
        // (role 1 and 2) too; the app sends only the token.
        server.on("system.load.employee", call -> {
            StubState.Person user = call.user();
            boolean director = user.managerRole == 3 || user.managerRole == 4;
            JSONArray list = new JSONArray();
            for (StubState.Person person : server.state.people.values()) {
                boolean manager = person.managerRole == 1 || person.managerRole == 2;
                if (person.deptid == user.deptid && (person.managerRole == 7 || director && manager)) {
                    JSONObject employee = item(person.id, person.name);
                    employee.put("employee_no", person.employeeNo);
                    employee.put("username", person.username);
                    list.add(employee);
                }
            }
            return listOf(list);
        });
        // This month's orders of the dept, by the home labels: 本月宣传 type 1, 本月维护 type 3,
        // 本月装机 type 4, 完成任务 the finished (state 9) work orders, meetings left out.
        // A month without orders has no statistic, which the home page shows as 暂无统计.
        server.on("manager.month.statistic", call -> {
            StubState.Person user = call.user();
            YearMonth month = YearMonth.now();
            int all = 0, campaign = 0, service = 0, open = 0, total = 0;
            for (StubState.Order order : server.state.orders.values()) {
                if (order.deptid != user.deptid || !YearMonth.from(StubState.day(order.begin)).equals(month)) {
                    continue;
                }
                all++;
                campaign += order.type == 1 ? 1 : 0;
                service += order.type == 3 ? 1 : 0;
                open += order.type == 4 ? 1 : 0;
                total += order.type != 2 && order.state == 9 ? 1 : 0;
            }
            JSONObject data = new JSONObject();
            if (all > 0) {
                JSONObject statistic = new JSONObject();
                statistic.put("campaign", String.valueOf(campaign));
                statistic.put("service", String.valueOf(service));
                statistic.put("open", String.valueOf(open));
                statistic.put("total", String.valueOf(total));
                data.put("statistic", statistic);
            }
            return data;
        });
        server.on("system.report.clientid", call -> {
            StubState.Person user = call.user();
            user.clientId = call.need("gt_client_id");
            return StubServer.success();
        });
    }

    private static JSONObject item(String id, String name) {
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("name", name);
        return item;
    }

    private static JSONObject listOf(JSONArray list) {
        JSONObject data = new JSONObject();
        data.put("list", list);
        return data;
    }
}
