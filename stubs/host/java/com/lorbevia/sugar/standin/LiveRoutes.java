/*
 * Stand-in backend endpoints for live rooms, gifts, items, PK and live users (LiveService, GiftService, LiveItemsService, PkService, LiveUserService); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static final int SPEAKER_LIVE = 10;
    static final int SPEAKER_WORLD = 100;
    /** The gifts on sale: gid, name, price in diamonds (and "vip": only VIP members get it). */
    static final Object[][] GIFTS = {{1L, "Rose", 1}, {2L, "Heart", 10}, {3L, "Rocket", 500}, {4L, "Crown", 100, "vip"}};
    /** What giftList is given for the VIP gifts. */
    private static final Map<Long, Integer> VIP_GIFTS = new HashMap<>();
    /** Happy time: the price of reminding fans, and the durations (seconds) with their prices. */
    private static final int HAPPY_REMIND = 10;
    private static final int[][] HAPPY_DURATIONS = {{60, 0}, {180, 10}};

    /** Per-room state the room endpoints keep beside liveRooms (by lid). */
    static final class Room {
        final Set<Long> audience = new LinkedHashSet<>();
        final Set<Long> admins = new LinkedHashSet<>();
        final Set<Long> paid = new LinkedHashSet<>();
        final Set<Long> forbidden = new LinkedHashSet<>();
        final Set<Long> kicked = new LinkedHashSet<>();
        final List<JsonObject> happyTimes = new ArrayList<>();
        long stopTime;
        JsonObject last;
        long hostUid;
    }

    static void install(StandInBackend b) {
        Map<Long, Room> rooms = b.rooms;
        Map<Long, Map<Long, Integer>> bags = b.bags;
        Map<Long, Map<String, Integer>> items = b.items;
        List<String> speakers = b.speakers;

        b.route("/live/entry", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            if (room == null) {
                return StandInBackend.fail("F_NOT_FOUND", "this live does not exist");
            }
            // one room per viewer: who comes in here leaves the room they were in, as its /live/exit would
            for (Map.Entry<Long, Room> other : new ArrayList<>(rooms.entrySet())) {
                if (other.getValue() != room && other.getValue().audience.contains(req.caller.uid)) {
                    JsonObject exit = new JsonObject();
                    exit.add("params", new JsonObject());
                    exit.getAsJsonObject("params").addProperty("lid", other.getKey());
                    b.handler("/live/exit").apply(new StandInBackend.Req(exit, req.caller));
                }
            }
            if (room.kicked.contains(req.caller.uid)) {
                return StandInBackend.fail("F_PERMISSION", "you were removed from this live");
            }
            JsonObject live = room.last;
            boolean locked = live.get("secret").getAsBoolean() && !room.paid.contains(req.caller.uid);
            if (room.stopTime == 0 && !locked) {
                room.audience.add(req.caller.uid);
                live.addProperty("audienceCount", room.audience.size());
            }
            return StandInBackend.ok(entryData(b, room, req.caller, !locked));
        }));
        b.route("/live/exit", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            if (room != null && room.audience.remove(req.caller.uid)) {
                room.last.addProperty("audienceCount", room.audience.size());
            }
            return StandInBackend.ok(null);
        }));
        b.route("/live/pay/passphrase", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            if (room == null || room.stopTime > 0) {
                return StandInBackend.fail("F_NOT_FOUND", "this live has ended");
            }
            JsonElement pass = room.last.get("ticketPassphrase");
            if (pass == null || !pass.getAsString().equals(req.str("passphrase"))) {
                return StandInBackend.fail("F_PASSWORD", "wrong password");
            }
            return StandInBackend.ok(admit(b, room, req.caller));
        }));
        java.util.function.Function<StandInBackend.Req, StandInBackend.Reply> payPrice = req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            if (room == null || room.stopTime > 0) {
                return StandInBackend.fail("F_NOT_FOUND", "this live has ended");
            }
            JsonObject live = room.last;
            long price = live.get("priceOn").getAsBoolean() ? live.get("price").getAsLong() : live.get("priceInPeriod").getAsLong();
            if (!room.paid.contains(req.caller.uid)) {
                if (req.caller.diamonds < price) {
                    return StandInBackend.fail("F_BALANCE", "not enough diamonds");
                }
                req.caller.spend(price);
                live.addProperty("privacyIncome", live.get("privacyIncome").getAsLong() + price);
                live.addProperty("privacyAudiences", live.get("privacyAudiences").getAsInt() + 1);
            }
            return StandInBackend.ok(admit(b, room, req.caller));
        };
        b.route("/live/pay/price", b.authed(payPrice));
        b.route("/live/pay/price/minute/first", b.authed(payPrice));
        b.route("/live/audiences", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            return StandInBackend.ok(room == null ? new JsonArray() : page(users(b, req.caller, room.audience), req));
        }));
        b.route("/live/administers", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            return StandInBackend.ok(room == null ? new JsonArray() : page(users(b, req.caller, room.admins), req));
        }));

        // ------------------------------------------------------------ live users
        b.route("/live/user/get", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            StandInBackend.Account a = b.byUid.get(req.num("tid", 0));
            if (a == null) {
                return StandInBackend.fail("F_NOT_FOUND", "no such user");
            }
            JsonObject info = b.userFull(a);
            info.add("relation", relation(req.caller, a));
            info.addProperty("followCount", a.follows.size());
            info.addProperty("fansCount", fans(b, a.uid));
            b.addGiftCounts(info, a);
            boolean manager = room != null && a.uid != req.caller.uid && a.uid != room.hostUid
                    && (room.hostUid == req.caller.uid || room.admins.contains(req.caller.uid));
            info.addProperty("admin", room != null && room.hostUid == req.caller.uid && a.uid != req.caller.uid);
            info.addProperty("forbid", manager);
            info.addProperty("kick", manager);
            return StandInBackend.ok(info);
        }));
        b.route("/live/user/forbid", b.authed(req -> manage(b, rooms, req, room -> room.forbidden.add(req.num("tid", 0)))));
        b.route("/live/user/kick", b.authed(req -> manage(b, rooms, req, room -> {
            room.kicked.add(req.num("tid", 0));
            room.audience.remove(req.num("tid", 0));
        })));
        b.route("/live/user/setadmin", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            if (room == null || room.hostUid != req.caller.uid) {
                return StandInBackend.fail("F_PERMISSION", "only the host can do this");
            }
            room.admins.remove(req.num("tid", 0));
            if (bool(req, "onoff")) {
                room.admins.add(req.num("tid", 0));
            }
            return StandInBackend.ok(null);
        }));

        // ------------------------------------------------------------ gifts
        b.route("/gift/list", b.authed(req -> StandInBackend.ok(giftList(b, req.caller, null))));
        b.route("/gift/listVipExclusive", b.authed(req -> StandInBackend.ok(giftList(b, req.caller, VIP_GIFTS))));
        b.route("/gift/list/bag", b.authed(req -> StandInBackend.ok(giftList(b, req.caller, bags.computeIfAbsent(req.caller.uid, k -> new HashMap<>())))));
        b.route("/gift/send", b.authed(req -> {
            Object[] gift = gift(req.num("gid", 0));
            StandInBackend.Account to = b.byUid.get(req.num("tid", 0));
            if (gift == null || to == null) {
                return StandInBackend.fail("F_NOT_FOUND", "no such gift or user");
            }
            if (gift.length > 3 && (req.caller.vip == null || req.caller.vipExpire <= System.currentTimeMillis())) {
                return StandInBackend.fail("F_FORBIDDEN", "this gift is for VIP members");
            }
            long cost = (int) gift[2] * Math.max(1, req.num("count", 1));
            if (req.caller.diamonds < cost) {
                return StandInBackend.fail("F_BALANCE", "not enough diamonds");
            }
            req.caller.spend(cost);
            return StandInBackend.ok(sent(b, rooms, req, to, cost));
        }));
        b.route("/gift/send/bag", b.authed(req -> {
            Object[] gift = gift(req.num("gid", 0));
            StandInBackend.Account to = b.byUid.get(req.num("tid", 0));
            Map<Long, Integer> bag = bags.computeIfAbsent(req.caller.uid, k -> new HashMap<>());
            int count = (int) Math.max(1, req.num("count", 1));
            if (gift == null || to == null || bag.getOrDefault((Long) gift[0], 0) < count) {
                return StandInBackend.fail("F_NOT_ENOUGH", "not enough in your bag");
            }
            bag.put((Long) gift[0], bag.get((Long) gift[0]) - count);
            sent(b, rooms, req, to, (long) (int) gift[2] * count);
            return StandInBackend.ok(null);
        }));
        b.route("/gift/list/receive/summary", b.authed(req -> {
            Map<Long, Long> counts = new TreeMap<>();
            for (JsonObject g : b.giftLog) {
                if (g.get("to").getAsLong() == req.num("tid", req.caller.uid)) {
                    counts.merge(g.get("gid").getAsLong(), g.get("count").getAsLong(), Long::sum);
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Long, Long> e : counts.entrySet()) {
                JsonObject row = giftJson(b, gift(e.getKey()));
                row.addProperty("count", e.getValue());
                out.add(row);
            }
            return StandInBackend.ok(page(out, req));
        }));
        b.route("/gift/list/send/rank/in/score/after/live", b.authed(req -> {
            Map<Long, Long> sums = new HashMap<>();
            for (JsonObject g : b.giftLog) {
                if (g.get("lid").getAsLong() == req.num("lid", 0)) {
                    sums.merge(g.get("from").getAsLong(), g.get("diamonds").getAsLong(), Long::sum);
                }
            }
            JsonArray out = new JsonArray();
            sums.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).forEach(e -> {
                StandInBackend.Account a = b.byUid.get(e.getKey());
                JsonObject row = new JsonObject();
                row.add("user", b.userBase(a));
                row.add("relation", relation(req.caller, a));
                row.addProperty("count", e.getValue());
                row.addProperty("rank", out.size() + 1);
                out.add(row);
            });
            return StandInBackend.ok(out);
        }));

        // ------------------------------------------------------------ items and happy time
        b.route("/prop/listV2", b.authed(req -> {
            JsonArray list = new JsonArray();
            String[][] kinds = {{"TRUMP", "Speaker"}, {"TRUMP_WORLD", "World speaker"}, {"RECOMMEND_CARD", "Recommend card"}, {"RED_PACKET", "Happy time"}};
            for (String[] item : kinds) {
                JsonObject row = new JsonObject();
                row.addProperty("pid", item[0]);
                row.addProperty("name", item[1]);
                row.addProperty("count", items.computeIfAbsent(req.caller.uid, k -> new HashMap<>()).getOrDefault(item[0], 0));
                row.addProperty("description", item[1]);
                row.addProperty("iconUrl", "");
                row.addProperty("isLock", false);
                list.add(row);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return StandInBackend.ok(out);
        }));
        b.route("/prop/getExtraInfo", b.authed(req -> {
            JsonObject out = new JsonObject();
            String pid = req.str("pid");
            out.addProperty("type", pid);
            if ("TRUMP".equals(pid)) {
                JsonArray prices = new JsonArray();
                for (String[] p : new String[][]{{"TRUMP_LIVE", "" + SPEAKER_LIVE}, {"TRUMP_WORLD", "" + SPEAKER_WORLD}}) {
                    JsonObject row = new JsonObject();
                    row.addProperty("pid", p[0]);
                    row.addProperty("price", Integer.parseInt(p[1]));
                    row.addProperty("priceUnit", "diamond");
                    prices.add(row);
                }
                out.add("extraInfo", prices);
            } else if ("RED_PACKET".equals(pid)) {
                JsonObject extra = new JsonObject();
                JsonArray amounts = new JsonArray();
                amounts.add(100);
                amounts.add(500);
                extra.add("diamondAmount", amounts);
                extra.addProperty("priceOfRemind", HAPPY_REMIND);
                JsonObject times = new JsonObject();
                for (int[] d : HAPPY_DURATIONS) {
                    times.addProperty("" + d[0], d[1]);
                }
                extra.add("redPackTimeAndPrice", times);
                extra.addProperty("redpackAmount", 10);
                out.add("extraInfo", extra);
            }
            return StandInBackend.ok(out);
        }));
        // A speaker uses one TRUMP item; without one it costs its price in diamonds.
        b.route("/prop/useTrump", b.authed(req -> {
            Map<String, Integer> mine = items.computeIfAbsent(req.caller.uid, k -> new HashMap<>());
            long price = "TRUMP_WORLD".equals(req.str("pid")) ? SPEAKER_WORLD : SPEAKER_LIVE;
            if (mine.getOrDefault("TRUMP", 0) > 0) {
                mine.merge("TRUMP", -1, Integer::sum);
            } else if (req.caller.diamonds >= price) {
                req.caller.spend(price);
            } else {
                return StandInBackend.fail("F_BALANCE", "not enough diamonds");
            }
            speakers.add(req.str("propExtra"));
            return StandInBackend.ok(null);
        }));
        java.util.function.Function<StandInBackend.Req, StandInBackend.Reply> useItem = req -> {
            String pid = req.str("pid");
            Map<String, Integer> mine = items.computeIfAbsent(req.caller.uid, k -> new HashMap<>());
            if (pid == null || mine.getOrDefault(pid, 0) <= 0) {
                return StandInBackend.fail("F_NOT_ENOUGH", "you have none of this item");
            }
            mine.merge(pid, -1, Integer::sum);
            return StandInBackend.ok(null);
        };
        b.route("/prop/useRecommendCard", b.authed(useItem));
        b.route("/prop/useRedpack", b.authed(req -> {
            Room room = room(b, rooms, req.num("lid", 0));
            if (room == null || room.stopTime > 0 || room.hostUid != req.caller.uid && !room.audience.contains(req.caller.uid)) {
                return StandInBackend.fail("F_PERMISSION", "you are not in this live");
            }
            // its price: the diamonds shared out, reminding fans and its duration, as /prop/getExtraInfo offers them
            long price = req.num("diamond", 0) + (req.flag("remind") ? HAPPY_REMIND : 0);
            for (int[] d : HAPPY_DURATIONS) {
                price += d[0] == req.num("time", 0) ? d[1] : 0;
            }
            if (req.caller.diamonds < price) {
                return StandInBackend.fail("F_BALANCE", "not enough diamonds");
            }
            StandInBackend.Reply used = useItem.apply(req);
            if (!"S_OK".equals(used.code)) {
                return used;
            }
            req.caller.spend(price);
            JsonObject h = new JsonObject();
            h.addProperty("livingId", req.num("lid", 0));
            h.addProperty("redpackId", room.happyTimes.size() + 1);
            h.addProperty("amount", req.num("amount", 1));
            h.addProperty("amountBeLeft", req.num("amount", 1));
            h.addProperty("maxReward", req.num("diamond", 0));
            h.addProperty("spend", req.num("diamond", 0));
            h.addProperty("time", req.num("time", 60));
            h.addProperty("startTime", System.currentTimeMillis());
            h.add("opened", new JsonArray());
            room.happyTimes.add(h);
            room.last.addProperty("hasRedpack", true);
            return StandInBackend.ok(null);
        }));
        b.route("/prop/getRedpackInfo", b.authed(req -> {
            JsonObject h = happyTime(b, rooms, req);
            return h == null ? StandInBackend.fail("F_NOT_FOUND", "no happy time now") : StandInBackend.ok(h);
        }));
        b.route("/prop/openRedpack", b.authed(req -> {
            JsonObject h = happyTime(b, rooms, req);
            if (h == null) {
                return StandInBackend.fail("F_NOT_FOUND", "no happy time now");
            }
            JsonArray opened = h.getAsJsonArray("opened");
            int reward = 0;
            boolean already = false;
            for (JsonElement e : opened) {
                already |= e.getAsLong() == req.caller.uid;
            }
            int left = h.get("amountBeLeft").getAsInt();
            if (!already && left > 0) {
                int pool = h.get("spend").getAsInt();
                reward = Math.max(1, pool / Math.max(1, h.get("amount").getAsInt()));
                opened.add(req.caller.uid);
                h.addProperty("amountBeLeft", left - 1);
                req.caller.diamonds += reward;
            }
            JsonObject out = new JsonObject();
            out.addProperty("income", reward);
            out.addProperty("reward", reward);
            out.addProperty("showExtraIncome", false);
            out.addProperty("extraIncome", 0);
            return StandInBackend.ok(out);
        }));
        // What the happy time paid out: income the caller's share, reward the total to all openers.
        b.route("/prop/getRedpackIncome", b.authed(req -> {
            JsonObject h = happyTime(b, rooms, req);
            if (h == null) {
                return StandInBackend.fail("F_NOT_FOUND", "no happy time now");
            }
            int each = Math.max(1, h.get("spend").getAsInt() / Math.max(1, h.get("amount").getAsInt()));
            int mine = 0;
            for (JsonElement e : h.getAsJsonArray("opened")) {
                mine += e.getAsLong() == req.caller.uid ? each : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("income", mine);
            out.addProperty("reward", each * h.getAsJsonArray("opened").size());
            out.addProperty("showExtraIncome", false);
            out.addProperty("extraIncome", 0);
            return StandInBackend.ok(out);
        }));
    }

    /** The room of a lid: live now (liveRooms) or ended earlier (kept here with its stop time). */
    private static Room room(StandInBackend b, Map<Long, Room> rooms, long lid) {
        for (Map.Entry<Long, JsonObject> e : b.liveRooms.entrySet()) {
            JsonObject live = e.getValue();
            if (live.get("lid").getAsLong() == lid) {
                Room room = rooms.computeIfAbsent(lid, k -> new Room());
                room.last = live;
                room.hostUid = e.getKey();
                room.stopTime = 0;
                return room;
            }
        }
        Room room = rooms.getOrDefault(lid, b.endedRooms.get(lid));
        if (room != null && room.stopTime == 0) {
            room.stopTime = System.currentTimeMillis();
            room.audience.clear();
        }
        return room;
    }

    private static JsonObject entryData(StandInBackend b, Room room, StandInBackend.Account viewer, boolean withUrl) {
        JsonObject data = HostRoutes.entryData(b, room.hostUid, room.last.deepCopy(), room.stopTime);
        JsonObject full = data.getAsJsonObject("fullLive");
        JsonObject live = full.getAsJsonObject("live");
        live.remove("ticketPassphrase");
        if (!withUrl) {
            live.add("pullUrlList", new JsonArray());
        }
        full.getAsJsonObject("detail").addProperty("administerCount", room.admins.size());
        if (room.paid.contains(viewer.uid)) {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("lid", live.get("lid").getAsLong());
            ticket.addProperty("tkid", viewer.uid);
            ticket.addProperty("ticketTime", System.currentTimeMillis());
            data.add("ticket", ticket);
        }
        return data;
    }

    private static JsonObject admit(StandInBackend b, Room room, StandInBackend.Account viewer) {
        room.paid.add(viewer.uid);
        room.audience.add(viewer.uid);
        room.last.addProperty("audienceCount", room.audience.size());
        return entryData(b, room, viewer, true);
    }

    private static StandInBackend.Reply manage(StandInBackend b, Map<Long, Room> rooms, StandInBackend.Req req, java.util.function.Consumer<Room> action) {
        Room room = room(b, rooms, req.num("lid", 0));
        if (room == null || (room.hostUid != req.caller.uid && !room.admins.contains(req.caller.uid))
                || req.num("tid", 0) == room.hostUid) {
            return StandInBackend.fail("F_PERMISSION", "you can't do this");
        }
        action.accept(room);
        return StandInBackend.ok(null);
    }

    private static JsonArray users(StandInBackend b, StandInBackend.Account viewer, Set<Long> uids) {
        JsonArray out = new JsonArray();
        for (long uid : uids) {
            StandInBackend.Account a = b.byUid.get(uid);
            JsonObject row = new JsonObject();
            row.add("user", b.userBase(a));
            row.add("relation", relation(viewer, a));
            out.add(row);
        }
        return out;
    }

    private static JsonArray page(JsonArray all, StandInBackend.Req req) {
        int offset = (int) req.num("offset", 0);
        int limit = (int) req.num("limit", 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonObject relation(StandInBackend.Account viewer, StandInBackend.Account other) {
        JsonObject r = new JsonObject();
        r.addProperty("follow", viewer.follows.contains(other.uid));
        r.addProperty("fan", other.follows.contains(viewer.uid));
        r.addProperty("black", viewer.blacks.contains(other.uid));
        return r;
    }

    private static int fans(StandInBackend b, long uid) {
        int fans = 0;
        for (StandInBackend.Account other : b.byUid.values()) {
            fans += other.follows.contains(uid) ? 1 : 0;
        }
        return fans;
    }

    private static boolean bool(StandInBackend.Req req, String key) {
        JsonElement e = req.params.get(key);
        return e != null && !e.isJsonNull() && ("true".equals(e.getAsString()) || "1".equals(e.getAsString()));
    }

    static Object[] gift(long gid) {
        for (Object[] g : GIFTS) {
            if ((long) g[0] == gid) {
                return g;
            }
        }
        return null;
    }

    /** The gift's picture, a plain disc in its own colour (its hue from its place among the gifts), served by GET; its url. */
    static String giftIcon(StandInBackend b, long gid) {
        return picture(b, "/gift/icon/" + gid + ".png", gid, 96, 96, 96, false);
    }

    /**
     * The gift's animation file, which the big-gift view plays full screen: a placeholder, its picture
     * in the middle of a portrait frame, as WebP; its url.
     */
    static String animation(StandInBackend b, long gid) {
        return picture(b, "/gift/anim/" + gid + ".webp", gid, 120, 180, 390, true);
    }

    private static String picture(StandInBackend b, String path, long gid, int diameter, int width, int height, boolean webp) {
        int colour = java.awt.Color.HSBtoRGB((gid - 1f) / GIFTS.length, 0.8f, 0.9f) & 0xFFFFFF;
        b.files.computeIfAbsent(path, k -> StandInBackend.disc(colour, diameter, width, height, webp));
        return b.baseUrl() + path;
    }

    private static JsonObject giftJson(StandInBackend b, Object[] g) {
        JsonObject row = new JsonObject();
        row.addProperty("gid", (long) g[0]);
        row.addProperty("name", (String) g[1]);
        row.addProperty("description", (String) g[1]);
        row.addProperty("iconUrl", giftIcon(b, (long) g[0]));
        row.addProperty("price", (int) g[2]);
        row.addProperty("priceUnit", "diamond");
        row.addProperty("multiple", (int) g[2] < 100);
        return row;
    }

    /** The gifts on sale but VIP ones (bag null), the VIP gifts (VIP_GIFTS) or the bag's gifts with counts. */
    private static JsonObject giftList(StandInBackend b, StandInBackend.Account caller, Map<Long, Integer> bag) {
        JsonArray list = new JsonArray();
        for (Object[] g : GIFTS) {
            if (bag == null || bag == VIP_GIFTS) {
                if (g.length > 3 == (bag == VIP_GIFTS)) {
                    list.add(giftJson(b, g));
                }
            } else if (bag.getOrDefault((Long) g[0], 0) > 0) {
                JsonObject row = giftJson(b, g);
                row.addProperty("count", bag.get((Long) g[0]));
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("account", account(caller));
        out.add("list", list);
        return out;
    }

    private static JsonObject account(StandInBackend.Account a) {
        JsonObject acc = new JsonObject();
        acc.addProperty("jewel", a.diamonds);
        acc.addProperty("score", 0);
        acc.addProperty("bean", 0);
        return acc;
    }

    /** Books a sent gift: the gift log (ranks read it), the room's diamond sum, the host's score. */
    private static JsonObject sent(StandInBackend b, Map<Long, Room> rooms, StandInBackend.Req req, StandInBackend.Account to, long diamonds) {
        long lid = req.num("lid", 0);
        JsonObject g = new JsonObject();
        g.addProperty("from", req.caller.uid);
        g.addProperty("to", to.uid);
        g.addProperty("lid", lid);
        g.addProperty("gid", req.num("gid", 0));
        g.addProperty("count", Math.max(1, req.num("count", 1)));
        g.addProperty("diamonds", diamonds);
        g.addProperty("time", System.currentTimeMillis());
        b.giftLog.add(g);
        Room room = room(b, rooms, lid);
        if (room != null && room.stopTime == 0) {
            JsonObject live = room.last;
            live.addProperty("diamondSum", live.get("diamondSum").getAsLong() + diamonds);
        }
        JsonObject out = new JsonObject();
        out.addProperty("loopId", req.num("loopId", System.currentTimeMillis()));
        out.add("account", account(req.caller));
        return out;
    }

    private static JsonObject happyTime(StandInBackend b, Map<Long, Room> rooms, StandInBackend.Req req) {
        Room room = room(b, rooms, req.num("livingId", 0));
        if (room == null) {
            return null;
        }
        // redpackId 0 (a viewer who came in after it began): the room's current round
        long id = req.num("redpackId", 0) == 0 ? room.happyTimes.size() : req.num("redpackId", 0);
        for (JsonObject h : room.happyTimes) {
            if (h.get("redpackId").getAsLong() == id) {
                return h;
            }
        }
        return null;
    }
}
