/*
 * The stub REST server's dispatches for employees' online state on the map (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class EmployeeApi {

    static void register(StubServer server) {
        // EMStatusParentResponseBean: each employee (role 7) of the manager's dept as the server
        // last knows them; lat and lng stay 0 for one who never sent a position.
        server.on("manager.employee.online.state", call -> {
            StubState.Person user = call.user();
            JSONArray list = new JSONArray();
            for (StubState.Person person : server.state.people.values()) {
                if (person.deptid != user.deptid || person.managerRole != 7) {
                    continue;
                }
                JSONObject employee = new JSONObject();
                employee.put("employee_id", person.id);
                employee.put("name", person.name);
                employee.put("image", person.picUrl);
                employee.put("mobile", person.mobile);
                employee.put("online", person.online);
                employee.put("working", person.working);
                employee.put("worker_role", person.workerRole);
                JSONObject location = new JSONObject();
                location.put("lat", person.lat);
                location.put("lng", person.lng);
                employee.put("location", location);
                list.add(employee);
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
    }
}
