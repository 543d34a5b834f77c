// Stand-in for the app's server API: app settings, daily popups, sign-in, tasks, version, certifications, reports, messages and matching.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.Call;
import stubserver.Store.User;

final class MiscRoutes {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private MiscRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // ------------------------------------------------ app
        s.route("GET", "app/theme", false, c -> st.data.get("theme"));
        s.route("GET", "app/activate", false, c -> {
            StubServer.log("activate: device " + c.ex.getRequestHeaders().getFirst("uuid") + " channel "
                    + c.ex.getRequestHeaders().getFirst("channel"));
            return null;
        });
        s.route("GET", "home/banner", true, c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (c.query.containsKey("position") && !b.get("position").getAsString().equals(c.query.get("position"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("img_url", st.url(b.get("img_url").getAsString()));
                o.addProperty("url", st.url(b.get("url").getAsString()));
                a.add(o);
            }
            return a;
        });
        s.route("GET", "home/checkVersion", false, c -> {
            JsonObject update = update(st, c);
            if (update == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", "update");
            o.addProperty("expiredTime", String.valueOf(endOfDay()));
            o.add("data", update);
            return o;
        });
        s.route("GET", "home/dialog", true, c -> dialog(st, c));
        s.route("POST", "home/task_reward", true, c -> {
            JsonObject task = st.fixed("tasks", c.i("task_id"));
            if (task == null) {
                throw Routes.fail("任务不存在");
            }
            if (!c.me.done.add("task" + c.i("task_id"))) {
                throw Routes.fail("奖励已领取");
            }
            c.me.cash += task.get("reward").getAsInt();
            st.message(c.me, "任务奖励", task.get("title1").getAsString() + "，获得" + task.get("reward").getAsInt() + "金币");
            return null;
        });
        s.route("GET", "user/sign", true, c -> {
            String today = LocalDate.now().toString();
            if (today.equals(c.me.lastSignDay)) {
                throw Routes.fail("今天已经签到过了");
            }
            c.me.signDays = LocalDate.now().minusDays(1).toString().equals(c.me.lastSignDay) ? c.me.signDays % 7 + 1 : 1;
            c.me.lastSignDay = today;
            int reward = st.data.getAsJsonObject("signIn").getAsJsonArray("rewards").get(c.me.signDays - 1).getAsInt();
            JsonObject o = new JsonObject();
            if (reward > 0) {
                c.me.cash += reward;
                o.addProperty("type", "NORMAL");
                o.addProperty("content", "签到成功，获得" + reward + "金币");
            } else {
                JsonArray gifts = st.data.getAsJsonArray("gifts");
                JsonObject g = gifts.get(Store.RANDOM.nextInt(gifts.size())).getAsJsonObject();
                addToBackpack(st, c.me, g);
                o.addProperty("type", "RANDOM");
                o.addProperty("content", "签到成功，获得礼物「" + g.get("name").getAsString() + "」，已放入背包");
            }
            return o;
        });
        // ------------------------------------------------ certifications and liveness
        s.route("GET", "me/real_cert/state", true, c -> status(st, c.me, true));
        s.route("GET", "me/video_cert/state", true, c -> status(st, c.me, false));
        s.route("POST", "me/real_cert", true, c -> {
            if (c.me.realCert == 0 || c.me.realCert == 1) {
                throw Routes.fail(c.me.realCert == 1 ? "已完成实名认证" : "认证审核中");
            }
            JsonObject d = identity(c);
            if (!c.s("phone").matches("1\\d{10}")) {
                throw Routes.fail("请输入正确的手机号");
            }
            for (String img : new String[]{"image1", "image2"}) {
                if (!st.files.isOurs(c.s(img))) {
                    throw Routes.fail("请上传身份证照片");
                }
                d.addProperty(img, c.s(img));
            }
            submit(c.me, d, true);
            return null;
        });
        s.route("POST", "me/video_cert", true, c -> {
            if (c.me.videoCert == 0 || c.me.videoCert == 1) {
                throw Routes.fail(c.me.videoCert == 1 ? "已完成视频认证" : "认证审核中");
            }
            if (!st.files.isOurs(c.s("image_url")) || !st.files.isOurs(c.s("video_url"))) {
                throw Routes.fail("请上传照片和视频");
            }
            JsonObject d = new JsonObject();
            d.addProperty("image_url", c.s("image_url"));
            d.addProperty("video_url", c.s("video_url"));
            submit(c.me, d, false);
            return null;
        });
        s.route("POST", "me/cert/postRealCertPre", true, c -> {
            c.me.realCertData = identity(c);
            return null;
        });
        s.route("POST", "me/cert/postRealCertNew", true, c -> {
            // Liveness passed on the phone (its SDK's token) with name and ID number: real name certified.
            JsonObject d = c.p.has("id_card") ? identity(c) : c.me.realCertData;
            if (d == null || c.s("token").isEmpty()) {
                throw Routes.fail("活体检测未通过");
            }
            c.me.realCertData = d;
            c.me.livingState = 1;
            c.me.realCert = 1;
            return null;
        });
        s.route("POST", "me/cert/livepersonAudit", true, c -> {
            c.me.livingState = c.s("token").isEmpty() ? 2 : 1;
            if (c.me.livingState == 2) {
                throw Routes.fail("活体检测未通过");
            }
            return null;
        });
        s.route("POST", "me/living/check", true, c -> {
            int max = st.data.get("livingDailyChecks").getAsInt();
            JsonObject o = new JsonObject();
            boolean needed = !c.me.male() && c.me.livingState != 1;
            o.addProperty("isLiving", !needed);
            o.addProperty("livingType", !needed ? -1 : c.me.realCertData == null ? 0 : 1);
            o.addProperty("maxNum", max);
            o.addProperty("residueNum", max);
            o.addProperty("tips", needed ? "为保障交友安全，请先完成真人认证" : "");
            return o;
        });
        s.route("GET", "me/livingCert/state", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", c.me.livingState);
            o.addProperty("userId", c.me.id);
            o.addProperty("livingType", c.me.livingState == 1 || c.me.male() ? -1 : c.me.realCertData == null ? 0 : 1);
            o.addProperty("tips", c.me.livingState == 2 ? "认证未通过，请重新认证" : "");
            o.addProperty("marryCount", SocialRoutes.meet(st, c.me, u -> true).size());
            return o;
        });
        // ------------------------------------------------ reports, messages, evaluations
        s.route("GET", "user/reportList", true, c -> st.data.get("reportReasons"));
        s.route("POST", "user/report", true, c -> {
            User target = st.user(c.s("userId"));
            JsonObject reason = st.fixed("reportReasons", c.i("type"));
            if (reason == null) {
                throw Routes.fail("请选择举报原因");
            }
            for (String img : Routes.strings(c.p.get("images"))) {
                if (!st.files.isOurs(img)) {
                    throw Routes.fail("图片未上传");
                }
            }
            JsonObject push = new JsonObject();
            push.addProperty("time", Store.date(System.currentTimeMillis()));
            push.addProperty("targetObject", target.nickName + "(ID:" + target.id + ")");
            push.addProperty("result", "平台将尽快核实处理");
            push.addProperty("handleType", reason.get("content").getAsString());
            push.addProperty("isSuccess", true);
            st.message(c.me, "举报受理", "您的举报已受理");
            c.me.messages.get(0).add("pushData", push);
            StubServer.log("report: " + c.me.id + " reported " + target.id + " (" + reason.get("content").getAsString() + ")");
            return null;
        });
        s.route("GET", "message/sys", true, c -> Store.page(c.me.messages, c.i("offset"), Routes.page()));
        s.route("GET", "evaluate/getEvaluateSetting", true, c -> st.data.get("evaluateSettings"));
        s.route("POST", "evaluate/postEvaluate", true, c -> {
            st.user(c.s("targetId"));
            return null;
        });
        s.route("GET", "web/invite/image", true, c -> new StubServer.Raw(Blobs.png(Integer.parseInt(st.data.get("inviteImageColor").getAsString(), 16), 540, 960), "image/png"));
        // ------------------------------------------------ matching
        s.route("GET", "home/matching/getCountStatInfo", true, c -> {
            JsonObject o = new JsonObject();
            for (String kind : new String[]{"text", "audio", "video"}) {
                o.addProperty(kind + "RemainCount", remaining(st, c.me, kind));
            }
            return o;
        });
        s.route("GET", "home/matching/quickMatch", true, c -> {
            JsonObject o = st.data.getAsJsonObject("matchTips").deepCopy();
            o.addProperty("avatar", c.me.headImage);
            return o;
        });
        s.route("POST", "home/matching/updateMatchType", true, c -> {
            String kind = kind(c.i("type"));
            if (remaining(st, c.me, kind) <= 0) {
                throw Routes.fail("今日匹配次数已用完，明天再来吧");
            }
            c.me.done.add("match:" + LocalDate.now() + ":" + kind + ":" + c.me.done.size());
            c.me.matchType = c.i("type");
            return null;
        });
        s.route("POST", "home/matching/changeMatchType", true, c -> {
            kind(c.i("type"));
            c.me.matchType = 0;
            return null;
        });
        s.route("GET", "home/matching/aboutUsers", true, c -> {
            kind(c.i("type"));
            List<User> list = SocialRoutes.meet(st, c.me, st::online);
            Collections.shuffle(list, Store.RANDOM);
            JsonArray a = new JsonArray();
            for (User u : list.subList(0, Math.min(12, list.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("headImage", u.headImage);
                o.addProperty("nickName", u.nickName);
                a.add(o);
            }
            return a;
        });
        for (String path : new String[]{"home/matching/matchReceive", "home/matching/rejectReceive"}) {
            s.route("POST", path, true, c -> {
                User u = st.user(c.s("matchUid"));
                if (SocialRoutes.blocked(c.me, u)) {
                    throw Routes.fail("对方暂时无法匹配");
                }
                c.me.matchType = 0;
                return null;
            });
        }
    }

    private static String kind(int type) {
        switch (type) {
            case 199:
                return "text";
            case 200:
            case 207:
                return "audio";
            case 201:
            case 208:
                return "video";
            default:
                throw Routes.fail("匹配类型错误");
        }
    }

    private static int remaining(Store st, User u, String kind) {
        String prefix = "match:" + LocalDate.now() + ":" + kind + ":";
        int used = 0;
        for (String d : u.done) {
            used += d.startsWith(prefix) ? 1 : 0;
        }
        return Math.max(0, st.data.getAsJsonObject("matchDaily").get(kind).getAsInt() - used);
    }

    private static long endOfDay() {
        return LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The update record when the caller's version (cversion header) is older than the data file's. */
    private static JsonObject update(Store st, Call c) {
        JsonObject v = st.data.getAsJsonObject("version");
        String mine = c.ex.getRequestHeaders().getFirst("cversion");
        if (mine == null || mine.isEmpty() || compare(mine, v.get("version").getAsString()) >= 0) {
            return null;
        }
        JsonObject o = v.deepCopy();
        o.addProperty("url", st.srv.base + "files/" + v.get("file").getAsString());
        o.remove("file");
        return o;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Today's popup: an update, the new-user task, the sign-in, or the poster, first that applies. */
    private static JsonObject dialog(Store st, Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("expired_time", (int) endOfDay());
        JsonObject update = update(st, c);
        if (update != null) {
            o.addProperty("type", "update");
            o.add("data", update);
            return o;
        }
        for (JsonElement e : st.data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!c.me.done.contains("task" + task.get("id").getAsInt())) {
                JsonObject d = new JsonObject();
                d.addProperty("title1", task.get("title1").getAsString());
                d.addProperty("title2", task.get("title2").getAsString());
                d.addProperty("task_id", task.get("id").getAsInt());
                o.addProperty("type", "register_task");
                o.add("data", d);
                return o;
            }
        }
        if (!LocalDate.now().toString().equals(c.me.lastSignDay)) {
            boolean streak = LocalDate.now().minusDays(1).toString().equals(c.me.lastSignDay);
            JsonObject d = new JsonObject();
            d.addProperty("index", streak ? c.me.signDays % 7 + 1 : 1);
            d.add("rewards", st.data.getAsJsonObject("signIn").get("rewards"));
            o.addProperty("type", "sign_in");
            o.add("data", d);
            return o;
        }
        JsonObject poster = st.data.getAsJsonObject("poster");
        if (poster != null) {
            JsonObject d = new JsonObject();
            d.addProperty("image_url", st.url(poster.get("image_url").getAsString()));
            d.addProperty("url", st.url(poster.get("url").getAsString()));
            o.addProperty("type", "poster");
            o.add("data", d);
            return o;
        }
        return null;
    }

    static void addToBackpack(Store st, User u, JsonObject g) {
        for (JsonObject p : u.backpack) {
            if (p.get("id").getAsInt() == g.get("id").getAsInt()) {
                p.addProperty("num", p.get("num").getAsInt() + 1);
                return;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", g.get("id").getAsInt());
        p.addProperty("name", g.get("name").getAsString());
        p.addProperty("icon", st.url(g.get("icon").getAsString()));
        p.addProperty("coin", g.get("coin").getAsInt());
        p.addProperty("identifier", g.get("identifier").getAsString());
        p.addProperty("num", 1);
        u.backpack.add(p);
    }

    /** Name and ID number of the call, checked (GB 11643 check digit, adult). */
    private static JsonObject identity(Call c) {
        String name = c.s("name").trim(), id = c.s("id_card").trim().toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            throw Routes.fail("请输入正确的姓名");
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            throw Routes.fail("身份证号码有误");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw Routes.fail("身份证号码有误");
        }
        try {
            LocalDate born = LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                    Integer.parseInt(id.substring(12, 14)));
            if (born.isAfter(LocalDate.now().minusYears(18))) {
                throw Routes.fail("未满18岁无法认证");
            }
        } catch (java.time.DateTimeException e) {
            throw Routes.fail("身份证号码有误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("id_card", id);
        return d;
    }

    /** Puts a certification under review; the review (a stand-in for the staff's) ends after the data file's reviewSeconds. */
    private static void submit(User u, JsonObject d, boolean realName) {
        d.addProperty("submitted", System.currentTimeMillis());
        if (realName) {
            u.realCertData = d;
            u.realCert = 0;
        } else {
            u.videoCertData = d;
            u.videoCert = 0;
        }
        StubServer.log((realName ? "real-name" : "video") + " certification of user " + u.id + " under review");
    }

    private static JsonObject status(Store st, User u, boolean realName) {
        JsonObject d = realName ? u.realCertData : u.videoCertData;
        int state = realName ? u.realCert : u.videoCert;
        if (state == 0 && System.currentTimeMillis() - d.get("submitted").getAsLong() >= st.data.get("reviewSeconds").getAsLong() * 1000) {
            state = 1;
            if (realName) {
                u.realCert = 1;
            } else {
                u.videoCert = 1;
            }
            st.message(u, realName ? "实名认证" : "视频认证", "您的认证已通过审核");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", state);
        return o;
    }
}
