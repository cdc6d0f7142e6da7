/*
 * Stand-in backend, start area: the app version check and the files it downloads.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

class StartArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        // 最新版本：app 的版本不低于它时答 id -1（无需更新）
        s.route("version/get-android-version", req -> {
            JSONObject latest = s.data.getJSONObject("version");
            JSONObject reply = latest.clone();
            String current = req.param("version");
            if (current != null && !current.isEmpty() && compare(current, latest.getString("version")) >= 0) {
                reply.put("id", "-1");
            }
            return StandInServer.ok(reply);
        });
        JSONObject files = s.data.getJSONObject("files");
        if (files != null) {
            for (String path : files.keySet()) {
                String content = files.getString(path);
                s.route(path, req -> content.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
