/*
 * Stand-in backend, the other-version screens area: the old VR video lists (v_type/getList,
 * video/getList), the tabbed video lists (video/video-tabs,
 * video/video-tab-list, video/type-list, video/video-list-detail), tips on a video
 * (news-extend/reward), the tips and deal records a user looks back on, and picture files.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

class OtherArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        // 图片文件：data 的 images 里每个路径一张该颜色的小 PNG（看大图、保存图片用）
        JSONObject images = s.data.getJSONObject("images");
        if (images != null) {
            for (String path : images.keySet()) {
                String color = images.getString(path);
                s.route(path, req -> png(color));
            }
        }
        // 旧版视频分类：category 1 普通视频，2 VR 视频
        s.route("v_type/getList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : s.list("video_types")) {
                JSONObject type = (JSONObject) o;
                if (type.getString("category").equals(req.need("category"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("typeId", type.getIntValue("typeId"));
                    row.put("name", type.getString("name"));
                    out.add(row);
                }
            }
            return StandInServer.ok(out);
        });
        // 旧版视频列表：按分类和 category 筛选，rows 条一页
        s.route("video/getList", req -> {
            List<Object> found = new ArrayList<>();
            for (Object o : s.list("old_videos")) {
                JSONObject v = (JSONObject) o;
                if (v.getString("typeId").equals(req.need("typeId")) && v.getString("category").equals(req.need("category"))) {
                    found.add(v);
                }
            }
            int rows = req.intParam("rows", 8), page = Math.max(1, req.intParam("page", 1));
            return StandInServer.ok(new JSONArray(found.subList(Math.min(found.size(), (page - 1) * rows),
                    Math.min(found.size(), page * rows))));
        });
        // 视频栏目（两版页面各用一个路径，栏目相同）
        s.route("video/video-tabs", req -> StandInServer.ok(s.list("video_tabs")));
        s.route("video/video-tab-list", req -> StandInServer.ok(s.list("video_tabs")));
        // 栏目的视频：带 operate 时按已显示的 news_ids 取新的（1，下拉）或更早的（0），否则按 page/count 分页
        s.route("video/type-list", req -> {
            List<Object> inType = new ArrayList<>();
            for (Object o : s.list("type_videos")) {
                if (((JSONObject) o).getString("type_id").equals(req.need("type_id"))) {
                    inType.add(o);
                }
            }
            JSONObject data = new JSONObject(true);
            String operate = req.param("operate");
            if (operate == null) {
                data.put("list", StandInServer.page(inType, req));
                return StandInServer.ok(data);
            }
            List<String> shown = Arrays.asList(String.valueOf(req.param("news_ids")).split(","));
            JSONArray fresh = new JSONArray();
            for (Object o : inType) {
                if (!shown.contains(((JSONObject) o).getString("news_id")) && fresh.size() < req.intParam("count", 10)) {
                    fresh.add(o);
                }
            }
            if ("1".equals(operate) && fresh.isEmpty()) {
                return StandInServer.ok("暂无更新", null);
            }
            data.put("list", fresh);
            return StandInServer.ok(data);
        });
        // 从 news_id 那条开始的同栏目视频，size 条一页；登录用户带上自己的点赞和收藏（没收藏时 collect_id 为空）
        s.route("video/video-list-detail", req -> {
            JSONObject first = s.find("type_videos", "news_id", req.need("news_id"));
            if (first == null) {
                throw new StandInServer.Fail("视频不存在");
            }
            List<Object> list = new ArrayList<>();
            list.add(first);
            for (Object o : s.list("type_videos")) {
                if (o != first && ((JSONObject) o).getString("type_id").equals(first.getString("type_id"))) {
                    list.add(o);
                }
            }
            JSONObject user = req.user();
            JSONArray out = new JSONArray();
            for (Object o : StandInServer.page(list, req)) {
                out.add(VideoArea.withUserState(s, ((JSONObject) o).clone(), user));
            }
            return StandInServer.ok(out);
        });

        // 用金币打赏一条视频/新闻或一场直播：扣用户金币，记一条打赏记录
        s.route("news-extend/reward", req -> {
            JSONObject user = req.needUser();
            int coins = req.intParam("hw_money", 0);
            if (coins <= 0) {
                throw new StandInServer.Fail("打赏金币数不正确");
            }
            int amount = user.getIntValue("amount");
            if (coins > amount) {
                throw new StandInServer.Fail("金币余额不足");
            }
            user.put("amount", String.valueOf(amount - coins));
            String newsId = req.param("news_id"), liveId = req.param("live_id");
            JSONObject reward = new JSONObject(true);
            reward.put("user_id", user.getString("user_id"));
            reward.put("type", liveId != null ? "8" : "4");
            reward.put("hw_money", String.valueOf(coins));
            reward.put("news_id", newsId);
            reward.put("live_id", liveId);
            reward.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONObject video = newsId == null ? null : s.find("type_videos", "news_id", newsId);
            video = video != null || newsId == null ? video : s.find("news", "news_id", newsId);
            JSONObject info = new JSONObject(true);
            info.put("title", video == null ? null : video.getString("title"));
            info.put("source_name", video == null ? null : video.getString("source_name"));
            reward.put("info", info);
            s.list("rewards").add(0, reward);
            return StandInServer.ok("打赏成功", String.valueOf(amount - coins));
        });
        // 我的打赏：新的在前，page/pageSize 分页
        s.route("l_u_reward/getList", req -> {
            JSONObject user = req.needUser();
            List<Object> mine = new ArrayList<>();
            for (Object o : s.list("rewards")) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                    mine.add(o);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", StandInServer.page(mine, req));
            return StandInServer.ok(data);
        });
        // 成交记录：新的在前，page/size 分页，同一购买日期的记录放在以日期为键的一组里
        s.route("user-amount/deal-record", req -> {
            JSONObject user = req.needUser();
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : s.list("deal_records")) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                    mine.add((JSONObject) o);
                }
            }
            mine.sort((a, b) -> b.getString("create_time").compareTo(a.getString("create_time")));
            JSONObject groups = new JSONObject(true);
            for (Object o : StandInServer.page(mine, req)) {
                JSONObject record = (JSONObject) o;
                JSONArray group = groups.getJSONArray(record.getString("buy_date"));
                if (group == null) {
                    group = new JSONArray();
                    groups.put(record.getString("buy_date"), group);
                }
                group.add(record);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", groups);
            return StandInServer.ok(data);
        });
    }

    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
