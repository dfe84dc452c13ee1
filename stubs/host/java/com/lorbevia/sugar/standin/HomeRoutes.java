/*
 * Stand-in backend endpoints for home lists, search and ranks (AnchorService, GiftService ranks, RelationService); part of StandInBackend (see its top).
 *
 * Lists are computed from the backend's state: the rooms live now (liveRooms), who follows whom
 * (Account.follows / blacks) and the gifts sent so far (giftLog).
 */
package com.lorbevia.sugar.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

final class HomeRoutes {
    private HomeRoutes() {
    }

    private static final long HOUR = 3600_000L;

    static void install(StandInBackend b) {
        // per user: users they said they do not want to see recommended
        Map<Long, Set<Long>> dislikes = new HashMap<>();

        b.route("/main/list/hot", b.authed(req -> {
            List<JsonObject> rooms = liveAnchors(b, req.caller, (host, live) -> true);
            rooms.sort(Comparator.comparingLong((JsonObject o) -> -count(o, "audienceCount"))
                    .thenComparingLong(o -> -count(o, "diamondSum")));
            JsonObject hot = new JsonObject();
            hot.add("bannerList", b.gson.toJsonTree(b.banners));
            hot.add("liveList", page(rooms, req));
            return StandInBackend.ok(hot);
        }));
        b.route("/main/list/new", b.authed(req -> {
            List<JsonObject> rooms = liveAnchors(b, req.caller, (host, live) -> true);
            // newest first
            Collections.reverse(rooms);
            return StandInBackend.ok(page(rooms, req));
        }));
        b.route("/main/list/follow", b.authed(req -> StandInBackend.ok(page(liveAnchors(b, req.caller,
                (host, live) -> req.caller.follows.contains(host.uid)), req))));

        Function<StandInBackend.Req, List<JsonObject>> recommended = req -> {
            Set<Long> disliked = dislikes.getOrDefault(req.caller.uid, Collections.emptySet());
            return liveAnchors(b, req.caller, (host, live) -> host.uid != req.caller.uid
                    && !req.caller.follows.contains(host.uid) && !req.caller.blacks.contains(host.uid)
                    && !disliked.contains(host.uid));
        };
        b.route("/main/recommend/user/follow", b.authed(req -> StandInBackend.ok(page(recommended.apply(req), req))));
        b.route("/main/recommend/user/search", b.authed(req -> StandInBackend.ok(page(recommended.apply(req), req))));
        b.route("/main/recommend/user/liveoff", b.authed(req -> StandInBackend.ok(page(recommended.apply(req), req))));
        b.route("/main/recommend/user/register", b.authed(req -> {
            // hosts live now first, then the other users, never the caller or those followed
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : recommended.apply(req)) {
                JsonObject r = new JsonObject();
                r.add("user", a.get("user"));
                out.add(r);
            }
            for (StandInBackend.Account a : b.byUid.values()) {
                if (a.uid != req.caller.uid && !b.liveRooms.containsKey(a.uid) && !req.caller.follows.contains(a.uid)) {
                    JsonObject r = new JsonObject();
                    r.add("user", b.userBase(a));
                    out.add(r);
                }
            }
            return StandInBackend.ok(page(out, req));
        }));

        b.route("/main/search/user", b.authed(req -> {
            String keyword = req.str("keyword") == null ? "" : req.str("keyword").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            if (!keyword.isEmpty()) {
                for (StandInBackend.Account a : b.byUid.values()) {
                    if (String.valueOf(a.shortId).equals(keyword) || String.valueOf(a.uid).equals(keyword)
                            || a.name != null && a.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                        out.add(anchor(b, req.caller, a));
                    }
                }
            }
            return StandInBackend.ok(page(out, req));
        }));
        b.route("/main/get", b.authed(req -> {
            StandInBackend.Account a = b.byUid.get(req.num("tid", 0));
            return a == null ? StandInBackend.fail("F_NOT_FOUND", "no such user") : StandInBackend.ok(anchor(b, req.caller, a));
        }));

        // ranks: receivers group the gifts by "to", senders by "from"
        b.route("/gift/list/receive/rank", b.authed(req -> StandInBackend.ok(page(ranks(b, req.caller, req, "to"), req))));
        b.route("/gift/list/send/rank", b.authed(req -> StandInBackend.ok(page(ranks(b, req.caller, req, "from"), req))));
        b.route("/gift/list/receive/rank/with/self", b.authed(req -> {
            // hourly receivers, and the entry of selfUid (the room's host), ranked or not
            List<JsonObject> all = ranks(b, req.caller, req, "to");
            long self = req.num("selfUid", 0);
            JsonObject mine = null;
            for (JsonObject r : all) {
                if (r.getAsJsonObject("user").get("uid").getAsLong() == self) {
                    mine = r;
                }
            }
            StandInBackend.Account selfAccount = b.byUid.get(self);
            if (mine == null && selfAccount != null) {
                mine = anchor(b, req.caller, selfAccount);
                mine.addProperty("count", 0);
            }
            JsonObject hour = new JsonObject();
            hour.add("list", page(all, req));
            if (mine != null) {
                hour.add("mine", mine);
            }
            return StandInBackend.ok(hour);
        }));

