// Stand-in for the app's server API: wallet, recharge orders (billing stand-in: always unpaid), exchange, withdraw, gifts and paid chats/calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;
import stubserver.Store.User;

/**
 * Registers the wallet, gift and paid chat/call routes on the StubServer, reading users, orders,
 * calls and intimacy totals from its shared Store and prices and other settings from the Store's
 * data. Coins move between a user's cash, gift points and balance: recharge orders are priced from
 * the cash settings, gift points convert to cash, and withdrawals deduct gift points or balance.
 * In each chat or call, the man pays; between two men or two women, the one who starts pays. A
 * call is created in the Store's calls the first time its cid is charged a minute, and is removed
 * on hang-up.
 */
final class WalletRoutes {
    static final int BALANCE_TOO_LOW = 44002, VIDEO_CERT_NEEDED = 44000, REAL_NAME_NEEDED = 44001, ORDER_UNPAID = 20001;

    private WalletRoutes() {
    }

    /** Coins a minute of a call with this user costs (type 2 voice, else video), by the user's level. */
    static int price(Store st, User u, int type) {
        JsonArray grid = st.data.getAsJsonObject("prices").getAsJsonArray(type == 2 ? "audio" : "video");
        return grid.get(Math.min(Math.max(u.level, 1), grid.size()) - 1).getAsInt();
    }

    /** Who pays in a chat or call between two users: the man; between two of a kind, the one who starts. */
    private static User payer(User starter, User other) {
        return starter.male() || !other.male() ? starter : other;
    }

    private static JsonObject wallet(User u, boolean strings) {
        JsonObject w = new JsonObject();
        if (strings) {
            w.addProperty("cash", String.valueOf(u.cash));
            w.addProperty("gift", String.valueOf(u.gift));
            w.addProperty("balance", String.valueOf(u.balance));
        } else {
            w.addProperty("cash", u.cash);
            w.addProperty("gift", u.gift);
            w.addProperty("balance", u.balance);
        }
        return w;
    }

    private static JsonObject speed(Store st, User me, User other, User payer, int price) {
        JsonObject o = new JsonObject();
        o.addProperty("level", st.level(me, other));
        o.addProperty("cash", me.cash);
        o.addProperty("price", price);
        o.addProperty("willNoMoney", payer.cash < 2 * price ? 1 : 0);
        o.addProperty("hangUpCountDown", payer.cash < price ? 1 : 0);
        return o;
    }

