package com.alvatia.vrnew.video;

import com.alibaba.fastjson.JSONObject;

import standin.StandInServer;

/**
 * Test helper: looks up the stand-in's stored records (coin task logs, praises, collections).
 */
public class ServerData {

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

    public static JSONObject praise(StandInServer s, String user, String newsId) {
        for (Object o : s.list("praises")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("user_id").equals(user) && p.getString("news_id").equals(newsId)) {
                return p;
            }
        }
        return null;
    }

    public static JSONObject collection(StandInServer s, String user, String newsId) {
        for (Object o : s.list("collections")) {
            JSONObject c = (JSONObject) o;
            if (user.equals(c.getString("user_id")) && newsId.equals(c.getString("news_id"))) {
                return c;
            }
        }
        return null;
    }
}
