/*
 * Registers the wallet request handlers on a Backend: balances, asset and integral histories, bank
 * withdrawals, pay passwords, daily sign-in with a streak bonus, coupons and WeChat prepay orders.
 * Every handler reads and changes rows of the shared in-memory Store and replies through
 * Backend.ok, fail or answer. The list endpoints sort their rows with newestFirst and then cut one
 * page of PAGE_SIZE rows with page. The package-visible helpers, such as asset, integralRecord,
 * message, money and num, let other handlers write records in the same shape.
 */
package com.dalrevex.sharemine.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 应用后端的替身（stand-in，见 {@link Backend}）的一部分。
 * <p>
 * 钱包部分（由 OrderApi.register 注册）：余额、资产明细、提现、支付密码、积分与每日签到、优惠券、支付方式、微信预支付，
 * 以及 OrderApi 共用的小工具（金额、资产/积分记录、消息、分页）。
 * <p>
 * 本文件的表：
 * "assetRecords"：userType（"emp"|"ser"）, userId, fundType（资金类型名：消费/退款/提现/打赏/订单收入…）, sign（"+"|"-"）,
 * price, balance（变动后余额）, orderNo, createTime；
 * "integralRecords"：userType, userId, typeName（签到/连续签到奖励/补签…）, sign, integral, orderNo, createTime；
 * "signs"：userType, userId, signDate（yyyy-MM-dd）, year, month, day, sevenSignMark, createTime；
 * "coupons"：雇主领取的券 empId, couponId（"couponOffers" 中的 id）, state（0 未使用，1 已使用）, 以及券的字段 name, type{name},
 * couponCash, minCash, discount, categorySecondType{name}|null, cateType, beginTime, endTime（yyyy-MM-dd）；
 * "withdrawals"：serveId, cardId（ProviderProfileApi 的 "cards"）, cash, createTime；"prepays"：微信预支付单 prepayid, kind, orderNo, amount, createTime。
 * 种子表（seed-order.json）："payWays"、"couponOffers"、"signRule"、"refundPercent"、"rewardMoneys"、"commentLabels"、
 * "afterSaleTypes"。
 */
final class WalletApi {
    static final int PAGE_SIZE = 10;
    /** 消息类型，与 MsglistAty 的行一致：0 系统消息，1 支付消息，2 订单消息 */
    static final int MSG_SYSTEM = 0;
    static final int MSG_PAY = 1;
    static final int MSG_ORDER = 2;

    private WalletApi() {
    }

