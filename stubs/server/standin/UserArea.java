/*
 * Stand-in backend, user area: sign-in and the signed-in user's account.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class UserArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        // 登录：核对存储的密码，发给一个新的 token
        s.route("user/login", req -> {
            JSONObject user = s.find("users", "mobile_phone", req.need("mobile"));
            if (user == null || !user.getString("password").equals(req.need("password"))) {
                throw new StandInServer.Fail("手机号或密码错误");
            }
            user.put("token", UUID.randomUUID().toString());
            user.put("rong_token", "rong-" + user.getString("user_id") + "-" + UUID.randomUUID());
            return StandInServer.ok("登录成功", publicView(user));
        });
    }

    /** The user's record as the app may see it: without the password. */
    static JSONObject publicView(JSONObject user) {
        JSONObject view = (JSONObject) user.clone();
        view.remove("password");
        return view;
    }
}
