/*
 * Stand-in backend, the other-version live screens area.
 * The old VR live API (".../VRVideo/api/"): live/getList, subscribe/add|delete|getList,
 * live_commentary/getList, l_u_bet/getSupportRatio|getMyBet. Data: "vr_lives", "vr_subscribes",
 * "vr_commentary", "vr_bets".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class OtherLiveArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        registerVrLive(s);
    }

    // ---------------------------------------------------------------- old VR live API

    private void registerVrLive(StandInServer s) {
        // 直播列表：按 category、typeId（大于 0 时）筛选，按开始时间排，page/rows 分页
        s.route("live/getList", req -> {
            JSONObject user = req.user();
            int typeId = req.intParam("typeId", -1);
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("vr_lives")) {
                JSONObject live = (JSONObject) o;
                if (req.param("category") != null && !req.param("category").equals(live.getString("category"))) {
                    continue;
                }
                if (typeId > 0 && typeId != live.getIntValue("typeId")) {
                    continue;
                }
                out.add(vrLive(s, live, user));
            }
            out.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("startTime"), ((JSONObject) b).getLongValue("startTime")));
            return StandInServer.ok(rows(out, req));
        });
        s.route("subscribe/add", req -> {
            JSONObject user = req.needUser();
            JSONObject live = needVrLive(s, req.need("broadcastId"));
            if (vrSubscribe(s, user, live) != null) {
                throw new StandInServer.Fail("已预约");
            }
            JSONObject sub = new JSONObject(true);
            sub.put("user_id", user.getString("user_id"));
            sub.put("broadcastId", live.getLongValue("broadcastId"));
            s.list("vr_subscribes").add(sub);
            return StandInServer.ok("预约成功", null);
        });
        s.route("subscribe/delete", req -> {
            JSONObject user = req.needUser();
            JSONObject sub = vrSubscribe(s, user, needVrLive(s, req.need("broadcastId")));
            if (sub == null) {
                throw new StandInServer.Fail("未预约");
            }
            s.list("vr_subscribes").remove(sub);
            return StandInServer.ok("已取消预约", null);
        });
        // 我的预约：用户预约过的直播
        s.route("subscribe/getList", req -> {
            JSONObject user = req.needUser();
            JSONArray out = new JSONArray();
            for (Object o : s.list("vr_lives")) {
                JSONObject live = (JSONObject) o;
                if (vrSubscribe(s, user, live) != null) {
                    out.add(vrLive(s, live, user));
                }
            }
            return StandInServer.ok(out);
        });
        // 一场直播的解说（按时间）
        s.route("live_commentary/getList", req -> {
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("vr_commentary")) {
                if (req.need("broadcastId").equals(((JSONObject) o).getString("broadcastId"))) {
                    out.add(o);
                }
            }
            out.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("createTime"), ((JSONObject) b).getLongValue("createTime")));
            return StandInServer.ok(rows(out, req));
        });
        // 各结果（1 A 队胜，2 B 队胜，3 平局）所下金额占总额的百分比
        s.route("l_u_bet/getSupportRatio", req -> {
            String broadcastId = needVrLive(s, req.need("broadcastId")).getString("broadcastId");
            long[] sums = new long[4];
            for (Object o : s.list("vr_bets")) {
                JSONObject bet = (JSONObject) o;
                if (broadcastId.equals(bet.getString("broadcastId"))) {
                    sums[bet.getIntValue("result")] += bet.getLongValue("amount");
                }
            }
            long total = sums[1] + sums[2] + sums[3];
            JSONObject ratio = new JSONObject(true);
            for (int r = 1; r <= 3; r++) {
                ratio.put("r" + r, total == 0 ? 0 : Math.round(100.0 * sums[r] / total));
            }
            return StandInServer.ok(ratio);
        });
        // 我的竞猜：type 2 为可投注的比赛（未开始的赛事），type 1 为我下过注的比赛；各带我在三个结果上的投注额和可得金额
        s.route("l_u_bet/getMyBet", req -> {
            JSONObject user = req.needUser();
            boolean mine = "1".equals(req.param("type"));
            long now = System.currentTimeMillis() / 1000;
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("vr_lives")) {
                JSONObject live = (JSONObject) o;
                JSONObject row = myBets(s, live, user);
                if (live.getIntValue("baseType") != 0 && (mine ? row.getIntValue("betAmount") > 0 : live.getLongValue("startTime") > now)) {
                    out.add(row);
                }
            }
            return StandInServer.ok(rows(out, req));
        });
    }

    private JSONObject myBets(StandInServer s, JSONObject live, JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.putAll(live);
        row.put("teamAName", live.getString("TeamAName"));
        row.put("teamBName", live.getString("TeamBName"));
        row.remove("TeamAName");
        row.remove("TeamBName");
        String[] names = {null, "teamA", "teamB", "draw"};
        long total = 0;
        for (int r = 1; r <= 3; r++) {
            long amount = 0;
            for (Object o : s.list("vr_bets")) {
                JSONObject bet = (JSONObject) o;
                if (live.getString("broadcastId").equals(bet.getString("broadcastId")) && bet.getIntValue("result") == r
                        && user.getString("user_id").equals(bet.getString("user_id"))) {
                    amount += bet.getLongValue("amount");
                }
            }
            total += amount;
            row.put(names[r] + "Amount", amount);
            row.put(names[r] + "EarnAmount", amount * live.getLongValue(names[r] + "Odds"));
        }
        row.put("betAmount", total);
        return row;
    }

    private JSONObject needVrLive(StandInServer s, String broadcastId) {
        JSONObject live = s.find("vr_lives", "broadcastId", broadcastId);
        if (live == null) {
            throw new StandInServer.Fail("直播不存在");
        }
        return live;
    }

    private JSONObject vrSubscribe(StandInServer s, JSONObject user, JSONObject live) {
        for (Object o : s.list("vr_subscribes")) {
            JSONObject sub = (JSONObject) o;
            if (user != null && user.getString("user_id").equals(sub.getString("user_id"))
                    && live.getString("broadcastId").equals(sub.getString("broadcastId"))) {
                return sub;
            }
        }
        return null;
    }

    /** 一场直播连同预约人数和这个用户的预约状态 */
    private JSONObject vrLive(StandInServer s, JSONObject live, JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.putAll(live);
        int count = 0;
        for (Object o : s.list("vr_subscribes")) {
            if (live.getString("broadcastId").equals(((JSONObject) o).getString("broadcastId"))) {
                count++;
            }
        }
        out.put("subscribeNum", count);
        out.put("subscribeStatus", vrSubscribe(s, user, live) == null ? 0 : 1);
        return out;
    }

    /** 旧接口的分页：page 从 1 起，每页 rows（或 pageSize）条 */
    private static JSONArray rows(List<?> items, StandInServer.Req req) {
        int page = Math.max(1, req.intParam("page", req.intParam("curPage", 1)));
        long size = Math.max(1, Long.parseLong(req.params.getOrDefault("rows", req.params.getOrDefault("pageSize", "10"))));
        JSONArray out = new JSONArray();
        for (long i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }
}
