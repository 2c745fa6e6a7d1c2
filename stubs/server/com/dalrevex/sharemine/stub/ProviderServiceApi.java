package com.dalrevex.sharemine.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static com.dalrevex.sharemine.stub.CatalogueApi.day;
import static com.dalrevex.sharemine.stub.CatalogueApi.hours;
import static com.dalrevex.sharemine.stub.CatalogueApi.id;
import static com.dalrevex.sharemine.stub.CatalogueApi.live;
import static com.dalrevex.sharemine.stub.CatalogueApi.num;
import static com.dalrevex.sharemine.stub.CatalogueApi.str;
import static com.dalrevex.sharemine.stub.CatalogueApi.today;

/**
 * 应用后端的替身（stand-in，见 {@link Backend}）的一部分。
 * <p>
 * 服务人员发布服务（由 CatalogueApi.register 注册）：可发布的分类与商品、某天已发布的服务与占用的时段、
 * 发布/修改/取消服务（语音介绍随请求上传并保存）、今天是否工作、日程与月历。
 * <p>
 * 本文件的表 "serveTypes"（一天一个商品一行，{@link CatalogueApi#candidates} 按它匹配）：
 * serveId, productId, categoryId, date（yyyy-MM-dd）, timeNodes（app 发来的时段原文，如 "08-09,09-10|14-15"）,
 * type（"1" 语音服务，"0" 上门服务）, enableVedio, voiceFileUrl, voiceTime, addressId, addressDetail, lat, lon,
 * carAddress, createTime。服务人员行的 workToday/workDate 记着哪天不工作。
 */
final class ProviderServiceApi {
    private ProviderServiceApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        datedSeed(s);

