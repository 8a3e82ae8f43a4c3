// Backend replacement (not part of the app): the home tab of each kind of worker and the orders: nanny (baomu)
// modules, grab lists, order detail and grabbing, work condition; maternity nurse (yuesao) page; cleaner (baojie)
// next order, location trace and modules.
package com.example.backend;

import static com.example.backend.AccountApi.vcode;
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

final class OrderApi {
    private static final int YUESAO_PAGE = 3;
    private static final String[] CONFIG_URLS = {"shxzUrl", "yszsUrl", "orderUrl", "wysUrl", "closedshUrl", "jrjUrl", "xhUrl",
            "sxUrl", "qjUrl", "dshUrl", "shUrl"};

    private OrderApi() {
    }

    static void register(BackendServer s) {
        s.routes.put("/app/home/page/info", r -> homeInfo(s, r));
        s.routes.put("/api/worker/home/order/model", r -> nannyModules(s, r));
        s.routes.put("/api/worker/order/grablist", r -> grabList(s, r, false));
        s.routes.put("/api/worker/order/graballlist", r -> grabList(s, r, true));
        s.routes.put("/api/worker/home/orderList", r -> recentOrders(s, r));
        s.routes.put("/api/worker/order/detail", r -> {
            JsonObject order = s.find("nannyOrders", "orderid", r.num("orderid", -1));
            return order == null ? err(1, "订单不存在") : ok(nannyOrder(s, order));
        });
        s.routes.put("/api/worker/order/graborder", r -> grab(s, r));
        s.routes.put("/api/sys/set/workcondition", r -> workCondition(s, r));
        s.routes.put("/api/worker/auction/calendar/refreshUpdate", r -> {
            JsonObject u = s.user(r);
            if (u == null) return err(1, "用户不存在");
            u.addProperty("reminderClosed", true);
            return ok(new JsonObject());
        });
        s.routes.put("/ysapp/main/show", r -> yuesaoHome(s, r));
        s.routes.put("/ysapp/main/page", r -> {
            List<JsonObject> all = yuesaoOrders(s, s.user(r));
            long page = Math.max(1, r.num("pageno", 1));
            JsonObject res = ok(BackendServer.page(all, page, YUESAO_PAGE));
            res.addProperty("nomore", page * YUESAO_PAGE >= all.size());
            res.addProperty("orderUrl", s.h5("/yuesao/order"));
            return res;
        });
        s.routes.put("/ysapp/main/closeordershow", r -> {
            JsonObject u = s.user(r);
            if (u == null) return err(1, "请先登录");
            u.addProperty("waitOrderClosed", true);
            return ok(new JsonObject());
        });
        s.routes.put("/houseapp/home/page/nextorder", r -> nextOrder(s, r));
        s.routes.put("/houseapp/home/page/notsellermodule", r -> notSeller(s, r));
        s.routes.put("/houseapp/home/page/messagemodule", r -> cleanerModules(s, r));
        s.routes.put("/houseapp/order/lbs/realtime/saveAndupdate", r -> trace(s, r, 300));
        s.routes.put("/houseapp/order/lbs/realtime/stopUpdate", r -> trace(s, r, 301));
    }

    // ---- home banner and buttons (HttpStringFuncl envelope) ----

