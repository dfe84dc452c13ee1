/*
 * Stand-in backend endpoints for the me tab, wallet, VIP, store and settings (UserService, WalletService, ShopService, MiscService); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

import static com.lorbevia.sugar.standin.StandInBackend.fail;
import static com.lorbevia.sugar.standin.StandInBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbevia.sugar.standin.StandInBackend.Account;
import com.lorbevia.sugar.standin.StandInBackend.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MeRoutes {
    private static final long DAY = 86400000L;
    /** The store's VIP offers: level, price code, days, diamonds. */
    private static final Object[][] VIPS = {{"vip1", 101, 30, 1000}, {"vip2", 102, 30, 3000}, {"vip3", 103, 30, 9000}};
    /** The store's cars: code, name, days per unit, diamonds per unit, VIP level that gets it free (0 none). */
    private static final Object[][] CARS = {{201, "Roadster", 7, 500, 0}, {202, "Limousine", 7, 1500, 0}, {203, "Gold Coach", 30, 0, 1}};
    /** Charge catalogs: code, diamonds, price (cents), unit. */
    private static final Object[][] CATALOGS = {{"diamond_100", 100, 99, "USD"}, {"diamond_600", 600, 499, "USD"}, {"diamond_1300", 1300, 999, "USD"}};
    private static final String[][] COUNTRIES = {{"US", "United States"}, {"ID", "Indonesia"}, {"IN", "India"}};

    private final StandInBackend b;
    /** Owned cars by uid: car code -> expiry. */
    private final Map<Long, Map<Integer, Long>> cars = new HashMap<>();
    private final Map<Long, Integer> carInUse = new HashMap<>();
    private final Map<Long, List<JsonObject>> chargeRecords = new HashMap<>();
    private final Map<Long, List<JsonObject>> feedbacks = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, Long> ackedPurchases = new HashMap<>();

    private MeRoutes(StandInBackend b) {
        this.b = b;
    }

    static void install(StandInBackend b) {
        MeRoutes me = new MeRoutes(b);
        b.route("/user/get", b.authed(me::userGet));
        b.route("/user/set", b.authed(me::userSet));
        b.route("/user/level", b.authed(me::level));
        b.route("/user/live/stat", b.authed(me::liveStat));
        b.route("/user/account", b.authed(req -> ok(me.account(req.caller))));
        b.route("/user/charge/list", b.authed(req -> ok(me.chargeList(req.caller, "US"))));
        b.route("/user/charge/listByArea", b.authed(req -> ok(me.chargeList(req.caller, req.str("countryCode")))));
        b.route("/user/charge/list/area", b.authed(req -> ok(me.countries())));
        b.route("/user/charge", b.authed(me::createCharge));
        b.route("/user/charge/record", b.authed(req -> ok(page(me.chargeRecords.getOrDefault(req.caller.uid, new ArrayList<>()), req))));
        b.route("/user/charge/gplay/ack", b.authed(me::ackPurchase));
        b.route("/shop/vip/store", b.authed(req -> ok(me.vipData(req.caller))));
        b.route("/shop/vip/mine", b.authed(req -> ok(me.vipData(req.caller))));
        b.route("/shop/vip/buy", b.authed(me::buyVip));
        b.route("/shop/car/store", b.authed(req -> ok(me.carData(req.caller, false))));
        b.route("/shop/car/mine", b.authed(req -> ok(me.carData(req.caller, true))));
        b.route("/shop/car/buy", b.authed(me::buyCar));
        b.route("/shop/car/use", b.authed(me::useCar));
        b.route("/feedback", b.authed(me::addFeedback));
        b.route("/feedback/list", b.authed(req -> ok(page(me.feedbacks.getOrDefault(req.caller.uid, new ArrayList<>()), req))));
        b.route("/chargefeedback", b.authed(req -> me.report(req, "charge")));
        b.route("/report", b.authed(req -> me.report(req, "user")));
        b.route("/relation/list/follow", b.authed(req -> me.contacts(req, true)));
        b.route("/relation/list/fans", b.authed(req -> me.contacts(req, false)));
        b.route("/relation/list/black", b.authed(req -> ok(page(me.liveUsers(req.caller, req.caller.blacks), req))));
        b.route("/relation/black", b.authed(me::black));
    }

    // ------------------------------------------------------------ user

    private StandInBackend.Reply userGet(Req req) {
        Account a = b.byUid.get(req.num("tid", req.caller.uid));
        if (a == null) {
            return fail("F_NOT_FOUND", "no such user");
        }
        JsonObject info = b.userFull(a);
        info.addProperty("followCount", a.follows.size());
        info.addProperty("fansCount", fansOf(a).size());
        b.addGiftCounts(info, a);
        info.add("relation", relation(req.caller, a));
        JsonObject live = b.liveRooms.get(a.uid);
        if (live != null) {
            info.add("live", HomeRoutes.strangerLive(live));
        }
        return ok(info);
    }

    private StandInBackend.Reply userSet(Req req) {
        Account a = req.caller;
        String name = req.str("name");
        if (name != null && name.trim().isEmpty()) {
            return fail("F_ILLEGAL_PARAMS", "name can not be empty");
        }
        a.name = name == null ? a.name : name;
        a.bio = req.str("bio") == null ? a.bio : req.str("bio");
        a.country = req.str("country") == null ? a.country : req.str("country");
        a.avatar = req.str("head") == null ? a.avatar : req.str("head");
        a.birthday = req.num("birthday", a.birthday);
        JsonElement photos = req.params.get("photoList");
        if (photos != null && photos.isJsonArray()) {
            List<String> covers = new ArrayList<>();
            for (JsonElement e : photos.getAsJsonArray()) {
                covers.add(e.getAsString());
            }
            a.covers = covers;
        }
        return userGet(req);
    }

    private StandInBackend.Reply level(Req req) {
        Account a = req.caller;
        JsonObject l = new JsonObject();
        l.addProperty("currentExp", a.exp);
        l.addProperty("currentLevel", a.level());
        l.addProperty("currentLevelExp", Account.levelExp(a.level()));
        l.addProperty("nextLevel", a.level() + 1);
        l.addProperty("nextLevelExp", Account.levelExp(a.level() + 1));
        return ok(l);
    }

    /** Live time and income of the day (or month) given, from the host's finished lives. */
    private StandInBackend.Reply liveStat(Req req) {
        boolean monthly = req.flag("monthly");
        long from;
        try {
            from = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(req.str("date")).getTime();
        } catch (ParseException | NullPointerException e) {
            return fail("F_ILLEGAL_PARAMS", "bad date");
        }
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(from);
        end.add(monthly ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        long minutes = 0;
        long income = 0;
        long allMinutes = 0;
        long allIncome = 0;
        java.util.Set<String> days = new java.util.HashSet<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (long[] live : req.caller.lives) {
            allMinutes += (live[1] - live[0]) / 60000;
            allIncome += live[2];
            if (live[0] >= from && live[0] < end.getTimeInMillis()) {
                minutes += (live[1] - live[0]) / 60000;
                income += live[2];
                days.add(day.format(live[0]));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("date", req.str("date"));
        data.addProperty("duration", minutes);
        data.addProperty("income", income);
        data.addProperty("timeUnit", "min");
        data.addProperty("validDate", days.size());
        JsonObject stat = new JsonObject();
        stat.add("data", data);
        stat.addProperty("income", allIncome);
        stat.addProperty("time", allMinutes);
        stat.addProperty("timeUnit", "min");
        return ok(stat);
    }

    private JsonObject account(Account a) {
        JsonObject acc = new JsonObject();
        acc.addProperty("jewel", a.diamonds);
        acc.addProperty("score", 0);
        long beans = 0;
        for (long[] live : a.lives) {
            beans += live[2];
        }
        acc.addProperty("bean", beans);
        return acc;
    }

    // ------------------------------------------------------------ wallet

    private JsonObject chargeList(Account a, String country) {
        JsonObject list = new JsonObject();
        list.add("account", account(a));
        JsonArray methods = new JsonArray();
        boolean known = false;
        for (String[] c : COUNTRIES) {
            known |= c[0].equals(country);
        }
        if (known) {
            JsonObject method = new JsonObject();
            method.addProperty("name", "Card " + country);
            method.addProperty("hot", true);
            JsonArray catalogs = new JsonArray();
            for (Object[] c : CATALOGS) {
                catalogs.add(catalog(c));
            }
            method.add("catalogs", catalogs);
            methods.add(method);
        }
        list.add("catalogLists", methods);
        return list;
    }

    private static JsonObject catalog(Object[] c) {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("catalogCode", (String) c[0]);
        catalog.addProperty("amount", (Integer) c[1]);
        catalog.addProperty("price", (Integer) c[2]);
        catalog.addProperty("priceUnit", (String) c[3]);
        return catalog;
    }

    private static Object[] catalogOf(String code) {
        for (Object[] c : CATALOGS) {
            if (c[0].equals(code)) {
                return c;
            }
        }
        return null;
    }

    private JsonArray countries() {
        JsonArray out = new JsonArray();
        for (String[] c : COUNTRIES) {
            JsonObject o = new JsonObject();
            o.addProperty("countryCode", c[0]);
            o.addProperty("countryName", c[1]);
            out.add(o);
        }
        return out;
    }

    private JsonObject record(Object[] c, String state) {
        JsonObject r = new JsonObject();
        r.addProperty("amount", (Integer) c[1]);
        r.addProperty("price", (Integer) c[2]);
        r.addProperty("priceUnit", (String) c[3]);
        r.addProperty("time", System.currentTimeMillis());
        r.addProperty("state", state);
        return r;
    }

    /** An order waits until the payment page reports it paid; its record shows "Waiting". */
    private StandInBackend.Reply createCharge(Req req) {
        Object[] c = catalogOf(req.str("catalogCode"));
        if (c == null) {
            return fail("F_NOT_FOUND", "no such product");
        }
        List<JsonObject> records = chargeRecords.computeIfAbsent(req.caller.uid, k -> new ArrayList<>());
        records.add(0, record(c, "Waiting"));
        JsonObject order = new JsonObject();
        order.addProperty("url", b.baseUrl() + "/pay.html?order=" + req.caller.uid + "-" + records.size()
                + "&country=" + req.str("countryCode"));
        return ok(order);
    }

    /** A store purchase the app acknowledges: credited once per purchase token. */
    private StandInBackend.Reply ackPurchase(Req req) {
        String token = req.str("purchaseToken");
        Object[] c = catalogOf(req.str("productId"));
        if (token == null || c == null) {
            return fail("F_ILLEGAL_PARAMS", "unknown purchase");
        }
        if (ackedPurchases.containsKey(token)) {
            return fail("F_DUPLICATE", "purchase already acknowledged");
        }
        ackedPurchases.put(token, req.caller.uid);
        req.caller.diamonds += (Integer) c[1];
        chargeRecords.computeIfAbsent(req.caller.uid, k -> new ArrayList<>()).add(0, record(c, "Success"));
        return ok(null);
    }

    // ------------------------------------------------------------ shop

    private JsonObject price(int code, int days, int jewel, int multiple) {
        JsonObject p = new JsonObject();
        p.addProperty("code", code);
        p.addProperty("days", days * multiple);
        p.addProperty("jewel", jewel * multiple);
        p.addProperty("discountInPercent", 0);
        p.addProperty("multiple", multiple);
        p.addProperty("valid", jewel > 0);
        return p;
    }

    private JsonObject vipData(Account a) {
        JsonObject data = new JsonObject();
        data.add("mine", b.userBase(a));
        JsonArray list = new JsonArray();
        boolean running = a.vip != null && a.vipExpire > System.currentTimeMillis();
        for (Object[] v : VIPS) {
            JsonObject vip = new JsonObject();
            vip.addProperty("vipLevel", (String) v[0]);
            vip.add("price", price((Integer) v[1], (Integer) v[2], (Integer) v[3], 1));
            vip.add("giveaways", new JsonArray());
            boolean mine = running && v[0].equals(a.vip);
            vip.addProperty("expireTime", mine ? a.vipExpire : 0);
            vip.addProperty("selected", mine);
            list.add(vip);
        }
        data.add("list", list);
        return data;
    }

    private StandInBackend.Reply buyVip(Req req) {
        Account a = req.caller;
        long code = req.num("code", 0);
        for (Object[] v : VIPS) {
            if ((Integer) v[1] == code) {
                if (a.diamonds < (Integer) v[3]) {
                    return fail("F_BALANCE", "not enough diamonds");
                }
                a.spend((Integer) v[3]);
                long now = System.currentTimeMillis();
                boolean renew = v[0].equals(a.vip) && a.vipExpire > now;
                a.vipExpire = (renew ? a.vipExpire : now) + (Integer) v[2] * DAY;
                a.vip = (String) v[0];
                return ok(null);
            }
        }
        return fail("F_NOT_FOUND", "no such VIP");
    }

    private int vipRank(Account a) {
        if (a.vip == null || a.vipExpire <= System.currentTimeMillis()) {
            return 0;
        }
        return a.vip.charAt(3) - '0';
    }

    private JsonObject carData(Account a, boolean mineOnly) {
        Map<Integer, Long> owned = cars.getOrDefault(a.uid, new HashMap<>());
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (Object[] c : CARS) {
            int code = (Integer) c[0];
            int vipFor = (Integer) c[4];
            long expire = owned.getOrDefault(code, 0L);
            boolean byVip = vipFor > 0 && vipRank(a) >= vipFor;
            if (byVip) {
                expire = Math.max(expire, a.vipExpire);
            }
            if (mineOnly && expire <= now) {
                continue;
            }
            JsonObject car = new JsonObject();
            car.addProperty("name", (String) c[1]);
            // the car's picture: a plain disc in its own colour, served by GET
            String icon = "/car/icon/" + code + ".png";
            b.files.computeIfAbsent(icon, k -> StandInBackend.disc(java.awt.Color.HSBtoRGB((code - 201f) / CARS.length, 0.6f, 0.8f) & 0xFFFFFF, 96, 96, 96, false));
            car.addProperty("iconUrl", b.baseUrl() + icon);
            car.addProperty("svgaUrl", "");
            car.addProperty("description", c[1] + " entrance ride");
            car.addProperty("expireTime", expire > now ? expire : 0);
            car.addProperty("selected", expire > now && Integer.valueOf(code).equals(carInUse.get(a.uid)));
            car.addProperty("codeForVip", vipFor);
            car.add("price", price(code, (Integer) c[2], (Integer) c[3], 1));
            JsonArray prices = new JsonArray();
            for (int m = 1; m <= 3 && (Integer) c[3] > 0; m++) {
                prices.add(price(code, (Integer) c[2], (Integer) c[3], m));
            }
            car.add("priceInMultiple", prices);
            list.add(car);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("mine", b.userBase(a));
        return data;
    }

    private static Object[] carOf(long code) {
        for (Object[] c : CARS) {
            if ((Integer) c[0] == code) {
                return c;
            }
        }
        return null;
    }

    private StandInBackend.Reply buyCar(Req req) {
        Account a = req.caller;
        Object[] c = carOf(req.num("code", 0));
        int multiple = (int) Math.max(1, req.num("multiple", 1));
        if (c == null || (Integer) c[3] == 0) {
            return fail("F_NOT_FOUND", "this car is not for sale");
        }
        long cost = (long) (Integer) c[3] * multiple;
        if (a.diamonds < cost) {
            return fail("F_BALANCE", "not enough diamonds");
        }
        a.spend(cost);
        Map<Integer, Long> owned = cars.computeIfAbsent(a.uid, k -> new HashMap<>());
        long now = System.currentTimeMillis();
        long from = Math.max(now, owned.getOrDefault((Integer) c[0], 0L));
        owned.put((Integer) c[0], from + (Integer) c[2] * multiple * DAY);
        return ok(null);
    }

    private StandInBackend.Reply useCar(Req req) {
        Account a = req.caller;
        int code = (int) req.num("code", 0);
        boolean on = req.flag("onoff");
        long expire = cars.getOrDefault(a.uid, new HashMap<>()).getOrDefault(code, 0L);
        Object[] c = carOf(code);
        if (c != null && (Integer) c[4] > 0 && vipRank(a) >= (Integer) c[4]) {
            expire = Math.max(expire, a.vipExpire);
        }
        if (expire <= System.currentTimeMillis()) {
            return fail("F_NOT_FOUND", "you do not own this car");
        }
        if (on) {
            carInUse.put(a.uid, code);
        } else if (Integer.valueOf(code).equals(carInUse.get(a.uid))) {
            carInUse.remove(a.uid);
        }
        return ok(null);
    }

    // ------------------------------------------------------------ feedback, reports

    private StandInBackend.Reply addFeedback(Req req) {
        String text = req.str("text");
        if (text == null || text.trim().isEmpty()) {
            return fail("F_ILLEGAL_PARAMS", "feedback text required");
        }
        JsonObject f = new JsonObject();
        f.addProperty("text", text);
        f.addProperty("imageUrl", req.str("imageList") == null ? "" : req.str("imageList"));
        f.addProperty("feedbackTime", System.currentTimeMillis());
        f.addProperty("replyText", "");
        f.addProperty("replyImageUrl", "");
        f.addProperty("replyTime", 0);
        feedbacks.computeIfAbsent(req.caller.uid, k -> new ArrayList<>()).add(0, f);
        return ok(null);
    }

    private StandInBackend.Reply report(Req req, String kind) {
        if (req.str("type") == null) {
            return fail("F_ILLEGAL_PARAMS", "report type required");
        }
        JsonObject r = req.params.deepCopy();
        r.addProperty("kind", kind);
        r.addProperty("from", req.caller.uid);
        reports.add(r);
        return ok(null);
    }

    // ------------------------------------------------------------ relations

    private List<Long> fansOf(Account a) {
        List<Long> fans = new ArrayList<>();
        for (Account other : b.byUid.values()) {
            if (other.follows.contains(a.uid)) {
                fans.add(other.uid);
            }
        }
        return fans;
    }

    private JsonObject relation(Account viewer, Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("follow", viewer.follows.contains(a.uid));
        r.addProperty("fan", a.follows.contains(viewer.uid));
        r.addProperty("black", viewer.blacks.contains(a.uid));
        return r;
    }

    private List<JsonObject> liveUsers(Account viewer, List<Long> uids) {
        List<JsonObject> out = new ArrayList<>();
        for (long uid : new ArrayList<>(uids)) {
            Account a = b.byUid.get(uid);
            if (a == null) {
                continue;
            }
            JsonObject u = new JsonObject();
            u.add("user", b.userBase(a));
            u.add("relation", relation(viewer, a));
            JsonObject live = b.liveRooms.get(uid);
            if (live != null) {
                u.add("live", HomeRoutes.strangerLive(live));
            }
            out.add(u);
        }
        return out;
    }

    private StandInBackend.Reply contacts(Req req, boolean follows) {
        Account a = b.byUid.get(req.num("tid", req.caller.uid));
        if (a == null) {
            return fail("F_NOT_FOUND", "no such user");
        }
        return ok(page(liveUsers(req.caller, follows ? a.follows : fansOf(a)), req));
    }

    private StandInBackend.Reply black(Req req) {
        long tid = req.num("tid", 0);
        if (!b.byUid.containsKey(tid)) {
            return fail("F_NOT_FOUND", "no such user");
        }
        req.caller.blacks.remove(tid);
        if (req.flag("onoff")) {
            req.caller.blacks.add(tid);
            req.caller.follows.remove(tid);
        }
        return ok(null);
    }

    /** offset/limit as the app pages (limit 0 = all). */
    private static List<JsonObject> page(List<JsonObject> all, Req req) {
        int offset = (int) req.num("offset", 0);
        int limit = (int) req.num("limit", 0);
        int to = limit <= 0 ? all.size() : Math.min(all.size(), offset + limit);
        return offset >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(offset, to));
    }
}
