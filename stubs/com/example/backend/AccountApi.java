// Backend replacement (not part of the app): login, user and service info, the "mine" tab, settings, feedback,
// evaluations, message center and push messages.
package com.example.backend;

import static com.example.backend.BackendServer.err;
import static com.example.backend.BackendServer.flag;
import static com.example.backend.BackendServer.identity;
import static com.example.backend.BackendServer.num;
import static com.example.backend.BackendServer.o;
import static com.example.backend.BackendServer.ok;
import static com.example.backend.BackendServer.selected;
import static com.example.backend.BackendServer.str;

import com.example.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers path handlers on a BackendServer that answer the app's account, mine-tab, settings,
 * feedback, evaluation, message and push requests from JSON kept in the server's lists and seed.
 * Most handlers first find the caller with s.user(r) from the session cookie and return err or ok
 * envelopes. getcode stores a random four-digit code per phone; login consumes it, adds an unknown
 * phone as a user with no service selected, and sets a new session token cookie. Opening a
 * category's H5 list marks its messages read, which lowers the counts messageCenter and redTotal
 * report. A push stays in the pool until the current user acks it.
 */
final class AccountApi {
    private static final String[][] SETTINGS = {
            {"distanceSet", "distance_set"}, {"emergencyMemberSet", "emergency_member_set"}, {"lunchTimeSet", "lunch_time_set"}};

    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.routes.put("/cpassport/getcode", r -> getCode(s, r));
        s.routes.put("/cpassport/login", r -> login(s, r));
        s.routes.put("/cpassport/logout", r -> {
            s.sessions.remove(r.cookies.get(BackendServer.SESSION_COOKIE));
            return ok(new JsonObject());
        });
        s.routes.put("/pass/user/get/info", r -> getInfo(s, r));
        s.routes.put("/pass/user/service/select", r -> select(s, r));
        s.routes.put("/pass/user/service/info", r -> serviceInfo(s, r));
        s.routes.put("/pass/user/seller/info", r -> sellerInfo(s, r));
        s.routes.put("/pass/user/seller/shareInfo", r -> {
            JsonObject u = s.user(r);
            if (u == null) return err(1, "用户不存在");
            return ok(share(s, u, r.num("serviceId", selected(u))));
        });
        s.routes.put("/pass/user/service/job/description", r -> jobDescription(s, r));
        s.routes.put("/app/home/workerhealth", r -> health(s, r));
        s.routes.put("/houseapp/order/receiving/config/info", r -> receivingInfo(s, r));
        s.routes.put("/houseapp/order/receiving/config/set", r -> receivingSet(s, r));
        s.routes.put("/api/problem/save_operation", r -> saveFeedback(s, r));
        s.routes.put("/user/order/evaluate/info", r -> evaluations(s, r));
        s.routes.put("/app/yuesao/messagecenter/index", r -> messageCenter(s, r));
        s.routes.put("/app/yuesao/messagecenter/getRedTotalCount", r -> redTotal(s, r));
        s.routes.put("/h5/message/list", r -> messagePage(s, r));
        s.routes.put("/app/push/message/detail", r -> pushDetail(s, r));
        s.routes.put("/app/push/message/ack", r -> pushAck(s, r));
        s.routes.put("/messagepools", r -> pushPool(s, r));
    }

    // ---- login ----

    private static Object getCode(BackendServer s, Req r) {
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
        String code = String.valueOf(1000 + s.random.nextInt(9000));
        s.codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok(o("phone", phone));
    }

    private static Object login(BackendServer s, Req r) {
        String phone = r.p("phone"), code = r.p("code");
        if (phone == null || code == null) return err(1, "请输入手机号和验证码");
        if (!code.equals(s.codes.get(phone))) return err(2, "验证码错误，请重新输入");
        s.codes.remove(phone);
        JsonObject u = s.userByPhone(phone);
        if (u == null) { // a new phone becomes a visitor with no service chosen
            long id = s.nextId++;
            u = o("mobile", phone, "name", "", "customId", id, "passportId", 9000000 + id, "cityId", 1, "cityName", "北京",
                    "businessId", 0, "customNo", "", "services", new JsonObject(), "selected", 0);
            s.list("users").add(u);
        }
        String token = Long.toHexString(s.random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        s.sessions.put(token, phone);
        r.setCookies.add(BackendServer.SESSION_COOKIE + "=" + token + "; Path=/");
        return ok(o("mobile", phone, "passportId", u.get("passportId")));
    }

    // ---- user and services ----

    private static Object getInfo(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在，请重新登录");
        long asked = r.num("serviceId", 0);
        if (asked != 0 && s.service(asked) == null) return err(2, "服务不存在");
        if (asked != 0 && "1".equals(r.p("resel"))) u.addProperty("selected", asked);
        return ok(userInfo(s, u, asked != 0 ? asked : selected(u)));
    }

    /** UserInfoBean (+ serviceRefId) of a user seen in one service (0: none). */
    static JsonObject userInfo(BackendServer s, JsonObject u, long sid) {
        int sel = selected(u);
        int passSelect = sel == 0 ? 0 : identity(u, sel) == 1 ? 1 : 2;
        JsonObject data = o("customId", u.get("customId"), "name", str(u, "name"), "mobile", str(u, "mobile"),
                "cityId", u.get("cityId"), "serviceId", sid, "sellerIdentity", identity(u, sid),
                "businessId", num(u, "businessId"), "passSelect", passSelect, "passportId", u.get("passportId"),
                "serviceTotalUrl", s.h5(sel == 0 ? "/business" : "/business/" + sel));
        JsonObject dto = serviceDto(s, u, sid);
        data.add("serviceRefId", dto.get("serviceRefId"));
        data.add("serviceInfoDto", dto);
        return data;
    }

    static JsonObject serviceDto(BackendServer s, JsonObject u, long sid) {
        JsonObject svc = s.service(sid);
        return o("serviceId", sid, "serviceKey", "" + sid, "serviceName", svc == null ? "" : str(svc, "serviceName"),
                "serviceImg", s.img("service" + sid + ".png"), "serviceUri", s.h5(svc == null ? "/business" : "/business/" + sid),
                "serviceRefId", svc == null ? 0 : num(svc, "serviceRefId"), "sellerIdentity", identity(u, sid),
                "hasSelect", sid != 0 && selected(u) == sid ? 1 : 0);
    }

    private static JsonArray serviceDtos(BackendServer s, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.list("services")) a.add(serviceDto(s, u, e.getAsJsonObject().get("serviceId").getAsLong()));
        return a;
    }

    private static Object select(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在，请重新登录");
        long sid = r.num("serviceId", 0);
        if (s.service(sid) == null) return err(2, "服务不存在");
        u.addProperty("selected", sid);
        return ok(o("serviceId", sid));
    }

    private static Object serviceInfo(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在，请重新登录");
        return ok(o("serviceInfoDtos", serviceDtos(s, u)));
    }

    private static Object jobDescription(BackendServer s, Req r) {
        JsonObject svc = s.service(r.num("serviceId", 0));
        if (svc == null) return err(2, "服务不存在");
        long sid = svc.get("serviceId").getAsLong();
        JsonObject job = svc.getAsJsonObject("job").deepCopy();
        job.addProperty("pic", s.img("job" + sid + ".png"));
        job.addProperty("applyUrl", s.h5("/apply/" + sid));
        return ok(job);
    }

    static JsonObject share(BackendServer s, JsonObject u, long sid) {
        JsonObject svc = s.service(sid);
        String name = str(u, "name").isEmpty() ? str(u, "mobile") : str(u, "name");
        String card = s.h5("/card/" + u.get("customId").getAsLong() + "?serviceId=" + sid);
        return o("url", card, "imgUrl", s.img("share.png"), "shareContentUrl", card,
                "shareContentTitle", name + (svc == null ? "" : "的" + str(svc, "serviceName")) + "名片",
                "shareContent", "找阿姨，就找" + name);
    }

    // ---- mine tab ----

    private static Object sellerInfo(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return vcode(err(1, "用户不存在，请重新登录"));
        long sid = r.num("serviceId", selected(u));
        JsonObject svc = s.service(sid);
        int ident = identity(u, sid);
        JsonObject mine = s.seed.getAsJsonObject("mine");
        JsonArray menus = entrances(s, mine.getAsJsonArray("menus"), u, sid, ident), buttons = entrances(s, mine.getAsJsonArray("buttons"), u, sid, ident);
        JsonObject data = o("serviceId", sid, "customId", u.get("customId"), "cityId", u.get("cityId"),
                "passportId", u.get("passportId"), "pic", s.img("avatar" + u.get("customId").getAsLong() + ".png"),
                "cityName", str(u, "cityName"), "serviceName", svc == null ? "" : str(svc, "serviceName"),
                "mobile", str(u, "mobile"), "sellerState", ident == 1 ? 1 : ident == 4 ? 6 : 0,
                "sellerInfoUrl", s.h5("/resume/" + sid), "sellerLevel", ident == 1 ? 4 : 0,
                "level", u.has("level") ? str(u, "level") : "0", "levelStr", str(u, "levelStr"), "name", str(u, "name"),
                "customNo", str(u, "customNo"), "selServiceInfoDtos", serviceDtos(s, u),
                "sellerInfoButtons", buttons, "sellerInfoMenus", menus, "shareContentDto", share(s, u, sid));
        return vcode(ok(data));
    }

    /** The seed's entries for this user: "only" lists the service ids an entry is for; one with
     *  an "alert" is disabled (a "sellerOnly" one only for non-sellers) and shows that alert. */
    private static JsonArray entrances(BackendServer s, JsonArray seeded, JsonObject u, long sid, int ident) {
        JsonArray out = new JsonArray();
        for (JsonElement el : seeded) {
            JsonObject e = el.getAsJsonObject();
            if (!str(e, "only").isEmpty() && !("," + str(e, "only") + ",").contains("," + sid + ",")) continue;
            String url = fill(str(e, "url"), u, sid), val = fill(str(e, "val"), u, sid);
            int id = num(e, "id");
            boolean off = flag(e, "sellerOnly") ? ident != 1 : e.has("alert");
            out.add(o("id", id, "title", str(e, "title"), "url", url.startsWith("/") ? s.h5(url) : url,
                    "val", val.startsWith("/") ? s.h5(val) : val, "nativeFlag", num(e, "nativeFlag"), "img", s.img("mine" + id + ".png"),
                    "isEnable", off ? 0 : 1, "alertMessage", off ? str(e, "alert") : "", "hiddenTitle", 0,
                    "isYueSaoH5", num(e, "isYueSaoH5"), "isShareContent", 0, "label", "", "buryingPoint", "click_mine_" + id));
        }
        return out;
    }

    private static String fill(String v, JsonObject u, long sid) {
        return v.replace("{cid}", u.get("customId").getAsString()).replace("{sid}", String.valueOf(sid));
    }

    /** The envelope HttpStringFuncl reads: vCode 0 shows no dialog. */
    static JsonObject vcode(JsonObject env) {
        env.addProperty("vCode", 0);
        env.addProperty("vCodeMsg", "");
        return env;
    }

    private static Object health(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return o("code", 1, "codeMsg", "用户不存在", "data", o("vcode", 1, "message", ""));
        boolean notice = u.has("healthNotice") && identity(u, 105) == 1;
        return ok(o("vcode", notice ? 0 : 1, "message", notice ? str(u, "healthNotice") : ""));
    }

    // ---- receiving settings, feedback, evaluations ----

    private static JsonObject settings(BackendServer s, JsonObject u) {
        if (!u.has("settings")) u.add("settings", s.seed.getAsJsonObject("receiving").getAsJsonObject("default").deepCopy());
        return u.getAsJsonObject("settings");
    }

    private static Object receivingInfo(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        JsonObject set = settings(s, u), data = new JsonObject();
        for (String[] g : SETTINGS) {
            JsonArray options = new JsonArray();
            JsonArray seeded = s.seed.getAsJsonObject("receiving").getAsJsonArray(g[0]);
            for (int i = 0; i < seeded.size(); i++) {
                JsonObject opt = seeded.get(i).getAsJsonObject().deepCopy();
                opt.addProperty("select", num(set, g[1]) == i + 1);
                options.add(opt);
            }
            data.add(g[0], options);
        }
        return ok(data);
    }

    private static Object receivingSet(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        JsonObject changed = settings(s, u).deepCopy();
        for (String[] g : SETTINGS) {
            if (r.p(g[1]) == null) continue;
            long v = r.num(g[1], -1);
            if (v < 0 || v > s.seed.getAsJsonObject("receiving").getAsJsonArray(g[0]).size()) return err(1, "设置项无效：" + g[1]);
            changed.addProperty(g[1], v);
        }
        u.add("settings", changed);
        return ok(changed);
    }

    private static Object saveFeedback(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        if (r.p("content") == null) return err(1, "请填写反馈内容");
        JsonObject f = o("sid", u.get("customId"), "serviceId", r.p.get("serviceId"), "content", r.p("content"),
                "time", System.currentTimeMillis());
        s.feedback.add(f);
        return ok(f);
    }

    private static Object evaluations(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        long cid = u.get("customId").getAsLong();
        List<JsonObject> mine = new ArrayList<>();
        double sum = 0;
        for (JsonElement e : s.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("worker").getAsLong() == cid) {
                mine.add(c);
                sum += c.get("scroe").getAsDouble();
            }
        }
        int grabbed = 0, served = 0;
        for (JsonElement e : s.list("nannyOrders")) {
            if (num(e.getAsJsonObject(), "grabbedBy") == cid) {
                grabbed++;
                if (num(e.getAsJsonObject(), "orderstate") == 3) served++;
            }
        }
        int received = 0;
        for (JsonElement e : s.list("cleanerOrders")) {
            if (num(e.getAsJsonObject(), "worker") == cid) {
                received++;
                if (num(e.getAsJsonObject(), "sellerTrace") == 301) served++;
            }
        }
        for (JsonElement e : s.list("yuesaoRecent")) {
            if (num(e.getAsJsonObject(), "worker") != cid) continue;
            received++;
            if (num(e.getAsJsonObject(), "type") == 2) served++;
        }
        return ok(o("commentInfoDtos", BackendServer.page(mine, r.num("page", 1), r.num("pageSize", 10)),
                "commentCount", mine.size(), "grabOrderCount", grabbed, "receivingOrderCount", grabbed + received,
                "serviceCount", served, "score", String.format(java.util.Locale.ROOT, "%.1f", mine.isEmpty() ? 0 : sum / mine.size())));
    }

    // ---- message center ----

    private static List<JsonObject> messages(BackendServer s, JsonObject u, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("user").getAsLong() == u.get("customId").getAsLong() && (type == null || type.equals(str(m, "type")))) list.add(m);
        }
        list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return list;
    }

    private static int unread(List<JsonObject> list) {
        int n = 0;
        for (JsonObject m : list) if (!flag(m, "read")) n++;
        return n;
    }

    private static Object messageCenter(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return o("code", 1, "codeMsg", "用户不存在", "data", new JsonArray());
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("messageTypes")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> list = messages(s, u, str(t, "type"));
            data.add(o("type", str(t, "type"), "name", str(t, "name"), "title", list.isEmpty() ? "暂无消息" : str(list.get(0), "title"),
                    "imageUrl", s.img(str(t, "imageUrl")), "count", unread(list),
                    "messageListUrl", s.h5("/message/list?type=" + str(t, "type") + "&userId=" + u.get("customId").getAsLong())));
        }
        return ok(data);
    }

    private static Object redTotal(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        // msgTime is the time of this count: the app's badge takes a count only with a newer time than the last one.
        return ok(o("count", unread(messages(s, u, null)), "msgTime", System.currentTimeMillis()));
    }

    /** The H5 list of one message category: opening it marks those messages read. */
    private static Object messagePage(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return FileApi.html(404, "消息", "<p>用户不存在</p>");
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject m : messages(s, u, r.p("type"))) {
            body.append("<li>").append(FileApi.esc(str(m, "title"))).append("</li>");
            m.addProperty("read", true);
        }
        return FileApi.html(200, "消息列表", body.append("</ul>").toString());
    }

    // ---- push messages (PushMessageResponse: code is a string) ----

    private static JsonObject push(BackendServer s, JsonObject p) {
        JsonObject m = p.deepCopy();
        m.remove("acked");
        m.addProperty("code", "0");
        m.addProperty("msg", "");
        if (m.has("img")) m.addProperty("img", s.img(str(m, "img")));
        if (m.has("url")) m.addProperty("url", s.h5(str(m, "url")));
        for (String b : new String[]{"btnYes", "btnNo"}) {
            if (!m.has(b)) continue;
            JsonObject btn = m.getAsJsonObject(b);
            int type = num(btn, "btnType");
            String url = type == 1 ? "https://push.example/app/push/message/ack?messageId=" + m.get("messageId").getAsLong()
                    : type == 2 ? s.h5(str(btn, "page")) : "";
            btn.remove("page");
            btn.add("btnParams", o("url", url, "title", str(m, "title")));
        }
        return m;
    }

    private static Object pushDetail(BackendServer s, Req r) {
        JsonObject p = s.find("pushes", "messageId", r.num("messageId", -1));
        return p == null ? o("code", "1", "msg", "消息不存在") : push(s, p);
    }

    private static Object pushAck(BackendServer s, Req r) {
        JsonObject p = s.find("pushes", "messageId", r.num("messageId", -1));
        if (p == null) return err(1, "消息不存在");
        JsonObject u = s.user(r);
        if (!p.has("acked")) p.add("acked", new JsonArray());
        p.getAsJsonArray("acked").add(u == null ? 0 : u.get("customId").getAsLong());
        return ok(o("messageId", p.get("messageId")));
    }

    private static Object pushPool(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("pushes")) {
            JsonObject p = e.getAsJsonObject();
            boolean acked = u != null && p.has("acked") && p.getAsJsonArray("acked").contains(u.get("customId"));
            if (!acked) list.add(push(s, p));
        }
        return o("code", "0", "msg", "", "data", o("list", list));
    }
}
