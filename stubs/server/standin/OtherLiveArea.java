/*
 * Stand-in backend, the other-version live screens area.
 * The old VR live API (".../VRVideo/api/"): live/getList, subscribe/add|delete|getList,
 * live_commentary/getList, l_u_bet/getSupportRatio|getMyBet, l_u_prop/buy. Data: "vr_lives",
 * "vr_subscribes", "vr_commentary", "vr_bets", "vr_props", "vr_prop_gifts".
 * The section-based lives (".../live-section/..."): the column's lives and previews, a section's
 * details, its status and its series, and the section's gift ranking (live/live-rank). Data:
 * "live_sections", "live_section_gifts"; a section's booking is read from the live area's
 * "bookings" (live_id = section id).
 * The live shop ("goods/...", "address/..."): a section's goods, their details and freight, the
 * user's delivery addresses, and orders (coins taken from the user's "amount"). Data:
 * "live_goods", "goods_addresses", "goods_orders".
 * The "huiyouquan" H5 pages (HYQActivity, HYQFragment): the post list, a live's posts and one
 * post, as small HTML pages built from "hyq_posts".
 * The image-text live as an H5 page (app/live, ImgTxtLiveFragment): the live's "live_messages".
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
        registerSections(s);
        registerShop(s);
        registerHyq(s);
    }

    // ---------------------------------------------------------------- huiyouquan H5 pages

    private void registerHyq(StandInServer s) {
        StandInServer.Route list = req -> {
            StringBuilder html = new StringBuilder("<html><head><title>汇友圈</title></head><body>");
            for (Object o : s.list("hyq_posts")) {
                JSONObject post = (JSONObject) o;
                if (req.param("live_id") == null || req.param("live_id").equals(post.getString("live_id"))) {
                    html.append("<div class='post' id='").append(post.getString("tid")).append("'><b>")
                            .append(escape(post.getString("nickname"))).append("</b><p>").append(escape(post.getString("content")))
                            .append("</p><span>").append(post.getIntValue("replies")).append(" 评论</span></div>");
                }
            }
            return html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        };
        s.route("huiyouquan/list", list);
        s.route("huiyouquan/live_list", list);
        // 图文直播页：这场直播（id）的图文消息，新的在前；图片和视频经页面的 control 接口打开
        s.route("app/live", req -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset='utf-8'><title>图文直播</title></head><body>");
            JSONArray messages = s.list("live_messages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                JSONObject m = messages.getJSONObject(i);
                if (req.need("id").equals(m.getString("live_id"))) {
                    html.append("<div class='msg'><b>").append(escape(m.getString("compere_name"))).append(" ").append(escape(m.getString("date_time")))
                            .append("</b><p>").append(escape(m.getString("content"))).append("</p>");
                    for (Object img : m.containsKey("images_data") ? m.getJSONArray("images_data") : new JSONArray()) {
                        html.append("<img src='").append(((JSONObject) img).getString("thumbnail_image_url"))
                                .append("' onclick=\"control.showImage('").append(((JSONObject) img).getString("original_image_url")).append("')\">");
                    }
                    for (Object video : m.containsKey("videos_data") ? m.getJSONArray("videos_data") : new JSONArray()) {
                        html.append("<img src='").append(((JSONObject) video).getString("video_thumbnail"))
                                .append("' onclick=\"control.videoPlay('").append(((JSONObject) video).getString("video_url")).append("')\">");
                    }
                    html.append("</div>");
                }
            }
            return html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        s.route("huiyouquan/detail", req -> {
            JSONObject post = s.find("hyq_posts", "tid", req.need("tid"));
            if (post == null) {
                throw new StandInServer.Fail(404, "帖子不存在");
            }
            return ("<html><head><title>" + escape(post.getString("nickname")) + "</title></head><body><p>"
                    + escape(post.getString("content")) + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
    }

    /** A reply to a post: counted on the post, kept with it; answers the post's reply count. */
    static Object hyqReply(StandInServer s, StandInServer.Req req) {
        JSONObject user = req.needUser();
        JSONObject post = s.find("hyq_posts", "tid", req.need("tid"));
        if (post == null) {
            throw new StandInServer.Fail("帖子不存在");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("tid", post.getString("tid"));
        reply.put("user_id", user.getString("user_id"));
        reply.put("message", req.need("message"));
        s.list("hyq_replies").add(reply);
        post.put("replies", post.getIntValue("replies") + 1);
        JSONObject data = new JSONObject(true);
        data.put("replies", post.getString("replies"));
        return StandInServer.ok("回复成功", data);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- live shop

    private void registerShop(StandInServer s) {
        s.route("goods/goods-list", req -> {
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("live_goods")) {
                JSONObject goods = (JSONObject) o;
                if (goods.getString("section_id").equals(req.param("section_id"))) {
                    JSONObject row = new JSONObject(true);
                    for (String k : new String[]{"goods_id", "company_id", "goods_name", "abstract_zh", "huiwenbi", "rmb_price", "banner_image"}) {
                        row.put(k, goods.get(k));
                    }
                    out.add(row);
                }
            }
            return StandInServer.ok(StandInServer.page(out, req));
        });
        s.route("goods/goods-details", req -> StandInServer.ok(needGoods(s, req.need("goods_id"))));
        // 运费（金币）：商品的运费，偏远省份（不在商品发货省份）另加 remote_freight
        s.route("goods/freight", req -> {
            JSONObject goods = needGoods(s, req.need("goods_id"));
            JSONObject address = needAddress(s, req.needUser(), req.need("address_id"));
            long freight = goods.getLongValue("freight");
            if (!address.getString("prov").equals(goods.getString("delivery_prov"))) {
                freight += goods.getLongValue("remote_freight");
            }
            return StandInServer.ok(String.valueOf(freight));
        });
        s.route("address/address-list", req -> {
            JSONObject user = req.needUser();
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("goods_addresses")) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                    out.add(o);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", StandInServer.page(out, req));
            return StandInServer.ok(data);
        });
        // 新增（address_id 为空）或修改收货地址；is_default 为 1 时其余地址不再默认
        s.route("address/save-address", req -> {
            JSONObject user = req.needUser();
            String addressId = req.param("address_id");
            if (!req.need("mobile").matches("1\\d{10}")) {
                throw new StandInServer.Fail("手机号格式不正确");
            }
            JSONObject address;
            if (addressId == null || addressId.isEmpty()) {
                address = new JSONObject(true);
                address.put("address_id", s.newId());
                address.put("user_id", user.getString("user_id"));
                s.list("goods_addresses").add(address);
            } else {
                address = needAddress(s, user, addressId);
            }
            address.put("consignee", req.need("consignee"));
            address.put("phone", req.param("mobile"));
            for (String k : new String[]{"prov", "city", "county", "address", "zipcode"}) {
                address.put(k, req.need(k));
            }
            boolean isDefault = "1".equals(req.param("is_default"));
            if (isDefault) {
                for (Object o : s.list("goods_addresses")) {
                    if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                        ((JSONObject) o).put("is_default", "0");
                    }
                }
            }
            address.put("is_default", isDefault ? "1" : address.getString("is_default") == null ? "0" : address.getString("is_default"));
            return StandInServer.ok("保存成功", address.getString("address_id"));
        });
        s.route("address/delete-address", req -> {
            s.list("goods_addresses").remove(needAddress(s, req.needUser(), req.need("address_id")));
            return StandInServer.ok("删除成功", null);
        });
        // 下单：查库存和地址，金币部分（total_price，含运费）从余额扣，人民币部分待支付
        s.route("goods/create-order", req -> {
            JSONObject user = req.needUser();
            JSONObject goods = needGoods(s, req.need("goods_id"));
            JSONObject address = needAddress(s, user, req.need("address_id"));
            int num = Math.max(1, req.intParam("goods_num", 1));
            JSONObject attr = null;
            if (req.param("goods_attr_id") != null) {
                for (Object g : goods.getJSONArray("attr_list")) {
                    for (Object v : ((JSONObject) g).getJSONArray("list")) {
                        if (req.param("goods_attr_id").equals(((JSONObject) v).getString("values_id"))) {
                            attr = (JSONObject) v;
                        }
                    }
                }
                if (attr == null) {
                    throw new StandInServer.Fail("商品规格不存在");
                }
            }
            JSONObject stockHolder = attr != null ? attr : goods;
            String stockKey = attr != null ? "stock" : "goods_stock";
            if (stockHolder.getIntValue(stockKey) < num) {
                throw new StandInServer.Fail("库存不足");
            }
            double coins = Double.parseDouble(req.params.getOrDefault("total_price", "0"));
            double amount = user.getDoubleValue("amount");
            if (coins > amount) {
                throw new StandInServer.Fail("金币不足");
            }
            String rmb = attr != null ? attr.getString("rmb_price") : goods.getString("rmb_price");
            user.put("amount", String.valueOf((long) (amount - coins)));
            stockHolder.put(stockKey, String.valueOf(stockHolder.getIntValue(stockKey) - num));
            JSONObject order = new JSONObject(true);
            order.put("order_id", Integer.parseInt(s.newId()));
            order.put("user_id", user.getString("user_id"));
            order.put("goods_id", goods.getString("goods_id"));
            order.put("goods_attr_id", req.param("goods_attr_id"));
            order.put("goods_num", num);
            order.put("address_id", address.getString("address_id"));
            order.put("coins", coins);
            order.put("rmb", rmb == null || rmb.isEmpty() ? 0 : Double.parseDouble(rmb) * num);
            order.put("from_live_id", req.param("from_live_id"));
            order.put("status", "unpaid");
            s.list("goods_orders").add(order);
            JSONObject data = new JSONObject(true);
            data.put("order_id", order.getIntValue("order_id"));
            return StandInServer.ok("下单成功", data);
        });
    }

    private JSONObject needGoods(StandInServer s, String goodsId) {
        JSONObject goods = s.find("live_goods", "goods_id", goodsId);
        if (goods == null) {
            throw new StandInServer.Fail("商品不存在");
        }
        return goods;
    }

    private JSONObject needAddress(StandInServer s, JSONObject user, String addressId) {
        JSONObject address = s.find("goods_addresses", "address_id", addressId);
        if (address == null || !user.getString("user_id").equals(address.getString("user_id"))) {
            throw new StandInServer.Fail("地址不存在");
        }
        return address;
    }

    // ---------------------------------------------------------------- section-based lives

    private void registerSections(StandInServer s) {
        // 栏目的预告（顶部滚动条）和预告页：栏目中未开始（status 1、3）的直播，按开始时间
        StandInServer.Route advance = req -> {
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("live_sections")) {
                JSONObject section = (JSONObject) o;
                if (section.getString("column_id").equals(req.param("column_id"))
                        && ("1".equals(section.getString("status")) || "3".equals(section.getString("status")))) {
                    out.add(sectionRow(s, section, req));
                }
            }
            out.sort((a, b) -> ((JSONObject) a).getString("start_time").compareTo(((JSONObject) b).getString("start_time")));
            return StandInServer.ok(StandInServer.page(out, req));
        };
        s.route("live-section/advance-list", advance);
        s.route("live-section/column-list", advance);
        // 同一系列的其他直播
        s.route("live-section/series-list", req -> {
            JSONObject section = needSection(s, req.need("section_id"));
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("live_sections")) {
                JSONObject other = (JSONObject) o;
                if (other != section && section.getString("series_id").equals(other.getString("series_id"))) {
                    out.add(sectionRow(s, other, req));
                }
            }
            return StandInServer.ok(StandInServer.page(out, req));
        });
        // 快直播播放页的状态轮询：直播（live 区的 "lives"）的状态和推流状态（没有 channel_status 时按有无机位）
        s.route("live/channel-status", req -> {
            JSONObject live = s.find("lives", "live_id", req.need("live_id"));
            if (live == null) {
                throw new StandInServer.Fail("直播不存在");
            }
            JSONArray cameras = live.getJSONArray("cameraAngleList");
            JSONObject status = new JSONObject(true);
            status.put("live_status", live.getIntValue("status"));
            status.put("channel_status", live.containsKey("channel_status") ? live.getIntValue("channel_status")
                    : cameras != null && !cameras.isEmpty() ? 1 : 0);
            return StandInServer.ok(status);
        });
        s.route("live-section/get-live-by-id", req -> StandInServer.ok(sectionRow(s, needSection(s, req.need("section_id")), req)));
        s.route("live-section/section-status", req -> {
            JSONObject section = needSection(s, req.need("section_id"));
            JSONObject status = new JSONObject(true);
            status.put("section_status", section.getString("status"));
            status.put("channel_status", section.getIntValue("channel_status"));
            return StandInServer.ok(status);
        });
        // 直播的贡献榜：每人送出的金币合计，从多到少
        s.route("live/live-rank", req -> {
            String sectionId = needSection(s, req.need("section_id")).getString("section_id");
            java.util.Map<String, JSONObject> byUser = new java.util.LinkedHashMap<>();
            for (Object o : s.list("live_section_gifts")) {
                JSONObject gift = (JSONObject) o;
                if (sectionId.equals(gift.getString("section_id"))) {
                    JSONObject row = byUser.get(gift.getString("user_id"));
                    if (row == null) {
                        row = new JSONObject(true);
                        row.put("nickname", gift.getString("nickname"));
                        row.put("avatar", gift.getString("avatar"));
                        row.put("hw_money", 0L);
                        byUser.put(gift.getString("user_id"), row);
                    }
                    row.put("hw_money", row.getLongValue("hw_money") + gift.getLongValue("amount"));
                }
            }
            List<JSONObject> out = new ArrayList<>(byUser.values());
            out.sort((a, b) -> Long.compare(b.getLongValue("hw_money"), a.getLongValue("hw_money")));
            for (JSONObject row : out) {
                row.put("hw_money", row.getString("hw_money"));
            }
            return StandInServer.ok(out);
        });
    }

    private JSONObject needSection(StandInServer s, String sectionId) {
        JSONObject section = s.find("live_sections", "section_id", sectionId);
        if (section == null) {
            throw new StandInServer.Fail("直播不存在");
        }
        return section;
    }

    /** 一场栏目直播，带系列中的直播数和这个用户的预约状态（user_id 或 token） */
    static JSONObject sectionRow(StandInServer s, JSONObject section, StandInServer.Req req) {
        JSONObject out = section.clone();
        int count = 0;
        for (Object o : s.list("live_sections")) {
            if (section.getString("series_id").equals(((JSONObject) o).getString("series_id"))) {
                count++;
            }
        }
        out.put("live_count", String.valueOf(count));
        String userId = req.param("user_id");
        if (userId == null && req.user() != null) {
            userId = req.user().getString("user_id");
        }
        boolean booked = s.find("bookings", "user_id", userId, "live_id", section.getString("section_id")) != null;
        out.put("is_subscribe", booked ? "1" : "0");
        return out;
    }

    /** A column's lives (live/live-list with column_id, as the section screens ask), by start time. */
    static Object columnList(StandInServer s, StandInServer.Req req) {
        List<Object> out = new ArrayList<>();
        for (Object o : s.list("live_sections")) {
            JSONObject section = (JSONObject) o;
            if (section.getString("column_id").equals(req.param("column_id"))) {
                out.add(sectionRow(s, section, req));
            }
        }
        out.sort((a, b) -> ((JSONObject) a).getString("start_time").compareTo(((JSONObject) b).getString("start_time")));
        return StandInServer.ok(StandInServer.page(out, req));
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
        // 买道具送给一队（team 1 A 队，2 B 队）：从余额扣道具价
        s.route("l_u_prop/buy", req -> {
            JSONObject user = req.needUser();
            JSONObject prop = s.find("vr_props", "propId", req.need("propId"));
            if (prop == null) {
                throw new StandInServer.Fail("道具不存在");
            }
            String broadcastId = needVrLive(s, req.need("broadcastId")).getString("broadcastId");
            req.need("team");
            long amount = user.getLongValue("amount");
            if (amount < prop.getLongValue("amount")) {
                throw new StandInServer.Fail("余额不足，请充值");
            }
            user.put("amount", String.valueOf(amount - prop.getLongValue("amount")));
            JSONObject gift = new JSONObject(true);
            gift.put("user_id", user.getString("user_id"));
            gift.put("broadcastId", broadcastId);
            gift.put("team", req.intParam("team", 0));
            gift.put("propId", prop.getIntValue("propId"));
            s.list("vr_prop_gifts").add(gift);
            return StandInServer.ok("赠送成功", null);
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
        // 下注：押 amount 金币在一个结果（1 A 队胜，2 B 队胜，3 平局）上，从余额扣；只收未开始的赛事；答新余额
        s.route("l_u_bet/add", req -> {
            JSONObject user = req.needUser();
            JSONObject live = needVrLive(s, req.need("broadcastId"));
            int result = req.intParam("result", 0);
            long amount = req.intParam("amount", 0);
            if (live.getIntValue("baseType") == 0 || live.getLongValue("startTime") <= System.currentTimeMillis() / 1000) {
                throw new StandInServer.Fail("该比赛不能竞猜");
            }
            if (result < 1 || result > 3 || amount <= 0) {
                throw new StandInServer.Fail(amount <= 0 ? "投注金币不能为0" : "竞猜结果不对");
            }
            if (user.getLongValue("amount") < amount) {
                throw new StandInServer.Fail("余额不足，请充值");
            }
            user.put("amount", String.valueOf(user.getLongValue("amount") - amount));
            JSONObject bet = new JSONObject(true);
            bet.put("user_id", user.getString("user_id"));
            bet.put("broadcastId", live.getLongValue("broadcastId"));
            bet.put("result", result);
            bet.put("amount", amount);
            s.list("vr_bets").add(bet);
            JSONObject data = new JSONObject(true);
            data.put("amount", user.getString("amount"));
            return StandInServer.ok("投注成功", data);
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
