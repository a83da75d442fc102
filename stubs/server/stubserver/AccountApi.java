/*
 * The stub REST server's dispatches for log in, passwords, verification codes, log out, personal info (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        StubState state = server.state;
        // A wrong pair, the number unknown or the password wrong, is refused alike.
        server.on("system.login", call -> {
            StubState.Person person = find(state, call.need("employee_no"));
            if (person == null || !person.password.equals(call.need("password"))) {
                throw new StubServer.Refusal(StubServer.WRONG_LOGIN);
            }
            String token = UUID.randomUUID().toString();
            state.tokens.put(token, person);
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("once", person.once);
            data.put("deptid", person.deptid);
            data.put("manager_role", person.managerRole);
            data.put("worker_role", person.workerRole);
            return data;
        });
        server.on("system.rest.password.first", call -> {
            StubState.Person person = call.user();
            person.password = call.need("new_password");
            person.once = 1;
            return StubServer.success();
        });
        // The code would go out by SMS only; the reply does not carry it, and system.rest.password checks it.
        server.on("system.get.verify.code", call -> {
            String employeeNo = call.need("employee_no");
            known(state, employeeNo);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            state.verifyCodes.put(employeeNo, code);
            return new JSONObject();
        });
        // Only the last code made for the number counts, and only once.
        server.on("system.rest.password", call -> {
            String employeeNo = call.need("employee_no");
            StubState.Person person = known(state, employeeNo);
            if (!call.need("ver_code").equals(state.verifyCodes.get(employeeNo))) {
                throw new StubServer.Refusal(StubServer.WRONG_CODE);
            }
            person.password = call.need("new_password");
            state.verifyCodes.remove(employeeNo);
            return StubServer.success();
        });
        server.on("system.logout", call -> {
            call.user();
            state.tokens.remove(call.params.getString("token"));
            return StubServer.success();
        });
        server.on("manager.personal.info", call -> {
            StubState.Person person = call.user();
            JSONObject info = new JSONObject();
            info.put("name", person.name);
            info.put("username", person.employeeNo);
            info.put("mobile", person.mobile);
            info.put("manager_role", person.managerRole);
            info.put("pic_url", person.picUrl);
            JSONObject data = new JSONObject();
            data.put("info", info);
            return data;
        });
    }

    private static StubState.Person find(StubState state, String employeeNo) {
        for (StubState.Person person : state.people.values()) {
            if (person.employeeNo.equals(employeeNo)) {
                return person;
            }
        }
        return null;
    }

    /** The person of a work number; 9003 when there is none. */
    private static StubState.Person known(StubState state, String employeeNo) throws StubServer.Refusal {
        StubState.Person person = find(state, employeeNo);
        if (person == null) {
            throw new StubServer.Refusal(StubServer.UNKNOWN_EMPLOYEE);
        }
        return person;
    }
}
