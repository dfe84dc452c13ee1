/*
 * Stand-in backend endpoints for hosting a live room and PK (LiveService prepare/on/off and
 * privacy, PkService); part of StandInBackend (see its top).
 *
 * A room that is live is StandInBackend.liveRooms[host uid] = the Live object (data/model/Live:
 * lid, title, coverUrl, tagList, audienceCount, diamondSum, passphraseOn, priceOn, price,
 * priceInPeriodOn, priceInPeriod, secret, pullUrlList, pk, hotNow, hasRedpack) plus these keys
 * the model does not read: ticketPassphrase (password rooms), streamName, remind, startTime
 * (ms), fansAtStart, privacyAudiences, privacyIncome.
 */
package com.lorbevia.sugar.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class HostRoutes {
    private HostRoutes() {
    }

    /** Room tags a host can pick from. */
    static final String[] TAGS = {"Chat", "Music", "Dance", "Game"};
    /** Ticket prices (diamonds) offered for a ticket room; per-minute prices for a private room. */
    static final int[] PRICES = {10, 50, 100};
    static final int[] PRICES_IN_PERIOD = {5, 10, 20};

    static void install(StandInBackend b) {
        // per host: the stream prepared last, and the title/tag/cover of the last live
        Map<Long, String> prepared = new HashMap<>();
        Map<Long, JsonObject> lastLive = new HashMap<>();
        // live ids given out so far (the last one)
        long[] lids = {5000000};

        b.route("/live/prepare", b.authed(req -> {
            StandInBackend.Account a = req.caller;
            JsonObject live = b.liveRooms.get(a.uid);
            JsonObject last = lastLive.get(a.uid);
            JsonObject p = new JsonObject();
            String stream = "s" + a.uid + "_" + System.currentTimeMillis();
            prepared.put(a.uid, stream);
            p.addProperty("streamName", stream);
            p.addProperty("publishStreamUrl", "rtmp://127.0.0.1/live/" + stream);
            p.addProperty("agoraPublishStreamUrl", "rtc://127.0.0.1/live/" + stream);
            // a live that was not ended can be taken up again
            p.addProperty("retry", live != null);
            if (live != null) {
                p.addProperty("retryStreamName", live.get("streamName").getAsString());
                p.addProperty("retryPublishStreamUrl", "rtmp://127.0.0.1/live/" + live.get("streamName").getAsString());
            }
            p.addProperty("coverUrl", last != null ? last.get("coverUrl").getAsString() : a.avatar);
            if (last != null) {
                p.addProperty("title", last.get("title").getAsString());
                p.add("tagList", last.get("tagList"));
            }
            JsonArray tags = new JsonArray();
            for (String t : TAGS) {
                tags.add(t);
            }
            p.add("optionTagList", tags);
            JsonArray prices = new JsonArray();
            for (int v : PRICES) {
                prices.add(v);
            }
            p.add("optionPriceList", prices);
            JsonArray periods = new JsonArray();
            for (int v : PRICES_IN_PERIOD) {
                periods.add(v);
            }
            p.add("optionPriceInPeriodList", periods);
            JsonObject profile = new JsonObject();
            profile.addProperty("size", 540);
            profile.addProperty("fps", 20);
            profile.addProperty("brinit", 800);
            profile.addProperty("brmin", 400);
            profile.addProperty("brmax", 1200);
            profile.addProperty("gop", 2);
            profile.addProperty("aliEnum", "RESOLUTION_540P");
            p.add("videoProfile", profile);
            return StandInBackend.ok(p);
        }));

        b.route("/live/on", b.authed(req -> {
            StandInBackend.Account a = req.caller;
            String stream = req.str("streamName");
            if (stream == null || !(stream.equals(prepared.get(a.uid)) || b.liveRooms.containsKey(a.uid)
                    && stream.equals(b.liveRooms.get(a.uid).get("streamName").getAsString()))) {
                return StandInBackend.fail("F_ILLEGAL_PARAMS", "please prepare the live first");
            }
            boolean secret = "true".equals(req.str("secret"));
            String pwd = req.str("ticketPassphrase");
            int price = (int) req.num("ticketPrice", 0);
            int pricePeriod = (int) req.num("ticketPriceInPeriod", 0);
            if (secret && (pwd == null || pwd.isEmpty()) && price <= 0 && pricePeriod <= 0) {
                return StandInBackend.fail("F_ILLEGAL_PARAMS", "a private room needs a password or a price");
            }
            JsonObject live = new JsonObject();
            live.addProperty("lid", ++lids[0]);
            String title = req.str("title");
            live.addProperty("title", title == null ? a.name : title);
            live.addProperty("coverUrl", req.str("coverUrl") == null ? a.avatar : req.str("coverUrl"));
            JsonArray tags = new JsonArray();
            JsonElement t = req.params.get("tagList");
            if (t != null && t.isJsonArray()) {
                for (JsonElement e : t.getAsJsonArray()) {
                    if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                        tags.add(e.getAsString());
                    }
                }
            }
            live.add("tagList", tags);
            live.addProperty("audienceCount", 0);
            live.addProperty("diamondSum", 0);
            live.addProperty("secret", secret);
            live.addProperty("passphraseOn", secret && pwd != null && !pwd.isEmpty());
            live.addProperty("priceOn", secret && price > 0);
            live.addProperty("price", secret ? price : 0);
            live.addProperty("priceInPeriodOn", secret && pricePeriod > 0);
            live.addProperty("priceInPeriod", secret ? pricePeriod : 0);
            JsonArray pull = new JsonArray();
            pull.add("rtmp://127.0.0.1/live/" + stream);
            live.add("pullUrlList", pull);
            live.addProperty("pk", false);
            live.addProperty("hotNow", false);
            live.addProperty("hasRedpack", false);
            if (secret && pwd != null) {
                live.addProperty("ticketPassphrase", pwd);
            }
            live.addProperty("streamName", stream);
            live.addProperty("remind", "true".equals(req.str("remind")));
            live.addProperty("startTime", System.currentTimeMillis());
            live.addProperty("fansAtStart", fans(b, a.uid));
            live.addProperty("privacyAudiences", 0);
            live.addProperty("privacyIncome", 0);
            b.liveRooms.put(a.uid, live);
            prepared.remove(a.uid);
            lastLive.put(a.uid, live);
            return StandInBackend.ok(entryData(b, a.uid, live, 0));
        }));

        b.route("/live/off", b.authed(req -> {
            StandInBackend.Account a = req.caller;
            JsonObject live = b.liveRooms.get(a.uid);
            if (live == null || live.get("lid").getAsLong() != req.num("lid", 0)) {
                return StandInBackend.fail("F_NOT_FOUND", "this live has already ended");
            }
            a.lives.add(new long[]{live.get("startTime").getAsLong(), System.currentTimeMillis(), live.get("diamondSum").getAsLong()});
            b.liveRooms.remove(a.uid);
            LiveRoutes.Room ended = new LiveRoutes.Room();
            ended.last = live;
            ended.hostUid = a.uid;
            ended.stopTime = System.currentTimeMillis();
            b.endedRooms.put(live.get("lid").getAsLong(), ended);
            return StandInBackend.ok(entryData(b, a.uid, live, System.currentTimeMillis()));
        }));
        installMore(b, lids);
        installPk(b);
    }


    /** Sticker bundles the backend offers (name, desc): served as GET /stickers/file/{name}.bundle. */
    static final String[][] STICKERS = {{"cat_ears", "Cat ears"}, {"sunglasses", "Sunglasses"}};

    static void installMore(StandInBackend b, long[] lids) {
        JsonArray stickers = new JsonArray();
        for (String[] s : STICKERS) {
            String path = "/stickers/file/" + s[0] + ".bundle";
            b.files.put(path, ("bundle:" + s[0]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject e = new JsonObject();
            e.addProperty("name", s[0]);
            e.addProperty("desc", s[1]);
            e.addProperty("iconUrl", b.baseUrl() + "/stickers/icon/" + s[0] + ".png");
            e.addProperty("sourceUrl", b.baseUrl() + path);
            e.addProperty("maxFace", 1);
            e.addProperty("type", 1);
            stickers.add(e);
        }
        b.route("/stickers/getList", b.authed(req -> StandInBackend.ok(stickers)));

        // a public room becomes private, paid per minute at ticketPrice: a new live (new lid and
        // stream) that keeps the start, income and fans of the running one
        b.route("/live/trans2privacy", b.authed(req -> {
            JsonObject live = b.liveRooms.get(req.caller.uid);
            if (live == null || live.get("lid").getAsLong() != req.num("livingId", 0)) {
                return StandInBackend.fail("F_NOT_FOUND", "this live has already ended");
            }
            int price = (int) req.num("ticketPrice", 0);
            boolean offered = false;
            for (int p : PRICES) {
                offered |= p == price;
            }
            if (!offered) {
                return StandInBackend.fail("F_ILLEGAL_PARAMS", "please choose a price");
            }
            if (live.get("secret").getAsBoolean()) {
                return StandInBackend.fail("F_ILLEGAL_PARAMS", "the room is already private");
            }
            JsonObject next = live.deepCopy();
            next.addProperty("lid", ++lids[0]);
            String stream = "s" + req.caller.uid + "_" + System.currentTimeMillis();
            next.addProperty("streamName", stream);
            JsonArray pull = new JsonArray();
            pull.add("rtmp://127.0.0.1/live/" + stream);
            next.add("pullUrlList", pull);
            next.addProperty("secret", true);
            next.addProperty("priceInPeriodOn", true);
            next.addProperty("priceInPeriod", price);
            next.addProperty("audienceCount", 0);
            next.addProperty("privacyAudiences", 0);
            next.addProperty("privacyIncome", 0);
            b.liveRooms.put(req.caller.uid, next);
            JsonObject onData = new JsonObject();
            onData.addProperty("publishStreamUrl", "rtmp://127.0.0.1/live/" + stream);
            onData.add("liveEntryData", entryData(b, req.caller.uid, next, 0));
            return StandInBackend.ok(onData);
        }));

        b.route("/live/getPrivacyIncome", b.authed(req -> {
            JsonObject live = b.liveRooms.get(req.caller.uid);
            if (live == null || live.get("lid").getAsLong() != req.num("livingId", 0)) {
                return StandInBackend.fail("F_NOT_FOUND", "this live has already ended");
            }
            JsonObject data = new JsonObject();
            data.addProperty("audiences", live.get("privacyAudiences").getAsInt());
            data.addProperty("totalAmount", live.get("privacyIncome").getAsInt());
            return StandInBackend.ok(data);
        }));
    }

    /**
     * PK between two live hosts. Per host uid: "state" (IDLE, WAIT, PROCESS), "match" (the other
     * host's uid), "since" (ms, PK start); invitations: invitee uid -> inviter uid; records: the
     * PKs that ended ("a", "b", "aScore", "bScore", "giveup": uid or 0). Scores are the diamonds
     * each host received in gifts since the PK began.
     */
    static void installPk(StandInBackend b) {
        Map<Long, JsonObject> pks = new HashMap<>();
        Map<Long, Long> invitations = new HashMap<>();
        java.util.List<JsonObject> records = new java.util.ArrayList<>();

        java.util.function.Function<Long, JsonObject> pkOf = uid -> pks.computeIfAbsent(uid, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", "IDLE");
            o.addProperty("match", 0);
            o.addProperty("since", 0);
            return o;
        });
        java.util.function.Function<Long, JsonObject> grade = uid -> {
            long times = 0;
            long wins = 0;
            for (JsonObject r : records) {
                boolean a = r.get("a").getAsLong() == uid;
                if (a || r.get("b").getAsLong() == uid) {
                    times++;
                    wins += uid == winner(r) ? 1 : 0;
                }
            }
            JsonObject g = new JsonObject();
            g.add("user", b.userBase(b.byUid.get(uid)));
            g.addProperty("times", times);
            g.addProperty("wins", wins);
            return g;
        };
        java.util.function.BiFunction<Long, Long, Long> score = (uid, since) -> {
            long sum = 0;
            for (JsonObject g : b.giftLog) {
                if (g.get("to").getAsLong() == uid && g.get("time").getAsLong() >= since) {
                    sum += g.get("diamonds").getAsLong();
                }
            }
            return sum;
        };
        java.util.function.Function<Long, JsonObject> pkData = uid -> {
            JsonObject pk = pkOf.apply(uid);
            JsonObject d = new JsonObject();
            d.addProperty("state", pk.get("state").getAsString());
            d.add("self", grade.apply(uid));
            long match = pk.get("match").getAsLong();
            if (match != 0) {
                d.add("match", grade.apply(match));
            }
            return d;
        };
        // the caller's room must be live with the lid the app sends
        java.util.function.Function<StandInBackend.Req, StandInBackend.Reply> notLive = req -> {
            JsonObject live = b.liveRooms.get(req.caller.uid);
            return live == null || live.get("lid").getAsLong() != req.num("lid", 0)
                    ? StandInBackend.fail("F_NOT_FOUND", "this live has already ended") : null;
        };
        java.util.function.BiConsumer<Long, Long> setPk = (uid, match) -> {
            JsonObject pk = pkOf.apply(uid);
            pk.addProperty("state", match == 0 ? "IDLE" : "PROCESS");
            pk.addProperty("match", match);
            pk.addProperty("since", System.currentTimeMillis());
            JsonObject live = b.liveRooms.get(uid);
            if (live != null) {
                live.addProperty("pk", match != 0);
            }
        };
        java.util.function.BiFunction<StandInBackend.Req, Boolean, StandInBackend.Reply> end = (req, giveup) -> {
            StandInBackend.Reply r = notLive.apply(req);
            if (r != null) {
                return r;
            }
            JsonObject pk = pkOf.apply(req.caller.uid);
            if (!"PROCESS".equals(pk.get("state").getAsString())) {
                return StandInBackend.fail("F_ILLEGAL_PARAMS", "no PK is running");
            }
            long self = req.caller.uid;
            long match = pk.get("match").getAsLong();
            long since = pk.get("since").getAsLong();
            JsonObject rec = new JsonObject();
            rec.addProperty("a", self);
            rec.addProperty("b", match);
            rec.addProperty("aScore", score.apply(self, since));
            rec.addProperty("bScore", score.apply(match, since));
            rec.addProperty("giveup", giveup ? self : 0);
            records.add(rec);
            setPk.accept(self, 0L);
            setPk.accept(match, 0L);
            return StandInBackend.ok(null);
        };

        b.route("/live/pk/get", b.authed(req -> {
            StandInBackend.Reply r = notLive.apply(req);
            return r != null ? r : StandInBackend.ok(pkData.apply(req.caller.uid));
        }));
        b.route("/live/pk/list/idle", b.authed(req -> {
            JsonArray out = new JsonArray();
            long skip = req.num("offset", 0);
            long limit = req.num("limit", 20);
            for (Long uid : b.liveRooms.keySet()) {
                if (uid != req.caller.uid && "IDLE".equals(pkOf.apply(uid).get("state").getAsString())
                        && !invitations.containsKey(uid) && skip-- <= 0 && out.size() < limit) {
                    out.add(grade.apply(uid));
                }
            }
            return StandInBackend.ok(out);
        }));
        b.route("/live/pk/list/record", b.authed(req -> {
            JsonArray out = new JsonArray();
            long uid = req.caller.uid;
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i);
                boolean a = r.get("a").getAsLong() == uid;
                if (!a && r.get("b").getAsLong() != uid) {
                    continue;
                }
                long other = r.get(a ? "b" : "a").getAsLong();
                JsonObject row = new JsonObject();
                row.add("self", b.userBase(b.byUid.get(uid)));
                row.add("match", b.userBase(b.byUid.get(other)));
                row.addProperty("selfScore", r.get(a ? "aScore" : "bScore").getAsLong());
                row.addProperty("matchScore", r.get(a ? "bScore" : "aScore").getAsLong());
                row.addProperty("selfGiveup", r.get("giveup").getAsLong() == uid);
                row.addProperty("matchGiveup", r.get("giveup").getAsLong() == other);
                out.add(row);
            }
            long skip = req.num("offset", 0);
            JsonArray page = new JsonArray();
            for (int i = (int) skip; i < out.size() && page.size() < req.num("limit", 20); i++) {
                page.add(out.get(i));
            }
            return StandInBackend.ok(page);
        }));
        b.route("/live/pk/invite", b.authed(req -> {
            StandInBackend.Reply r = notLive.apply(req);
            if (r != null) {
                return r;
            }
            long self = req.caller.uid;
            if (!"IDLE".equals(pkOf.apply(self).get("state").getAsString())) {
                return StandInBackend.fail("F_ILLEGAL_PARAMS", "you are already in a PK");
            }
            long tid = req.num("tid", 0);
            if (tid == 0) {
                // random match: the first idle host that is live and not invited
                for (Long uid : b.liveRooms.keySet()) {
                    if (uid != self && "IDLE".equals(pkOf.apply(uid).get("state").getAsString()) && !invitations.containsKey(uid)) {
                        tid = uid;
                        break;
                    }
                }
            }
            if (tid == 0 || tid == self || !b.liveRooms.containsKey(tid)
                    || !"IDLE".equals(pkOf.apply(tid).get("state").getAsString()) || invitations.containsKey(tid)) {
                return StandInBackend.fail("F_NOT_FOUND", "this host cannot PK now");
            }
            invitations.put(tid, self);
            JsonObject pk = pkOf.apply(self);
            pk.addProperty("state", "WAIT");
            pk.addProperty("match", tid);
            return StandInBackend.ok(pkData.apply(self));
        }));
        b.route("/live/pk/invite/accept", b.authed(req -> {
            StandInBackend.Reply r = notLive.apply(req);
            if (r != null) {
                return r;
            }
            long self = req.caller.uid;
            Long inviter = invitations.get(self);
            if (inviter == null || inviter != req.num("tid", 0)) {
                return StandInBackend.fail("F_NOT_FOUND", "the invitation was cancelled");
            }
            invitations.remove(self);
            setPk.accept(self, inviter);
            setPk.accept(inviter, self);
            return StandInBackend.ok(pkData.apply(self));
        }));
        b.route("/live/pk/invite/reject", b.authed(req -> {
            Long inviter = invitations.get(req.caller.uid);
            if (inviter == null || inviter != req.num("tid", 0)) {
                return StandInBackend.fail("F_NOT_FOUND", "the invitation was cancelled");
            }
            invitations.remove(req.caller.uid);
            setPk.accept(inviter, 0L);
            return StandInBackend.ok(null);
        }));
        b.route("/live/pk/invite/cancel", b.authed(req -> {
            JsonObject pk = pkOf.apply(req.caller.uid);
            if (!"WAIT".equals(pk.get("state").getAsString())) {
                return StandInBackend.fail("F_NOT_FOUND", "no invitation to cancel");
            }
            invitations.remove(pk.get("match").getAsLong());
            setPk.accept(req.caller.uid, 0L);
            return StandInBackend.ok(null);
        }));
        b.route("/live/pk/quit", b.authed(req -> end.apply(req, false)));
        b.route("/live/pk/giveup", b.authed(req -> end.apply(req, true)));
    }

    /** The uid that won a PK record: not the one who gave up, else the higher score (0: a draw). */
    static long winner(JsonObject r) {
        long a = r.get("a").getAsLong();
        long bUid = r.get("b").getAsLong();
        long giveup = r.get("giveup").getAsLong();
        if (giveup != 0) {
            return giveup == a ? bUid : a;
        }
        long as = r.get("aScore").getAsLong();
        long bs = r.get("bScore").getAsLong();
        return as == bs ? 0 : as > bs ? a : bUid;
    }

    /** Followers of a user now. */
    static int fans(StandInBackend b, long uid) {
        int n = 0;
        for (StandInBackend.Account other : b.byUid.values()) {
            n += other.follows.contains(uid) ? 1 : 0;
        }
        return n;
    }

    /**
     * The LiveEntryData of a room (fullLive: live + detail; the hot list's banners, the game page); stopTime 0
     * while it runs. Rooms that others enter can be answered with the same shape.
     */
    static JsonObject entryData(StandInBackend b, long hostUid, JsonObject live, long stopTime) {
        JsonObject detail = new JsonObject();
        detail.addProperty("startTime", live.get("startTime").getAsLong());
        detail.addProperty("stopTime", stopTime);
        detail.addProperty("newFansCount", Math.max(0, fans(b, hostUid) - live.get("fansAtStart").getAsInt()));
        detail.addProperty("administerCount", 0);
        detail.addProperty("administerLimit", 5);
        JsonObject full = new JsonObject();
        full.add("live", live);
        full.add("detail", detail);
        JsonObject entry = new JsonObject();
        entry.add("fullLive", full);
        entry.add("bannerList", b.gson.toJsonTree(b.banners));
        JsonArray games = new JsonArray();
        games.add(b.game());
        entry.add("gameList", games);
        return entry;
    }
}