    private static JsonObject setting(Store st, int money) {
        for (JsonElement e : st.data.getAsJsonArray("cashSettings")) {
            if (e.getAsJsonObject().get("money").getAsInt() == money) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void certs(User me, int type) {
        if ("FEMALE".equals(me.gender) && me.realCert != 1) {
            throw new ApiError(REAL_NAME_NEEDED, "请先完成实名认证");
        }
        if ("FEMALE".equals(me.gender) && type != 2 && me.videoCert != 1) {
            throw new ApiError(VIDEO_CERT_NEEDED, "请先完成视频认证");
        }
    }

    static void register(StubServer s) {
        Store st = s.store;
        // ------------------------------------------------ wallet and recharge
        s.route("GET", "me/cash_setting_list", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("exchange_action", s.base + "h5/#/exchange");
            o.add("wallet", wallet(c.me, true));
            JsonArray settings = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("cashSettings")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                boolean first = !c.me.firstPayDone && x.get("giving").getAsInt() > 0;
                x.addProperty("money", x.get("money").getAsString());
                x.addProperty("cash", x.get("cash").getAsString());
                x.addProperty("giving", first ? x.get("giving").getAsInt() : 0);
                x.addProperty("hasGiftBg", first);
                settings.add(x);
            }
            o.add("settings", settings);
            return o;
        });
        s.route("GET", "pay/payType", true, c -> st.data.get("payTypes"));
        s.route("POST", "pay/index", true, c -> {
            JsonObject set = setting(st, c.i("money"));
            String way = c.s("pay_way");
            if (set == null) {
                throw Routes.fail("充值金额错误");
            }
            boolean known = false;
            for (JsonElement t : st.data.getAsJsonArray("payTypes")) {
                known |= t.getAsString().equals("WxPay".equals(way) ? "wx" : way.toLowerCase());
            }
            if (!known) {
                throw Routes.fail("不支持的支付方式");
            }
            Store.Order o = new Store.Order();
            o.outTradeNo = "P" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 6);
            o.uid = c.me.id;
            o.money = c.i("money");
            o.payWay = way;
            o.coins = set.get("cash").getAsInt() + (c.me.firstPayDone ? 0 : set.get("giving").getAsInt());
            o.time = System.currentTimeMillis();
            st.orders.put(o.outTradeNo, o);
            JsonObject out = new JsonObject();
            out.addProperty("out_trade_no", o.outTradeNo);
            // Order details for the payment SDK (its stand-in on the phone); the payment itself never completes here.
            out.addProperty("content", "out_trade_no=" + o.outTradeNo + "&total_amount=" + o.money + "&subject=" + o.coins + "金币");
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", st.data.get("wxAppId").getAsString());
            wx.addProperty("partnerid", "stub");
            wx.addProperty("prepayid", o.outTradeNo);
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(o.time / 1000));
            wx.addProperty("package", "Sign=WXPay");
            // The sign here is only an MD5 of the trade number and money, and partnerid is a fixed
            // word, unlike WeChat Pay, whose sign is computed over the request fields with the
            // merchant key.
            wx.addProperty("sign", StubServer.md5(o.outTradeNo + o.money));
            out.add("wxContent", wx);
            StubServer.log("order " + o.outTradeNo + ": user " + o.uid + " " + o.money + "元 " + way + " (unpaid)");
            return out;
        });
        s.route("POST", "pay/payCheck", true, c -> {
            Store.Order o = st.orders.get(c.s("out_trade_no"));
            if (o == null || o.uid != c.me.id) {
                throw Routes.fail("订单不存在");
            }
            if (!st.settle(o)) {
                throw new ApiError(ORDER_UNPAID, "订单未支付");
            }
            JsonObject out = new JsonObject();
            out.addProperty("out_trade_no", o.outTradeNo);
            out.addProperty("content", "充值成功");
            return out;
        });
        s.route("POST", "pay/isFirstPay", true, c -> {
            // flag 1: balance too low, the first-recharge offer (while no order was ever paid);
            // flag 2: after a recharge, the offer's reward, handed out once.
            JsonObject offer = st.data.getAsJsonObject("firstPayOffer");
            if (c.i("flag") == 1 && !c.me.firstPayDone || c.i("flag") == 2 && c.me.firstPayDone && c.me.done.add("firstPayReward")) {
                if (c.i("flag") == 2) {
                    c.me.cash += offer.get("cloud").getAsInt();
                }
                JsonObject o = offer.deepCopy();
                o.addProperty("flag", c.i("flag"));
                return o;
            }
            if (c.i("flag") != 1 && c.i("flag") != 2) {
                throw Routes.fail("参数错误");
            }
            return null;
        });
        s.route("POST", "web/exchange", true, c -> {
            int points = c.i("balance");
            if (points <= 0) {
                throw Routes.fail("请输入兑换数量");
            }
            if (points > c.me.gift) {
                throw Routes.fail("积分不足");
            }
            int coins = (int) Math.floor(points * st.data.get("exchangeRate").getAsDouble());
            c.me.gift -= points;
            c.me.cash += coins;
            return wallet(c.me, false);
        });
        s.route("GET", "withdraw/info", true, c -> {
            double per = st.data.get("pointsPerYuan").getAsDouble();
            JsonObject info = new JsonObject();
            info.addProperty("balance", c.me.balance);
            info.addProperty("gift", c.me.gift);
            info.addProperty("balance_money", String.format("%.2f", c.me.balance / per));
            info.addProperty("gift_money", String.format("%.2f", c.me.gift / per));
            JsonObject o = new JsonObject();
            o.add("info", info);
            return o;
        });
        s.route("POST", "withdraw/apply", true, c -> {
            int money = c.i("money"), min = st.data.get("minWithdraw").getAsInt();
            if (money < min) {
                throw Routes.fail("最低提现" + min + "元");
            }
            int points = (int) Math.ceil(money * st.data.get("pointsPerYuan").getAsDouble());
            boolean gift = "1".equals(c.s("type"));
            if (!gift && !"0".equals(c.s("type"))) {
                throw Routes.fail("参数错误");
            }
            if (points > (gift ? c.me.gift : c.me.balance)) {
                throw Routes.fail("可提现金额不足");
            }
            if (c.me.realCert != 1) {
                throw new ApiError(REAL_NAME_NEEDED, "提现前请先完成实名认证");
            }
            if (gift) {
                c.me.gift -= points;
            } else {
                c.me.balance -= points;
            }
            st.message(c.me, "提现申请", "您的" + money + "元提现申请已提交审核");
            StubServer.log("withdraw request: user " + c.me.id + " " + money + "元");
            JsonObject info = new JsonObject();
            info.addProperty("balance", c.me.balance);
            info.addProperty("gift", c.me.gift);
            JsonObject o = new JsonObject();
            o.add("info", info);
            return o;
        });
        s.route("GET", "user/userColor", true, c -> {
            JsonObject o = new JsonObject();
            JsonObject w = wallet(c.me, false);
            for (String group : new String[]{"myBalance", "myIncome"}) {
                JsonArray a = new JsonArray();
                for (JsonElement e : st.data.getAsJsonObject("walletCards").getAsJsonArray(group)) {
                    JsonObject x = e.getAsJsonObject().deepCopy();
                    x.addProperty("num", w.get(x.remove("field").getAsString()).getAsString());
                    x.addProperty("icon", st.url(x.get("icon").getAsString()));
                    x.addProperty("action", st.url(x.get("action").getAsString()));
                    a.add(x);
                }
                o.add(group, a);
            }
            return o;
        });
        // ------------------------------------------------ gifts
        s.route("GET", "gift/list", true, c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("gifts")) {
                a.add(gift(st, e.getAsJsonObject()));
            }
            JsonObject o = new JsonObject();
            o.add("im_gift", a);
            return o;
        });
        s.route("GET", "gift/backpack", true, c -> Routes.array(c.me.backpack));
        s.route("POST", "gift/giftRecommend", true, c -> {
            st.user(c.s("targetId"));
            JsonObject best = null;
            for (JsonElement e : st.data.getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject();
                if (best == null || g.get("coin").getAsInt() <= c.me.cash && g.get("coin").getAsInt() > best.get("coin").getAsInt()) {
                    best = g;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("image", st.url(best.get("icon").getAsString()));
            o.addProperty("price", best.get("coin").getAsInt());
            o.addProperty("id", best.get("id").getAsInt());
            return o;
        });
        s.route("POST", "gift/send", true, c -> {
            User to = st.user(c.s("targetId"));
            JsonObject g = st.fixed("gifts", c.i("giftid"));
            int num = c.i("giftnum");
            if (g == null || num <= 0) {
                throw Routes.fail("礼物不存在");
            }
            if (to == c.me || SocialRoutes.blocked(c.me, to)) {
                throw Routes.fail("无法给对方送礼");
            }
            int price = g.get("coin").getAsInt() * num;
            JsonObject pack = null;
            for (JsonObject p : c.me.backpack) {
                if (p.get("id").getAsInt() == g.get("id").getAsInt() && p.get("num").getAsInt() >= num) {
                    pack = p;
                }
            }
            if (pack != null) {
                pack.addProperty("num", pack.get("num").getAsInt() - num);
                c.me.backpack.removeIf(p -> p.get("num").getAsInt() == 0);
                to.gift += (int) Math.floor(price * st.data.get("earnShare").getAsDouble());
                st.intimacy.merge(Store.pair(c.me, to), price, Integer::sum);
            } else {
                st.spend(c.me, to, price, true);
            }
            StubServer.log("gift " + g.get("name").getAsString() + " x" + num + ": " + c.me.id + " -> " + to.id);
            return speed(st, c.me, to, c.me, 0);
        });
        // ------------------------------------------------ paid chats and calls
        s.route("POST", "im/chat_room", true, c -> {
            User to = st.user(c.s("targetId"));
            JsonObject o = new JsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("uid", to.id);
            t.addProperty("gender", to.gender);
            o.add("to", t);
            o.addProperty("cash", c.me.cash);
            o.addProperty("balance", c.me.balance);
            o.addProperty("gift", c.me.gift);
            o.addProperty("price_audio", price(st, to, 3) + "金币/分钟");
            o.addProperty("price_video", price(st, to, 2) + "金币/分钟");
            int level = st.level(c.me, to), spent = st.intimacy.getOrDefault(Store.pair(c.me, to), 0);
            JsonArray levels = st.data.getAsJsonArray("intimacyLevels");
            o.addProperty("level", level);
            o.addProperty("num", spent);
            o.addProperty("next_level", Math.min(level + 1, levels.size()));
            o.addProperty("next_num", level < levels.size() ? levels.get(level).getAsInt() : spent);
            o.addProperty("tips", payer(c.me, to) == c.me ? "每条消息" + st.data.getAsJsonObject("prices").get("text").getAsInt() + "金币" : "");
            o.addProperty("receiveStrange", to.priv("receive_strange"));
            o.addProperty("isEvaluate", false);
            o.addProperty("targetUserStatus", to.deleted ? 0 : to.userStatus);
            o.addProperty("isBlacklist", SocialRoutes.blocked(c.me, to));
            o.addProperty("isNonageFlag", 0);
            o.addProperty("isService", false);
            JsonArray speedy = new JsonArray();
            c.me.greets.forEach(g -> speedy.add(g.get("text")));
            o.add("speedy", speedy);
            return o;
        });
        s.route("POST", "im/check", true, c -> {
            User to = st.user(c.s("targetId"));
            reachable(c.me, to);
            for (JsonElement w : st.data.getAsJsonArray("bannedWords")) {
                if (c.s("msg").contains(w.getAsString())) {
                    throw Routes.fail("消息含有违规内容");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("pass", true);
            return o;
        });
        s.route("POST", "im/chat_spend", true, c -> {
            User to = st.user(c.s("targetId"));
            reachable(c.me, to);
            int price = st.data.getAsJsonObject("prices").get("text").getAsInt();
            User payer = payer(c.me, to);
            if (payer == c.me) {
                st.spend(c.me, to, price, false);
            }
            return speed(st, c.me, to, payer, payer == c.me ? price : 0);
        });
        s.route("POST", "im/avForRealTime", true, c -> avInfo(st, c, st.user(c.s("targetId")), c.i("type"), c.b("isMaster")));
        for (String path : new String[]{"im/chat_spend_media", "agoraim/chat_spend_media"}) {
            s.route("POST", path, true, c -> minute(st, c));
        }
        for (String path : new String[]{"im/avHangUp", "agoraim/avHangUp"}) {
            s.route("POST", path, true, c -> {
                Store.AvCall call = st.calls.remove(c.s("cid"));
                if (call != null) {
                    StubServer.log("call " + call.cid + " ended after " + c.i("duration") + " s, " + call.minutes + " paid minute(s)");
                }
                return null;
            });
        }
        s.route("GET", "agoraim/isCalling", true, c -> {
            User to = st.user(c.s("targetId"));
            boolean calling = false;
            for (Store.AvCall call : st.calls.values()) {
                calling |= call.caller == to.id || call.callee == to.id;
            }
            JsonObject o = new JsonObject();
            o.addProperty("isCalling", calling);
            return o;
        });
        s.route("POST", "im/avFaceData", true, c -> {
            if (Routes.strings(c.p.get("data")).isEmpty()) {
                throw Routes.fail("参数错误");
            }
            return null;
        });
        s.route("POST", "user/g2Token", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", c.me.g2Token);
            return o;
        });
        s.route("GET", "user/agoraRTMToken", true, c -> {
            JsonObject o = new JsonObject();
            // The token is an MD5 string rather than one built with Agora's token builder, so
            // Agora's service would not accept it as a real RTM token.
            o.addProperty("token", StubServer.md5("rtm:" + c.me.g2Token));
            o.addProperty("uid", c.me.id);
            return o;
        });
        s.route("POST", "user/agoraRTCToken", true, c -> {
            JsonObject o = new JsonObject();
            // Likewise an MD5 string, not a real Agora RTC token for the channel.
            o.addProperty("token", StubServer.md5("rtc:" + c.me.g2Token + ":" + c.s("channel")));
            o.addProperty("uid", c.me.id);
            return o;
        });
    }

    private static JsonObject gift(Store st, JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("icon", st.url(g.get("icon").getAsString()));
        o.addProperty("swf", st.url(g.get("swf").getAsString()));
        o.addProperty("coinStr", g.get("coin").getAsInt() + "金币");
        return o;
    }

    private static void reachable(User me, User to) {
        if (to == me || SocialRoutes.blocked(me, to)) {
            throw Routes.fail("对方已将你拉黑或你已拉黑对方");
        }
        boolean friends = me.follows.contains(to.id) && to.follows.contains(me.id);
        if (!to.priv("receive_strange") && !friends) {
            throw Routes.fail("对方设置了不接收陌生人消息");
        }
    }

    private static JsonObject avInfo(Store st, Call c, User other, int type, boolean master) {
        if (other == c.me || SocialRoutes.blocked(c.me, other)) {
            throw Routes.fail("对方暂时无法接通");
        }
        if (master && !other.priv(type == 2 ? "receive_audio" : "receive_video")) {
            throw Routes.fail(type == 2 ? "对方已关闭语音通话" : "对方已关闭视频通话");
        }
        certs(c.me, type);
        User payer = payer(master ? c.me : other, master ? other : c.me);
        User earner = payer == c.me ? other : c.me;
        int price = price(st, earner, type);
        if (payer == c.me && c.me.cash < price) {
            throw new ApiError(BALANCE_TOO_LOW, "余额不足,请充值");
        }
        JsonObject o = new JsonObject();
        o.addProperty("targetId", String.valueOf(other.id));
        o.addProperty("age", String.valueOf(other.age()));
        o.addProperty("gender", other.gender);
        o.addProperty("isFree", false);
        o.addProperty("price", price);
        o.addProperty("priceStr", price + "金币/分钟");
        o.addProperty("msg", payer == c.me ? "通话每分钟消耗" + price + "金币" : "通话每分钟可得" + price + "金币收益");
        o.addProperty("level", st.level(c.me, other));
        o.addProperty("cash", c.me.cash);
        o.addProperty("balance", c.me.balance);
        o.addProperty("gift", c.me.gift);
        o.addProperty("hangUpCountDown", payer.cash < 2 * price ? 1 : 0);
        o.addProperty("hangup_msg", "余额不足,通话即将结束");
        o.addProperty("line", "agora");
        if (type != 2 && !earner.male()) {
            JsonObject face = st.data.getAsJsonObject("checkFace").deepCopy();
            o.add("checkFace", face);
        }
        return o;
    }

    /** One paid minute of a call (channel cid), paid by the man at the earner's price. */
    private static JsonObject minute(Store st, Call c) {
        User other = st.user(c.s("to_uid"));
        String cid = c.s("cid");
        if (cid.isEmpty()) {
            throw Routes.fail("参数错误");
        }
        Store.AvCall call = st.calls.get(cid);
        if (call == null) {
            call = new Store.AvCall();
            call.cid = cid;
            call.caller = c.me.id;
            call.callee = other.id;
            call.type = c.i("type");
            call.start = System.currentTimeMillis();
            st.calls.put(cid, call);
        }
        User payer = payer(st.users.get(call.caller), st.users.get(call.callee));
        User earner = payer.id == call.caller ? st.users.get(call.callee) : st.users.get(call.caller);
        int price = price(st, earner, call.type);
        if (payer == c.me) {
            st.spend(payer, earner, price, false);
            call.minutes++;
        }
        return speed(st, c.me, other, payer, price);
    }
}
