/*
 * Stand-in backend, user area: sign-in and the signed-in user's account (profile, avatar, region,
 * log-out, verify codes, phone binding, password and phone changes).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Random;
import java.time.LocalDate;
import java.util.UUID;

class UserArea implements StandInServer.Area {

    private final Random random = new Random();

    @Override
    public void register(StandInServer s) {
        // 登录：核对存储的密码，发给一个新的 token；答案带上省份和城市的名字
        s.route("user/login", req -> {
            JSONObject user = s.find("users", "mobile_phone", req.need("mobile"));
            if (user == null || !user.getString("password").equals(req.need("password"))) {
                throw new StandInServer.Fail("手机号或密码错误");
            }
            user.put("token", UUID.randomUUID().toString());
            user.put("rong_token", "rong-" + user.getString("user_id") + "-" + UUID.randomUUID());
            JSONObject view = publicView(user);
            view.put("province", regionName(s, user.getString("province_id")));
            view.put("area", regionName(s, user.getString("area_id")));
            return StandInServer.ok("登录成功", view);
        });

        // 我的信息：token 所属用户的资料、金币和签到状态
        // 签到状态只在签到当天算数
        s.route("user/get-my-info", req -> {
            JSONObject view = publicView(req.needUser());
            if (view.containsKey("sign_date") && !LocalDate.now().toString().equals(view.getString("sign_date"))) {
                view.put("is_sign", "0");
            }
            return StandInServer.ok(view);
        });

        // 修改资料：昵称不能与别人重复；与存储的完全相同时答“未进行修改”
        s.route("user/update-user-info", req -> {
            JSONObject user = req.needUser();
            String nickname = req.need("nickname");
            for (Object o : s.list("users")) {
                JSONObject other = (JSONObject) o;
                if (other != user && nickname.equals(other.getString("nickname"))) {
                    JSONObject reply = StandInServer.ok("用户名已存在", null);
                    reply.put("Success", false);
                    reply.put("ResultCode", "0061");
                    return reply;
                }
            }
            String[][] fields = {{"nickname", "nickname"}, {"sex", "sex"}, {"birthday", "birthday"},
                    {"province_id", "province_id"}, {"area_id", "area_id"}, {"location_status", "location_status"}};
            boolean changed = false;
            for (String[] f : fields) {
                String value = req.param(f[0]) == null ? "" : req.param(f[0]);
                String old = user.getString(f[1]) == null ? "" : user.getString(f[1]);
                if (!value.equals(old)) {
                    changed = true;
                }
            }
            if (!changed) {
                throw new StandInServer.Fail("未进行修改");
            }
            user.put("nickname", nickname);
            user.put("sex", req.intParam("sex", 0));
            user.put("birthday", req.param("birthday"));
            user.put("province_id", req.param("province_id"));
            user.put("area_id", req.param("area_id"));
            user.put("location_status", req.param("location_status"));
            return StandInServer.ok("修改成功", publicView(user));
        });

        // 上传头像：图片以 base64 传来，存下它的地址
        s.route("userinfo/uploadavatar", req -> {
            // 表单上传的图片（实名认证的证件照）：空的不收；存下，答它的地址
            if (!req.files.isEmpty()) {
                if (req.files.values().stream().anyMatch(f -> f.length == 0)) {
                    throw new StandInServer.Fail("图片格式错误");
                }
                JSONObject data = new JSONObject();
                data.put("img_url", "https://img.example/upload/" + s.newId() + ".png");
                return StandInServer.ok("上传成功", data);
            }
            JSONObject user = req.needUser();
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(req.need("image"));
            } catch (IllegalArgumentException e) {
                throw new StandInServer.Fail("图片格式错误");
            }
            if (image.length == 0) {
                throw new StandInServer.Fail("图片格式错误");
            }
            String url = "https://img.example/avatar/" + user.getString("user_id") + "-" + s.newId() + ".png";
            user.put("avatar", url);
            user.put("avatar_size", image.length);
            JSONObject data = new JSONObject();
            data.put("img_url", url);
            return StandInServer.ok("上传成功", data);
        });

        // 实名认证（旧版）：按 userId 记下姓名、证件号和证件照，审核中 isAudit 为 1
        s.route("user/authAppUser", req -> {
            JSONObject user = s.find("users", "user_id", req.need("userId"));
            if (user == null) {
                throw new StandInServer.Fail("用户不存在");
            }
            JSONObject appUser = new JSONObject(true);
            appUser.put("isAudit", 1);
            appUser.put("idCard", req.need("idCard"));
            appUser.put("userName", req.need("userName"));
            appUser.put("idCardA", req.need("idCardA"));
            appUser.put("idCardB", req.need("idCardB"));
            user.put("auth", appUser);
            JSONObject data = new JSONObject();
            data.put("appUser", appUser);
            return StandInServer.ok("提交成功", data);
        });

        // 省份列表；城市列表按省份的 area_code
        s.route("User/getProvinceList", req -> StandInServer.ok(regions(s, "")));
        s.route("User/getCityList", req -> StandInServer.ok(regions(s, req.need("area_code"))));

        // 退出登录：token 作废
        s.route("user/out-login", req -> {
            JSONObject user = req.needUser();
            user.remove("token");
            user.remove("rong_token");
            return StandInServer.ok("退出成功", null);
        });

        // 发送验证码：打印在控制台，按手机号保存。from_type 2 改密码（号码须已注册），3 绑定/换绑（号码不能已被别人使用）
        s.route("third-party/send-verify-code", req -> {
            String mobile = req.need("mobile");
            String type = req.need("from_type");
            JSONObject owner = s.find("users", "mobile_phone", mobile);
            if ("2".equals(type) && owner == null) {
                throw new StandInServer.Fail("该手机号未注册");
            }
            if ("3".equals(type) && owner != null) {
                throw new StandInServer.Fail("该手机号已被绑定");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes(s).put(mobile, code);
            System.out.println("[stand-in] 验证码 " + regionOf(req.param("countries_regions")) + " " + mobile + ": " + code);
            return StandInServer.ok("发送成功", null);
        });

        // 绑定手机：核对验证码，号码和密码存入当前用户
        s.route("user/bind-phone", req -> {
            JSONObject user = req.needUser();
            String mobile = req.need("mobilephone");
            // BoundPhoneActivity sends userid, ThirdBindingPhoneActivity user_id
            String userId = req.param("user_id") != null ? req.param("user_id") : req.need("userid");
            if (!user.getString("user_id").equals(userId)) {
                throw new StandInServer.Fail("用户不匹配");
            }
            checkCode(s, mobile, req.need("verifycode"));
            if (s.find("users", "mobile_phone", mobile) != null) {
                throw new StandInServer.Fail("该手机号已被绑定");
            }
            user.put("mobile_phone", mobile);
            user.put("password", req.need("password"));
            return StandInServer.ok("绑定成功", null);
        });

        // 修改密码：号码须是当前用户的，核对验证码
        s.route("user/change-pwd", req -> {
            JSONObject user = req.needUser();
            String mobile = req.need("mobile");
            if (!mobile.equals(user.getString("mobile_phone"))) {
                throw new StandInServer.Fail("手机号不匹配");
            }
            checkCode(s, mobile, req.need("verify_code"));
            user.put("password", req.need("password"));
            return StandInServer.ok("修改成功", null);
        });

        // 更换手机：原号码须是当前用户的，验证码发到新号码
        s.route("user/change-mobile", req -> {
            JSONObject user = req.needUser();
            if (!req.need("mobile").equals(user.getString("mobile_phone"))) {
                throw new StandInServer.Fail("原手机号不匹配");
            }
            String mobile = req.need("new_mobile");
            checkCode(s, mobile, req.need("verify_code"));
            if (s.find("users", "mobile_phone", mobile) != null) {
                throw new StandInServer.Fail("该手机号已被绑定");
            }
            user.put("mobile_phone", mobile);
            user.put("countries_regions", regionOf(req.param("new_countries_regions")));
            return StandInServer.ok("更换成功", null);
        });
    }

    /** The region list: provinces have an empty parent_code, a city has its province's area_code. */
    private static JSONArray regions(StandInServer s, String parentCode) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("user_regions")) {
            JSONObject region = (JSONObject) o;
            String parent = region.getString("parent_code") == null ? "" : region.getString("parent_code");
            if (parent.equals(parentCode)) {
                out.add(region);
            }
        }
        return out;
    }

    /** The name of a region by its id, "" for none. */
    private static String regionName(StandInServer s, String areaId) {
        JSONObject region = s.find("user_regions", "area_id", areaId);
        return region == null ? "" : region.getString("area_name");
    }

    /** Verify codes sent so far, by mobile. */
    static JSONObject codes(StandInServer s) {
        JSONObject codes = s.data.getJSONObject("verify_codes");
        if (codes == null) {
            codes = new JSONObject();
            s.data.put("verify_codes", codes);
        }
        return codes;
    }

    /** A code is used once. */
    private static void checkCode(StandInServer s, String mobile, String code) {
        if (!code.equals(codes(s).getString(mobile))) {
            throw new StandInServer.Fail("验证码错误");
        }
        codes(s).remove(mobile);
    }

    /** The app sends "" for +86. */
    private static String regionOf(String code) {
        return code == null || code.isEmpty() ? "+86" : code;
    }

    /** The user's record as the app may see it: without the password. */
    static JSONObject publicView(JSONObject user) {
        JSONObject view = user.clone();
        view.remove("password");
        return view;
    }
}
