/*
 * Stand-in backend, live area: the live lists, a live's details, booking, the chat token and chat
 * messages, the player's praises (counted on the live), the image-text feed, related news,
 * guessing (quizzes and bets) and gifts to competitors. Data: "lives", "bookings",
 * "live_messages", "live_news", "live_quizzes", "live_bets", "live_props", "live_pks",
 * "live_gift_records", "live_chat_messages"; reads the "users", "collections" (type 4 = a live,
 * news_id = live id) and "praises" of the other areas.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class LiveArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        // 栏目直播（column_id，不带 category）是旧版页面的列表，其余是本版的直播列表（快直播列表带 column_id：那个栏目的直播）
        s.route("live/live-list", req -> req.param("column_id") != null && req.param("category") == null
                ? OtherLiveArea.columnList(s, req) : liveList(s, req));
        s.route("live/get-live-by-id", req -> {
            JSONObject live = s.find("lives", "live_id", req.need("live_id"));
            if (live == null) {
                throw new StandInServer.Fail("直播不存在");
            }
            return StandInServer.ok(withUserState(s, live, user(s, req)));
        });
        s.route("live/subscribe-live", req -> {
            JSONObject user = req.needUser();
            // 旧版的栏目直播按 section_id 预约
            String sectionId = req.param("section_id");
            String liveId = sectionId != null ? sectionId : req.need("live_id");
            if (sectionId != null ? s.find("live_sections", "section_id", sectionId) == null
                    : s.find("lives", "live_id", liveId) == null) {
                throw new StandInServer.Fail("直播不存在");
            }
            JSONObject booking = booking(s, user.getString("user_id"), liveId);
            if ("1".equals(req.param("status"))) {
                if (booking == null) {
                    booking = new JSONObject(true);
                    booking.put("user_id", user.getString("user_id"));
                    booking.put("live_id", liveId);
                    s.list("bookings").add(booking);
                }
                return StandInServer.ok("预约成功", 1);
            }
            s.list("bookings").remove(booking);
            return StandInServer.ok("已取消预约", 0);
        });
        s.route("third-party/get-visitor-rcloud-token", req -> {
            JSONObject user = req.user();
            if (user != null && user.getString("rong_token") != null) {
                return StandInServer.ok(user.getString("rong_token"));
            }
            String phone = req.param("phone_id");
            return StandInServer.ok("visitor-" + (phone == null || phone.isEmpty() ? s.newId() : phone));
        });
        s.route("live-panel/user-send-msg", req -> {
            JSONObject user = req.needUser();
            String content = req.need("content");
            JSONObject msg = new JSONObject(true);
            msg.put("msg_id", s.newId());
            msg.put("live_id", req.need("live_id"));
            msg.put("user_id", user.getString("user_id"));
            msg.put("nickname", user.getString("nickname"));
            msg.put("content", content);
            msg.put("time", System.currentTimeMillis() / 1000);
            s.list("live_chat_messages").add(msg);
            return StandInServer.ok("发送成功", msg.getString("msg_id"));
        });
        // 聊天消息（user-send-msg 发的）：新的在前；first_id 大于 0 时给比它新的，否则 last_id 大于 0 时给比它旧的
        StandInServer.Route chat = req -> {
            String liveId = req.need("live_id");
            long firstId = num(req.param("first_id"), 0), lastId = num(req.param("last_id"), 0);
            JSONArray all = s.list("live_chat_messages"), out = new JSONArray();
            for (int i = all.size() - 1; i >= 0 && out.size() < req.intParam("pageSize", 20); i--) {
                long id = num(all.getJSONObject(i).getString("msg_id"), 0);
                if (liveId.equals(all.getJSONObject(i).getString("live_id")) && (firstId > 0 ? id > firstId : lastId <= 0 || id < lastId)) {
                    out.add(all.get(i));
                }
            }
            return StandInServer.ok(out);
        };
        s.route("live-panel/chat-list", chat);
        s.route("live-panel/chat-new-message", chat);
        // 播放页的点赞：一阵连点的次数（praises）加到直播的 praise_count 上
        s.route("live/live-praise", req -> {
            req.needUser();
            JSONObject live = s.find("lives", "live_id", req.need("live_id"));
            if (live == null) {
                throw new StandInServer.Fail("直播不存在");
            }
            if (req.intParam("praises", 0) <= 0) {
                throw new StandInServer.Fail("点赞数不正确");
            }
            live.put("praise_count", live.getIntValue("praise_count") + req.intParam("praises", 0));
            return StandInServer.ok("点赞成功", live.getString("praise_count"));
        });
        s.route("live-panel/top-and-on-list", req -> {
            String liveId = req.need("live_id");
            JSONObject out = new JSONObject(true);
            JSONArray onList = new JSONArray();
            out.put("top_data", null);
            for (JSONObject m : messages(s, liveId)) {
                if ("1".equals(m.getString("is_top"))) {
                    out.put("top_data", m);
                } else if ("1".equals(m.getString("on_list"))) {
                    onList.add(m);
                }
            }
            out.put("onlist_data", onList);
            return StandInServer.ok(out);
        });
        // 图文消息：新的在前；置顶和上榜的由 top-and-on-list 给出，不在这里重复
        s.route("live-panel/message-list", req -> {
            long lastId = num(req.param("last_id"), Long.MAX_VALUE);
            JSONArray out = new JSONArray();
            for (JSONObject m : feed(s, req.need("live_id"))) {
                if (num(m.getString("msg_id"), 0) < lastId && out.size() < req.intParam("pageSize", 20)) {
                    out.add(m);
                }
            }
            return StandInServer.ok(out);
        });
        s.route("live-panel/new-message", req -> {
            long firstId = num(req.need("first_id"), 0);
            JSONArray out = new JSONArray();
            for (JSONObject m : feed(s, req.need("live_id"))) {
                if (num(m.getString("msg_id"), 0) > firstId && out.size() < req.intParam("pageSize", 20)) {
                    out.add(m);
                }
            }
            return StandInServer.ok(out);
        });
        s.route("newslink/getlivelink", req -> {
            String liveId = req.need("live_id");
            JSONArray out = new JSONArray();
            for (Object o : s.list("live_news")) {
                if (liveId.equals(((JSONObject) o).getString("live_id"))) {
                    out.add(o);
                }
            }
            return StandInServer.ok(out);
        });
        s.route("quiz/get-news-quize", req -> {
            String newsId = req.need("news_id");
            JSONObject user = req.user();
            JSONArray out = new JSONArray();
            for (Object o : s.list("live_quizzes")) {
                if (newsId.equals(((JSONObject) o).getString("news_id"))) {
                    out.add(quizFor(s, (JSONObject) o, user));
                }
            }
            return StandInServer.ok(out);
        });
        s.route("newsquiz/betting", req -> {
            JSONObject user = req.needUser();
            JSONObject quiz = s.find("live_quizzes", "quiz_id", req.need("quiz_id"));
            if (quiz == null || !req.need("news_id").equals(quiz.getString("news_id"))) {
                throw new StandInServer.Fail("竞猜不存在");
            }
            String ruleId = req.need("rule_id");
            boolean ruleFound = false;
            for (Object r : quiz.getJSONArray("rule")) {
                ruleFound |= ruleId.equals(((JSONObject) r).getString("rule_id"));
            }
            if (!ruleFound) {
                throw new StandInServer.Fail("竞猜选项不存在");
            }
            if (!"0".equals(quiz.getString("correct_id"))) {
                throw new StandInServer.Fail("竞猜已结束");
            }
            if (bet(s, user.getString("user_id"), quiz.getString("quiz_id")) != null) {
                throw new StandInServer.Fail("您已参与过此题竞猜");
            }
            int amount = (int) num(req.need("amount"), 0);
            if (amount <= 0) {
                throw new StandInServer.Fail("请输入正确的数量");
            }
            takeCoins(user, amount);
            JSONObject bet = new JSONObject(true);
            bet.put("user_id", user.getString("user_id"));
            bet.put("quiz_id", quiz.getString("quiz_id"));
            bet.put("rule_id", ruleId);
            bet.put("amount", amount);
            s.list("live_bets").add(bet);
            JSONArray out = new JSONArray();
            out.add(quizFor(s, quiz, user));
            return StandInServer.ok("投注成功", out);
        });
        s.route("prop/getproplist", req -> StandInServer.ok(s.list("live_props")));
        s.route("competitor/competitorlist", req -> {
            String liveId = req.need("live_id");
            JSONArray out = new JSONArray();
            for (Object o : s.list("live_pks")) {
                if (liveId.equals(((JSONObject) o).getString("live_id"))) {
                    out.add(o);
                }
            }
            return StandInServer.ok(out);
        });
        // 打赏：扣金币，给选手加上礼物的 PK 人气值
        s.route("gifts/gifts", req -> {
            JSONObject user = req.needUser();
            JSONObject prop = s.find("live_props", "prop_id", req.need("prop_id"));
            if (prop == null) {
                throw new StandInServer.Fail("礼物不存在");
            }
            int count = req.intParam("prop_cnt", 1);
            if (count <= 0) {
                throw new StandInServer.Fail("数量不正确");
            }
            JSONObject competitor = competitor(s, req.need("live_id"), req.param("pk_group"), req.need("competitor_id"));
            if (competitor == null) {
                throw new StandInServer.Fail("选手不存在");
            }
            takeCoins(user, (int) num(prop.getString("amount"), 0) * count);
            competitor.put("popular_value", String.valueOf(num(competitor.getString("popular_value"), 0)
                    + num(prop.getString("sentiment_value"), 0) * count));
            JSONObject record = new JSONObject(true);
            record.put("user_id", user.getString("user_id"));
            record.put("live_id", req.param("live_id"));
            record.put("competitor_id", competitor.getString("competitor_id"));
            record.put("prop_id", prop.getString("prop_id"));
            record.put("prop_cnt", count);
            s.list("live_gift_records").add(record);
            return StandInServer.ok("打赏成功", user.getString("amount"));
        });
        s.route("user/get-my-gold", req -> {
            JSONObject out = new JSONObject(true);
            out.put("amount", req.needUser().getString("amount"));
            return StandInServer.ok(out);
        });
    }

    /** live-list: category 1 = flat lives (1, 3, 4), 2 = VR lives (2, 5), of the column_id if given; type 4 = the user's collected lives. */
    private Object liveList(StandInServer s, StandInServer.Req req) {
        JSONObject user = user(s, req);
        List<JSONObject> out = new ArrayList<>();
        if ("4".equals(req.param("type"))) {
            if (user == null) {
                throw new StandInServer.Fail(401, "请先登录");
            }
            for (Object o : s.list("collections")) {
                JSONObject c = (JSONObject) o;
                JSONObject live = s.find("lives", "live_id", c.getString("news_id"));
                if ("4".equals(c.getString("type")) && user.getString("user_id").equals(c.getString("user_id")) && live != null) {
                    JSONObject item = withUserState(s, live, user);
                    item.put("collect_id", c.getString("collect_id"));
                    out.add(item);
                }
            }
        } else {
            boolean vr = "2".equals(req.param("category"));
            for (Object o : s.list("lives")) {
                JSONObject live = (JSONObject) o;
                int category = live.getIntValue("category");
                if ((vr ? category == 2 || category == 5 : category == 1 || category == 3 || category == 4)
                        && (req.param("column_id") == null || req.param("column_id").equals(live.getString("column_id")))) {
                    out.add(withUserState(s, live, user));
                }
            }
        }
        return StandInServer.ok(StandInServer.page(out, req));
    }

    /** The signed-in user by token, else by the user_id parameter (the lists send no token). */
    private static JSONObject user(StandInServer s, StandInServer.Req req) {
        JSONObject user = req.user();
        return user != null || req.param("user_id") == null ? user : s.find("users", "user_id", req.param("user_id"));
    }

    /** A copy of the live with the user's booking, collect and praise state. */
    private static JSONObject withUserState(StandInServer s, JSONObject live, JSONObject user) {
        JSONObject out = live.clone();
        String liveId = live.getString("live_id");
        String userId = user == null ? null : user.getString("user_id");
        out.put("is_subscribe", userId != null && booking(s, userId, liveId) != null ? 1 : 0);
        out.put("subscribe_status", userId != null && has(s, "collections", userId, liveId, true) ? 1 : 0);
        out.put("is_praise", userId != null && has(s, "praises", userId, liveId, false) ? 1 : 0);
        return out;
    }

    private static JSONObject booking(StandInServer s, String userId, String liveId) {
        return s.find("bookings", "user_id", userId, "live_id", liveId);
    }

    private static boolean has(StandInServer s, String list, String userId, String liveId, boolean liveType) {
        for (Object o : s.list(list)) {
            JSONObject c = (JSONObject) o;
            if (userId.equals(c.getString("user_id")) && liveId.equals(c.getString("news_id"))
                    && (!liveType || "4".equals(c.getString("type")))) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> messages(StandInServer s, String liveId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("live_messages")) {
            if (liveId.equals(((JSONObject) o).getString("live_id"))) {
                out.add((JSONObject) o);
            }
        }
        out.sort((a, b) -> Long.compare(num(b.getString("msg_id"), 0), num(a.getString("msg_id"), 0)));
        return out;
    }

    private static List<JSONObject> feed(StandInServer s, String liveId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : messages(s, liveId)) {
            if (!"1".equals(m.getString("is_top")) && !"1".equals(m.getString("on_list"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static JSONObject bet(StandInServer s, String userId, String quizId) {
        for (Object o : s.list("live_bets")) {
            JSONObject b = (JSONObject) o;
            if (userId.equals(b.getString("user_id")) && quizId.equals(b.getString("quiz_id"))) {
                return b;
            }
        }
        return null;
    }

    /**
     * A quiz as the user sees it: each option's pool (its stake plus the bets on it) and share,
     * the whole pool, and the user's own bet (is_correct 1 on the quiz = the user has bet,
     * is_betting on the option bet on; an option's is_correct 1 = the right answer).
     */
    private static JSONObject quizFor(StandInServer s, JSONObject quiz, JSONObject user) {
        JSONObject out = quiz.clone();
        JSONObject myBet = user == null ? null : bet(s, user.getString("user_id"), quiz.getString("quiz_id"));
        JSONArray rules = new JSONArray();
        long total = 0;
        for (Object o : quiz.getJSONArray("rule")) {
            JSONObject rule = ((JSONObject) o).clone();
            long pool = num(rule.getString("amount"), 0);
            for (Object b : s.list("live_bets")) {
                if (rule.getString("rule_id").equals(((JSONObject) b).getString("rule_id"))) {
                    pool += num(((JSONObject) b).getString("amount"), 0);
                }
            }
            rule.put("amount", String.valueOf(pool));
            rule.put("quiz_id", quiz.getString("quiz_id"));
            rule.put("quiz_name", quiz.getString("quiz_name"));
            rule.put("is_correct", rule.getString("rule_id").equals(quiz.getString("correct_id")) ? 1 : 0);
            boolean mine = myBet != null && rule.getString("rule_id").equals(myBet.getString("rule_id"));
            rule.put("is_betting", mine ? 1 : 0);
            rule.put("bett_amount", mine ? myBet.getString("amount") : "0");
            total += pool;
            rules.add(rule);
        }
        for (Object o : rules) {
            JSONObject rule = (JSONObject) o;
            rule.put("support", (total == 0 ? 0 : num(rule.getString("amount"), 0) * 100 / total) + "%");
        }
        out.put("rule", rules);
        out.put("amount", String.valueOf(total));
        out.put("is_correct", myBet != null ? 1 : 0);
        out.put("bett_amount", myBet != null ? myBet.getIntValue("amount") : 0);
        return out;
    }

    private static JSONObject competitor(StandInServer s, String liveId, String pkId, String competitorId) {
        for (Object o : s.list("live_pks")) {
            JSONObject pk = (JSONObject) o;
            if (liveId.equals(pk.getString("live_id")) && (pkId == null || pkId.equals(pk.getString("pk_id")))) {
                for (Object c : pk.getJSONArray("competitor")) {
                    if (competitorId.equals(((JSONObject) c).getString("competitor_id"))) {
                        return (JSONObject) c;
                    }
                }
            }
        }
        return null;
    }

    /** Takes coins from the user's "amount", or answers that there are too few. */
    private static void takeCoins(JSONObject user, long coins) {
        long balance = num(user.getString("amount"), 0);
        if (balance < coins) {
            throw new StandInServer.Fail("金币余额不足");
        }
        user.put("amount", String.valueOf(balance - coins));
    }

    private static long num(String value, long dflt) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return dflt;
        }
    }
}
