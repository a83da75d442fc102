/*
 * Stand-in for the app's REST server, which can't be had here. A small HTTP server on this
 * machine (the JDK's HttpServer) that answers POST /rest with the envelope that the app's
 * RequestJsonObject sends ({dispatch, version, timestamp, params, extras}) and returns
 * {code, data} as NetWorkController reads it. Its state lives in memory (StubState, seeded with
 * a small team) and every answer is computed from that state and the request. Each area of the
 * app registers its dispatches from its own *Api class. An unknown dispatch gets HTTP 404.
 * It also serves the update APK (/apk/manager.apk) and the photos (/img/N.png, whatever the
 * query), standing in for the image host too.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    /** One dispatch: returns the reply's data (a JSONObject, a JSONArray or null). */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /** A refused request: the reply carries this non-zero code. */
    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code) {
            super("code " + code);
            this.code = code;
        }
    }

    /** Codes that the app's ErrorMessage explains. */
    public static final int BAD_PARAM = 9001;
    public static final int WRONG_LOGIN = 9002;
    public static final int UNKNOWN_EMPLOYEE = 9003;
    public static final int WRONG_CODE = 9004;
    public static final int NO_RECORD = 9005;
    public static final int BAD_TOKEN = 9006;

    /** The request as the handler sees it. */
    public class Call {
        public final String dispatch;
        public final JSONObject params;

        Call(String dispatch, JSONObject params) {
            this.dispatch = dispatch;
            this.params = params == null ? new JSONObject() : params;
        }

        /** The user that the token names; 9006 when it names none. */
        public StubState.Person user() throws Refusal {
            StubState.Person person = state.tokens.get(params.getString("token"));
            if (person == null) {
                throw new Refusal(BAD_TOKEN);
            }
            return person;
        }

        /** A parameter that must be there and not empty; 9001 otherwise. */
        public String need(String name) throws Refusal {
            String value = params.getString(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(BAD_PARAM);
            }
            return value;
        }

        public int needInt(String name) throws Refusal {
            try {
                return Integer.parseInt(need(name).trim());
            } catch (NumberFormatException e) {
                throw new Refusal(BAD_PARAM);
            }
        }

        public long needLong(String name) throws Refusal {
            try {
                return Long.parseLong(need(name).trim());
            } catch (NumberFormatException e) {
                throw new Refusal(BAD_PARAM);
            }
        }

        /** The order of the given type that order_id names in the user's dept; 9005 when there is none. */
        public StubState.Order order(int type) throws Refusal {
            StubState.Person user = user();
            StubState.Order order = state.orders.get(need("order_id").trim());
            if (order == null || order.type != type || order.deptid != user.deptid) {
                throw new Refusal(NO_RECORD);
            }
            return order;
        }

        /** The address of a file that this server serves, such as "/img/1.png". */
        public String url(String path) {
            return base() + path;
        }
    }

    public final StubState state = new StubState();
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        SystemApi.register(this);
        OrderApi.register(this);
        AccountApi.register(this);
        HomeApi.register(this);
        MeetingApi.register(this);
        CheckinApi.register(this);
        CampaignApi.register(this);
        EmployeeApi.register(this);
        AuditApi.register(this);
    }

    /** The data of a plain success, as BooleanResponse reads it. */
    static JSONObject success() {
        JSONObject data = new JSONObject();
        data.put("success", true);
        return data;
    }

    public void on(String dispatch, Handler handler) {
        handlers.put(dispatch, handler);
    }

    /** Starts on the given port of the loopback address (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest", this::rest);
        server.createContext("/apk/", exchange -> send(exchange, 200, "application/vnd.android.package-archive",
                state.apkBytes()));
        server.createContext("/img/", exchange -> send(exchange, 200, "image/png", image(exchange)));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The address that the app's manager.server.url setting takes. */
    public String restUrl() {
        return base() + "/rest";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void rest(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        int status = 200;
        synchronized (state) {
            try {
                JSONObject request = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String dispatch = request == null ? null : request.getString("dispatch");
                Handler handler = dispatch == null ? null : handlers.get(dispatch);
                if (handler == null) {
                    status = 404;
                } else {
                    Object params = request.get("params");
                    Object data = handler.handle(new Call(dispatch, params instanceof JSONObject ? (JSONObject) params : null));
                    reply.put("code", 0);
                    reply.put("data", data);
                }
            } catch (Refusal refusal) {
                reply.put("code", refusal.code);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
            }
        }
        send(exchange, status, "application/json; charset=utf-8",
                JSON.toJSONString(reply, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)
                        .getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid picture, its colour taken from its number, so that photos tell apart. */
    private static byte[] image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll("\\D", "");
        int n = name.isEmpty() ? 0 : Integer.parseInt(name);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((n * 0.27f) % 1f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static StubServer local;

    /**
     * The one server of this JVM, started on a free port on first use, with the app's
     * manager.server.url and manager.image.url settings pointed at it. Its state is seeded afresh on each call.
     */
    public static synchronized StubServer local() throws IOException {
        if (local == null) {
            local = new StubServer();
            local.start(0);
            System.setProperty("manager.server.url", local.restUrl());
            System.setProperty("manager.image.url", local.base() + "/");
        }
        local.state.reset();
        return local;
    }

    /** Runs the server alone: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + stub.restUrl());
    }
}
