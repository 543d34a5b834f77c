// Stand-in for the app's server data: accounts, sessions and everything users make, in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.ImProfiles;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** All server state. Handlers run one at a time (StubServer locks the store around each call). */
public final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    /** userStatus of a banned or frozen account: the code its requests are refused with (the app's ban and freeze codes). */
    static final int BANNED = 10000, FROZEN = 10002;
    static final long SMS_LIFETIME_MS = 5 * 60 * 1000, SMS_INTERVAL_MS = 60 * 1000, ONLINE_MS = 5 * 60 * 1000;

    final StubServer srv;
    final JsonObject data;
    final Blobs files;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final List<Dynamic> dynamics = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, AvCall> calls = new HashMap<>();
    /** Coins spent between two users (key "lowId-highId"): their intimacy. */
    final Map<String, Integer> intimacy = new HashMap<>();
    private int nextUserId = 100001, nextId = 1;

    public static final class User {
        public int id;
        public String phone = "", passwordHash = "", nickName = "", gender = "UNKNOWN", headImage = "", birthday = "",
                city = "", height = "", signature = "", inviteCode = "", g2Token = "", loginLabel = "";
        public int jobId, level = 1, userStatus = 1;
        /** cash = coins to spend, gift = points received (exchangeable), balance = earnings (withdrawable). */
        public int cash, gift, balance;
        /** -1 none, 0 under review, 1 certified, 2 rejected. */
        public int realCert = -1, videoCert = -1;
        /** Liveness: 0 never checked, 1 passed, 2 failed. */
        public int livingState;
        public boolean registerFinish, seed, sVip, firstPayDone, deleted;
        public long lastSeen;
        public double lng = Double.NaN, lat = Double.NaN;
        public final List<Image> images = new ArrayList<>();
        public final List<Integer> skills = new ArrayList<>(), hobbies = new ArrayList<>();
        public final Map<Integer, String> answers = new LinkedHashMap<>();
        public JsonObject voice, realCertData, videoCertData;
        public final JsonObject privacy = new JsonObject();
        public final Set<Integer> follows = new LinkedHashSet<>(), blacks = new LinkedHashSet<>(),
                sweetLog = new LinkedHashSet<>(), hellos = new LinkedHashSet<>(), hidden = new LinkedHashSet<>();
        /** When each followed user was followed, and when each sweet-log user greeted. */
        public final Map<Integer, Long> since = new HashMap<>(), sweetAt = new HashMap<>();
        public final List<JsonObject> greets = new ArrayList<>(), messages = new ArrayList<>(), backpack = new ArrayList<>();
        public final Set<String> done = new LinkedHashSet<>();
        public String lastSignDay = "";
        public int signDays, matchType;

        public int age() {
            try {
                return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
            } catch (Exception e) {
                return 0;
            }
        }

        public boolean male() {
            return "MALE".equals(gender);
        }

        public boolean priv(String key) {
            return privacy.has(key) && privacy.get(key).getAsBoolean();
        }
    }

    public static final class Image {
        public int id, status = 1;
        public String url;
    }

    public static final class Dynamic {
        public int id, uid, visible, isTop;
        public String content = "", location = "";
        public long time;
        public final List<String> media = new ArrayList<>();
        public final Set<Integer> likes = new LinkedHashSet<>();
        public boolean deleted;
    }

    /** A recharge order; it stays unpaid unless a test sets paid. */
    public static final class Order {
        public String outTradeNo, payWay;
        public int uid, money, coins;
        public boolean paid, credited;
        public long time;
    }

    static final class Sms {
        String code, type;
        long sentAt;
    }

    /** A call between two users (channel id cid). */
    static final class AvCall {
        String cid;
        int caller, callee, type, minutes;
        long start;
    }

    Store(StubServer srv, JsonObject data) {
        this.srv = srv;
        this.data = data;
        this.files = new Blobs(srv, data);
        for (JsonElement e : data.getAsJsonArray("users")) {
            seed(e.getAsJsonObject());
        }
    }

    private void seed(JsonObject o) {
        User u = newUser(o.get("phone").getAsString());
        u.seed = true;
        u.registerFinish = true;
        u.nickName = o.get("nickName").getAsString();
        u.gender = o.get("gender").getAsString();
        u.birthday = o.get("birthday").getAsString();
        u.city = o.get("city").getAsString();
        u.height = o.get("height").getAsString();
        u.jobId = o.get("jobId").getAsInt();
        u.signature = o.get("signature").getAsString();
        u.headImage = url(o.get("headImage").getAsString());
        u.level = o.get("level").getAsInt();
        u.userStatus = o.get("userStatus").getAsInt();
        u.sVip = o.get("sVip").getAsBoolean();
        u.realCert = o.get("real").getAsBoolean() ? 1 : -1;
        u.videoCert = u.realCert;
        u.loginLabel = o.get("loginLabel").getAsString();
        u.cash = o.get("cash").getAsInt();
        u.lng = o.get("lng").getAsDouble();
        u.lat = o.get("lat").getAsDouble();
        for (JsonElement s : o.getAsJsonArray("skills")) {
            u.skills.add(s.getAsInt());
        }
        for (JsonElement s : o.getAsJsonArray("photos")) {
            Image img = new Image();
            img.id = nextId();
            img.url = url(s.getAsString());
            u.images.add(img);
        }
        if (o.has("voice")) {
            u.voice = o.getAsJsonObject("voice").deepCopy();
            u.voice.addProperty("url", url(u.voice.get("url").getAsString()));
        }
        for (JsonElement d : o.getAsJsonArray("dynamics")) {
            Dynamic dy = new Dynamic();
            dy.id = nextId();
            dy.uid = u.id;
            dy.content = d.getAsJsonObject().get("content").getAsString();
            dy.time = System.currentTimeMillis() - d.getAsJsonObject().get("hoursAgo").getAsLong() * 3600_000L;
            for (JsonElement m : d.getAsJsonObject().getAsJsonArray("images")) {
                dy.media.add(url(m.getAsString()));
            }
            dynamics.add(dy);
        }
        im(u);
    }

    /** A data-file URL: "img/..." (a placeholder picture) and "h5/..." (a page) are on this server. */
    String url(String s) {
        return s.startsWith("img/") || s.startsWith("h5/") ? srv.base + s : s;
    }

    int nextId() {
        return nextId++;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.nickName = "用户" + u.id;
        u.inviteCode = Integer.toString(u.id, 36).toUpperCase(Locale.ROOT);
        JsonObject start = data.getAsJsonObject("newUser");
        u.cash = start.get("cash").getAsInt();
        u.gift = start.get("gift").getAsInt();
        u.balance = start.get("balance").getAsInt();
        data.getAsJsonObject("privacyDefaults").entrySet().forEach(e -> u.privacy.add(e.getKey(), e.getValue()));
        for (JsonElement g : data.getAsJsonArray("greetings")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId());
            o.addProperty("text", g.getAsString());
            u.greets.add(o);
        }
        users.put(u.id, u);
        im(u);
        return u;
    }

    /** Registers the account's profile with the IM cloud (the IM account is the user id), as on making or editing it. */
    void im(User u) {
        ImProfiles.update(String.valueOf(u.id), u.nickName, u.headImage);
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!u.deleted && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The live user of a token (and of the uid header, when sent), or null; a banned or frozen one is refused. */
    User session(String token, String uid) {
        Integer id = token == null ? null : tokens.get(token);
        User u = id == null ? null : users.get(id);
        if (u == null || u.deleted || (uid != null && !uid.isEmpty() && !uid.equals(String.valueOf(u.id)))) {
            return null;
        }
        if (u.userStatus == BANNED || u.userStatus == FROZEN) {
            throw new StubServer.ApiError(u.userStatus, u.userStatus == BANNED ? "账号已被封禁" : "账号已被冻结", 403);
        }
        u.lastSeen = System.currentTimeMillis();
        return u;
    }

    /** Takes the phone's place from its headers (the app sends -90/0 while it has none). */
    void locate(User u, String lng, String lat) {
        try {
            double x = Double.parseDouble(lng), y = Double.parseDouble(lat);
            if (!(x == -90 && y == 0) && Math.abs(x) <= 180 && Math.abs(y) <= 90) {
                u.lng = x;
                u.lat = y;
            }
        } catch (RuntimeException e) {
            // no place given
        }
    }

    String login(User u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        tokens.put(sb.toString(), u.id);
        u.g2Token = StubServer.md5(sb + "g2");
        u.lastSeen = System.currentTimeMillis();
        return sb.toString();
    }

    void logout(User u) {
        tokens.values().removeIf(id -> id == u.id);
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null || u.deleted) {
            throw new StubServer.ApiError(10001, "用户不存在");
        }
        return u;
    }

    User user(String id) {
        try {
            return user(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(10001, "用户不存在");
        }
    }

    /** The entry with this id in a fixed list of the data file, or null. */
    JsonObject fixed(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String jobName(User u) {
        JsonObject j = fixed("jobs", u.jobId);
        return j == null ? "" : j.get("name").getAsString();
    }

    boolean online(User u) {
        return u.seed ? "在线".equals(u.loginLabel) : System.currentTimeMillis() - u.lastSeen < ONLINE_MS;
    }

    String label(User u) {
        return u.seed ? u.loginLabel : online(u) ? "在线" : "离线";
    }

    /** Distance between two users as the app shows it ("3.2km"), "" when either place is unknown or hidden. */
    String distance(User a, User b) {
        if (a == null || b == null || Double.isNaN(a.lat) || Double.isNaN(b.lat) || b.priv("hide_location")) {
            return "";
        }
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.lng - a.lng) / 2), 2);
        double km = 2 * 6371 * Math.asin(Math.sqrt(h));
        return km < 1 ? Math.max(1, Math.round(km * 1000)) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    /** Intimacy level of two users from the coins spent between them (data "intimacyLevels"). */
    int level(User a, User b) {
        int spent = intimacy.getOrDefault(pair(a, b), 0), level = 0;
        for (JsonElement t : data.getAsJsonArray("intimacyLevels")) {
            if (spent >= t.getAsInt()) {
                level++;
            }
        }
        return level;
    }

    static String pair(User a, User b) {
        return Math.min(a.id, b.id) + "-" + Math.max(a.id, b.id);
    }

    /** Moves coins from payer to earner (as earnings), raising their intimacy; 44002 when short. */
    void spend(User payer, User earner, int coins, boolean asGift) {
        if (payer.cash < coins) {
            throw new StubServer.ApiError(44002, "余额不足,请充值");
        }
        payer.cash -= coins;
        int earned = (int) Math.floor(coins * data.get("earnShare").getAsDouble());
        if (asGift) {
            earner.gift += earned;
        } else {
            earner.balance += earned;
        }
        intimacy.merge(pair(payer, earner), coins, Integer::sum);
    }

    void message(User to, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("timeline", date(System.currentTimeMillis()));
        m.addProperty("tips", "");
        m.addProperty("url", "");
        m.addProperty("kefu", 0);
        to.messages.add(0, m);
    }

    /**
     * Credits a paid order once. Billing stand-in: nothing in the server marks an order paid; only a
     * test may set {@link Order#paid}, standing for the payment provider.
     */
    boolean settle(Order o) {
        if (o.paid && !o.credited) {
            o.credited = true;
            User u = users.get(o.uid);
            u.cash += o.coins;
            u.firstPayDone = true;
            message(u, "充值成功", "充值" + o.money + "元，获得" + o.coins + "金币");
        }
        return o.paid;
    }

    /** Test handle: a recharge order by its number (a test may set paid, standing for the payment provider). */
    public synchronized Order order(String outTradeNo) {
        return orders.get(outTradeNo);
    }

    /** Test handle: the code of the last SMS sent to this phone (what the phone shows), or null. */
    public synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** Test handle: the live account of a phone number, or null. */
    public synchronized User account(String phone) {
        return byPhone(phone);
    }

    /** A page of a list: the items from offset, and the next offset (-1 when none is left). */
    static JsonObject page(List<JsonObject> all, int offset, int size) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        int from = Math.max(0, offset);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            a.add(all.get(i));
        }
        o.addProperty("offset", from + size < all.size() ? from + size : -1);
        o.add("result", a);
        return o;
    }
}
