// Stand-in for the app's server API: accounts, sessions, profiles and their edits.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;
import stubserver.Store.User;

/** Registers every API path; this file holds the account and profile ones and shared helpers. */
final class Routes {
    static final int PARAM_ERROR = 10001;
    private static final int PAGE = 10;

    private Routes() {
    }

    static void register(StubServer s) {
        account(s);
        profile(s);
        SocialRoutes.register(s);
        WalletRoutes.register(s);
        MiscRoutes.register(s);
    }

    // ---------------------------------------------------------------- helpers

    static ApiError fail(String desc) {
        return new ApiError(PARAM_ERROR, desc);
    }

    static String need(Call c, String key, String what) {
        String v = c.s(key).trim();
        if (v.isEmpty()) {
            throw fail("请填写" + what);
        }
        return v;
    }

    /** A file URL of the call that this server stores (uploaded through a signed URL). */
    static String uploaded(Store st, Call c, String key) {
        String url = c.s(key);
        if (!st.files.isOurs(url)) {
            throw fail("文件未上传");
        }
        return url;
    }

    static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsInt());
            }
        } else if (e != null && e.isJsonPrimitive()) {
            for (String x : e.getAsString().replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!x.isEmpty()) {
                    out.add(Integer.parseInt(x));
                }
            }
        }
        return out;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }

    static JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(o instanceof JsonElement ? (JsonElement) o : o instanceof Number ? new JsonPrimitive((Number) o)
                    : new JsonPrimitive(String.valueOf(o)));
        }
        return a;
    }

    static int page() {
        return PAGE;
    }

    /** A user as the app's list and detail beans show one (fields of all of them; each bean reads its own). */
    static JsonObject card(Store st, User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.id);
        o.addProperty("id", u.id);
        o.addProperty("numId", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName);
        o.addProperty("headImage", u.headImage);
        o.addProperty("gender", u.gender);
        o.addProperty("age", u.age());
        o.addProperty("height", u.height);
        o.addProperty("job", st.jobName(u));
        o.addProperty("city", u.priv("hide_location") ? "" : u.city);
        o.addProperty("signature", u.signature);
        o.addProperty("loginLabel", u.priv("invisible") ? "离线" : st.label(u));
        List<String> photos = new ArrayList<>();
        u.images.forEach(i -> photos.add(i.url));
        o.add("photos", array(photos));
        o.addProperty("imageCount", photos.size());
        o.addProperty("real", u.realCert == 1);
        o.addProperty("realNew", u.realCert == 1);
        o.addProperty("userStatus", u.userStatus);
        o.addProperty("level", u.level);
        o.addProperty("hideLevel", u.priv("hide_level"));
        o.addProperty("sVip", u.sVip);
        o.addProperty("distance", st.distance(viewer, u));
        o.addProperty("sayHello", viewer != null && viewer.hellos.contains(u.id) ? 1 : 0);
        if (u.voice != null) {
            o.add("voiceinfo", u.voice);
        }
        return o;
    }

    static JsonObject login(Store st, User u) {
        String token = st.login(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("token", token);
        o.addProperty("g2_token", u.g2Token);
        o.addProperty("nickName", u.nickName);
        o.addProperty("gender", u.gender);
        o.addProperty("face", u.gender);
        o.addProperty("phone", u.phone);
        o.addProperty("shareUrl", st.srv.base + "h5/#/invite?code=" + u.inviteCode);
        o.addProperty("bindphone", !u.phone.isEmpty());
        o.addProperty("noPassword", u.passwordHash.isEmpty());
        o.addProperty("registerFinish", u.registerFinish);
        StubServer.log("login: user " + u.id + " (" + u.phone + ")");
        return o;
    }

    static String hash(User u, String password) {
        return StubServer.md5(u.id + ":" + password);
    }

    static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw fail("密码须为6-20位");
        }
    }

    // ---------------------------------------------------------------- accounts

    private static void account(StubServer s) {
        Store st = s.store;
        s.route("GET", "login/phone/send", false, c -> {
            String phone = c.s("phone").trim();
            if (!phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            Store.Sms old = st.sms.get(phone);
            if (old != null && System.currentTimeMillis() - old.sentAt < Store.SMS_INTERVAL_MS) {
                throw fail("验证码发送太频繁,请稍后再试");
            }
            Store.Sms sms = new Store.Sms();
            sms.code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
            sms.type = c.s("phoneCheckCodeType");
            sms.sentAt = System.currentTimeMillis();
            st.sms.put(phone, sms);
            // The code only goes to this stub's log and no text message reaches the phone, unlike
            // the app's real server, which sends the login code to the number by SMS.
            StubServer.log("SMS to " + phone + ": 您的验证码是 " + sms.code + "，5分钟内有效。");
            return null;
        });
        s.route("POST", "login/captcha_login", false, c -> {
            String phone = need(c, "phone", "手机号");
            useCode(st, phone, c.s("checkcode"));
            User u = st.byPhone(phone);
            if (u == null) {
                u = st.newUser(phone);
                StubServer.log("registered user " + u.id + " (" + phone + ", pid " + c.s("pid") + ")");
            }
            return login(st, u);
        });
        s.route("POST", "login/phone_login", false, c -> {
            User u = st.byPhone(need(c, "phone", "手机号"));
            if (u == null || u.passwordHash.isEmpty() || !u.passwordHash.equals(hash(u, c.s("password")))) {
                throw fail("手机号或密码错误");
            }
            return login(st, u);
        });
        s.route("POST", "login/oauth", false, c -> {
            // One-tap login: the carrier check of the phone's number (SecVerify stand-in) hands the
            // number over as the token, with opToken and operator beside it.
            String phone = c.s("token").trim();
            if (!phone.matches("1\\d{10}") || c.s("opToken").isEmpty() || c.s("operator").isEmpty()) {
                throw fail("本机号码校验失败,请使用验证码登录");
            }
            User u = st.byPhone(phone);
            return login(st, u != null ? u : st.newUser(phone));
        });
        s.route("GET", "login/logout", true, c -> {
            st.logout(c.me);
            return null;
        });
        s.route("POST", "user/write_off", true, c -> {
            st.logout(c.me);
            c.me.deleted = true;
            StubServer.log("user " + c.me.id + " closed the account");
            return null;
        });
        s.route("POST", "user/forgetPasswd", false, c -> {
            String phone = need(c, "phone", "手机号");
            useCode(st, phone, c.s("checkcode"));
            User u = st.byPhone(phone);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkPassword(c.s("newPassword"));
            u.passwordHash = hash(u, c.s("newPassword"));
            return "密码已重置";
        });
        s.route("POST", "user/addPasswd", true, c -> {
            if (!c.me.passwordHash.isEmpty()) {
                throw fail("已设置过密码");
            }
            checkPassword(c.s("password"));
            c.me.passwordHash = hash(c.me, c.s("password"));
            return null;
        });
        s.route("POST", "user/modifyPasswd", true, c -> {
            if (c.me.passwordHash.isEmpty() || !c.me.passwordHash.equals(hash(c.me, c.s("oldPassword")))) {
                throw fail("原密码错误");
            }
            checkPassword(c.s("newPassword"));
            c.me.passwordHash = hash(c.me, c.s("newPassword"));
            return null;
        });
        s.route("POST", "user/userPerfect", true, c -> {
            User u = c.me;
            String gender = c.s("gender");
            if (!gender.equals("MALE") && !gender.equals("FEMALE")) {
                throw fail("请选择性别");
            }
            String head = c.s("headImage").isEmpty() ? u.headImage : uploaded(st, c, "headImage");
            List<Integer> skills = c.p.has("skills") ? ints(c.p.get("skills")) : new ArrayList<>(u.skills);
            if (!c.s("birthday").isEmpty()) {
                birthday(u, c.s("birthday"));
            }
            if (!c.s("nickName").trim().isEmpty()) {
                u.nickName = c.s("nickName").trim();
            }
            u.headImage = head;
            u.skills.clear();
            u.skills.addAll(skills);
            String invite = c.s("inviteCode").trim();
            if (!invite.isEmpty()) {
                for (User other : st.users.values()) {
                    if (other != u && invite.equalsIgnoreCase(other.inviteCode)) {
                        other.cash += st.data.get("inviteReward").getAsInt();
                        st.message(other, "邀请奖励", "您邀请的好友" + u.nickName + "已注册，获得" + st.data.get("inviteReward").getAsInt() + "金币");
                    }
                }
            }
            u.gender = gender;
            u.registerFinish = true;
            st.im(u);
            return null;
        });
        s.route("GET", "rand/marry", false, c -> {
            int n = 0;
            for (User u : st.users.values()) {
                if (!u.deleted && u.registerFinish && (c.me == null || !u.gender.equals(c.me.gender))) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("marryCount", n);
            return o;
        });
        s.route("GET", "upload/getUploadParams", true, c -> st.files.uploadParams(c.s("type")));
    }

    private static void useCode(Store st, String phone, String code) {
        Store.Sms sms = st.sms.get(phone);
        if (sms == null || System.currentTimeMillis() - sms.sentAt > Store.SMS_LIFETIME_MS) {
            throw fail("验证码已失效,请重新获取");
        }
        if (!sms.code.equals(code.trim())) {
            throw fail("验证码错误");
        }
        st.sms.remove(phone);
    }

    static void birthday(User u, String value) {
        try {
            LocalDate d = LocalDate.parse(value.trim().substring(0, 10));
            if (d.isAfter(LocalDate.now().minusYears(18))) {
                throw fail("未满18岁不能注册");
            }
            u.birthday = d.toString();
        } catch (RuntimeException e) {
            if (e instanceof ApiError) {
                throw e;
            }
            throw fail("生日格式错误");
        }
    }

    // ---------------------------------------------------------------- profile

    private static void profile(StubServer s) {
        Store st = s.store;
        s.route("GET", "me/userinfo", true, c -> {
            User u = c.me;
            JsonObject o = card(st, u, u);
            o.addProperty("sweet", u.sweetLog.size());
            int followers = 0;
            for (User x : st.users.values()) {
                if (!x.deleted && x.follows.contains(u.id)) {
                    followers++;
                }
            }
            o.addProperty("following", u.follows.size());
            o.addProperty("followers", followers);
            o.addProperty("exchange_rate", st.data.get("exchangeRate").getAsFloat());
            o.addProperty("inviteCode", u.inviteCode);
            o.addProperty("open_luck", u.priv("open_luck"));
            JsonObject w = new JsonObject();
            w.addProperty("cash", u.cash);
            w.addProperty("gift", u.gift);
            w.addProperty("balance", u.balance);
            o.add("wallet", w);
            return o;
        });
        s.route("GET", "user/userDetail", true, c -> detail(st, c));
        s.route("GET", "me/edit_profile", true, c -> fix(st, c.me));
        s.route("POST", "me/edit_profile", true, c -> {
            edit(st, c.me, c);
            return null;
        });
        s.route("POST", "me/edit_profile/edit", true, c -> {
            edit(st, c.me, c);
            return null;
        });
        for (String field : new String[]{"job", "birthday", "height", "signature", "city", "nickName", "headImage"}) {
            s.route("POST", "me/edit_profile/" + field, true, c -> {
                if (!c.p.has(field.equals("job") ? "job_id" : field)) {
                    throw fail("参数错误");
                }
                edit(st, c.me, c);
                return field.equals("city") ? c.me.city : null;
            });
        }
        s.route("POST", "me/edit_profile/hobby", true, c -> {
            List<Integer> ids = ints(c.p.get("tagIds"));
            for (int id : ids) {
                if (st.fixed("hobbyTags", id) == null) {
                    throw fail("标签不存在");
                }
            }
            c.me.hobbies.clear();
            c.me.hobbies.addAll(ids);
            return null;
        });
        s.route("POST", "me/edit_profile/skills", true, c -> {
            List<Integer> ids = ints(c.p.get("skills"));
            for (int id : ids) {
                if (st.fixed("skills", id) == null) {
                    throw fail("标签不存在");
                }
            }
            c.me.skills.clear();
            c.me.skills.addAll(ids);
            return null;
        });
        s.route("POST", "me/edit_profile/userAnswer", true, c -> {
            JsonObject q = st.fixed("questions", c.i("questionId"));
            if (q == null) {
                throw fail("问题不存在");
            }
            String answer = c.s("answer").trim();
            if (answer.isEmpty()) {
                c.me.answers.remove(c.i("questionId"));
            } else {
                c.me.answers.put(c.i("questionId"), answer);
            }
            return null;
        });
        s.route("POST", "me/edit_profile/saveUserImage", true, c -> {
            if (c.me.images.size() >= st.data.get("maxPhotos").getAsInt()) {
                throw fail("最多上传" + st.data.get("maxPhotos").getAsInt() + "张照片");
            }
            Store.Image img = new Store.Image();
            img.id = st.nextId();
            img.url = uploaded(st, c, "image");
            c.me.images.add(img);
            return null;
        });
        s.route("POST", "me/delImage", true, c -> {
            if (!c.me.images.removeIf(i -> i.id == c.i("targetId"))) {
                throw fail("图片不存在");
            }
            return null;
        });
        s.route("POST", "me/edit_profile/speedShow", true, c -> {
            JsonObject v = new JsonObject();
            v.addProperty("url", uploaded(st, c, "url"));
            v.addProperty("duration", c.i("duration"));
            v.addProperty("size", c.i("size"));
            v.addProperty("remark", c.s("remark"));
            c.me.voice = v;
            return null;
        });
        s.route("GET", "user/questions", true, c -> {
            JsonArray a = new JsonArray();
            int index = 0;
            for (JsonElement e : st.data.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                int qid = q.get("id").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("id", qid);
                o.addProperty("questionId", qid);
                o.addProperty("question", q.get("question").getAsString());
                o.addProperty("answer", c.me.answers.getOrDefault(qid, ""));
                o.addProperty("bg", c.me.answers.containsKey(qid));
                o.addProperty("index", index++);
                a.add(o);
            }
            return a;
        });
        s.route("GET", "user/tagsList", true, c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("hobbyTags")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("selected", c.me.hobbies.contains(o.get("id").getAsInt()));
                a.add(o);
            }
            return a;
        });
        s.route("GET", "user/skills", true, c -> st.data.get("skills"));
        s.route("GET", "setting/jobsList", true, c -> st.data.get("jobs"));
        s.route("GET", "me/city/list", true, c -> st.data.get("cities"));
    }

    /** Applies the profile fields present in the call. */
    static void edit(Store st, User u, Call c) {
        if (c.p.has("nickName")) {
            String n = c.s("nickName").trim();
            if (n.isEmpty() || n.length() > 12) {
                throw fail("昵称须为1-12个字");
            }
            for (User x : st.users.values()) {
                if (x != u && !x.deleted && x.nickName.equals(n)) {
                    throw fail("昵称已被使用");
                }
            }
            u.nickName = n;
        }
        if (c.p.has("headImage")) {
            u.headImage = uploaded(st, c, "headImage");
        }
        st.im(u);
        if (c.p.has("birthday")) {
            birthday(u, c.s("birthday"));
        }
        if (c.p.has("height")) {
            int h = c.i("height");
            if (h < 100 || h > 250) {
                throw fail("身高须在100-250cm之间");
            }
            u.height = String.valueOf(h);
        }
        if (c.p.has("signature")) {
            if (c.s("signature").length() > 50) {
                throw fail("签名最多50个字");
            }
            u.signature = c.s("signature");
        }
        if (c.p.has("city")) {
            u.city = need(c, "city", "城市");
        }
        if (c.p.has("job_id")) {
            if (st.fixed("jobs", c.i("job_id")) == null) {
                throw fail("职业不存在");
            }
            u.jobId = c.i("job_id");
        }
    }

    private static JsonObject fix(Store st, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("headImage", u.headImage);
        o.addProperty("headImageStatus", 1);
        o.addProperty("nickName", u.nickName);
        o.addProperty("nickNameStatus", 1);
        o.addProperty("signature", u.signature);
        o.addProperty("signatureStatus", 1);
        o.addProperty("birthday", u.birthday);
        o.addProperty("city", u.city);
        o.addProperty("height", u.height.isEmpty() ? 0 : Integer.parseInt(u.height));
        o.addProperty("job", st.jobName(u));
        o.addProperty("job_id", u.jobId);
        o.add("tag", tags(st, u));
        JsonArray answers = new JsonArray();
        u.answers.forEach((q, a) -> {
            JsonObject x = new JsonObject();
            x.addProperty("questionId", q);
            x.addProperty("answer", a);
            answers.add(x);
        });
        o.add("answer", answers);
        JsonArray images = new JsonArray();
        for (Store.Image i : u.images) {
            JsonObject x = new JsonObject();
            x.addProperty("id", i.id);
            x.addProperty("image", i.url);
            x.addProperty("status", i.status);
            images.add(x);
        }
        o.add("images", images);
        JsonArray skills = new JsonArray();
        for (int id : u.skills) {
            skills.add(st.fixed("skills", id));
        }
        o.add("skills", skills);
        if (u.voice != null) {
            JsonObject voice = u.voice.deepCopy();
            voice.addProperty("audioShowStatus", 1);
            o.add("voiceInfo", voice);
        }
        return o;
    }

    private static JsonArray tags(Store st, User u) {
        JsonArray a = new JsonArray();
        for (int id : u.hobbies) {
            JsonObject t = new JsonObject();
            t.addProperty("name", st.fixed("hobbyTags", id).get("name").getAsString());
            a.add(t);
        }
        return a;
    }

    private static JsonObject detail(Store st, Call c) {
        User u = st.users.get(c.i("userId"));
        if (u == null) {
            throw fail("用户不存在");
        }
        JsonObject o = card(st, u, c.me);
        o.addProperty("status", u.deleted ? 0 : 1);
        o.addProperty("collected", c.me.follows.contains(u.id));
        o.addProperty("priceStr", WalletRoutes.price(st, u, 2) + "金币/分钟");
        o.addProperty("constellation", constellation(u.birthday));
        o.addProperty("verfy_video", u.videoCertData == null ? "" : u.videoCertData.get("video_url").getAsString());
        JsonArray skills = new JsonArray();
        for (int id : u.skills) {
            JsonObject sk = st.fixed("skills", id);
            skills.add(sk.get(u.male() ? "name" : "girl_name").getAsString());
        }
        o.add("skills", skills);
        o.add("tag", tags(st, u));
        JsonArray answers = new JsonArray();
        u.answers.forEach((q, a) -> {
            JsonObject x = new JsonObject();
            x.addProperty("id", q);
            x.addProperty("questionId", q);
            x.addProperty("question", st.fixed("questions", q).get("question").getAsString());
            x.addProperty("answer", a);
            answers.add(x);
        });
        o.add("answer", answers);
        JsonArray dyn = new JsonArray();
        for (Store.Dynamic d : SocialRoutes.visibleDynamics(st, c.me, u.id)) {
            if (!d.media.isEmpty()) {
                dyn.add(d.media.get(0));
            }
        }
        o.add("dynamicData", dyn);
        return o;
    }

    static String constellation(String birthday) {
        try {
            LocalDate d = LocalDate.parse(birthday);
            int md = d.getMonthValue() * 100 + d.getDayOfMonth();
            int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
            String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
            String name = "摩羯座";
            for (int i = 0; i < starts.length; i++) {
                if (md >= starts[i]) {
                    name = names[i];
                }
            }
            return name;
        } catch (Exception e) {
            return "";
        }
    }
}