        // 可发布的服务：分类及其商品
        b.on("serve/getCateAndPro", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.table("categories")) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> p : s.where("products", "categoryId", c.get("id"))) {
                    products.add(Store.row("productId", str(p.get("id")), "name", p.get("name"),
                            "type", p.get("serveType"), "expectTime", p.get("expectTime")));
                }
                out.add(Store.row("serveCategory", Store.row("name", c.get("name"), "cateType", c.get("cateType")),
                        "serveProduct", products));
            }
            return Backend.ok(out);
        });

        // 某天已发布的服务（MyServerType）及全部已占时段
        b.on("serve/getServeTypeList", req -> {
            String date = day(req.get("date"));
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : ofDay(s, req.get("serveId"), date)) {
                Map<String, Object> p = s.find("products", "id", t.get("productId"));
                Map<String, Object> c = s.find("categories", "id", t.get("categoryId"));
                types.add(Store.row("id", str(t.get("id")), "servePersonProductId", str(t.get("id")),
                        "productId", str(t.get("productId")), "beforeProductId", str(t.get("productId")),
                        "productName", p == null ? "" : p.get("name"), "cateName", c == null ? "" : c.get("name"),
                        "type", t.get("type"), "beforeType", t.get("type"), "timeNodes", t.get("timeNodes"),
                        "expectTime", p == null ? 0L : p.get("expectTime"), "enableVedio", t.get("enableVedio"),
                        "voiceFileUrl", t.get("voiceFileUrl"), "voiceTime", t.get("voiceTime"),
                        "addressId", str(t.get("addressId")), "addressDetail", t.get("addressDetail"),
                        "carAddress", t.get("carAddress")));
            }
            return Backend.ok(Store.row("serveTypes", types, "timeNodes", taken(s, req.get("serveId"), date)));
        });

        // 某天已占用的时段
        b.on("serve/getServerTimeNodes", req -> Backend.ok(taken(s, req.get("serveId"), day(req.get("date")))));

        // 发布服务（无 id）或修改已发布的服务（id 为 servePersonProductId）；修改失败用 status 2，app 会刷新列表
        b.on("serve/settingServeType", req -> {
            String serveId = req.get("serveId");
            boolean update = !req.get("id").isEmpty();
            Map<String, Object> sv = s.find("serve", "id", serveId);
            if (sv == null) {
                return refuse(update, "请先登录");
            }
            Map<String, Object> t;
            if (update) {
                t = s.find("serveTypes", "id", req.get("id"));
                if (t == null || !str(t.get("serveId")).equals(serveId)) {
                    return refuse(true, "该服务已取消");
                }
            } else {
                t = Store.row("serveId", id(serveId), "createTime", System.currentTimeMillis());
            }
            Map<String, Object> p = s.find("products", "id", update && req.get("productId").isEmpty()
                    ? str(t.get("productId")) : req.get("productId"));
            if (p == null) {
                return refuse(update, "请选择服务");
            }
            String date = day(req.get("date").isEmpty() ? str(t.get("date")) : req.get("date"));
            if (date.compareTo(today()) < 0) {
                return refuse(update, "不能发布今天以前的服务");
            }
            String timeHours = req.get("timeHours");
            TreeSet<Integer> mine = hours(timeHours);
            if (mine.isEmpty()) {
                return refuse(update, "请选择时间段");
            }
            for (Map<String, Object> other : ofDay(s, serveId, date)) {
                if (other == t) {
                    continue;
                }
                if (str(other.get("productId")).equals(str(p.get("id")))) {
                    return refuse(update, "当天已发布过该服务");
                }
                for (Integer h : hours(str(other.get("timeNodes")))) {
                    if (mine.contains(h)) {
                        return refuse(update, "所选时间段与已发布的服务重叠");
                    }
                }
            }
            String type = "1".equals(req.get("type")) ? "1" : "0";
            if ("1".equals(type)) {
                String voice = req.files.get("file");
                if (voice != null) {
                    t.put("voiceFileUrl", voice);
                    t.put("voiceTime", (long) num(req.get("voiceTime")));
                } else if (t.get("voiceFileUrl") == null) {
                    return refuse(update, "请录制语音介绍");
                }
                t.put("addressId", null);
                t.put("addressDetail", null);
                t.put("carAddress", null);
                t.put("lat", null);
                t.put("lon", null);
            } else {
                Map<String, Object> place = null;
                if (!req.get("addressId").isEmpty()) {
                    place = s.find("addresses", "id", req.get("addressId"));
                    t.put("carAddress", null);
                } else if (!req.get("carAddressId").isEmpty()) {
                    place = s.find("cars", "id", req.get("carAddressId"));
                    t.put("carAddress", req.get("carAddressId"));
                }
                if (place != null) {
                    t.put("addressId", place.get("id"));
                    t.put("addressDetail", str(place.get("addressDetail")) + str(place.get("doorNum")));
                    t.put("lat", place.get("lat"));
                    t.put("lon", place.get("lon"));
                } else if (t.get("addressId") == null) {
                    return refuse(update, "请选择地址");
                }
                t.put("enableVedio", "1".equals(req.get("enableVedio")));
                t.put("voiceFileUrl", null);
                t.put("voiceTime", 0L);
            }
            if (!t.containsKey("enableVedio")) {
                t.put("enableVedio", false);
            }
            t.put("productId", p.get("id"));
            t.put("categoryId", p.get("categoryId"));
            t.put("date", date);
            t.put("timeNodes", timeHours);
            t.put("type", type);
            if (!update) {
                s.insert("serveTypes", t);
            }
            notifyMatches(s);
            return Backend.answer(1, update ? "修改成功" : "添加成功", null);
        });

        // 取消已发布的服务；那天这段时间已有订单时不能取消（status 2，app 刷新列表）
        b.on("serve/cancelServeType", req -> {
            Map<String, Object> t = s.find("serveTypes", "id", req.get("servePersonProductId"));
            if (t == null || !str(t.get("serveId")).equals(req.get("serveId"))) {
                return Backend.answer(2, "该服务已取消", null);
            }
            if (CatalogueApi.busy(s, req.get("serveId"), str(t.get("date")), hours(str(t.get("timeNodes"))))) {
                return Backend.answer(2, "该时间段已有订单，不能取消", null);
            }
            s.table("serveTypes").remove(t);
            return Backend.answer(1, "取消服务成功", null);
        });

        // 今天是否工作
        b.on("serve/settingTime", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("请先登录");
            }
            sv.put("workToday", "0".equals(req.get("isWork")) ? 0 : 1);
            sv.put("workDate", day(req.get("date").isEmpty() ? today() : req.get("date")));
            if ("1".equals(req.get("isWork"))) {
                notifyMatches(s);
            }
            return Backend.answer(1, "设置成功", null);
        });

        // 某天的日程：已付款、未取消的订单
        b.on("index/getSchedule", req -> Backend.ok(schedule(s, req.get("serveId"), day(req.get("date")))));

        // 月历：当月有订单的日子和所选那天的订单
        b.on("index/getScheduleOrder", req -> {
            String date = day(req.get("date"));
            String month = date.length() >= 7 ? date.substring(0, 7) : date;
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> o : schedule(s, req.get("serveId"), null)) {
                String d = orderDay(o);
                if (d.startsWith(month)) {
                    days.add(d);
                }
            }
            return Backend.ok(Store.row("days", String.join(",", days),
                    "orderByDay", schedule(s, req.get("serveId"), date)));
        });
    }

    /** 种子里示例服务人员发布的服务写的是离今天的天数（days），启动时展开成那几天 */
    @SuppressWarnings("unchecked")
    private static void datedSeed(Store s) {
        List<Map<String, Object>> seeded = new ArrayList<>();
        for (Map<String, Object> t : s.table("serveTypes")) {
            if (t.get("days") instanceof List) {
                seeded.add(t);
            }
        }
        for (Map<String, Object> t : seeded) {
            s.table("serveTypes").remove(t);
            for (Object d : (List<Object>) t.get("days")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, (int) num(d));
                Map<String, Object> row = new LinkedHashMap<>(t);
                row.remove("id");
                row.remove("days");
                row.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
                s.insert("serveTypes", row);
            }
        }
    }

    private static Object refuse(boolean update, String message) {
        return update ? Backend.answer(2, message, null) : Backend.fail(message);
    }

    /** 服务人员在某天发布的服务 */
    private static List<Map<String, Object>> ofDay(Store s, String serveId, String date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.where("serveTypes", "serveId", serveId)) {
            if (day(str(t.get("date"))).equals(date)) {
                out.add(t);
            }
        }
        return out;
    }

    /** 某天已发布服务占用的时段，如 ["08-09","09-10"] */
    private static List<String> taken(Store s, String serveId, String date) {
        TreeSet<Integer> all = new TreeSet<>();
        for (Map<String, Object> t : ofDay(s, serveId, date)) {
            all.addAll(hours(str(t.get("timeNodes"))));
        }
        List<String> out = new ArrayList<>();
        for (Integer h : all) {
            out.add(CatalogueApi.slot(h));
        }
        return out;
    }

    /** 服务人员的订单（已付款、未取消、未退款），按 OrderListBean 答复；date 为空时不限日期 */
    private static List<Map<String, Object>> schedule(Store s, String serveId, String date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.where("orders", "serveId", serveId)) {
            if (live(o) && OrderApi.status(o) != OrderApi.UNPAID && (date == null || orderDay(o).equals(date))) {
                out.add(OrderApi.serveView(s, o));
            }
        }
        return out;
    }

    private static String orderDay(Map<String, Object> o) {
        return CatalogueApi.dayAndTime(str(o.get("serviceTime")))[0];
    }

    /** 服务人员新发布（或恢复工作）后，原先没人可接的服务单有人可接了：告诉雇主一次 */
    private static void notifyMatches(Store s) {
        for (Map<String, Object> m : s.table("matches")) {
            if (!"matching".equals(m.get("state")) || Boolean.TRUE.equals(m.get("notified"))) {
                continue;
            }
            List<CatalogueApi.Candidate> found = CatalogueApi.candidates(s, str(m.get("empId")),
                    str(m.get("productId")), str(m.get("matchDate")), str(m.get("matchTime")),
                    Boolean.TRUE.equals(m.get("vedio")), str(m.get("lat")), str(m.get("lon")),
                    "2".equals(m.get("matchType")));
            if (!found.isEmpty()) {
                m.put("notified", true);
                m.put("hasServer", true);
                m.put("matchStatus", "已匹配到服务人员");
                CatalogueApi.message(s, "emp", m.get("empId"), "匹配成功",
                        "您的服务单" + m.get("matchNo") + "已有服务人员可以接单，请到匹配中的订单继续预约。");
            }
        }
    }
}