    private static Object homeInfo(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return vcode(err(1, "用户不存在，请重新登录"));
        long sid = r.num("serviceId", selected(u));
        JsonArray banners = new JsonArray(), buttons = new JsonArray();
        if (sid == 105 && identity(u, 105) == 1) { // button 0 carries the nanny's work condition: 1 = taking orders
            boolean on = flag(u, "workOn");
            buttons.add(o("buttonCode", on ? 1 : 2, "buttonName", on ? "接单中" : "暂停接单", "buttonSeq", 0, "buttonUrl", "",
                    "buttonPic", s.img("work.png"), "isNative", 3, "isShowTitle", 0, "titleName", "", "isOldH5", 0,
                    "subTitleName", on ? "点击暂停接单" : "点击开始接单", "subUrl", "", "isNeedShow", 1, "buriedPointValue", "click_work_condition"));
        }
        JsonObject home = s.seed.getAsJsonObject("home").getAsJsonObject("" + sid);
        if (home != null) {
            for (JsonElement e : home.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                banners.add(o("bannerCode", num(b, "bannerCode"), "bannerTitle", str(b, "bannerTitle"), "bannerImg", s.img(str(b, "bannerImg")),
                        "bannerUrl", s.h5(str(b, "bannerUrl")), "bannerSeq", banners.size(), "isShowTitle", 1,
                        "titleName", str(b, "bannerTitle"), "isOldH5", 0));
            }
            for (JsonElement e : home.getAsJsonArray("buttons")) {
                JsonObject b = e.getAsJsonObject();
                String url = str(b, "buttonUrl");
                buttons.add(o("buttonCode", 10 + buttons.size(), "buttonName", str(b, "buttonName"), "buttonSeq", buttons.size(),
                        "buttonUrl", url.startsWith("/") ? s.h5(url) : url, "buttonPic", s.img("button" + buttons.size() + ".png"),
                        "isNative", num(b, "isNative"), "isShowTitle", 1, "titleName", str(b, "buttonName"), "isOldH5", 0,
                        "subTitleName", "", "subUrl", "", "isNeedShow", 1, "buriedPointValue", "click_home_button"));
            }
        }
        return vcode(ok(o("bannerList", banners, "dynamicButtonList", buttons)));
    }

    // ---- nanny (baomu) orders ----

