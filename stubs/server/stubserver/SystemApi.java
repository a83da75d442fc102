/*
 * The stub REST server's system dispatches (see StubServer): the version check of the splash page.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class SystemApi {

    static void register(StubServer server) {
        server.on("system.check.app.android.manager.version", call -> {
            String version = call.need("version");
            JSONObject data = new JSONObject();
            boolean older = compare(version, server.state.newestVersion) < 0;
            data.put("flag", older ? 1 : 0);
            data.put("url", older ? call.url("/apk/manager.apk") : "");
            return data;
        });
    }

    /** Compares dotted version names number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
