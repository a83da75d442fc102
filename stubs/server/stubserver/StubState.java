/*
 * The stub REST server's memory (see StubServer): a small team seeded afresh on each reset, and
 * everything the dispatches store. Times are PHP seconds, days are the JVM's local days.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubState {

    /** A user: a manager (manager_role 1 to 4) or an employee (manager_role 7). */
    public static class Person {
        public String id;
        public String employeeNo;
        public String username;
        public String name;
        public String password;
        public String mobile;
        public int deptid;
        public int managerRole;
        public String workerRole;
        /** 0 until the first password is set. */
        public int once;
        public String picUrl = "";
        public double lat;
        public double lng;
        public int online;
        public int working;
        public String clientId;
    }

    public static class Group {
        public String id;
        public String name;
        public int deptid;
        /** Polygons, each a list of [lng, lat] points. */
        public List<List<double[]>> outline = new ArrayList<>();
    }

    public static class Community {
        public String id;
        public String name;
        public String groupId;
        public int deptid;
    }

    public static class Checkin {
        public boolean late;
        public double lat;
        public double lng;
    }

    /** A work order: type 1 campaign, 2 meeting, 3 to 5 the other kinds. */
    public static class Order {
        public String id;
        public int type;
        /** 0 new, 1 under way, 8 overdue, 9 finished. */
        public int state;
        /** 0 not audited, 1 audited. */
        public int review;
        public String workName;
        public long begin;
        public long end;
        public int deptid;
        public String operatorId;
        public List<String> employeeIds = new ArrayList<>();
        public String address = "";
        public String summary = "";
        /** Meetings: 1 morning meeting, 2 large-area meeting. */
        public int meetingType;
        public int workType;
        public String groupId;
        public int score;
        public String remark = "";
        /** Paths on this server, such as "/img/1.png". */
        public List<String> images = new ArrayList<>();
        public Map<String, Checkin> checkins = new LinkedHashMap<>();
    }

    public final Map<String, Person> people = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final Map<String, Community> communities = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Person> tokens = new LinkedHashMap<>();
    /** The last verification code made for each work number. */
    public final Map<String, String> verifyCodes = new LinkedHashMap<>();
    /** The newest app version; an older one sent by the app gets flag 1 and the APK's address. */
    public String newestVersion;
    private int nextId;

    public StubState() {
        reset();
    }

    /** Drops everything and seeds the team again. */
    public synchronized void reset() {
        people.clear();
        groups.clear();
        communities.clear();
        orders.clear();
        tokens.clear();
        verifyCodes.clear();
        newestVersion = "1.1";
        nextId = 100;

        person("1", "M001", "zhangjl", "张经理", "123456", "13800000001", 1, "", 1, 39.9150, 116.4040);
        person("2", "M002", "lijl", "李经理", "123456", "13800000002", 2, "", 0, 39.9160, 116.4050);
        person("3", "M003", "zhouzj", "周总监", "123456", "13800000003", 3, "", 1, 0, 0);
        person("11", "E001", "zhaoyi", "赵一", "123456", "13900000011", 7, "1,3", 1, 39.9120, 116.4010).online = 1;
        Person qian = person("12", "E002", "qianer", "钱二", "123456", "13900000012", 7, "1", 1, 39.9200, 116.4100);
        qian.online = 1;
        qian.working = 1;
        person("13", "E003", "sunsan", "孙三", "123456", "", 7, "2,4", 1, 0, 0);
        person("14", "E004", "lisi", "李四", "123456", "13900000014", 7, "3,4,5", 1, 39.9050, 116.3980);

        group("1", "东城社区组", 116.400, 39.910);
        group("2", "西城社区组", 116.360, 39.910);
        community("1", "和平里社区", "1");
        community("2", "安定门社区", "1");
        community("3", "月坛社区", "2");

        LocalDate today = LocalDate.now();
        Order campaign = order(1, 0, "东城宣传", today, 9, 18, "1", "11");
        campaign.groupId = "1";
        campaign.workType = 1;

        Order meeting = order(2, 0, "早会", today, 17, 18, "1", "11", "12");
        meeting.meetingType = 1;
        meeting.address = "公司三楼会议室";
        meeting.summary = "本周安排";

        Order bigMeeting = order(2, 0, "大区会议", today, 20, 21, "3", "1", "11");
        bigMeeting.meetingType = 2;
        bigMeeting.address = "大区二楼会议室";

        Order finished = order(1, 9, "西城宣传", today.minusDays(1), 9, 18, "1", "12");
        finished.groupId = "2";
        finished.workType = 2;
        finished.images.addAll(Arrays.asList("/img/1.png", "/img/2.png"));

        Order pastMeeting = order(2, 9, "早会", today.minusDays(1), 8, 9, "1", "11", "12", "14");
        pastMeeting.meetingType = 1;
        pastMeeting.address = "公司三楼会议室";
        pastMeeting.checkins.put("11", new Checkin());
        Checkin late = new Checkin();
        late.late = true;
        pastMeeting.checkins.put("12", late);

        order(3, 1, "装机", today, 10, 12, "1", "14");
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** PHP seconds of the given hour of a day. */
    public static long seconds(LocalDate day, int hour) {
        return day.atTime(LocalTime.of(hour, 0)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The local day of PHP seconds. */
    public static LocalDate day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Bytes of the update APK that /apk/manager.apk serves. */
    public byte[] apkBytes() {
        return ("manager " + newestVersion).getBytes(StandardCharsets.UTF_8);
    }

    private Person person(String id, String no, String username, String name, String password, String mobile,
                          int managerRole, String workerRole, int once, double lat, double lng) {
        Person p = new Person();
        p.id = id;
        p.employeeNo = no;
        p.username = username;
        p.name = name;
        p.password = password;
        p.mobile = mobile;
        p.deptid = 1;
        p.managerRole = managerRole;
        p.workerRole = workerRole;
        p.once = once;
        p.lat = lat;
        p.lng = lng;
        people.put(id, p);
        return p;
    }

    /** A group whose outline is a square around the given centre. */
    private void group(String id, String name, double lng, double lat) {
        Group g = new Group();
        g.id = id;
        g.name = name;
        g.deptid = 1;
        g.outline.add(Arrays.asList(new double[]{lng - 0.01, lat - 0.01}, new double[]{lng + 0.01, lat - 0.01},
                new double[]{lng + 0.01, lat + 0.01}, new double[]{lng - 0.01, lat + 0.01}));
        groups.put(id, g);
    }

    private void community(String id, String name, String groupId) {
        Community c = new Community();
        c.id = id;
        c.name = name;
        c.groupId = groupId;
        c.deptid = 1;
        communities.put(id, c);
    }

    private Order order(int type, int state, String name, LocalDate day, int fromHour, int toHour,
                        String operatorId, String... employeeIds) {
        Order o = new Order();
        o.id = newId();
        o.type = type;
        o.state = state;
        o.workName = name;
        o.begin = seconds(day, fromHour);
        o.end = seconds(day, toHour);
        o.deptid = 1;
        o.operatorId = operatorId;
        o.employeeIds.addAll(Arrays.asList(employeeIds));
        orders.put(o.id, o);
        return o;
    }
}
