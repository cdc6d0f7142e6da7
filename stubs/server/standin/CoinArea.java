/*
 * Stand-in backend, coins, tasks, recharge, collections, subscriptions and messages area.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CoinArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        // 金币任务：task 1 每日签到一次，其余任务每日有次数上限；加到用户的 amount，答新余额
        s.route("user-amount/add-amount", req -> {
            JSONObject user = req.needUser();
            String taskId = req.need("task_id");
            JSONObject task = s.find("tasks", "task_id", taskId);
            if (task == null) {
                throw new StandInServer.Fail("没有这个任务");
            }
            int cnt = req.intParam("operate_cnt", 0);
            if (cnt <= 0) {
                throw new StandInServer.Fail("金币数不对");
            }
            String today = LocalDate.now().toString();
            if ("1".equals(taskId) && "1".equals(user.getString("is_sign"))
                    && today.equals(user.getOrDefault("sign_date", today))) {
                throw new StandInServer.Fail("今日已签到");
            }
            int done = 0;
            for (Object o : s.list("amount_logs")) {
                JSONObject log = (JSONObject) o;
                if (user.getString("user_id").equals(log.getString("user_id")) && taskId.equals(log.getString("task_id"))
                        && today.equals(log.getString("date"))) {
                    done++;
                }
            }
            if (done >= task.getIntValue("daily_limit")) {
                throw new StandInServer.Fail("今日" + task.getString("name") + "任务已完成");
            }
            int amount = amountOf(user) + cnt;
            user.put("amount", String.valueOf(amount));
            if ("1".equals(taskId)) {
                user.put("is_sign", "1");
                user.put("sign_date", today);
            }
            JSONObject log = new JSONObject(true);
            log.put("user_id", user.getString("user_id"));
            log.put("task_id", taskId);
            log.put("operate_cnt", cnt);
            log.put("operate_name", req.param("operate_name"));
            log.put("date", today);
            s.list("amount_logs").add(log);
            JSONObject data = new JSONObject(true);
            data.put("amount", amount);
            return StandInServer.ok("获得" + cnt + "汇闻币", data);
        });

        // 兑吧免登录地址：登录用户得到带 uid 和积分的商城地址，未登录得到空地址
        s.route("third-party/create-auto-login-request", req -> {
            JSONObject user = req.user();
            JSONObject data = new JSONObject(true);
            if (user == null || !user.getString("user_id").equals(req.param("user_id"))) {
                data.put("url", "");
            } else {
                data.put("url", "https://mall.example/autoLogin/autologin?uid=" + user.getString("user_id")
                        + "&credits=" + amountOf(user) + "&timestamp=" + System.currentTimeMillis()
                        + (isEmpty(req.param("currentUrl")) ? "" : "&redirect=" + req.param("currentUrl")));
            }
            return StandInServer.ok(data);
        });

        // 充值：按商品建一笔未支付的 charge，交给 Ping++ 的就是它
        s.route("pay/index", req -> {
            JSONObject user = req.needUser();
            JSONObject goods = s.find("goods", "goods_id", req.param("goods_id"));
            if (req.param("goods_id") == null) {
                // 直播间的支付（LiveActionUtils.pay）不带商品：按用途 pay_type（1 礼物，2 充值，3 商城订单，4 付费观看，
                // 5 红包）和所付的 amount（元）建，充值 1 元 1 汇闻币；商城订单须是这个用户未付的订单
                int type = req.intParam("pay_type", 0);
                JSONObject order = s.find("goods_orders", "order_id", req.param("order_id"), "user_id", user.getString("user_id"));
                if (type < 1 || type > 5 || type == 3 && (order == null || !"unpaid".equals(order.getString("status")))) {
                    throw new StandInServer.Fail(type == 3 ? "订单不存在或已支付" : "不支持的支付用途");
                }
                goods = new JSONObject(true);
                goods.put("name", new String[]{"礼物", "汇闻币充值", "商城订单", "付费观看", "红包"}[type - 1]);
                if (type == 4 && req.param("amount") == null) {
                    // 付费观看不带 amount 时按场次 section_id 的价格收，不认识的场次拒绝
                    JSONObject section = s.find("live_sections", "section_id", req.param("section_id"));
                    if (section == null) {
                        throw new StandInServer.Fail("直播不存在");
                    }
                    goods.put("price", section.getDoubleValue("price"));
                } else {
                    goods.put("price", Double.parseDouble(req.need("amount")));
                }
                goods.put("amount", type == 2 ? goods.getIntValue("price") : 0);
            }
            if (goods == null) {
                throw new StandInServer.Fail("商品不存在");
            }
            String channel = req.need("channel");
            if (!Arrays.asList("wx", "alipay").contains(channel)) {
                throw new StandInServer.Fail("不支持的支付方式");
            }
            String id = s.newId();
            // Ping++ builds its own charges with an app, a credential that the client payment SDK
            // needs, and an amount in fen. This charge is built here with no app or credential.
            // Its amount is the goods' coin count, and the price in yuan goes in a separate price
            // field.
            JSONObject charge = new JSONObject(true);
            charge.put("id", "ch_" + id);
            charge.put("object", "charge");
            charge.put("livemode", false);
            charge.put("paid", false);
            charge.put("channel", channel);
            charge.put("order_no", "order" + id);
            charge.put("amount", goods.getIntValue("amount"));
            charge.put("price", goods.get("price"));
            charge.put("currency", "cny");
            charge.put("subject", goods.getString("name"));
            charge.put("body", goods.getString("name"));
            charge.put("user_id", user.getString("user_id"));
            charge.put("goods_id", goods.getString("goods_id"));
            charge.put("pay_type", req.param("pay_type"));
            charge.put("order_id", req.param("order_id"));
            charge.put("failure_code", null);
            charge.put("failure_msg", null);
            s.list("charges").add(charge);
            return StandInServer.ok(charge);
        });

        // 我的收藏：用户某一类型（1 新闻，2 视频，3 专题）的收藏，接上新闻的标题、封面等，新收藏在前
        s.route("newsusercollect/collect-list", req -> {
            JSONObject user = req.needUser();
            String type = req.need("type");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.list("collections")) {
                JSONObject c = (JSONObject) o;
                JSONObject news = s.find("news", "news_id", c.getString("news_id"));
                if (user.getString("user_id").equals(c.getString("user_id")) && type.equals(c.getString("type")) && news != null) {
                    JSONObject row = newsRow(news);
                    row.put("collect_id", c.getString("collect_id"));
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            return StandInServer.ok(StandInServer.page(rows, req));
        });

        // 我订阅的订阅号，带各自最新一条新闻
        s.route("usersubscribesource/subscribe-list", req -> {
            JSONObject user = req.needUser();
            JSONArray out = new JSONArray();
            for (Object o : s.list("subscriptions")) {
                JSONObject sub = (JSONObject) o;
                JSONObject source = source(s, sub.getString("source_id"));
                if (user.getString("user_id").equals(sub.getString("user_id")) && source != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("source_id", source.getString("source_id"));
                    row.put("name", source.getString("name"));
                    List<JSONObject> news = sourceNews(s, source.getString("source_id"));
                    row.put("title", news.isEmpty() ? "" : news.get(0).getString("title"));
                    row.put("real_time", news.isEmpty() ? "" : news.get(0).getString("real_time"));
                    out.add(row);
                }
            }
            return StandInServer.ok(out);
        });

        // 找订阅号：按关键字筛选，跳过已显示的 list_ids，每批 10 个
        s.route("usersubscribesource/source-list", req -> {
            JSONObject user = req.user();
            String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
            List<String> shown = Arrays.asList((req.param("list_ids") == null ? "" : req.param("list_ids")).split(","));
            int size = req.intParam("pageSize", 10);
            JSONArray list = new JSONArray();
            for (Object o : s.list("sources")) {
                JSONObject source = (JSONObject) o;
                if (list.size() < size && source.getString("name").contains(keyword) && !shown.contains(source.getString("source_id"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("source_id", source.getString("source_id"));
                    row.put("name", source.getString("name"));
                    row.put("subscribe_count", source.getString("subscribe_count"));
                    row.put("is_subscribe", subscribed(s, user, source.getString("source_id")) ? "1" : "0");
                    list.add(row);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return StandInServer.ok(data);
        });

        s.route("usersubscribesource/subscribe-add", req -> {
            JSONObject user = req.needUser();
            JSONObject source = source(s, req.need("source_id"));
            if (source == null) {
                throw new StandInServer.Fail("订阅号不存在");
            }
            if (subscribed(s, user, source.getString("source_id"))) {
                throw new StandInServer.Fail("已经订阅过了");
            }
            JSONObject sub = new JSONObject(true);
            sub.put("user_id", user.getString("user_id"));
            sub.put("source_id", source.getString("source_id"));
            s.list("subscriptions").add(sub);
            source.put("subscribe_count", String.valueOf(source.getIntValue("subscribe_count") + 1));
            return StandInServer.ok("订阅成功", null);
        });

        s.route("usersubscribesource/subscribe-del", req -> {
            JSONObject user = req.needUser();
            JSONObject source = source(s, req.need("source_id"));
            if (source == null || !subscribed(s, user, source.getString("source_id"))) {
                throw new StandInServer.Fail("没有订阅这个订阅号");
            }
            s.list("subscriptions").removeIf(o -> user.getString("user_id").equals(((JSONObject) o).getString("user_id"))
                    && source.getString("source_id").equals(((JSONObject) o).getString("source_id")));
            source.put("subscribe_count", String.valueOf(Math.max(0, source.getIntValue("subscribe_count") - 1)));
            return StandInServer.ok("取消订阅成功", null);
        });

        // 订阅号详情：它的新闻（新的在前，分页）和用户是否订阅
        s.route("newssource/source-detail", req -> {
            JSONObject source = source(s, req.need("source_id"));
            if (source == null) {
                throw new StandInServer.Fail("订阅号不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject news : sourceNews(s, source.getString("source_id"))) {
                rows.add(newsRow(news));
            }
            JSONObject data = new JSONObject(true);
            data.put("source_id", source.getString("source_id"));
            data.put("name", source.getString("name"));
            data.put("is_subscribe", subscribed(s, req.user(), source.getString("source_id")) ? "1" : "0");
            data.put("list", StandInServer.page(rows, req));
            return StandInServer.ok(data);
        });

        // 系统消息，新的在前，分页
        s.route("movement/message-all", req -> {
            List<Object> messages = new ArrayList<>(s.list("messages"));
            Collections.reverse(messages);
            return StandInServer.ok(StandInServer.page(messages, req));
        });

        // 回复我的：主持人对该用户在直播间发言的回复
        s.route("live-panel/onlist-by-user", req -> {
            JSONObject user = req.needUser();
            List<Object> rows = new ArrayList<>();
            for (Object o : s.list("replies")) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("onlist_user_id"))) {
                    rows.add(o);
                }
            }
            Collections.reverse(rows);
            return StandInServer.ok(StandInServer.page(rows, req));
        });

        // H5 页：汇闻币、每日任务、任务说明、我的竞猜（WebView 打开，内容由当前数据算出）
        s.route("Home/UserAmount/index", req -> {
            JSONObject user = s.find("users", "token", req.need("token"));
            if (user == null || !user.getString("user_id").equals(req.param("user_id"))) {
                throw new StandInServer.Fail(401, "请先登录");
            }
            return page("汇闻币", "<p>" + user.getString("nickname") + "：" + amountOf(user) + "汇闻币</p>");
        });
        s.route("Home/Task/index", req -> {
            StringBuilder body = new StringBuilder("<ul>");
            String today = LocalDate.now().toString();
            for (Object o : s.list("tasks")) {
                JSONObject task = (JSONObject) o;
                int done = 0;
                for (Object l : s.list("amount_logs")) {
                    JSONObject log = (JSONObject) l;
                    if (task.getString("task_id").equals(log.getString("task_id")) && today.equals(log.getString("date"))
                            && log.getString("user_id").equals(req.param("user_id"))) {
                        done++;
                    }
                }
                body.append("<li>").append(task.getString("name")).append(" ").append(done).append("/")
                        .append(task.getIntValue("daily_limit")).append("</li>");
            }
            return page("每日任务", body.append("</ul>").toString());
        });
        s.route("Home/Task/detail", req -> {
            StringBuilder body = new StringBuilder("<ul>");
            for (Object o : s.list("tasks")) {
                JSONObject task = (JSONObject) o;
                body.append("<li>").append(task.getString("name")).append("：每日").append(task.getIntValue("daily_limit"))
                        .append("次</li>");
            }
            return page("任务说明", body.append("</ul>").toString());
        });
        s.route("home/quiz/myquiz", req -> {
            JSONObject user = s.find("users", "token", req.need("token"));
            if (user == null) {
                throw new StandInServer.Fail(401, "请先登录");
            }
            int bets = 0;
            for (Object o : s.list("live_bets")) {
                if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                    bets++;
                }
            }
            return page("我的竞猜", "<p>" + user.getString("nickname") + "：" + bets + "次竞猜</p>");
        });
    }

    private static int amountOf(JSONObject user) {
        String amount = user.getString("amount");
        return isEmpty(amount) ? 0 : Integer.parseInt(amount);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * A source by id; a source known only from its news (news carry source_id and source_name)
     * is added to "sources" on first use.
     */
    private static JSONObject source(StandInServer s, String sourceId) {
        JSONObject source = s.find("sources", "source_id", sourceId);
        JSONObject news = s.find("news", "source_id", sourceId);
        if (source == null && news != null) {
            source = new JSONObject(true);
            source.put("source_id", sourceId);
            source.put("name", news.getString("source_name"));
            source.put("subscribe_count", "0");
            s.list("sources").add(source);
        }
        return source;
    }

    private static boolean subscribed(StandInServer s, JSONObject user, String sourceId) {
        if (user == null) {
            return false;
        }
        return s.find("subscriptions", "user_id", user.getString("user_id"), "source_id", sourceId) != null;
    }

    /** A source's news, newest first. */
    private static List<JSONObject> sourceNews(StandInServer s, String sourceId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("news")) {
            JSONObject news = (JSONObject) o;
            if (sourceId.equals(news.getString("source_id"))) {
                out.add(news);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** A news item as the list rows read it (full_status defaults to "0"). */
    private static JSONObject newsRow(JSONObject news) {
        JSONObject row = news.clone();
        if (row.get("full_status") == null) {
            row.put("full_status", "0");
        }
        return row;
    }

    /** A small HTML page: the title as its heading, then the body. */
    static byte[] page(String title, String body) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