    private static List<JsonObject> nannyOrders(BackendServer s, long cityId, boolean openOnly, long grabbedBy) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("nannyOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (grabbedBy != 0 ? num(o, "grabbedBy") == grabbedBy
                    : (cityId == 0 || num(o, "cityId") == cityId) && (!openOnly || num(o, "grabbedBy") == 0)) list.add(o);
        }
        return list;
    }

    /** NannyOrderBean of an order as the caller sees it now. */
    static JsonObject nannyOrder(BackendServer s, JsonObject o) {
        long id = o.get("orderid").getAsLong();
        int state = num(o, "orderstate");
        JsonObject b = o("orderid", id, "orderIdStr", "" + id, "title", str(o, "ordertypestr"), "orderTitle", str(o, "ordertypestr") + " " + str(o, "nannytypestr"),
                "customerName", str(o, "customerName"), "serviceCity", str(o, "serviceCity"), "contractDays", str(o, "contractDays"),
                "subscribeTime", str(o, "servicetime"), "subscribeDownTime", str(o, "subscribeDownTime"), "upServiceDay", str(o, "servicetime"),
                "signDownTime", str(o, "subscribeDownTime"), "signUpDays", num(o, "signUpDays"), "distance", str(o, "distance"),
                "urgentFlag", num(o, "urgentFlag"), "workcontent", str(o, "workcontent"), "grabstate", num(o, "grabbedBy") != 0 ? 1 : 0,
                "nannytype", 1, "nannytypestr", str(o, "nannytypestr"), "ordertypestr", str(o, "ordertypestr"),
                "serviceaddre", str(o, "address"), "address", str(o, "address"), "workduration", str(o, "contractDays"),
                "brokermobile", str(o, "brokermobile"), "wages", str(o, "wages"), "servicetime", str(o, "servicetime"),
                "orderstate", state, "orderstatestr", state == 3 ? "服务中" : state == 1 ? "待预约" : "待抢单", "ordertype", 1,
                "userremark", str(o, "userremark"));
        if (state != 0) b.add("button", state == 3 ? button("1", "服务中", false, "")
                : button("3", "上户", true, s.h5("/order/up?orderid=" + id)));
        JsonArray buttons = new JsonArray();
        buttons.add(button("0", "联系经纪人", true, str(o, "brokermobile")));
        b.add("buttons", buttons);
        return b;
    }

    private static JsonObject button(String state, String label, boolean click, String key) {
        return o("buttonState", state, "buttonLabel", label, "buttonCode", 0, "buttonKey", key, "buttonClick", click);
    }

    private static Object nannyModules(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        long cid = u.get("customId").getAsLong(), city = u.get("cityId").getAsLong();
        JsonArray modules = new JsonArray();
        modules.add(module(s, u, 1, "近期订单", nannyOrders(s, 0, false, cid).isEmpty() ? 0 : 1, null));
        modules.add(module(s, u, 2, "推荐订单", nannyOrders(s, city, true, 0).isEmpty() ? 2 : 1, "暂无推荐订单，更新简历获得更多推荐"));
        // recommended and all orders fill one list on the home (their replies would mix): one of them at a time
        modules.add(module(s, u, 3, "全部订单", nannyOrders(s, city, true, 0).isEmpty() ? 2 : 0, "本城市暂无订单"));
        modules.add(module(s, u, 4, "出行提醒", flag(u, "reminderClosed") ? 0 : 3, null));
        return ok(modules);
    }

    private static JsonObject module(BackendServer s, JsonObject u, int type, String title, int state, String tip) {
        JsonObject m = o("orderModelType", type, "orderModelTitle", title, "orderModelState", state,
                "extContent", type == 4 ? s.h5("/schedule/105") : "");
        m.add("noOrderTipDto", o("key", "module" + type, "noOrderTip", tip == null ? "" : tip, "resumeUrl", s.h5("/resume/105"),
                "shareContentDto", AccountApi.share(s, u, 105)));
        return m;
    }

    private static Object grabList(BackendServer s, Req r, boolean all) {
        JsonObject u = s.user(r);
        if (u == null) {
            JsonObject e = err(1, "用户不存在");
            e.addProperty("vCode", 0);
            return e;
        }
        long city = all ? r.num("cityId", u.get("cityId").getAsLong()) : u.get("cityId").getAsLong();
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject o : nannyOrders(s, city, true, 0)) beans.add(nannyOrder(s, o));
        JsonObject svc = s.service(105);
        JsonObject res = ok(o("cancomment", 0, "telStr", "客服电话", "tel", str(svc, "phone"), "articleid", "1",
                "articleurl", s.h5("/article/105"), "plist", BackendServer.page(beans, r.num("page", 1), r.num("pagesize", 10))));
        res.addProperty("vCode", u.has("contract") ? 2 : 0); // 2: a contract to sign, its page in vData
        res.addProperty("vData", u.has("contract") ? s.h5(str(u, "contract")) : "");
        return res;
    }

    private static Object recentOrders(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return o("code", 1, "codeMsg", "用户不存在", "data", new JsonArray());
        long upTo = r.num("orderState", 3);
        JsonArray a = new JsonArray();
        for (JsonObject o : nannyOrders(s, 0, false, u.get("customId").getAsLong())) {
            if (num(o, "orderstate") <= upTo) a.add(nannyOrder(s, o));
        }
        return ok(a);
    }

    /** A grab takes a free order (state 1); a second grab of a taken order fails with a reason (state 2). */
    private static Object grab(BackendServer s, Req r) {
        JsonObject order = s.find("nannyOrders", "orderid", r.num("orderid", -1));
        if (order == null) return err(1, "订单不存在");
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        long cid = u.get("customId").getAsLong(), id = order.get("orderid").getAsLong();
        if (num(order, "grabbedBy") != 0) {
            String msg = num(order, "grabbedBy") == cid ? "您已抢到该订单，请勿重复抢单" : "手慢了，该订单已被抢走";
            return ok(o("state", 2, "orderid", "" + id, "msg", msg, "storeAddress", "", "linkPhone", ""));
        }
        order.addProperty("grabbedBy", cid);
        order.addProperty("orderstate", 1);
        return ok(o("state", 1, "orderid", "" + id, "msg", "抢单成功", "storeAddress", str(order, "address"),
                "linkPhone", str(order, "brokermobile")));
    }

    private static Object workCondition(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        if (identity(u, 105) != 1) return err(2, "您还不是签约保姆，不能设置接单状态");
        String type = r.p("type");
        if (!"1".equals(type) && !"0".equals(type)) return err(1, "接单状态无效");
        u.addProperty("workOn", "1".equals(type));
        return ok(o("workOn", "1".equals(type)));
    }

    // ---- maternity nurse (yuesao) ----

    private static List<JsonObject> yuesaoOrders(BackendServer s, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("yuesaoOrders")) {
            if (u == null || num(e.getAsJsonObject(), "cityId") == u.get("cityId").getAsLong()) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static Object yuesaoHome(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "请先登录");
        long cid = u.get("customId").getAsLong();
        JsonObject config = new JsonObject();
        for (String k : CONFIG_URLS) config.addProperty(k, s.h5("/yuesao/" + k.replace("Url", "")));
        int sellers = 0, scheduled = 0;
        JsonArray workers = new JsonArray();
        List<JsonObject> crm = yuesaoOrders(s, u);
        for (JsonElement e : s.list("users")) {
            JsonObject w = e.getAsJsonObject();
            if (identity(w, 104) != 1) continue;
            sellers++;
            if (flag(w, "schedule")) scheduled++;
            workers.add(o("name", str(w, "name").isEmpty() ? "" : str(w, "name").charAt(0) + "**",
                    "price", crm.isEmpty() ? 0 : num(crm.get(0), "price")));
        }
        JsonArray recent = new JsonArray();
        for (JsonElement e : s.list("yuesaoRecent")) {
            if (num(e.getAsJsonObject(), "worker") != cid) continue;
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("worker");
            recent.add(o);
        }
        JsonObject result = o("workercount", sellers, "showsch", flag(u, "schedule") ? 1 : 0, "setcount", scheduled,
                "showorder", flag(u, "waitOrderClosed") ? 1 : 0);
        return ok(o("configUrl", config, "result", result, "workerid", "" + cid, "nomore", crm.size() <= YUESAO_PAGE,
                "flag", identity(u, 104) == 1 ? 1 : 0, "crmorders", BackendServer.page(crm, 1, YUESAO_PAGE), "orderWorkers", workers,
                "issch", flag(u, "schedule"), "orders", recent, "nosix", recent.size() == 0));
    }

    // ---- cleaner (baojie) ----

    private static List<JsonObject> cleanerOrders(BackendServer s, long cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("cleanerOrders")) if (num(e.getAsJsonObject(), "worker") == cid) list.add(e.getAsJsonObject());
        return list;
    }

    /** The next order is the first one not yet stopped, else the last one (stopped, 301); none: sellerTrace -1. */
    private static Object nextOrder(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        List<JsonObject> orders = cleanerOrders(s, u.get("customId").getAsLong());
        if (orders.isEmpty()) return ok(o("sellerTrace", -1, "cateid", "", "teamcd", ""));
        JsonObject next = orders.get(orders.size() - 1);
        for (JsonObject o : orders) {
            if (num(o, "sellerTrace") != 301) {
                next = o;
                break;
            }
        }
        JsonObject b = next.deepCopy();
        b.remove("worker");
        b.addProperty("isOpenSmallNumber", 0);
        b.addProperty("isSmallNumberAvailable", 0);
        b.addProperty("isClientteleAvailable", 1);
        b.addProperty("smallNumberMsg", "");
        b.addProperty("tmobile", str(u, "mobile"));
        return ok(b);
    }

    private static Object notSeller(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        int ident = identity(u, 101);
        if (ident == 1) return ok(o("code", 0, "codeTitle", "", "codeLabel", "", "codeContent", ""));
        JsonObject all = s.seed.getAsJsonObject("notSeller");
        JsonObject m = (all.has("" + ident) ? all.getAsJsonObject("" + ident) : all.getAsJsonObject("8")).deepCopy();
        m.addProperty("code", ident);
        return ok(m);
    }

    private static Object cleanerModules(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户不存在");
        int waiting = 0, running = 0, done = 0;
        for (JsonObject o : cleanerOrders(s, u.get("customId").getAsLong())) {
            int t = num(o, "sellerTrace");
            if (t == 301) done++;
            else if (t == 300) running++;
            else waiting++;
        }
        JsonArray a = new JsonArray();
        a.add(o("moduleTitle", "待服务", "content", "" + waiting, "moduleCode", 1));
        a.add(o("moduleTitle", "服务中", "content", "" + running, "moduleCode", 2));
        a.add(o("moduleTitle", "已完成", "content", "" + done, "moduleCode", 3));
        a.add(o("moduleTitle", "接单", "content", "", "moduleCode", 0));
        return ok(a);
    }

    /** saveAndupdate (1 -> 300, gps kept; a stopped order answers status 1) and stopUpdate (-> 301). */
    private static Object trace(BackendServer s, Req r, int to) {
        JsonObject order = s.find("cleanerOrders", "orderId", r.num("orderId", -1));
        if (order == null) return err(1, "订单不存在");
        JsonObject u = s.user(r);
        if (u == null || num(order, "worker") != u.get("customId").getAsLong()) return err(1, "不是您的订单");
        if (to == 300) {
            if (num(order, "sellerTrace") == 301) return ok(o("status", 1));
            if (r.p("gps") != null) order.addProperty("gps", r.p("gps"));
        }
        order.addProperty("sellerTrace", to);
        return ok(o("status", 0));
    }
}
