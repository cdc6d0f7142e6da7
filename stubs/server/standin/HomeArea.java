/*
 * Stand-in backend, home area: news columns per area, the cities, a channel's banners, entrances
 * and news list (and the keyword search), a news item's details, likes, collections and comments.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class HomeArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        // 栏目：普通栏目，加上所选地区（去掉“市”后的名字）的地区栏目
        s.route("news-column/column-type", req -> {
            String area = req.param("area");
            JSONArray out = new JSONArray();
            for (Object o : s.list("columns")) {
                JSONObject column = (JSONObject) o;
                if (!"2".equals(column.getString("type")) || String.valueOf(area).equals(column.getString("area"))) {
                    out.add(column);
                }
            }
            return StandInServer.ok(out);
        });
        s.route("news-column/get-area", req -> StandInServer.ok(s.list("areas")));
        s.route("news-column/get-banner", req -> StandInServer.ok(byColumn(s, "banners",
                req.param("type_id") != null ? req.param("type_id") : req.need("id"))));
        s.route("entrance/index", req -> StandInServer.ok(byColumn(s, "entrances", req.need("id"))));

        // 栏目的新闻列表；带 key_word 时按标题搜索全部新闻
        s.route("information/info-list-new", req -> {
            String keyword = req.param("key_word");
            List<Object> found = new ArrayList<>();
            for (Object o : s.list("news")) {
                JSONObject item = (JSONObject) o;
                if (keyword != null ? item.getString("title").contains(keyword)
                        : req.need("id").equals(item.getString("column_id"))) {
                    found.add(item);
                }
            }
            JSONObject user = user(s, req);
            JSONArray out = new JSONArray();
            for (Object o : StandInServer.page(found, req)) {
                out.add(listView(s, (JSONObject) o, user));
            }
            return StandInServer.ok(out);
        });

        // 新闻详情：加上点赞数、评论数和当前用户是否点过赞
        s.route("information/new-info", req -> {
            JSONObject item = s.find("news", "news_id", req.need("id"));
            if (item == null) {
                throw new StandInServer.Fail("新闻不存在");
            }
            JSONObject user = user(s, req);
            JSONObject out = listView(s, item, user);
            String newsId = item.getString("news_id");
            out.put("praise_count", String.valueOf(praises(s, newsId).size()));
            out.put("comment_count", String.valueOf(comments(s, newsId).size()));
            out.put("user_is_praise", user != null && praise(s, user.getString("user_id"), newsId) != null ? "1" : "0");
            JSONObject collect = user == null ? null : collection(s, user.getString("user_id"), newsId);
            out.put("user_is_collect", collect != null ? "1" : "0");
            out.put("collect_id", collect != null ? collect.getString("collect_id") : "0");
            // 打赏过这条新闻的人
            JSONArray rewardUsers = new JSONArray();
            for (Object o : s.list("rewards")) {
                JSONObject reward = (JSONObject) o;
                JSONObject rewarder = s.find("users", "user_id", reward.getString("user_id"));
                if (newsId.equals(reward.getString("news_id")) && rewarder != null) {
                    JSONObject r = new JSONObject(true);
                    r.put("user_id", rewarder.getString("user_id"));
                    r.put("avatar", rewarder.getString("avatar"));
                    rewardUsers.add(r);
                }
            }
            out.put("reward_users", rewardUsers);
            out.put("reward_count", String.valueOf(rewardUsers.size()));
            return StandInServer.ok(out);
        });

        // 新闻详情的 H5 页（竞猜详情等）：标题和摘要；没有这条新闻答 404
        s.route("home/index/newsDetail", req -> {
            JSONObject item = s.find("news", "news_id", req.param("id"));
            if (item == null) {
                throw new StandInServer.Fail(404, "新闻不存在");
            }
            return CoinArea.page(item.getString("title"), "<p>" + item.getString("news_abstract") + "</p>");
        });

        // 点赞 / 取消点赞（新闻、视频、直播共用，news_id 为直播时是直播 id），答点赞数
        s.route("news-extend/praise", req -> {
            String userId = req.needUser().getString("user_id");
            String newsId = req.need("news_id");
            JSONObject praise = praise(s, userId, newsId);
            if ("1".equals(req.param("praised_status")) && praise == null) {
                praise = new JSONObject(true);
                praise.put("user_id", userId);
                praise.put("news_id", newsId);
                s.list("praises").add(praise);
            } else if (!"1".equals(req.param("praised_status"))) {
                s.list("praises").remove(praise);
            }
            return StandInServer.ok(String.valueOf(praises(s, newsId).size()));
        });

        // 收藏：type 1 新闻、2 视频、3 专题、4 直播；答收藏 id
        s.route("information/user-news-collect-status", req -> {
            JSONObject collect = collection(s, req.needUser().getString("user_id"), req.need("news_id"));
            return StandInServer.ok(collect == null ? "0" : collect.getString("collect_id"));
        });
        s.route("newsusercollect/collect-add", req -> {
            String userId = req.needUser().getString("user_id");
            String newsId = req.need("news_id");
            JSONObject collect = collection(s, userId, newsId);
            if (collect != null) {
                throw new StandInServer.Fail("已经收藏过了");
            }
            collect = new JSONObject(true);
            collect.put("collect_id", s.newId());
            collect.put("user_id", userId);
            collect.put("news_id", newsId);
            collect.put("type", req.param("type") == null ? "1" : req.param("type"));
            s.list("collections").add(collect);
            return StandInServer.ok("收藏成功", collect.getString("collect_id"));
        });
        s.route("newsusercollect/collect-del", req -> {
            String userId = req.needUser().getString("user_id");
            JSONObject collect = null;
            for (Object o : s.list("collections")) {
                JSONObject c = (JSONObject) o;
                if (userId.equals(c.getString("user_id"))
                        && (same(c, "collect_id", req.param("collect_id")) || same(c, "news_id", req.param("news_id")))) {
                    collect = c;
                }
            }
            if (collect == null) {
                throw new StandInServer.Fail("收藏不存在");
            }
            s.list("collections").remove(collect);
            return StandInServer.ok("取消收藏", null);
        });

        // 评论：发表（to_comment_id 为回复）、列表、删除自己的、点赞
        s.route("newscomment/comment-add", req -> {
            // 旧版汇友圈的帖子回复（tid、message）
            if (req.param("tid") != null) {
                return OtherLiveArea.hyqReply(s, req);
            }
            JSONObject user = req.needUser();
            String newsId = req.need("news_id");
            String content = req.need("content").trim();
            if (content.isEmpty()) {
                throw new StandInServer.Fail("评论内容不能为空");
            }
            String to = req.param("to_comment_id");
            if (to != null && !to.isEmpty() && s.find("comments", "comment_id", to) == null) {
                throw new StandInServer.Fail("回复的评论不存在");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("comment_id", s.newId());
            comment.put("news_id", newsId);
            comment.put("user_id", user.getString("user_id"));
            comment.put("nickname", user.getString("nickname"));
            comment.put("avatar", user.getString("avatar"));
            comment.put("content", content);
            comment.put("to_comment_id", to == null || to.isEmpty() ? "0" : to);
            comment.put("real_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.put("like_count", "0");
            s.list("comments").add(comment);
            return StandInServer.ok("评论成功", comment.getString("comment_id"));
        });
        StandInServer.Route commentList = req -> {
            String newsId = req.need("news_id");
            JSONObject user = user(s, req);
            List<JSONObject> all = comments(s, newsId);
            List<Object> newest = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                newest.add(all.get(i));
            }
            JSONArray out = new JSONArray();
            for (Object o : StandInServer.page(newest, req)) {
                JSONObject comment = ((JSONObject) o).clone();
                String commentId = comment.getString("comment_id");
                comment.put("like_count", String.valueOf(commentLikes(s, commentId, null).size()));
                comment.put("is_zan", user != null && !commentLikes(s, commentId, user.getString("user_id")).isEmpty() ? "1" : "0");
                JSONObject to = s.find("comments", "comment_id", comment.getString("to_comment_id"));
                if (to != null) {
                    JSONObject toComment = new JSONObject(true);
                    toComment.put("to_comment_content", to.getString("content"));
                    toComment.put("to_comment_nickname", to.getString("nickname"));
                    comment.put("to_comment", toComment);
                }
                comment.put("list_size", String.valueOf(out.size() + 1));
                comment.put("comment_count", String.valueOf(all.size()));
                out.add(comment);
            }
            return StandInServer.ok(out);
        };
        s.route("public-newscomment/comment-list", commentList);
        s.route("Newscomment/commentList", commentList);
        s.route("newscomment/comment-del", req -> {
            String userId = req.needUser().getString("user_id");
            JSONObject comment = s.find("comments", "comment_id", req.need("comment_id"));
            if (comment == null) {
                throw new StandInServer.Fail("评论不存在");
            }
            if (!userId.equals(comment.getString("user_id"))) {
                throw new StandInServer.Fail("只能删除自己的评论");
            }
            s.list("comments").remove(comment);
            s.list("comment_likes").removeAll(commentLikes(s, comment.getString("comment_id"), null));
            return StandInServer.ok("删除成功", null);
        });
        s.route("newscommentlike/comment-zan", req -> {
            String userId = req.needUser().getString("user_id");
            String commentId = req.need("comment_id");
            if (s.find("comments", "comment_id", commentId) == null) {
                throw new StandInServer.Fail("评论不存在");
            }
            List<JSONObject> mine = commentLikes(s, commentId, userId);
            if (mine.isEmpty()) {
                JSONObject like = new JSONObject(true);
                like.put("user_id", userId);
                like.put("comment_id", commentId);
                s.list("comment_likes").add(like);
            } else {
                s.list("comment_likes").removeAll(mine);
            }
            JSONObject out = new JSONObject(true);
            out.put("like_count", String.valueOf(commentLikes(s, commentId, null).size()));
            return StandInServer.ok(out);
        });
    }

    /** The signed-in user by token, else by the user_id parameter, or null. */
    private static JSONObject user(StandInServer s, StandInServer.Req req) {
        JSONObject user = req.user();
        return user != null ? user : s.find("users", "user_id", req.param("user_id"));
    }

    private static JSONArray byColumn(StandInServer s, String list, String columnId) {
        JSONArray out = new JSONArray();
        for (Object o : s.list(list)) {
            if (columnId.equals(((JSONObject) o).getString("column_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * A news item as the lists send it: the fields every item carries filled in, and for a live card
     * the live's state (from the live area's "lives") and whether the user booked it ("bookings").
     */
    private static JSONObject listView(StandInServer s, JSONObject item, JSONObject user) {
        JSONObject out = item.clone();
        for (String field : new String[]{"full_status", "reference_type", "special_news_id"}) {
            if (out.getString(field) == null) {
                out.put(field, "0");
            }
        }
        String liveId = out.getString("live_id");
        if (liveId != null && !liveId.isEmpty()) {
            JSONObject live = s.find("lives", "live_id", liveId);
            if (live != null) {
                out.put("status", live.getString("status"));
                out.put("live_play_count", live.getString("play_count"));
            }
            boolean booked = user != null && s.find("bookings", "user_id", user.getString("user_id"), "live_id", liveId) != null;
            out.put("live_is_subscribe", booked ? "1" : "0");
        }
        return out;
    }

    private static boolean same(JSONObject o, String field, String value) {
        return value != null && !value.isEmpty() && value.equals(o.getString(field));
    }

    private static JSONObject praise(StandInServer s, String userId, String newsId) {
        for (JSONObject p : praises(s, newsId)) {
            if (userId.equals(p.getString("user_id"))) {
                return p;
            }
        }
        return null;
    }

    private static List<JSONObject> praises(StandInServer s, String newsId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("praises")) {
            if (newsId.equals(((JSONObject) o).getString("news_id"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static JSONObject collection(StandInServer s, String userId, String newsId) {
        return s.find("collections", "user_id", userId, "news_id", newsId);
    }

    private static List<JSONObject> comments(StandInServer s, String newsId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("comments")) {
            if (newsId.equals(((JSONObject) o).getString("news_id"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** The likes of a comment, all or only the user's (userId not null). */
    private static List<JSONObject> commentLikes(StandInServer s, String commentId, String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("comment_likes")) {
            JSONObject like = (JSONObject) o;
            if (commentId.equals(like.getString("comment_id")) && (userId == null || userId.equals(like.getString("user_id")))) {
                out.add(like);
            }
        }
        return out;
    }
}
