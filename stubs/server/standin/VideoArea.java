/*
 * Stand-in backend, video area: the video list, a video's related and recommended items (the
 * latter also for the VR video page), and comments posted from the video screen. Videos are the
 * items of the shared "news" list with type "4"; comments go to the shared "comments" list.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class VideoArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        // 视频列表：新的在前，按 page/count 分页
        s.route("video/video-list", req -> {
            List<JSONObject> videos = new ArrayList<>();
            for (Object o : s.list("news")) {
                JSONObject item = (JSONObject) o;
                if ("4".equals(item.getString("type"))) {
                    videos.add(item);
                }
            }
            videos.sort((a, b) -> String.valueOf(b.getString("create_time"))
                    .compareTo(String.valueOf(a.getString("create_time"))));
            // 旧版的连播页带 news_id：从那条视频开始
            String from = req.param("news_id");
            for (int i = 0; from != null && i < videos.size(); i++) {
                if (from.equals(videos.get(i).getString("news_id"))) {
                    videos = new ArrayList<>(videos.subList(i, videos.size()));
                    break;
                }
            }
            JSONObject user = req.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject video : videos) {
                rows.add(withUserState(s, video.clone(), user));
            }
            return StandInServer.ok(StandInServer.page(rows, req));
        });

        // 相关新闻：同一来源的其他条目；推荐阅读：其余条目中播放最多的四条
        StandInServer.Route newsLinks = req -> {
            JSONObject news = s.find("news", "news_id", req.need("news_id"));
            if (news == null) {
                throw new StandInServer.Fail("新闻不存在");
            }
            JSONArray links = new JSONArray();
            List<JSONObject> others = new ArrayList<>();
            for (Object o : s.list("news")) {
                JSONObject item = (JSONObject) o;
                if (item == news) {
                    continue;
                }
                String source = news.getString("source_id");
                // 后台总会带 full_status（0 = 普通样式），别的数据文件里的条目可能没写
                JSONObject row = new JSONObject(true);
                row.putAll(item);
                row.putIfAbsent("full_status", "0");
                if (source != null && !source.isEmpty() && source.equals(item.getString("source_id"))) {
                    links.add(row);
                } else {
                    others.add(row);
                }
            }
            others.sort((a, b) -> Long.compare(count(b), count(a)));
            JSONObject out = new JSONObject(true);
            out.put("link_news", links);
            out.put("recommend_news", new JSONArray(new ArrayList<Object>(others.subList(0, Math.min(4, others.size())))));
            return StandInServer.ok(out);
        };
        s.route("newslink/getnewslink", newsLinks);
        // VR 视频详情页的推荐：即推荐阅读那几条
        s.route("live/news-recommend", req -> StandInServer.ok(
                ((JSONObject) newsLinks.handle(req)).getJSONObject("ReturnData").get("recommend_news")));

        // 视频评论：记到共用的 comments 里
        s.route("v_comment/add", req -> {
            JSONObject user = req.needUser();
            String videoId = req.need("videoId");
            String content = req.need("content");
            if (s.find("news", "news_id", videoId) == null) {
                throw new StandInServer.Fail("视频不存在");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("comment_id", s.newId());
            comment.put("news_id", videoId);
            comment.put("user_id", user.getString("user_id"));
            comment.put("nickname", user.getString("nickname"));
            comment.put("avatar", user.getString("avatar"));
            comment.put("content", content);
            comment.put("real_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            comment.put("like_count", "0");
            s.list("comments").add(comment);
            return StandInServer.ok("评论成功", comment);
        });
    }

    /** A video row with the user's state: user_is_praise "1"/"0", collect_id ("" when not collected). */
    static JSONObject withUserState(StandInServer s, JSONObject row, JSONObject user) {
        String id = row.getString("news_id");
        row.put("user_is_praise", user != null && s.find("praises", "user_id", user.getString("user_id"), "news_id", id) != null ? "1" : "0");
        JSONObject collect = user == null ? null : s.find("collections", "user_id", user.getString("user_id"), "news_id", id);
        row.put("collect_id", collect == null ? "" : collect.getString("collect_id"));
        return row;
    }

    private static long count(JSONObject item) {
        try {
            return Long.parseLong(item.getString("play_count"));
        } catch (Exception e) {
            return 0;
        }
    }
}
