package com.alvatia.vrnew.video;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import standin.StandInServer;

/**
 * Test helper: the video and push jobs also call paths other areas serve (news detail, praise,
 * collect, comment-add, live by id, coin tasks). Where this branch's server has no such route yet, a minimal
 * one over the shared data keys ("news", "praises", "collections", "comments", "lives",
 * "amount_logs") is added,
 * so the tests run before and after the branches are merged.
 */
public class SharedRoutes {

    public static void serveMissing(StandInServer s) throws Exception {
        missing(s, "information/new-info", req -> {
            JSONObject news = s.find("news", "news_id", req.need("id"));
            if (news == null) {
                throw new StandInServer.Fail("新闻不存在");
            }
            JSONObject out = new JSONObject(true);
            out.putAll(news);
            out.put("user_is_praise", praise(s, req.param("user_id"), news.getString("news_id")) != null ? "1" : "0");
            return StandInServer.ok(out);
        });
        missing(s, "news-extend/praise", req -> {
            String user = req.needUser().getString("user_id");
            String newsId = req.need("news_id");
            JSONObject praise = praise(s, user, newsId);
            if ("1".equals(req.param("praised_status")) && praise == null) {
                JSONObject p = new JSONObject(true);
                p.put("user_id", user);
                p.put("news_id", newsId);
                s.list("praises").add(p);
            } else if ("0".equals(req.param("praised_status")) && praise != null) {
                s.list("praises").remove(praise);
            }
            return StandInServer.ok("1");
        });
        missing(s, "information/user-news-collect-status", req -> {
            JSONObject c = collection(s, req.needUser().getString("user_id"), req.need("news_id"));
            return StandInServer.ok(c == null ? "0" : c.getString("collect_id"));
        });
        missing(s, "newsusercollect/collect-add", req -> {
            JSONObject c = new JSONObject(true);
            c.put("collect_id", s.newId());
            c.put("user_id", req.needUser().getString("user_id"));
            c.put("news_id", req.need("news_id"));
            c.put("type", req.param("type"));
            s.list("collections").add(c);
            return StandInServer.ok(c.getString("collect_id"));
        });
        missing(s, "newsusercollect/collect-del", req -> {
            String user = req.needUser().getString("user_id");
            JSONObject c = s.find("collections", "collect_id", req.need("collect_id"));
            if (c == null || !user.equals(c.getString("user_id"))) {
                throw new StandInServer.Fail("收藏不存在");
            }
            s.list("collections").remove(c);
            return StandInServer.ok(null);
        });
        missing(s, "newscomment/comment-add", req -> {
            JSONObject user = req.needUser();
            JSONObject c = new JSONObject(true);
            c.put("comment_id", s.newId());
            c.put("news_id", req.need("news_id"));
            c.put("user_id", user.getString("user_id"));
            c.put("nickname", user.getString("nickname"));
            c.put("content", req.need("content"));
            c.put("real_time", "2024-05-10 10:00:00");
            c.put("like_count", "0");
            s.list("comments").add(c);
            return StandInServer.ok(null);
        });
        missing(s, "live/get-live-by-id", req -> {
            JSONObject live = s.find("lives", "live_id", req.need("live_id"));
            if (live == null) {
                throw new StandInServer.Fail("直播不存在");
            }
            return StandInServer.ok(live);
        });
        missing(s, "user-amount/add-amount", req -> {
            JSONObject user = req.needUser();
            int amount = user.getIntValue("amount") + req.intParam("operate_cnt", 0);
            user.put("amount", String.valueOf(amount));
            JSONObject log = new JSONObject(true);
            log.put("user_id", user.getString("user_id"));
            log.put("task_id", req.need("task_id"));
            log.put("operate_cnt", req.intParam("operate_cnt", 0));
            log.put("date", LocalDate.now().toString());
            s.list("amount_logs").add(log);
            JSONObject data = new JSONObject(true);
            data.put("amount", amount);
            return StandInServer.ok(data);
        });
    }

    /** The coin task records of a user and task. */
    public static int taskCount(StandInServer s, String user, String task) {
        int n = 0;
        for (Object o : s.list("amount_logs")) {
            JSONObject log = (JSONObject) o;
            if (user.equals(log.getString("user_id")) && task.equals(log.getString("task_id"))) {
                n++;
            }
        }
        return n;
    }

    static JSONObject praise(StandInServer s, String user, String newsId) {
        for (Object o : s.list("praises")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("user_id").equals(user) && p.getString("news_id").equals(newsId)) {
                return p;
            }
        }
        return null;
    }

    static JSONObject collection(StandInServer s, String user, String newsId) {
        for (Object o : s.list("collections")) {
            JSONObject c = (JSONObject) o;
            if (user.equals(c.getString("user_id")) && newsId.equals(c.getString("news_id"))) {
                return c;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void missing(StandInServer s, String path, StandInServer.Route route) throws Exception {
        Field f = StandInServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        if (!((Map<String, StandInServer.Route>) f.get(s)).containsKey(path)) {
            s.route(path, route);
        }
    }
}
