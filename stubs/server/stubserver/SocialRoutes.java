// Stand-in for the app's server API: home lists, search, follows, contacts, black list, greetings, privacy and dynamics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Call;
import stubserver.Store.Dynamic;
import stubserver.Store.User;

final class SocialRoutes {
    private SocialRoutes() {
    }

    /** Users the viewer may meet: others, not deleted, not blocked either way, of the other gender when known. */
    static List<User> meet(Store st, User me, Predicate<User> filter) {
        List<User> out = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u == me || u.deleted || !u.registerFinish || blocked(me, u)
                    || (me.male() || "FEMALE".equals(me.gender)) && u.gender.equals(me.gender)) {
                continue;
            }
            if (filter.test(u)) {
                out.add(u);
            }
        }
        return out;
    }

    static boolean blocked(User a, User b) {
        return a.blacks.contains(b.id) || b.blacks.contains(a.id);
    }

    static List<JsonObject> cards(Store st, User me, List<User> users) {
        List<JsonObject> out = new ArrayList<>();
        users.forEach(u -> out.add(Routes.card(st, u, me)));
        return out;
    }

    private static boolean friends(User a, User b) {
        return a.follows.contains(b.id) && b.follows.contains(a.id);
    }

    /** Dynamics the viewer may see (of one user, or of everyone when uid is 0), newest first, pinned first for one user. */
    static List<Dynamic> visibleDynamics(Store st, User me, int uid) {
        List<Dynamic> out = new ArrayList<>();
        for (Dynamic d : st.dynamics) {
            User author = st.users.get(d.uid);
            if (d.deleted || author.deleted || (uid != 0 && d.uid != uid) || blocked(me, author)) {
                continue;
            }
            if (d.uid == me.id || d.visible == 0 || d.visible == 1 && friends(me, author)) {
                out.add(d);
            }
        }
        Comparator<Dynamic> newest = Comparator.comparingLong(d -> -d.time);
        out.sort(uid != 0 ? Comparator.<Dynamic>comparingInt(d -> -d.isTop).thenComparing(newest) : newest);
        return out;
    }

    static JsonObject dynamic(Store st, Dynamic d, User me) {
        User u = st.users.get(d.uid);
        JsonObject o = Routes.card(st, u, me);
        o.addProperty("id", d.id);
        o.addProperty("uid", u.id);
        o.addProperty("content", d.content);
        o.addProperty("date", Store.date(d.time));
        o.addProperty("location", d.location);
        o.addProperty("like", d.likes.size());
        o.addProperty("liked", d.likes.contains(me.id));
        o.addProperty("follow", me.follows.contains(u.id));
        o.addProperty("showContent", true);
        o.addProperty("isTop", d.isTop);
        o.addProperty("visible", d.visible);
        JsonObject perm = st.fixed("timelinePermissions", d.visible);
        o.addProperty("visibleStr", perm == null ? "" : perm.get("title").getAsString());
        JsonArray media = new JsonArray();
        for (String m : d.media) {
            JsonObject x = new JsonObject();
            boolean video = m.endsWith(".mp4");
            x.addProperty("image", video ? "" : m);
            x.addProperty("thumImage", video ? "" : m);
            x.addProperty("videoUrl", video ? m : "");
            media.add(x);
        }
        o.add("mediaData", media);
        return o;
    }

    static JsonObject dynamicPage(Store st, User me, List<Dynamic> list, int offset) {
        List<JsonObject> items = new ArrayList<>();
        list.forEach(d -> items.add(dynamic(st, d, me)));
        return Store.page(items, offset, Routes.page());
    }

    private static Dynamic own(Store st, Call c, String key) {
        for (Dynamic d : st.dynamics) {
            if (d.id == c.i(key) && !d.deleted) {
                if (d.uid != c.me.id) {
                    throw Routes.fail("只能操作自己的动态");
                }
                return d;
            }
        }
        throw Routes.fail("动态不存在");
    }

    private static boolean add(Call c) {
        String op = c.s("opType");
        if (!op.equals("add") && !op.equals("del")) {
            throw Routes.fail("参数错误");
        }
        return op.equals("add");
    }

    static void register(StubServer s) {
        Store st = s.store;
        // ------------------------------------------------ home lists
        s.route("GET", "home/skills", true, c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("homeTags")) {
                JsonObject t = new JsonObject();
                t.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
                t.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                a.add(t);
            }
            return a;
        });
        s.route("GET", "home/userList", true, c -> {
            JsonObject tag = st.fixed("homeTags", c.i("sid"));
            if (tag == null) {
                throw Routes.fail("标签不存在");
            }
            String rule = tag.get("rule").getAsString();
            List<User> list = meet(st, c.me, u -> !rule.startsWith("skill:") || u.skills.contains(Integer.parseInt(rule.substring(6))));
            switch (rule) {
                case "online":
                    list.removeIf(u -> !st.online(u) || u.priv("invisible"));
                    break;
                case "new":
                    list.sort(Comparator.comparingInt(u -> -u.id));
                    break;
                case "nearby":
                    list.removeIf(u -> st.distance(c.me, u).isEmpty());
                    list.sort(Comparator.comparingDouble(u -> km(st.distance(c.me, u))));
                    break;
                default:
                    list.sort(Comparator.comparingInt((User u) -> st.online(u) ? 0 : 1).thenComparingInt(u -> -u.level));
            }
            return Store.page(cards(st, c.me, list), c.i("offset"), Routes.page());
        });
        s.route("GET", "home/recommended", true, c -> {
            List<User> list = meet(st, c.me, u -> true);
            list.sort(Comparator.comparingInt((User u) -> u.voice == null ? 1 : 0).thenComparingInt(u -> -u.level));
            return Store.page(cards(st, c.me, list), c.i("offset"), Routes.page());
        });
        s.route("GET", "home/replygirls", true, c -> {
            List<User> list = meet(st, c.me, u -> "FEMALE".equals(u.gender) && st.online(u));
            return Store.page(cards(st, c.me, list), c.i("offset"), Routes.page());
        });
        s.route("GET", "home/getMatchRandomUser", true, c -> {
            List<User> list = meet(st, c.me, st::online);
            Collections.shuffle(list, Store.RANDOM);
            return Routes.array(cards(st, c.me, list.subList(0, Math.min(5, list.size()))));
        });
        s.route("GET", "home/rankInfo", true, c -> {
            List<User> list = meet(st, c.me, u -> !u.priv("hide_rank"));
            list.sort(Comparator.comparingInt(u -> -u.level));
            return Routes.array(cards(st, c.me, list.subList(0, Math.min(10, list.size()))));
        });
        s.route("GET", "home/searchUser", true, c -> {
            String key = c.s("keyword").trim();
            if (key.isEmpty()) {
                throw Routes.fail("请输入搜索内容");
            }
            List<User> list = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u != c.me && !u.deleted && u.registerFinish && !blocked(c.me, u)
                        && (u.nickName.contains(key) || String.valueOf(u.id).equals(key))) {
                    list.add(u);
                }
            }
            return Store.page(cards(st, c.me, list), c.i("offset"), Routes.page());
        });
        // ------------------------------------------------ greetings ("say hello")
        s.route("POST", "home/sayHello2", true, c -> {
            hello(st, c.me, st.user(c.s("targetId")));
            return null;
        });
        s.route("POST", "home/sayHello", true, c -> {
            List<String> ids = Routes.strings(c.p.get("uids"));
            if (ids.isEmpty()) {
                throw Routes.fail("请选择打招呼的人");
            }
            for (String id : ids) {
                User u = st.user(id);
                if (!c.me.hellos.contains(u.id)) {
                    hello(st, c.me, u);
                }
            }
            return null;
        });
        s.route("GET", "home/sayHello/getList2", true, c -> {
            List<User> list = meet(st, c.me, u -> st.online(u) && !c.me.hellos.contains(u.id));
            JsonArray users = new JsonArray();
            for (User u : list.subList(0, Math.min(6, list.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("headImage", u.headImage);
                users.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("showBtn", users.size() > 0);
            o.addProperty("isDialog", users.size() > 0 && c.me.priv("open_luck"));
            o.addProperty("msg", users.size() > 0 ? "今日有" + users.size() + "位有缘人在线" : "今日缘分已用完，明天再来吧~");
            o.add("users", users);
            return o;
        });
        s.route("GET", "userGreet/list", true, c -> Routes.array(c.me.greets));
        s.route("POST", "userGreet/add", true, c -> {
            if (c.me.greets.size() >= st.data.get("maxGreetings").getAsInt()) {
                throw Routes.fail("最多添加" + st.data.get("maxGreetings").getAsInt() + "条");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", st.nextId());
            o.addProperty("text", greetText(c));
            c.me.greets.add(o);
            return o;
        });
        s.route("POST", "userGreet/edit", true, c -> {
            JsonObject g = greet(c);
            g.addProperty("text", greetText(c));
            return g;
        });
        s.route("POST", "userGreet/del", true, c -> {
            c.me.greets.remove(greet(c));
            return null;
        });
        // ------------------------------------------------ follows, contacts, black list
        s.route("POST", "user/postCollect", true, c -> {
            User u = st.user(c.s("targetId"));
            if (u == c.me) {
                throw Routes.fail("不能关注自己");
            }
            if (add(c)) {
                if (blocked(c.me, u)) {
                    throw Routes.fail("对方已被拉黑,无法关注");
                }
                if (c.me.follows.add(u.id)) {
                    c.me.since.put(u.id, System.currentTimeMillis());
                }
            } else {
                c.me.follows.remove(u.id);
            }
            return null;
        });
        s.route("POST", "user/addBlackList", true, c -> {
            User u = st.user(c.s("targetId"));
            if (u == c.me) {
                throw Routes.fail("不能拉黑自己");
            }
            if (add(c)) {
                c.me.blacks.add(u.id);
                c.me.follows.remove(u.id);
                u.follows.remove(c.me.id);
            } else {
                c.me.blacks.remove(u.id);
            }
            return null;
        });
        s.route("GET", "user/blackList", true, c -> {
            List<JsonObject> items = new ArrayList<>();
            List<Integer> ids = new ArrayList<>(c.me.blacks);
            Collections.reverse(ids);
            for (int id : ids) {
                User u = st.users.get(id);
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("numId", u.id);
                o.addProperty("nickName", u.nickName);
                o.addProperty("headImage", u.headImage);
                items.add(o);
            }
            return Store.page(items, c.i("offset"), Routes.page());
        });
        s.route("GET", "me/contracts", true, c -> {
            int type = c.i("type");
            List<User> list = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u == c.me || u.deleted || blocked(c.me, u)) {
                    continue;
                }
                boolean iFollow = c.me.follows.contains(u.id), follower = u.follows.contains(c.me.id);
                if (type == 0 && iFollow || type == 1 && follower || type == 2 && c.me.sweetLog.contains(u.id)) {
                    list.add(u);
                }
            }
            if (type > 3) {
                throw Routes.fail("参数错误");
            }
            User me = c.me;
            list.sort(Comparator.comparingLong(u -> -time(me, u, type)));
            List<JsonObject> items = new ArrayList<>();
            for (User u : list) {
                JsonObject o = Routes.card(st, u, me);
                o.addProperty("addtime", Store.date(time(me, u, type)));
                items.add(o);
            }
            return Store.page(items, c.i("offset"), Routes.page());
        });
        s.route("POST", "me/sweetLog/del", true, c -> {
            if (!c.me.sweetLog.remove(c.i("targetID"))) {
                throw Routes.fail("记录不存在");
            }
            return null;
        });
        s.route("GET", "im/setting", true, c -> {
            User u = st.user(c.s("targetId"));
            JsonObject o = new JsonObject();
            o.addProperty("nickName", u.nickName);
            o.addProperty("originalName", u.nickName);
            o.addProperty("isblack", c.me.blacks.contains(u.id));
            o.addProperty("isnopush", false);
            o.addProperty("isup", false);
            o.addProperty("isfeed", false);
            o.addProperty("isfollow", c.me.follows.contains(u.id));
            o.addProperty("warm", st.level(c.me, u));
            o.addProperty("hello", u.hellos.contains(c.me.id));
            return o;
        });
        // ------------------------------------------------ private settings
        s.route("GET", "setting", true, c -> c.me.privacy);
        s.route("POST", "setting/set", true, c -> {
            for (String key : c.me.privacy.keySet()) {
                if (c.p.has(key)) {
                    c.me.privacy.addProperty(key, c.b(key));
                }
            }
            return null;
        });
        // ------------------------------------------------ dynamics
        s.route("GET", "timeline/permission", true, c -> st.data.get("timelinePermissions"));
        s.route("POST", "timeline/create", true, c -> {
            Dynamic d = new Dynamic();
            d.content = c.s("content").trim();
            d.media.addAll(Routes.strings(c.p.get("images")));
            if (d.content.isEmpty() && d.media.isEmpty()) {
                throw Routes.fail("请输入动态内容");
            }
            if (d.content.length() > 500 || d.media.size() > 9) {
                throw Routes.fail("动态内容过长或图片过多");
            }
            for (String m : d.media) {
                if (!st.files.isOurs(m)) {
                    throw Routes.fail("图片未上传");
                }
            }
            if (st.fixed("timelinePermissions", c.i("visible")) == null) {
                throw Routes.fail("可见范围错误");
            }
            d.id = st.nextId();
            d.uid = c.me.id;
            d.visible = c.i("visible");
            d.location = c.s("location");
            d.time = System.currentTimeMillis();
            if (c.i("isTop") == 1) {
                pin(st, d);
            }
            st.dynamics.add(d);
            return null;
        });
        s.route("GET", "timeline/lists", true, c -> {
            List<Dynamic> list = visibleDynamics(st, c.me, 0);
            if (c.i("type") == 1) {
                list.removeIf(d -> !c.me.follows.contains(d.uid));
            }
            return dynamicPage(st, c.me, list, c.i("offset"));
        });
        s.route("GET", "timeline/like_lists", true, c -> {
            List<Dynamic> list = visibleDynamics(st, c.me, 0);
            list.removeIf(d -> !d.likes.contains(c.me.id));
            return dynamicPage(st, c.me, list, c.i("offset"));
        });
        s.route("GET", "user/dynamic", true, c -> dynamicPage(st, c.me, visibleDynamics(st, c.me, st.user(c.s("userId")).id), c.i("offset")));
        s.route("GET", "dynamic/lists", true, c -> dynamicPage(st, c.me, visibleDynamics(st, c.me, st.user(c.s("uid")).id), c.i("offset")));
        s.route("POST", "timeline/like", true, c -> {
            for (Dynamic d : visibleDynamics(st, c.me, 0)) {
                if (d.id == c.i("targetId")) {
                    if (add(c)) {
                        d.likes.add(c.me.id);
                    } else {
                        d.likes.remove(c.me.id);
                    }
                    return null;
                }
            }
            throw Routes.fail("动态不存在");
        });
        s.route("POST", "timeline/top", true, c -> {
            Dynamic d = own(st, c, "id");
            if (add(c)) {
                pin(st, d);
            } else {
                d.isTop = 0;
            }
            return null;
        });
        s.route("POST", "timeline/visiblePermission", true, c -> {
            Dynamic d = own(st, c, "id");
            if (st.fixed("timelinePermissions", c.i("visible")) == null) {
                throw Routes.fail("可见范围错误");
            }
            d.visible = c.i("visible");
            return null;
        });
        s.route("POST", "me/delete_timeline", true, c -> {
            own(st, c, "tid").deleted = true;
            return null;
        });
    }

    private static void pin(Store st, Dynamic d) {
        for (Dynamic x : st.dynamics) {
            if (x.uid == d.uid) {
                x.isTop = 0;
            }
        }
        d.isTop = 1;
    }

    /** When the contact of this type began: my follow, their follow (fans) or their greeting (sweet log). */
    private static long time(User me, User u, int type) {
        return type == 2 ? me.sweetAt.getOrDefault(u.id, 0L) : type == 1 ? u.since.getOrDefault(me.id, 0L)
                : me.since.getOrDefault(u.id, 0L);
    }

    private static double km(String distance) {
        return distance.endsWith("km") ? Double.parseDouble(distance.replace("km", "")) : Double.parseDouble(distance.replace("m", "")) / 1000;
    }

    private static void hello(Store st, User me, User u) {
        if (u == me || blocked(me, u)) {
            throw Routes.fail("无法向对方打招呼");
        }
        if (!me.hellos.add(u.id)) {
            throw Routes.fail("已经打过招呼了");
        }
        if (u.sweetLog.add(me.id)) {
            u.sweetAt.put(me.id, System.currentTimeMillis());
        }
    }

    private static String greetText(Call c) {
        String t = c.s("text").trim();
        if (t.isEmpty() || t.length() > 20) {
            throw Routes.fail("招呼语须为1-20个字");
        }
        return t;
    }

    private static JsonObject greet(Call c) {
        for (JsonObject g : c.me.greets) {
            if (g.get("id").getAsString().equals(c.s("id"))) {
                return g;
            }
        }
        throw Routes.fail("招呼语不存在");
    }
}
