/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) that keeps its state in memory, seeded from JSON data files, and serves
 * every path the app's jobs call. Answers are computed from the stored state and the request, in the
 * envelope the app's beans read: {"Success", "Message", "ResultCode", "ReturnData"}.
 *
 * Run: java standin.StandInServer [port] [data file or folder ...]   (default 8090, stubs/server/data)
 * Any base host maps here: a route is matched on the end of the request path, so
 * https://host/VRVideo/api/live/getList reaches the route "live/getList".
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One area of the backend: registers its routes. */
    public interface Area {
        void register(StandInServer server);
    }

    /** A route's work: the reply object, or raw bytes (byte[]) for a file. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a route to answer {"Success": false, "Message": ...}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(400, message);
        }
    }

    static final List<Area> AREAS = Arrays.<Area>asList(new StartArea(), new UserArea(), new HomeArea(), new LiveArea(),
            new VideoArea(), new CoinArea(), new OtherArea(), new OtherLiveArea());

    public final JSONObject data = new JSONObject(true);
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new LinkedHashMap<>();
    private HttpServer http;
    private int nextId = 1000;

    public StandInServer(List<File> dataFiles) throws IOException {
        for (File f : dataFiles) {
            load(f);
        }
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    private void load(File f) throws IOException {
        if (f.isDirectory()) {
            File[] files = f.listFiles((dir, name) -> name.endsWith(".json"));
            Arrays.sort(files);
            for (File child : files) {
                load(child);
            }
            return;
        }
        JSONObject part = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        // 同名的列表接在一起，同名的对象合并，其余后读的替换先读的
        for (String key : part.keySet()) {
            Object old = data.get(key), value = part.get(key);
            if (old instanceof JSONArray && value instanceof JSONArray) {
                ((JSONArray) old).addAll((JSONArray) value);
            } else if (old instanceof JSONObject && value instanceof JSONObject) {
                ((JSONObject) old).putAll((JSONObject) value);
            } else {
                data.put(key, value);
            }
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app's setting vrnew.server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Paths served so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The parameters of the last request to a path (as served, after the base), or null. */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The named list of the data, created empty when absent. */
    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first object of a list whose field equals the value (compared as strings), or null. */
    public JSONObject find(String list, String field, Object value) {
        for (Object o : list(list)) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    /** The first object of a list whose two fields equal the two values (as strings), or null. */
    public JSONObject find(String list, String field, Object value, String field2, Object value2) {
        for (Object o : list(list)) {
            JSONObject item = (JSONObject) o;
            if (value != null && value2 != null && String.valueOf(value).equals(item.getString(field))
                    && String.valueOf(value2).equals(item.getString(field2))) {
                return item;
            }
        }
        return null;
    }

    public static JSONObject ok(Object returnData) {
        return ok("成功", returnData);
    }

    public static JSONObject ok(String message, Object returnData) {
        JSONObject reply = new JSONObject(true);
        reply.put("Success", true);
        reply.put("ResultCode", 200);
        reply.put("Message", message);
        reply.put("ReturnData", returnData);
        return reply;
    }

    /** One page of a list: page counts from 1, size from `count`, `size` or `pageSize`. */
    public static JSONArray page(List<?> items, Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = req.intParam("count", req.intParam("size", req.intParam("pageSize", 10)));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Req req = new Req(this, path, ex);
        Object reply;
        int status = 200;
        Route route = match(path);
        synchronized (this) {
            calls.add(path);
            lastParams.put(path, req.params);
            try {
                if (route == null) {
                    throw new Fail(404, "no such path: " + path);
                }
                reply = route.handle(req);
            } catch (Fail f) {
                JSONObject r = new JSONObject(true);
                r.put("Success", false);
                r.put("ResultCode", f.code);
                r.put("Message", f.getMessage());
                r.put("ReturnData", null);
                reply = r;
                status = f.code == 404 ? 404 : 200;
            } catch (Exception e) {
                e.printStackTrace();
                reply = null;
                status = 500;
            }
        }
        byte[] body;
        if (reply instanceof byte[]) {
            body = (byte[]) reply;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = reply == null ? new byte[0]
                    : JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Route match(String path) {
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if ((path.equals(key) || path.endsWith("/" + key)) && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    /** A request: the query and the form body merged into one parameter map. */
    public static class Req {
        public final StandInServer server;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The file parts of a multipart/form-data body, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;

        Req(StandInServer server, String path, HttpExchange ex) throws IOException {
            this.server = server;
            this.path = path;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                body = buf.toByteArray();
            }
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/json") && body.length > 0) {
                JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (String k : json.keySet()) {
                    params.put(k, json.getString(k));
                }
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        private void parseMultipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or a Fail answer naming it when empty. */
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail("缺少参数 " + name);
            }
            return v;
        }

        public int intParam(String name, int dflt) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (Exception e) {
                return dflt;
            }
        }

        /** The token from the Authorization header or the token parameter. */
        public String token() {
            String auth = headers.get("authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                return auth.substring(7);
            }
            return params.get("token");
        }

        /** The signed-in user of the token, or null. */
        public JSONObject user() {
            String token = token();
            return token == null || token.isEmpty() ? null : server.find("users", "token", token);
        }

        /** The signed-in user, or a Fail answer. */
        public JSONObject needUser() {
            JSONObject user = user();
            if (user == null) {
                throw new Fail(401, "请先登录");
            }
            return user;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        List<File> files = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            files.add(new File(args[i]));
        }
        if (files.isEmpty()) {
            files.add(new File("stubs/server/data"));
        }
        StandInServer server = new StandInServer(files).start(port);
        System.out.println("stand-in server on " + server.url() + " with " + files);
    }
}