    static void register(final Backend b) {
        // 可用的支付方式（路径在 app 里带两个斜杠）
        b.on("payWay//getPayWay", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                return Backend.ok(b.store.table("payWays"));
            }
        });

        // 雇主余额
        b.on("center/emp/getBalance", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> emp = b.store.find("emp", "id", req.get("empId"));
                if (emp == null) {
                    return Backend.fail("用户不存在");
                }
                return Backend.ok(Store.row("balance", money(num(emp.get("balance")))));
            }
        });

        // 资产明细（两种身份共用）
        b.on("center/emp/assetRecord", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                boolean emp = isEmp(req);
                String userId = emp ? req.get("empId") : req.get("serveId");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> r : b.store.where("assetRecords", "userId", userId)) {
                    if (r.get("userType").equals(emp ? "emp" : "ser")) {
                        rows.add(Store.row("fundType", Store.row("name", r.get("fundType")),
                                "balance", r.get("balance"), "orderNo", r.get("orderNo"),
                                "status", Store.row("name", r.get("sign")), "price", r.get("price"),
                                "createTime", r.get("createTime")));
                    }
                }
                return Backend.ok(page(newestFirst(rows), req));
            }
        });

        // 服务人员提现到银行卡：status 2 表示未设置支付密码（app 转到设置支付密码）
        b.on("center/serve/withdrawCash", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> serve = b.store.find("serve", "id", req.get("serveId"));
                if (serve == null) {
                    return Backend.fail("用户不存在");
                }
                if (str(serve.get("payPassword")).isEmpty()) {
                    return Backend.answer(2, "请先设置支付密码", null);
                }
                if (!str(serve.get("payPassword")).equals(req.get("password"))) {
                    return Backend.fail("支付密码错误");
                }
                Map<String, Object> card = b.store.find("cards", "id", req.get("cardId"));
                if (card == null || !str(card.get("serveId")).equals(req.get("serveId"))) {
                    return Backend.fail("请选择银行卡");
                }
                double cash = req.getDouble("cash");
                if (cash <= 0) {
                    return Backend.fail("请输入提现金额");
                }
                double balance = num(serve.get("balance"));
                if (balance < cash) {
                    return Backend.fail("账户余额不足");
                }
                balance = round2(balance - cash);
                serve.put("balance", balance);
                b.store.insert("withdrawals", Store.row("serveId", serve.get("id"), "cardId", card.get("id"),
                        "cash", cash, "createTime", System.currentTimeMillis()));
                asset(b.store, "ser", serve.get("id"), "提现", "-", cash, balance, null);
                message(b.store, "ser", serve.get("id"), MSG_PAY, "提现申请已提交",
                        "您申请提现" + money(cash) + "元，将转入" + card.get("bank") + "尾号" + tail(card) + "的银行卡。");
                return Backend.ok(null);
            }
        });

        // 积分明细
        b.on("center/emp/integralRecord", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                boolean emp = isEmp(req);
                String userId = emp ? req.get("empId") : req.get("serveId");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> r : b.store.where("integralRecords", "userId", userId)) {
                    if (r.get("userType").equals(emp ? "emp" : "ser")) {
                        rows.add(Store.row("type", Store.row("name", r.get("typeName")),
                                "status", Store.row("name", r.get("sign")), "integral", r.get("integral"),
                                "orderNo", r.get("orderNo"), "createTime", r.get("createTime")));
                    }
                }
                return Backend.ok(page(newestFirst(rows), req));
            }
        });

        registerPayPassword(b);
        registerSign(b);
        registerCoupons(b);

        // 微信预支付：订单
        b.on("order/weixinPay", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                if (OrderApi.status(order) != OrderApi.UNPAID) {
                    return Backend.fail("该订单无需支付");
                }
                return Backend.ok(prepay(b.store, "order", str(order.get("orderNo")), OrderApi.price(order)));
            }
        });

        // 微信预支付：打赏单（order/rewardOrder 生成）
        b.on("order/weixinRewardPay", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> reward = b.store.find("rewards", "orderNo", req.get("orderNo"));
                if (reward == null) {
                    return Backend.fail("打赏订单不存在");
                }
                if (Boolean.TRUE.equals(reward.get("paid"))) {
                    return Backend.fail("该订单已支付");
                }
                return Backend.ok(prepay(b.store, "reward", req.get("orderNo"), num(reward.get("money"))));
            }
        });

        // 微信预支付：设备押金单（ProviderProfileApi 的 serve/depositOrder 生成）
        b.on("order/weixinDepositPay", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> deposit = b.store.find("depositOrders", "orderNo", req.get("orderNo"));
                if (deposit == null) {
                    return Backend.fail("押金订单不存在");
                }
                if (lng(deposit.get("status")) != 0) {
                    return Backend.fail("该订单已支付");
                }
                return Backend.ok(prepay(b.store, "deposit", req.get("orderNo"), num(deposit.get("orderPrice"))));
            }
        });
    }

    private static void registerPayPassword(final Backend b) {
        // 设置/找回支付密码前发送验证码（app 自己比对 data 中的验证码）
        b.on("center/emp/sendMessageByPwd", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                String mobile = req.get("mobile");
                if (b.store.find("emp", "mobile", mobile) == null && b.store.find("serve", "mobile", mobile) == null) {
                    return Backend.fail("该手机号未注册");
                }
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                b.store.insert("smsCodes", Store.row("mobile", mobile, "code", code, "type", "pay"));
                return Backend.answer(1, "验证码已发送", code);
            }
        });

        // 设置支付密码（雇主 empId，服务人员 serveId）；同一人的两个身份共用
        b.on("center/emp/settingPwd", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> user = user(b.store, req);
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                setPayPassword(b.store, user, req.get("payPwd"));
                return Backend.answer(1, "设置成功", null);
            }
        });

        // 修改支付密码：先核对原密码
        b.on("center/emp/updatePayPwd", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> user = user(b.store, req);
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                if (!str(user.get("payPassword")).equals(req.get("oldPayPwd"))) {
                    return Backend.fail("原支付密码错误");
                }
                setPayPassword(b.store, user, req.get("payPwd"));
                return Backend.answer(1, "修改成功", null);
            }
        });
    }

    /** 同一 id 的雇主行和服务人员行一起改 */
    private static void setPayPassword(Store s, Map<String, Object> user, String payPwd) {
        for (String table : new String[]{"emp", "serve"}) {
            for (Map<String, Object> r : s.where(table, "id", user.get("id"))) {
                r.put("payPassword", payPwd);
            }
        }
    }

    private static void registerSign(final Backend b) {
        // 签到规则及某月的签到记录
        Backend.Handler signModel = new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> user = user(b.store, req);
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                Map<String, Object> rule = signRule(b.store);
                List<Map<String, Object>> days = new ArrayList<>();
                for (Map<String, Object> s : signs(b.store, req)) {
                    if (lng(s.get("year")) == req.getInt("year") && lng(s.get("month")) == req.getInt("month")) {
                        days.add(Store.row("date", s.get("day"), "sevenSignMark", s.get("sevenSignMark")));
                    }
                }
                Map<String, Object> vo = Store.row("integralScore", rule.get("integralScore"),
                        "runningDays", rule.get("runningDays"), "runningDayScore", rule.get("runningDayScore"),
                        "repairIntegralScore", rule.get("repairIntegralScore"),
                        "canSign", lng(user.get("integral")) >= lng(rule.get("repairIntegralScore")));
                return Backend.ok(Store.row("integralRuleVo", vo, "signModel", days));
            }
        };
        b.on("center/emp/signModel", signModel);
        b.on("center/serve/signModel", signModel);

        // 签到：积分加到 emp/serve 行，连续签到满规定天数另有奖励
        Backend.Handler sign = new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> user = user(b.store, req);
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                Date date = parseDate(req.get("signDate"));
                if (date == null) {
                    return Backend.fail("签到日期有误");
                }
                if (signed(b.store, req, req.get("signDate"))) {
                    return Backend.fail("今日已签到");
                }
                Map<String, Object> rule = signRule(b.store);
                String userType = isEmp(req) ? "emp" : "ser";
                long score = lng(rule.get("integralScore"));
                long running = 1;
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                while (true) {
                    c.add(Calendar.DAY_OF_MONTH, -1);
                    if (!signed(b.store, req, DAY.format(c.getTime()))) {
                        break;
                    }
                    running++;
                }
                boolean seven = running % lng(rule.get("runningDays")) == 0;
                addSign(b.store, req, date, seven);
                long integral = lng(user.get("integral")) + score;
                integralRecord(b.store, userType, user.get("id"), "签到", "+", score, null);
                if (seven) {
                    long bonus = lng(rule.get("runningDayScore"));
                    integral += bonus;
                    integralRecord(b.store, userType, user.get("id"), "连续签到奖励", "+", bonus, null);
                }
                user.put("integral", integral);
                message(b.store, userType, user.get("id"), MSG_SYSTEM, "签到成功",
                        "您已连续签到" + running + "天，当前积分" + integral + "。");
                return Backend.answer(1, "签到成功", null);
            }
        };
        b.on("center/emp/sign", sign);
        b.on("center/serve/sign", sign);

        // 补签昨日：扣除补签所需积分
        Backend.Handler repair = new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> user = user(b.store, req);
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                Date date = parseDate(req.get("signDate"));
                if (date == null) {
                    return Backend.fail("补签日期有误");
                }
                if (signed(b.store, req, req.get("signDate"))) {
                    return Backend.fail("该日已签到");
                }
                long cost = lng(signRule(b.store).get("repairIntegralScore"));
                long integral = lng(user.get("integral"));
                if (integral < cost) {
                    return Backend.fail("积分不足，无法补签");
                }
                String userType = isEmp(req) ? "emp" : "ser";
                addSign(b.store, req, date, false);
                user.put("integral", integral - cost);
                integralRecord(b.store, userType, user.get("id"), "补签", "-", cost, null);
                return Backend.answer(1, "补签成功", null);
            }
        };
        b.on("center/emp/repairSign", repair);
        b.on("center/serve/repairSign", repair);

        // 今日是否已签到：未签到答 1（app 弹出签到提示），已签到答 2
        Backend.Handler isSign = new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                if (user(b.store, req) == null) {
                    return Backend.fail("用户不存在");
                }
                if (signed(b.store, req, DAY.format(new Date()))) {
                    return Backend.answer(2, "今日已签到", null);
                }
                return Backend.answer(1, "今日未签到", null);
            }
        };
        b.on("center/emp/isSign", isSign);
        b.on("center/serve/isSign", isSign);
    }

    private static void registerCoupons(final Backend b) {
        // 首页可领取的优惠券，receive 表示该雇主是否已领取
        b.on("index/conponList", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> offer : b.store.table("couponOffers")) {
                    if (expired(offer)) {
                        continue;
                    }
                    Map<String, Object> c = couponFields(offer, offer.get("id"));
                    c.put("receive", taken(b.store, req.get("empId"), offer.get("id")) != null);
                    out.add(c);
                }
                return Backend.ok(page(out, req));
            }
        });

        // 雇主领取优惠券
        b.on("center/emp/getCoupon", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> emp = b.store.find("emp", "id", req.get("empId"));
                if (emp == null) {
                    return Backend.fail("请先登录");
                }
                Map<String, Object> offer = b.store.find("couponOffers", "id", req.get("couponId"));
                if (offer == null || expired(offer)) {
                    return Backend.fail("优惠券不存在或已过期");
                }
                if (taken(b.store, req.get("empId"), offer.get("id")) != null) {
                    return Backend.fail("您已领取过该优惠券");
                }
                Map<String, Object> row = couponFields(offer, null);
                row.remove("id");
                row.put("empId", emp.get("id"));
                row.put("couponId", offer.get("id"));
                row.put("state", 0);
                row.put("createTime", System.currentTimeMillis());
                b.store.insert("coupons", row);
                return Backend.answer(1, "领取成功", null);
            }
        });

        // 我的优惠券：type 0 未使用，1 已使用，2 已过期
        b.on("center/emp/couponList", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                int type = req.getInt("type");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : b.store.where("coupons", "empId", req.get("empId"))) {
                    int state = lng(c.get("state")) == 1 ? 1 : expired(c) ? 2 : 0;
                    if (state == type) {
                        out.add(Store.row("id", c.get("id"), "state", state, "createTime", c.get("createTime"),
                                "coupon", couponFields(c, c.get("couponId"))));
                    }
                }
                return Backend.ok(page(newestFirst(out), req));
            }
        });
    }

    // ---- 共用小工具 ----

    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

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

    static long lng(Object o) {
        return (long) num(o);
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** 请求带 empId 时是雇主，否则是服务人员（serveId） */
    static boolean isEmp(Backend.Req req) {
        return !req.get("empId").isEmpty();
    }

    static Map<String, Object> user(Store s, Backend.Req req) {
        return isEmp(req) ? s.find("emp", "id", req.get("empId")) : s.find("serve", "id", req.get("serveId"));
    }

    /** 资产明细一条 */
    static void asset(Store s, String userType, Object userId, String fundType, String sign, double price,
                      double balance, Object orderNo) {
        s.insert("assetRecords", Store.row("userType", userType, "userId", userId, "fundType", fundType,
                "sign", sign, "price", money(price), "balance", money(balance), "orderNo", orderNo,
                "createTime", System.currentTimeMillis()));
    }

    static void integralRecord(Store s, String userType, Object userId, String typeName, String sign, long integral,
                               Object orderNo) {
        s.insert("integralRecords", Store.row("userType", userType, "userId", userId, "typeName", typeName,
                "sign", sign, "integral", integral, "orderNo", orderNo, "createTime", System.currentTimeMillis()));
    }

    /** 给某人发一条消息（userType "emp"|"ser"） */
    static void message(Store s, String userType, Object userId, int type, String title, String content) {
        if (str(userId).isEmpty()) {
            return;
        }
        s.insert("messages", Store.row("userType", userType, "userId", userId, "type", type, "title", title,
                "content", content, "isRead", 0, "createTime", System.currentTimeMillis()));
    }

    /** 第 pageNo 页（从 1 起，每页 PAGE_SIZE 条） */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Backend.Req req) {
        int pageNo = Math.max(1, req.getInt("pageNo"));
        int from = Math.min(rows.size(), (pageNo - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** 按 createTime（同时按 id）从新到旧 */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.compare(lng(b.get("createTime")), lng(a.get("createTime")));
                return c != 0 ? c : Long.compare(lng(b.get("id")), lng(a.get("id")));
            }
        });
        return rows;
    }

    /** 对象里的名称：{"name":…} 或直接是文字 */
    @SuppressWarnings("unchecked")
    static String name(Object o) {
        if (o instanceof Map) {
            return str(((Map<String, Object>) o).get("name"));
        }
        return str(o);
    }

    /** 图片地址：{"url":…} 或直接是文字，空为 null */
    @SuppressWarnings("unchecked")
    static String url(Object o) {
        String u = o instanceof Map ? str(((Map<String, Object>) o).get("url")) : str(o);
        return u.isEmpty() ? null : u;
    }

    private static String tail(Map<String, Object> card) {
        String no = str(card.get("cardNo"));
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }

    /** 微信 App 支付调起参数：只登记预支付单，不会真的付款 */
    private static Map<String, Object> prepay(Store s, String kind, String orderNo, double amount) {
        String prepayId = "wx" + System.currentTimeMillis() + (1000 + new Random().nextInt(9000));
        String nonce = Long.toHexString(new Random().nextLong()) + Long.toHexString(System.nanoTime());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String partnerId = "stub-mch";
        // WeChat Pay's App payment gets the prepayid from WeChat's unified order API and signs
        // every call-up field, appid included, with the merchant API key appended as &key=. This
        // stub differs: it makes the prepayid locally, leaves appid out of the signed string and
        // appends no key. So no payment exists on WeChat's side, and the WeChat SDK would reject
        // this sign.
        String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId + "&prepayid=" + prepayId
                + "&timestamp=" + timestamp).toUpperCase(Locale.US);
        s.insert("prepays", Store.row("prepayid", prepayId, "kind", kind, "orderNo", orderNo, "amount", money(amount),
                "createTime", System.currentTimeMillis()));
        // appid 为 null：app 用自己的 Config.APP_ID
        return Store.row("appid", null, "partnerid", partnerId, "prepayid", prepayId, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", timestamp, "sign", sign);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> signRule(Store s) {
        return s.table("signRule").get(0);
    }

    private static List<Map<String, Object>> signs(Store s, Backend.Req req) {
        String userType = isEmp(req) ? "emp" : "ser";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.where("signs", "userId", isEmp(req) ? req.get("empId") : req.get("serveId"))) {
            if (userType.equals(r.get("userType"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean signed(Store s, Backend.Req req, String day) {
        for (Map<String, Object> r : signs(s, req)) {
            if (day.equals(r.get("signDate"))) {
                return true;
            }
        }
        return false;
    }

    private static void addSign(Store s, Backend.Req req, Date date, boolean seven) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Map<String, Object> user = user(s, req);
        s.insert("signs", Store.row("userType", isEmp(req) ? "emp" : "ser", "userId", user.get("id"),
                "signDate", DAY.format(date), "year", c.get(Calendar.YEAR), "month", c.get(Calendar.MONTH) + 1,
                "day", c.get(Calendar.DAY_OF_MONTH), "sevenSignMark", seven, "createTime", System.currentTimeMillis()));
    }

    private static Date parseDate(String s) {
        try {
            return DAY.parse(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** 券已过期：endTime（yyyy-MM-dd）早于今天 */
    private static boolean expired(Map<String, Object> coupon) {
        String end = str(coupon.get("endTime"));
        return !end.isEmpty() && end.compareTo(DAY.format(new Date())) < 0;
    }

    private static Map<String, Object> taken(Store s, String empId, Object couponId) {
        for (Map<String, Object> c : s.where("coupons", "empId", empId)) {
            if (str(c.get("couponId")).equals(str(couponId))) {
                return c;
            }
        }
        return null;
    }

    /** CouponsBean 的字段 */
    private static Map<String, Object> couponFields(Map<String, Object> c, Object id) {
        return Store.row("id", id, "name", c.get("name"), "type", c.get("type"), "couponCash", c.get("couponCash"),
                "minCash", c.get("minCash"), "discount", c.get("discount"),
                "categorySecondType", c.get("categorySecondType"), "cateType", c.get("cateType"),
                "beginTime", c.get("beginTime"), "endTime", c.get("endTime"));
    }
}