        b.route("/relation/count", b.authed(req -> {
            JsonObject c = new JsonObject();
            c.addProperty("followCount", req.caller.follows.size());
            c.addProperty("fansCount", HostRoutes.fans(b, req.caller.uid));
            c.addProperty("blackCount", req.caller.blacks.size());
            return StandInBackend.ok(c);
        }));
        b.route("/relation/dislike", b.authed(req -> {
            long tid = req.num("tid", 0);
            if (!b.byUid.containsKey(tid)) {
                return StandInBackend.fail("F_NOT_FOUND", "no such user");
            }
            Set<Long> mine = dislikes.computeIfAbsent(req.caller.uid, k -> new HashSet<>());
            if (req.flag("onoff")) {
                mine.add(tid);
            } else {
                mine.remove(tid);
            }
            return StandInBackend.ok(null);
        }));
        b.route("/relation/follow/batch", b.authed(req -> {
            JsonElement tids = req.params.get("tids");
            if (tids == null || !tids.isJsonArray()) {
                return StandInBackend.fail("F_ILLEGAL_PARAMS", "no users given");
            }
            for (JsonElement e : tids.getAsJsonArray()) {
                long tid = e.getAsLong();
                if (b.byUid.containsKey(tid) && tid != req.caller.uid) {
                    req.caller.follows.remove(tid);
                    if (req.flag("onoff")) {
                        req.caller.follows.add(tid);
                    }
                }
            }
            return StandInBackend.ok(new JsonObject());
        }));
    }

    /** The Live object of a liveRooms value (the Anchor JSON's "live", or the Live itself). */
    static JsonObject liveOf(JsonObject room) {
        JsonElement live = room.get("live");
        return live != null && live.isJsonObject() ? live.getAsJsonObject() : room;
    }

    /** A room's live object as a stranger gets it: no password, and no stream of a private room. */
    static JsonObject strangerLive(JsonObject room) {
        JsonObject live = liveOf(room).deepCopy();
        live.remove("ticketPassphrase");
        if (live.get("secret").getAsBoolean()) {
            live.add("pullUrlList", new JsonArray());
        }
        return live;
    }

    /** An Anchor as the caller sees it: user, live (if live now) and the caller's relation. */
    static JsonObject anchor(StandInBackend b, StandInBackend.Account caller, StandInBackend.Account a) {
        JsonObject anchor = new JsonObject();
        anchor.add("user", b.userBase(a));
        JsonObject room = b.liveRooms.get(a.uid);
        if (room != null) {
            anchor.add("live", strangerLive(room));
        }
        JsonObject relation = new JsonObject();
        relation.addProperty("follow", caller.follows.contains(a.uid));
        relation.addProperty("fan", a.follows.contains(caller.uid));
        relation.addProperty("black", caller.blacks.contains(a.uid));
        anchor.add("relation", relation);
        return anchor;
    }

    /** Anchors of the rooms live now whose host passes the filter, in the order they went live. */
    private static List<JsonObject> liveAnchors(StandInBackend b, StandInBackend.Account caller,
            BiPredicate<StandInBackend.Account, JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : b.liveRooms.entrySet()) {
            StandInBackend.Account host = b.byUid.get(e.getKey());
            if (host != null && !host.blacks.contains(caller.uid) && filter.test(host, liveOf(e.getValue()))) {
                out.add(anchor(b, caller, host));
            }
        }
        return out;
    }

    /** The gifts of the request's period, summed per user ("to": receivers, "from": senders), most first. */
    private static List<JsonObject> ranks(StandInBackend b, StandInBackend.Account caller, StandInBackend.Req req, String by) {
        String period = req.str("period");
        long now = System.currentTimeMillis();
        long since = "HOURLY".equals(period) ? now - HOUR
                : "WEEKLY".equals(period) ? now - 7 * 24 * HOUR
                : "MONTHLY".equals(period) ? now - 30 * 24 * HOUR
                : now - 24 * HOUR;
        // with a tid (a room's host) the ranking is of that user's gifts, by the other side:
        // received -> who gave them, sent -> who got them
        long tid = req.num("tid", 0);
        String other = by.equals("to") ? "from" : "to";
        Map<Long, Long> sums = new LinkedHashMap<>();
        for (JsonObject g : b.giftLog) {
            if (g.get("time").getAsLong() < since || tid != 0 && g.get(by).getAsLong() != tid) {
                continue;
            }
            sums.merge(g.get(tid != 0 ? other : by).getAsLong(), g.get("diamonds").getAsLong(), Long::sum);
        }
        List<Map.Entry<Long, Long>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : sorted) {
            StandInBackend.Account a = b.byUid.get(e.getKey());
            if (a != null) {
                JsonObject r = anchor(b, caller, a);
                r.addProperty("count", e.getValue());
                out.add(r);
            }
        }
        return out;
    }

    private static long count(JsonObject anchor, String key) {
        JsonElement v = anchor.getAsJsonObject("live").get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }

    /** The slice offset..offset+limit of a list. */
    private static JsonArray page(List<JsonObject> all, StandInBackend.Req req) {
        int offset = (int) Math.max(0, req.num("offset", 0));
        int limit = (int) req.num("limit", 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
