package com.dalrevex.sharemine.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * 应用后端的替身（stand-in，见 {@link Backend}）的一部分。
 * <p>
 * 商品目录部分：首页（轮播、分类、热门、精品服务）、全部服务、商品详情、情感专区、开通城市、保险与积分比例、
 * 雇主的服务地址与车辆、按服务人员发布的服务匹配人员（匹配中的服务单）、下单（到家服务、情感、表情包）、
 * 可用优惠券、服务人员常用评价标签。服务人员发布服务与日程在 {@link ProviderServiceApi}。
 * <p>
 * 种子表（seed-catalogue.json）："categories"（id, name, pic, recommend, content, cateType, type{name}, secondType{name,type}，
 * type.name 为 "情感分类" 的是情感分类，facePack 为表情制作）、"products"（id, categoryId, name, subName, price, minPrice, orginalPrice,
 * expectTime 分钟, hot 热门顺序（0 不是热门）, serveType（"1" 语音服务，"2" 上门服务）, productPic, pictures, unit）、
 * "banners"、"emotionBanners"、"cities"（name, hot）、"districts"（id, name, level，与 app 的地区库和选城市控件一致）、
 * "catalogueConfig"（insurance 保险费, integralPercent 每 100 积分抵扣的元数, matchDistances 匹配半径（米））；
 * 另有示例账号（seed-account.json 的雇主 101、服务人员 201-203）的地址、车辆和已发布的服务（"serveTypes" 的 days
 * 为离启动那天的天数）。
 * <p>
 * 本部分的表：
 * "addresses"：userType（"emp"|"ser"）, userId, name, mobile, addressDetail, doorNum, content, lat, lon,
 * cityBase{id,name,level}, default, createTime；
 * "cars"：empId, name, mobile, brand, model, color, carNum, addressDetail, doorNum, content, lat, lon, cityBase, default；
 * "matches"：MatchIng.DataBean 的字段（matchNo, empId, matchType "1" 到家 / "2" 情感, matchStatus, product|emoProduct,
 * price, amount, expectTime, vedio, serviceTime, trusteeship, trusteeContent, address|carAddress, sex, contactName,
 * contactType, contact, serviceRequest, createTime）, 以及 state（"matching"|"ordered"|"cancelled"）, productId, matchDate,
 * matchTime, lat, lon, notified；
 * "orders"（与 OrderApi 共用）：建单时 status 为 {@link OrderApi#UNPAID}（待付款），字段见 {@link #newOrder}。
 */
final class CatalogueApi {
    /** 消息类型：订单消息（MsglistAty 的第 2 行） */
    static final int MSG_ORDER = 2;

    private CatalogueApi() {
    }

    static void register(Backend b) {
        registerCatalogue(b);
        registerAddresses(b);
        registerCars(b);
        registerMatching(b);
        registerOrders(b);
        ProviderServiceApi.register(b);
    }

    // ---------- 商品目录 ----------

    private static void registerCatalogue(Backend b) {
        final Store s = b.store;

        b.on("index/banner", req -> Backend.ok(s.table("banners")));
        b.on("emotional/banner", req -> Backend.ok(s.table("emotionBanners")));

        // type 2：热门商品（HotBombo），type 1：首页的服务分类（IndexCategory）
        b.on("index/getCategory", req -> {
            if ("2".equals(req.get("type"))) {
                List<Map<String, Object>> hot = new ArrayList<>();
                for (Map<String, Object> p : s.table("products")) {
                    if (num(p.get("hot")) > 0) {
                        hot.add(p);
                    }
                }
                Collections.sort(hot, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> x, Map<String, Object> y) {
                        return Double.compare(num(x.get("hot")), num(y.get("hot")));
                    }
                });
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> p : hot) {
                    out.add(product(s, p));
                }
                return Backend.ok(out);
            }
            List<Map<String, Object>> cats = new ArrayList<>();
            Map<String, Object> zone = null;
            for (Map<String, Object> c : s.table("categories")) {
                if (!emotion(c)) {
                    cats.add(Store.row("id", c.get("id"), "name", c.get("name"), "pic", c.get("pic")));
                } else if (zone == null) {
                    // 情感分类合成一格，app 点它进情感专区
                    zone = Store.row("id", null, "name", name(c.get("type")), "pic", null);
                }
            }
            if (zone != null) {
                cats.add(zone);
            }
            return Backend.ok(Store.row("categories", cats));
        });

        // 首页精品服务：到家服务的分类及其商品
        b.on("index/getProduct", req -> Backend.ok(Store.row("commonCateAndPro", cateAndPro(s, false))));
        // 全部服务：到家服务与情感服务分开
        b.on("next/CateAndPro", req -> Backend.ok(Store.row("categoryToProducts", cateAndPro(s, false),
                "categoryToEmoProducts", cateAndPro(s, true))));

        b.on("product/detail", req -> {
            Map<String, Object> p = s.find("products", "id", req.get("productId"));
            if (p == null) {
                return Backend.fail("该服务不存在");
            }
            return Backend.ok(product(s, p));
        });

        // 情感专区的商品
        b.on("emotional/proList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.table("products")) {
                Map<String, Object> c = s.find("categories", "id", p.get("categoryId"));
                if (c != null && emotion(c)) {
                    out.add(product(s, p));
                }
            }
            return Backend.ok(out);
        });

        // 热门城市与全部开通城市
        b.on("index/getCity", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.table("cities")) {
                if (Boolean.TRUE.equals(c.get("hot"))) {
                    out.add(Store.row("name", c.get("name")));
                }
            }
            return Backend.ok(out);
        });
        b.on("index/getAllCity", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.table("cities")) {
                out.add(Store.row("name", c.get("name")));
            }
            return Backend.ok(out);
        });

        b.on("order/getInsurance", req -> Backend.ok(Store.row("insurance", money(num(config(s, "insurance"))))));
        b.on("emp/IntegalPercent", req -> Backend.ok((long) num(config(s, "integralPercent"))));
        b.on("center/emp/getIntegral", req -> {
            Map<String, Object> emp = s.find("emp", "id", req.get("empId"));
            if (emp == null) {
                return Backend.fail("请先登录");
            }
            return Backend.ok(Store.row("integral", (long) num(emp.get("integral"))));
        });

        // 某商品可用的优惠券：雇主领取后未使用、未过期，且不限分类或限于该商品的二级分类（"coupons" 表由 OrderApi 写）
        b.on("order/getCoupon/type", req -> {
            Map<String, Object> p = s.find("products", "id", req.get("productId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("coupons", "empId", req.get("empId"))) {
                if (p != null && usable(s, c, p)) {
                    out.add(Store.row("id", c.get("id"), "name", c.get("name"), "type", c.get("type"),
                            "couponCash", c.get("couponCash"), "minCash", c.get("minCash"),
                            "discount", c.get("discount"), "categorySecondType", c.get("categorySecondType"),
                            "cateType", c.get("cateType"), "beginTime", c.get("beginTime"),
                            "endTime", c.get("endTime"), "receive", true));
                }
            }
            return Backend.ok(out);
        });

        // 雇主给该服务人员的评价里最常选的标签，最多 6 个（"comments" 由 OrderApi 写，labelIds 为 "commentLabels" 的 id）
        b.on("emp/getCommonLable", req -> {
            final Map<String, Integer> count = new LinkedHashMap<>();
            for (Map<String, Object> c : s.where("comments", "serveId", req.get("serverId"))) {
                if (!"emp".equals(c.get("fromType"))) {
                    continue;
                }
                for (String labelId : str(c.get("labelIds")).split(",")) {
                    Map<String, Object> label = s.find("commentLabels", "id", labelId.trim());
                    if (label != null) {
                        String n = str(label.get("name"));
                        count.put(n, count.containsKey(n) ? count.get(n) + 1 : 1);
                    }
                }
            }
            List<String> names = new ArrayList<>(count.keySet());
            Collections.sort(names, new Comparator<String>() {
                @Override
                public int compare(String x, String y) {
                    return count.get(y) - count.get(x);
                }
            });
            List<Map<String, Object>> out = new ArrayList<>();
            for (String n : names.subList(0, Math.min(6, names.size()))) {
                out.add(Store.row("labelName", n));
            }
            return Backend.ok(out);
        });
    }

    // ---------- 地址与车辆 ----------

    private static void registerAddresses(Backend b) {
        final Store s = b.store;
        b.on("center/emp/myAddress", req -> Backend.ok(own(s, "addresses", "emp", req.get("empId"))));
        b.on("center/serve/myAddress", req -> Backend.ok(own(s, "addresses", "ser", req.get("serveId"))));
        b.on("center/emp/saveOrUpdateAddress", req -> saveAddress(s, req, "emp", req.get("empId")));
        b.on("center/serve/saveOrUpdateAddress", req -> saveAddress(s, req, "ser", req.get("serveId")));
        Backend.Handler del = req -> {
            Map<String, Object> a = s.find("addresses", "id", req.get("addId"));
            if (a == null) {
                return Backend.fail("地址不存在");
            }
            s.table("addresses").remove(a);
            return Backend.answer(1, "删除成功", null);
        };
        b.on("center/emp/delAddress", del);
        b.on("center/serve/delAddress", del);
        b.on("address/getDefaultAdd", req -> Backend.ok(defaultOf(own(s, "addresses", "emp", req.get("empId")))));
    }

    private static Object saveAddress(Store s, Backend.Req req, String userType, String userId) {
        if (s.find(userType.equals("emp") ? "emp" : "serve", "id", userId) == null) {
            return Backend.fail("请先登录");
        }
        Map<String, Object> a;
        if (req.get("addId").isEmpty()) {
            a = Store.row("userType", userType, "userId", id(userId), "createTime", System.currentTimeMillis());
        } else {
            a = null;
            for (Map<String, Object> r : own(s, "addresses", userType, userId)) {
                if (str(r.get("id")).equals(req.get("addId"))) {
                    a = r;
                }
            }
            if (a == null) {
                return Backend.fail("地址不存在");
            }
        }
        place(s, a, req);
        boolean isDefault = "1".equals(req.get("isDefault"));
        if (isDefault) {
            for (Map<String, Object> r : own(s, "addresses", userType, userId)) {
                r.put("default", false);
            }
        }
        a.put("default", isDefault);
        if (!a.containsKey("id")) {
            s.insert("addresses", a);
        }
        return Backend.answer(1, "保存成功", null);
    }

    private static void registerCars(Backend b) {
        final Store s = b.store;
        b.on("center/emp/myCar", req -> Backend.ok(s.where("cars", "empId", req.get("empId"))));
        b.on("center/emp/saveOrUpdateCar", req -> {
            String empId = req.get("empId");
            if (s.find("emp", "id", empId) == null) {
                return Backend.fail("请先登录");
            }
            Map<String, Object> car;
            if (req.get("carId").isEmpty()) {
                car = Store.row("empId", id(empId), "createTime", System.currentTimeMillis());
            } else {
                car = s.find("cars", "id", req.get("carId"));
                if (car == null || !str(car.get("empId")).equals(empId)) {
                    return Backend.fail("车辆不存在");
                }
            }
            for (String k : new String[]{"brand", "model", "color", "carNum"}) {
                car.put(k, req.get(k));
            }
            place(s, car, req);
            boolean isDefault = "1".equals(req.get("isDefault"));
            if (isDefault) {
                for (Map<String, Object> r : s.where("cars", "empId", empId)) {
                    r.put("default", false);
                }
            }
            car.put("default", isDefault);
            if (!car.containsKey("id")) {
                s.insert("cars", car);
            }
            return Backend.answer(1, "保存成功", null);
        });
        b.on("center/emp/delCar", req -> {
            Map<String, Object> car = s.find("cars", "id", req.get("carId"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            s.table("cars").remove(car);
            return Backend.answer(1, "删除成功", null);
        });
        b.on("address/getCarDefaultAdd", req -> Backend.ok(defaultOf(s.where("cars", "empId", req.get("empId")))));
    }

    /** 地址与车辆共有的地点字段；cityId 是区县 id，名称与级别取自 "districts" */
    private static void place(Store s, Map<String, Object> row, Backend.Req req) {
        for (String k : new String[]{"name", "mobile", "addressDetail", "doorNum", "content", "lat", "lon"}) {
            // 编辑时没重选服务地址，app 发来的坐标为空：沿用原来的坐标
            if (!(req.get(k).isEmpty() && (k.equals("lat") || k.equals("lon")) && row.containsKey(k))) {
                row.put(k, req.get(k));
            }
        }
        Map<String, Object> d = s.find("districts", "id", req.get("cityId"));
        row.put("cityBase", Store.row("id", req.get("cityId"), "name", d == null ? "" : d.get("name"),
                "level", d == null ? "" : d.get("level")));
    }

    private static List<Map<String, Object>> own(Store s, String table, String userType, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.where(table, "userId", userId)) {
            if (userType.equals(r.get("userType"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static Map<String, Object> defaultOf(List<Map<String, Object>> rows) {
        for (Map<String, Object> r : rows) {
            if (Boolean.TRUE.equals(r.get("default"))) {
                return r;
            }
        }
        return null;
    }

    // ---------- 匹配服务人员 ----------

    private static void registerMatching(Backend b) {
        final Store s = b.store;

        // 到家服务：在该日期发布了该商品、时间段覆盖所选时段、当时空闲且在匹配半径内的服务人员
        b.on("serve/positionPerson", req -> {
            String empId = req.get("empId");
            if (s.find("emp", "id", empId) == null) {
                return Backend.fail("请先登录");
            }
            Map<String, Object> p = s.find("products", "id", req.get("productId"));
            if (p == null) {
                return Backend.fail("该服务不存在");
            }
            boolean car = req.has("carAddressId");
            Map<String, Object> place = s.find(car ? "cars" : "addresses", "id",
                    car ? req.get("carAddressId") : req.get("addressId"));
            if (place == null) {
                return Backend.fail(car ? "请选择车辆" : "请选择地址");
            }
            String date = day(req.get("date"));
            String time = req.get("empServiceTime");
            boolean video = "1".equals(req.get("isVedio"));
            String lat = str(place.get("lat"));
            String lon = str(place.get("lon"));
            List<Candidate> found = candidates(s, empId, str(p.get("id")), date, time, video, lat, lon, false);

            String serviceTime = date + "," + time;
            Map<String, Object> m = openMatch(s, empId, "1", p.get("id"), serviceTime, place.get("id"));
            if (m == null) {
                Map<String, Object> at = Store.row("id", str(place.get("id")), "name", place.get("name"),
                        "mobile", place.get("mobile"), "lat", lat, "lon", lon,
                        "addressDetail", place.get("addressDetail"), "doorNum", place.get("doorNum"));
                m = newMatch(s, empId, "1");
                m.put("productId", p.get("id"));
                m.put("product", product(s, p));
                m.put("price", p.get("minPrice"));
                m.put("amount", req.get("amount").isEmpty() ? "1" : req.get("amount"));
                m.put("expectTime", req.get("expectTime"));
                m.put("vedio", video);
                m.put("serviceTime", serviceTime);
                m.put("trusteeship", "1".equals(req.get("isTrusteeship")));
                m.put("trusteeContent", req.get("trusteeContent"));
                m.put("address", car ? null : at);
                m.put("carAddress", car ? at : null);
                m.put("contact", place.get("mobile"));
                m.put("contactName", place.get("name"));
                m.put("matchDate", date);
                m.put("matchTime", time);
                m.put("lat", lat);
                m.put("lon", lon);
                s.insert("matches", m);
            }
            m.put("matchStatus", found.isEmpty() ? "匹配中" : "已匹配到服务人员");
            if (!found.isEmpty()) {
                m.put("notified", true);
            }
            return Backend.ok(Store.row("matchNo", m.get("matchNo"), "matchDistances", radiusText(s),
                    "matchPersons", persons(s, found, time)));
        });

        // 情感陪聊（树洞、虚拟男女友、丘比特之箭）：发布了该语音服务且该时段空闲的服务人员
        b.on("serve/EmotionalPerson", req -> {
            String empId = req.get("empId");
            if (s.find("emp", "id", empId) == null) {
                return Backend.fail("请先登录");
            }
            Map<String, Object> p = s.find("products", "id", req.get("productId"));
            if (p == null) {
                return Backend.fail("该服务不存在");
            }
            String date = day(req.get("date"));
            String time = req.get("empServiceTime");
            List<Candidate> found = candidates(s, empId, str(p.get("id")), date, time, false, "", "", true);

            String serviceTime = date + "," + time;
            Map<String, Object> m = openMatch(s, empId, "2", p.get("id"), serviceTime, null);
            if (m == null) {
                m = newMatch(s, empId, "2");
                m.put("productId", p.get("id"));
                m.put("emoProduct", product(s, p));
                m.put("price", p.get("price"));
                m.put("amount", "1");
                m.put("expectTime", p.get("expectTime"));
                m.put("vedio", false);
                m.put("serviceTime", serviceTime);
                m.put("trusteeship", false);
                m.put("matchDate", date);
                m.put("matchTime", time);
                s.insert("matches", m);
            }
            m.put("sex", req.get("sex"));
            m.put("contactName", req.get("contactName"));
            m.put("contactType", contactType(req.get("contactType")));
            m.put("contact", req.get("contact"));
            m.put("serviceRequest", req.get("serviceRequest"));
            m.put("matchStatus", found.isEmpty() ? "匹配中" : "已匹配到服务人员");
            if (!found.isEmpty()) {
                m.put("notified", true);
            }
            return Backend.ok(Store.row("matchNo", m.get("matchNo"), "matchDistances", "0",
                    "matchPersons", persons(s, found, time)));
        });

        // 表情包制作：今天及以后发布了该服务的服务人员，不看时段
        b.on("serve/expressionPerson", req -> {
            List<Candidate> found = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> t : s.where("serveTypes", "productId", req.get("cateId"))) {
                Map<String, Object> sv = s.find("serve", "id", t.get("serveId"));
                String status = sv == null ? "" : str(sv.get("status"));
                if (sv == null || seen.contains(str(sv.get("id"))) || day(str(t.get("date"))).compareTo(today()) < 0
                        || (!status.isEmpty() && !"NORMAL".equals(status))) {
                    continue;
                }
                seen.add(str(sv.get("id")));
                found.add(new Candidate(t, sv, 0));
            }
            return Backend.ok(Store.row("matchNo", null, "matchDistances", "0", "matchPersons", persons(s, found, "")));
        });

        // 匹配中的服务单；hasServer 按当前发布情况重新匹配
        b.on("center/emp/getMatchList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : s.where("matches", "empId", req.get("empId"))) {
                if (!"matching".equals(m.get("state"))) {
                    continue;
                }
                boolean voice = "2".equals(m.get("matchType"));
                List<Candidate> found = candidates(s, str(m.get("empId")), str(m.get("productId")),
                        str(m.get("matchDate")), str(m.get("matchTime")), Boolean.TRUE.equals(m.get("vedio")),
                        str(m.get("lat")), str(m.get("lon")), voice);
                m.put("hasServer", !found.isEmpty());
                m.put("matchStatus", found.isEmpty() ? "匹配中" : "已匹配到服务人员");
                out.add(m);
            }
            Collections.reverse(out);
            return Backend.ok(out);
        });

        b.on("center/emp/cancelMatch", req -> {
            Map<String, Object> m = s.find("matches", "id", req.get("matchId"));
            if (m == null || !"matching".equals(m.get("state"))) {
                return Backend.fail("该服务单已失效");
            }
            m.put("state", "cancelled");
            m.put("matchStatus", "已取消");
            return Backend.answer(1, "取消成功", null);
        });
    }

    private static Map<String, Object> newMatch(Store s, String empId, String matchType) {
        return Store.row("matchNo", "PP" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                        + (s.newId() % 10000), "empId", id(empId), "matchType", matchType, "matchStatus", "匹配中",
                "hasServer", false, "state", "matching", "createTime", System.currentTimeMillis(),
                "product", null, "emoProduct", null, "address", null, "carAddress", null, "sex", null,
                "contactName", null, "contactType", null, "contact", null, "serviceRequest", null, "notified", false);
    }

    /** 同一雇主、同一商品、同一时间（与地点）还在匹配中的服务单，重新匹配时沿用 */
    private static Map<String, Object> openMatch(Store s, String empId, String matchType, Object productId,
                                                 String serviceTime, Object placeId) {
        for (Map<String, Object> m : s.where("matches", "empId", empId)) {
            Map<String, Object> at = m.get("address") != null ? map(m.get("address")) : map(m.get("carAddress"));
            if ("matching".equals(m.get("state")) && matchType.equals(m.get("matchType"))
                    && str(m.get("productId")).equals(str(productId)) && serviceTime.equals(m.get("serviceTime"))
                    && (placeId == null || (at != null && str(at.get("id")).equals(str(placeId))))) {
                return m;
            }
        }
        return null;
    }

    /** 一个可约的服务人员：他发布的服务（"serveTypes" 行）、他本人（"serve" 行）和距离（米） */
    static final class Candidate {
        final Map<String, Object> type;
        final Map<String, Object> serve;
        final double distance;

        Candidate(Map<String, Object> type, Map<String, Object> serve, double distance) {
            this.type = type;
            this.serve = serve;
            this.distance = distance;
        }
    }

    /**
     * 在 date 发布了该商品（voice 时为语音服务，否则为上门服务）、发布的时段覆盖 time、那时没有别的订单、
     * 没有声明当天不工作、（要视频时）可录视频、（有坐标时）在匹配半径内的服务人员，每人一条。
     */
    static List<Candidate> candidates(Store s, String empId, String productId, String date, String time,
                                      boolean video, String lat, String lon, boolean voice) {
        TreeSet<Integer> need = hours(time);
        double radius = num(config(s, "matchDistances"));
        List<Candidate> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> t : s.where("serveTypes", "productId", productId)) {
            String serveId = str(t.get("serveId"));
            Map<String, Object> sv = s.find("serve", "id", serveId);
            if (sv == null || seen.contains(serveId) || serveId.equals(empId)
                    || !day(str(t.get("date"))).equals(date) || voice != "1".equals(t.get("type"))) {
                continue;
            }
            String status = str(sv.get("status"));
            if (!status.isEmpty() && !"NORMAL".equals(status)) {
                continue;
            }
            if ("0".equals(str(sv.get("workToday"))) && date.equals(day(str(sv.get("workDate"))))) {
                continue;
            }
            if (!hours(str(t.get("timeNodes"))).containsAll(need) || busy(s, serveId, date, need)) {
                continue;
            }
            if (video && !Boolean.TRUE.equals(t.get("enableVedio"))) {
                continue;
            }
            double d = distance(lat, lon, str(t.get("lat")), str(t.get("lon")));
            if (!voice && radius > 0 && d > radius) {
                continue;
            }
            seen.add(serveId);
            out.add(new Candidate(t, sv, d));
        }
        Collections.sort(out, new Comparator<Candidate>() {
            @Override
            public int compare(Candidate x, Candidate y) {
                return Double.compare(x.distance, y.distance);
            }
        });
        return out;
    }

    /** 服务人员在 date 的这些钟点已有（未取消的）订单 */
    static boolean busy(Store s, String serveId, String date, TreeSet<Integer> need) {
        for (Map<String, Object> o : s.where("orders", "serveId", serveId)) {
            if (!live(o)) {
                continue;
            }
            String st = str(o.get("serviceTime"));
            int comma = st.indexOf(',');
            if (comma < 0 || !day(st.substring(0, comma)).equals(date)) {
                continue;
            }
            for (Integer h : hours(st.substring(comma + 1))) {
                if (need.contains(h)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** MatchList.DataBean.MatchPersonsBean 的字段 */
    private static List<Map<String, Object>> persons(Store s, List<Candidate> found, String time) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Candidate c : found) {
            Map<String, Object> sv = c.serve;
            Object trust = sv.containsKey("trust") ? (long) num(sv.get("trust")) : AccountApi.serveInfo(s, sv).get("trust");
            String name = str(sv.get("name")).isEmpty() ? str(sv.get("nickName")) : str(sv.get("name"));
            String span = span(time.isEmpty() ? str(c.type.get("timeNodes")) : time);
            out.add(Store.row("id", str(sv.get("id")), "name", name, "distance", Math.round(c.distance),
                    "empServiceTime", span, "age", str(sv.get("age")), "education", str(sv.get("education")),
                    "voiceFileUrl", c.type.get("voiceFileUrl"), "voiceTime", (long) num(c.type.get("voiceTime")),
                    "industry", str(sv.get("industry")), "sex", sex(sv.get("sex")), "trust", trust,
                    "historyOrderNum", orderCount(s, str(sv.get("id"))), "headPicUrl", url(sv.get("avatar"))));
        }
        return out;
    }

    private static String radiusText(Store s) {
        return String.valueOf((long) num(config(s, "matchDistances")));
    }

    // ---------- 下单 ----------

    private static void registerOrders(Backend b) {
        final Store s = b.store;

        // 到家服务下单（保洁、做饭、洗车……）
        b.on("emp/submitOrder", req -> {
            String empId = req.get("empId");
            Map<String, Object> emp = s.find("emp", "id", empId);
            if (emp == null) {
                return Backend.fail("请先登录");
            }
            Map<String, Object> p = s.find("products", "id", req.get("productId"));
            if (p == null) {
                return Backend.fail("该服务不存在");
            }
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("请选择服务人员");
            }
            boolean car = req.has("carAddressId");
            Map<String, Object> place = s.find(car ? "cars" : "addresses", "id",
                    car ? req.get("carAddressId") : req.get("addressId"));
            if (place == null) {
                return Backend.fail(car ? "请选择车辆" : "请选择地址");
            }
            String[] when = dayAndTime(req.get("serviceTime"));
            String date = when[0];
            String time = when[1];
            if (pick(candidates(s, empId, str(p.get("id")), date, time, "1".equals(req.get("needVideo")),
                    str(place.get("lat")), str(place.get("lon")), false), sv) == null) {
                return Backend.fail("该服务人员此时段已不能接单，请重新匹配");
            }
            int amount = Math.max(1, req.getInt("amount"));
            double total = round2(num(p.get("minPrice")) * amount);
            Object[] cut = discounts(s, emp, p, total, req.get("couponId"), req.getInt("integralScore"));
            if (cut[0] instanceof String) {
                return Backend.fail((String) cut[0]);
            }
            double insurance = num(req.get("insurePrice")) > 0 ? num(config(s, "insurance")) : 0;
            double price = Math.max(0.1, round2(total + insurance - (Double) cut[1] - (Double) cut[2]));

            Map<String, Object> at = Store.row("id", str(place.get("id")), "name", place.get("name"),
                    "mobile", place.get("mobile"), "addressDetail", place.get("addressDetail"),
                    "doorNum", place.get("doorNum"), "lat", place.get("lat"), "lon", place.get("lon"));
            Map<String, Object> o = newOrder(s, emp, sv, p, req.get("matchNo"));
            o.put("product", product(s, p));
            o.put("serviceTime", date + "," + time);
            o.put("amount", String.valueOf(amount));
            o.put("expectTime", (long) num(p.get("expectTime")) * amount);
            o.put("totalPrice", money(total));
            o.put("servePrice", money(total));
            o.put("price", money(price));
            o.put("insurance", money(insurance));
            o.put("couponId", cut[3] == null ? null : map(cut[3]).get("id"));
            o.put("couponPrice", money((Double) cut[1]));
            o.put("integralScore", (long) req.getInt("integralScore"));
            o.put("integralPrice", money((Double) cut[2]));
            o.put("needVideo", "1".equals(req.get("needVideo")));
            o.put("trusteeship", "1".equals(req.get("isTrusteeship")));
            o.put("trusteeContent", req.get("trusteeContent"));
            o.put("remark", req.get("remark"));
            o.put("address", car ? null : at);
            o.put("carAddress", car ? at : null);
            return placeOrder(s, emp, o, cut, req.getInt("integralScore"));
        });

        // 情感陪聊下单
        b.on("emp/emotionalOrder", req -> {
            String empId = req.get("empId");
            Map<String, Object> emp = s.find("emp", "id", empId);
            if (emp == null) {
                return Backend.fail("请先登录");
            }
            Map<String, Object> p = s.find("products", "id", req.get("productId"));
            if (p == null) {
                return Backend.fail("该服务不存在");
            }
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("请选择服务人员");
            }
            String[] when = dayAndTime(req.get("serviceTime"));
            String date = when[0];
            String time = when[1];
            if (pick(candidates(s, empId, str(p.get("id")), date, time, false, "", "", true), sv) == null) {
                return Backend.fail("该服务人员此时段已不能接单，请重新匹配");
            }
            double total = round2(num(p.get("price")));
            Object[] cut = discounts(s, emp, p, total, "", req.getInt("integralScore"));
            if (cut[0] instanceof String) {
                return Backend.fail((String) cut[0]);
            }
            double insurance = num(req.get("insurePrice")) > 0 ? num(config(s, "insurance")) : 0;
            double price = Math.max(0.1, round2(total + insurance - (Double) cut[2]));

            Map<String, Object> o = newOrder(s, emp, sv, p, req.get("matchNo"));
            o.put("emoProduct", product(s, p));
            o.put("serviceTime", date + "," + time);
            o.put("amount", "1");
            o.put("expectTime", (long) num(p.get("expectTime")));
            o.put("totalPrice", money(total));
            o.put("servePrice", money(total));
            o.put("price", money(price));
            o.put("insurance", money(insurance));
            o.put("couponPrice", money(0));
            o.put("integralScore", (long) req.getInt("integralScore"));
            o.put("integralPrice", money((Double) cut[2]));
            o.put("sex", req.get("sex"));
            o.put("contactName", req.get("contactName"));
            o.put("contactType", Store.row("name", contactType(req.get("contactType"))));
            o.put("contact", req.get("contact"));
            o.put("serviceRequest", req.get("serviceRemark"));
            o.put("remark", req.get("remark"));
            o.put("voiceFileUrl", pickType(s, sv, p).get("voiceFileUrl"));
            o.put("voiceTime", (long) num(pickType(s, sv, p).get("voiceTime")));
            return placeOrder(s, emp, o, cut, req.getInt("integralScore"));
        });

        // 表情包制作下单：不占时段，金额按 app 算好的实付（积分抵扣，没有优惠券）
        b.on("emp/expressionOrder", req -> {
            Map<String, Object> emp = s.find("emp", "id", req.get("empId"));
            if (emp == null) {
                return Backend.fail("请先登录");
            }
            Map<String, Object> p = s.find("products", "id", req.get("cateId"));
            if (p == null) {
                return Backend.fail("该服务不存在");
            }
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null || pickType(s, sv, p).isEmpty()) {
                return Backend.fail("该服务人员暂不提供此服务");
            }
            if (req.get("email").trim().isEmpty()) {
                return Backend.fail("请输入接收邮箱");
            }
            // 用户上传的素材图片 file1..file6
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (String url : req.files.values()) {
                pictures.add(Store.row("url", url));
            }
            if (pictures.isEmpty()) {
                return Backend.fail("请上传图片");
            }
            double total = round2(num(p.get("price")));
            Object[] cut = discounts(s, emp, p, total, "", req.getInt("integralScore"));
            if (cut[0] instanceof String) {
                return Backend.fail((String) cut[0]);
            }
            double insurance = num(req.get("insurePrice")) > 0 ? num(config(s, "insurance")) : 0;
            double price = req.get("orderPrice").isEmpty() ? total + insurance - (Double) cut[2] : num(req.get("orderPrice"));
            // app 把选了的保险算进 orderPrice，再减去积分抵扣
            if (price <= 0 || price > total + insurance || round2(price) < round2(total + insurance - (Double) cut[2])) {
                return Backend.fail("订单金额有误");
            }
            Map<String, Object> o = newOrder(s, emp, sv, p, req.get("matchNo"));
            o.put("emoProduct", product(s, p));
            o.put("pictures", pictures);
            o.put("serviceTime", today());
            o.put("amount", "1");
            o.put("expectTime", (long) num(p.get("expectTime")));
            o.put("totalPrice", money(total));
            o.put("servePrice", money(total));
            o.put("price", money(round2(price)));
            o.put("insurance", money(insurance));
            o.put("couponPrice", money(0));
            o.put("integralScore", (long) req.getInt("integralScore"));
            o.put("integralPrice", money((Double) cut[2]));
            o.put("email", req.get("email"));
            // 服务人员端的订单页按联系人、联系方式显示：表情包发到这个邮箱
            o.put("contactName", str(emp.get("nick")));
            o.put("contactType", Store.row("name", "邮箱"));
            o.put("contact", req.get("email"));
            o.put("serviceRequest", req.get("serviceRemark"));
            o.put("remark", req.get("serviceRemark"));
            return placeOrder(s, emp, o, cut, req.getInt("integralScore"));
        });
    }

    private static Candidate pick(List<Candidate> found, Map<String, Object> sv) {
        for (Candidate c : found) {
            if (str(c.serve.get("id")).equals(str(sv.get("id")))) {
                return c;
            }
        }
        return null;
    }

    /** 服务人员发布的该商品中最新的一条（没有时为空表） */
    private static Map<String, Object> pickType(Store s, Map<String, Object> sv, Map<String, Object> p) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (Map<String, Object> t : s.where("serveTypes", "serveId", sv.get("id"))) {
            if (str(t.get("productId")).equals(str(p.get("id"))) && day(str(t.get("date"))).compareTo(today()) >= 0) {
                found = t;
            }
        }
        return found;
    }

    /**
     * 优惠券与积分抵扣：{错误信息或 null, 券抵扣, 积分抵扣, 用的券行}。
     * 满减劵满 minCash 减 couponCash，抵用劵抵 couponCash，折扣劵按 discount 折（"8" 为八折）。
     */
    private static Object[] discounts(Store s, Map<String, Object> emp, Map<String, Object> p, double total,
                                      String couponId, int score) {
        double coupon = 0;
        Map<String, Object> used = null;
        if (!couponId.isEmpty()) {
            for (Map<String, Object> c : s.where("coupons", "empId", emp.get("id"))) {
                if (str(c.get("id")).equals(couponId) && usable(s, c, p)) {
                    used = c;
                }
            }
            if (used == null) {
                return new Object[]{"优惠券不可用"};
            }
            String kind = name(used.get("type"));
            if ("折扣劵".equals(kind)) {
                coupon = round2(total - total * num(used.get("discount")) / 10);
            } else if ("满减劵".equals(kind)) {
                if (total < num(used.get("minCash"))) {
                    return new Object[]{"不满足优惠券使用条件"};
                }
                coupon = num(used.get("couponCash"));
            } else {
                if (total <= num(used.get("couponCash"))) {
                    return new Object[]{"优惠券不可用"};
                }
                coupon = num(used.get("couponCash"));
            }
        }
        if (score < 0 || score > (long) num(emp.get("integral"))) {
            return new Object[]{"输入积分大于可用积分"};
        }
        double integral = round2(score * num(config(s, "integralPercent")) / 100);
        if (integral > 0 && total - coupon - integral <= 0) {
            return new Object[]{"优惠金额大于或等于商品价格，暂不可抵扣"};
        }
        return new Object[]{null, coupon, integral, used};
    }

    /** 新订单的共有字段（雇主和服务人员的资料由 OrderApi 答复时现取） */
    static Map<String, Object> newOrder(Store s, Map<String, Object> emp, Map<String, Object> sv,
                                        Map<String, Object> p, String matchNo) {
        Map<String, Object> o = Store.row("id", s.newId());
        o.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + o.get("id"));
        o.put("empId", emp.get("id"));
        o.put("serveId", sv.get("id"));
        o.put("productId", p.get("id"));
        o.put("matchNo", matchNo.isEmpty() ? null : matchNo);
        o.put("status", OrderApi.UNPAID);
        o.put("createTime", System.currentTimeMillis());
        o.put("serviceName", p.get("name"));
        o.put("product", null);
        o.put("emoProduct", null);
        o.put("address", null);
        o.put("carAddress", null);
        o.put("trusteeship", false);
        o.put("trusteeContent", null);
        o.put("needVideo", false);
        o.put("reward", false);
        o.put("afterSale", false);
        o.put("remark", null);
        o.put("voiceFileUrl", null);
        o.put("voiceTime", 0L);
        o.put("contactName", null);
        o.put("contactType", null);
        o.put("contact", null);
        o.put("email", null);
        o.put("finishPictures", new ArrayList<Object>());
        return o;
    }

    /** 扣积分、用掉优惠券、建单、结束服务单、通知双方，返回 SubmitInfo */
    private static Object placeOrder(Store s, Map<String, Object> emp, Map<String, Object> o, Object[] cut,
                                     int score) {
        if (score > 0) {
            emp.put("integral", (long) num(emp.get("integral")) - score);
            s.insert("integralRecords", Store.row("userType", "emp", "userId", emp.get("id"), "typeName", "下单抵扣",
                    "sign", "-", "integral", (long) score, "orderNo", o.get("orderNo"),
                    "createTime", System.currentTimeMillis()));
        }
        if (cut[3] != null) {
            @SuppressWarnings("unchecked")
            Map<String, Object> coupon = (Map<String, Object>) cut[3];
            coupon.put("state", 1);
            coupon.put("orderNo", o.get("orderNo"));
        }
        s.insert("orders", o);
        if (o.get("matchNo") != null) {
            Map<String, Object> m = s.find("matches", "matchNo", o.get("matchNo"));
            if (m != null) {
                m.put("state", "ordered");
                m.put("matchStatus", "已下单");
            }
        }
        String what = str(o.get("serviceName"));
        message(s, "emp", o.get("empId"), "订单提交成功",
                "您预约的「" + what + "」已提交，订单号" + o.get("orderNo") + "，请尽快付款。");
        message(s, "ser", o.get("serveId"), "新的预约",
                "雇主预约了您的「" + what + "」，服务时间" + o.get("serviceTime") + "，订单号" + o.get("orderNo")
                        + "，等待雇主付款。");
        return Backend.answer(1, "提交成功", Store.row("id", str(o.get("id")), "orderNo", o.get("orderNo"),
                "orderPrice", o.get("price")));
    }

    // ---------- 目录的小工具 ----------

    static boolean emotion(Map<String, Object> category) {
        return "情感分类".equals(name(category.get("type")));
    }

    /** ProductDetail.DataBean：商品连同它的分类 */
    static Map<String, Object> product(Store s, Map<String, Object> p) {
        Map<String, Object> c = s.find("categories", "id", p.get("categoryId"));
        Map<String, Object> cat = c == null ? null : Store.row("id", c.get("id"), "name", c.get("name"),
                "content", c.get("content"), "pic", c.get("pic"), "type", c.get("type"),
                "secondType", c.get("secondType"));
        return Store.row("id", p.get("id"), "name", p.get("name"), "subName", p.get("subName"),
                "price", p.get("price"), "minPrice", p.get("minPrice"), "orginalPrice", p.get("orginalPrice"),
                "expectTime", p.get("expectTime"), "category", cat, "productPic", p.get("productPic"),
                "pictures", p.get("pictures") == null ? new ArrayList<Object>() : p.get("pictures"),
                "unit", p.get("unit"));
    }

    /** WholeServer.DataBean.CommonCateAndProBean 的列表 */
    private static List<Map<String, Object>> cateAndPro(Store s, boolean emo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.table("categories")) {
            // 全部服务把情感类商品都按倾诉预约：表情制作（facePack）只在情感专区预约
            if (emotion(c) != emo || emo && Boolean.TRUE.equals(c.get("facePack"))) {
                continue;
            }
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> p : s.where("products", "categoryId", c.get("id"))) {
                products.add(product(s, p));
            }
            out.add(Store.row("category", Store.row("id", c.get("id"), "name", c.get("name"), "pic", c.get("pic"),
                    "recommend", Boolean.TRUE.equals(c.get("recommend"))), "products", products));
        }
        return out;
    }

    /** 雇主领取的券对该商品可用：未使用、未过期、不限分类或限于该商品的二级分类 */
    private static boolean usable(Store s, Map<String, Object> coupon, Map<String, Object> p) {
        if (num(coupon.get("state")) != 0) {
            return false;
        }
        String end = str(coupon.get("endTime"));
        if (!end.isEmpty() && day(end).compareTo(today()) < 0) {
            return false;
        }
        Object limit = coupon.get("categorySecondType");
        if (limit == null || name(limit).isEmpty()) {
            return true;
        }
        Map<String, Object> c = s.find("categories", "id", p.get("categoryId"));
        return c != null && name(limit).equals(name(c.get("secondType")));
    }

    static Object config(Store s, String key) {
        List<Map<String, Object>> t = s.table("catalogueConfig");
        return t.isEmpty() ? null : t.get(0).get(key);
    }

    private static String contactType(String code) {
        return "0".equals(code) ? "手机" : "1".equals(code) ? "微信" : "2".equals(code) ? "QQ" : code;
    }

    /** 服务人员做完的订单数（与 OrderApi 的接单次数一致） */
    static int orderCount(Store s, String serveId) {
        int n = 0;
        for (Map<String, Object> o : s.where("orders", "serveId", serveId)) {
            int st = OrderApi.status(o);
            if (st == OrderApi.EMP_COMMENT || st == OrderApi.SERVE_COMMENT || st == OrderApi.DONE) {
                n++;
            }
        }
        return n;
    }

    /** 订单还占着服务人员的时间：没有取消、没有退款 */
    static boolean live(Map<String, Object> order) {
        int st = OrderApi.status(order);
        return st != OrderApi.CANCELLED && st != OrderApi.REFUNDED;
    }

    static void message(Store s, String userType, Object userId, String title, String content) {
        s.insert("messages", Store.row("userType", userType, "userId", userId, "type", MSG_ORDER, "title", title,
                "content", content, "isRead", 0, "createTime", System.currentTimeMillis()));
    }

    // ---------- 时间段 ----------

    /** "08-09,09-10|14-15"（也接受 "8:00-10:00"）里的钟点（每小时的起点，24 点记作 0 点的前一小时） */
    static TreeSet<Integer> hours(String slots) {
        TreeSet<Integer> out = new TreeSet<>();
        for (String piece : slots.split("[,|\\s]+")) {
            String[] ends = piece.split("-");
            if (ends.length != 2) {
                continue;
            }
            int from = hour(ends[0]);
            int to = hour(ends[1]);
            if (from < 0 || to < 0) {
                continue;
            }
            if (to <= from) {
                to += 24;
            }
            for (int h = from; h < to && h < 24; h++) {
                out.add(h);
            }
        }
        return out;
    }

    private static int hour(String t) {
        try {
            return Integer.parseInt(t.split(":")[0].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 一个钟点的时段文字，如 8 → "08-09"，23 → "23-00" */
    static String slot(int h) {
        return String.format(Locale.ROOT, "%02d-%02d", h, (h + 1) % 24);
    }

    /** 时段的首尾，如 "08-09,09-10" → "8-10" */
    private static String span(String slots) {
        TreeSet<Integer> h = hours(slots);
        return h.isEmpty() ? slots : h.first() + "-" + (h.last() + 1) % 24;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 日期统一成 yyyy-MM-dd（app 有时不补零） */
    /** serviceTime "日期,钟点" 拆成 {规整的日期, 钟点}（没有钟点时为 ""） */
    static String[] dayAndTime(String serviceTime) {
        int comma = serviceTime.indexOf(',');
        return new String[]{day(comma < 0 ? serviceTime : serviceTime.substring(0, comma)),
                comma < 0 ? "" : serviceTime.substring(comma + 1)};
    }

    static String day(String date) {
        String[] p = date.trim().split("-");
        if (p.length != 3) {
            return date.trim();
        }
        try {
            return String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]),
                    Integer.parseInt(p[2].split("\\s")[0]));
        } catch (NumberFormatException e) {
            return date.trim();
        }
    }

    /** 两点间距离（米），坐标不全时为 0 */
    static double distance(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1;
            double dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(a1) * Math.cos(a2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------- 取值 ----------

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** 行 id：数字时存成 long，与种子和 newId 一致 */
    static Object id(String text) {
        try {
            return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    /** {"name":…} 或文字 */
    static String name(Object o) {
        Map<String, Object> m = map(o);
        return m != null ? str(m.get("name")) : str(o);
    }

    /** {"url":…} 或文字，空为 null */
    static String url(Object o) {
        Map<String, Object> m = map(o);
        String u = m != null ? str(m.get("url")) : str(o);
        return u.isEmpty() ? null : u;
    }

    /** 性别文字："男"/"女"（行里可能是 "0"/"1"） */
    static String sex(Object o) {
        String v = name(o);
        return "0".equals(v) ? "男" : "1".equals(v) ? "女" : v;
    }
}
