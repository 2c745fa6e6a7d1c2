package com.dalrevex.sharemine.stub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 应用后端的替身（stand-in，见 {@link Backend}）的一部分。
 * <p>
 * 账号部分：启动图与引导页、短信验证码、注册、登录（密码/验证码）、找回与修改密码、雇主与服务人员资料、
 * 身份切换、实名认证、芝麻信用、消息、版本、客服帮助与意见反馈。服务人员的证书、银行卡、相册、押金、
 * 投诉与邀请在 {@link ProviderProfileApi}。
 * <p>
 * 一个人的雇主行（"emp"）和服务人员行（"serve"）用同一个 id 和手机号（注册时两行一起建，切换身份时补建另一行）。
 * 昵称、性别、头像、真实姓名、身份证、简介、实名与芝麻信用结果两行共用，改时两行一起改；
 * 资料是否完善（perfect）记在各行：emp/empPerfectData 填的资料是这个人的，两行一起算完善；切换身份时补建的行未完善。
 * <p>
 * 行的字段（其它部分读写 balance、integral、trust、payPassword）：
 * "emp"：id, mobile, password, nick, picture（URL|null）, payPassword（"" 为未设置）, balance, integral, trust（诚信度，初始 100）,
 * sex（"男"|"女"|null）, name, idcard, profile, age, cityId, address, test（"1" 已实名|null）,
 * zhiMaCredit（{imgUrl, score, pass}|null）, perfect, status（"NORMAL"）, createTime；
 * "serve"：同上的 id, mobile, password, payPassword, balance, integral, trust, sex, name, idcard, profile, test, zhiMaCredit,
 * perfect, status, createTime，另有 nickName, avatar（URL|null）, workToday, nativePlace, nation, isForeignLanguage,
 * commonWord, localDialect, postType（"全职"|"兼职"）, industry, cityBase（城市名）, health（"1" 已认证|null）,
 * healthCardPic（URL）, depositPaid（0/1）, depositCheck（退还押金审核："0"|null）；种子里的服务人员另有 age, education。
 * 本部分的其它表："smsCodes"（mobile, code, type, createTime）, "messages"（userType "emp"|"ser", userId, type 0 系统/1 支付/
 * 2 订单, title, content, isRead, createTime）, "feedbacks"；ProviderProfileApi 的 "skillPics", "cards", "servePics",
 * "serveDeviceAddresses", "depositOrders"（orderNo, serveId, orderPrice, status 0 待支付）, "complaints"。
 * 种子表（seed-account.json）："bannders", "userLevels", "skills", "bankBins", "complaintTypes", "depositConfig",
 * "inviteConfig", "appVersions", "helps"。
 */
final class AccountApi {
    /** 消息类型，与 MsglistAty 的行一致 */
    static final int MSG_SYSTEM = 0;
    private static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        // 启动图（type 1）与引导页（type 0）
        b.on("app/bannder", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : s.table("bannders")) {
                String url = String.valueOf(r.get("url"));
                out.add(Store.row("type", r.get("type"), "url", url.startsWith("files/") ? b.baseUrl() + url : url));
            }
            return Backend.ok(out);
        });

        // 短信验证码：data 为验证码，由 app 自己比对
        b.on("sendReg", req -> {
            String mobile = req.get("mobile");
            if (registered(s, mobile)) {
                return Backend.fail("该手机号已注册");
            }
            return Backend.answer(1, "验证码已发送", sendCode(s, mobile, "reg"));
        });
        b.on("sendLog", req -> sendToRegistered(s, req.get("mobile"), "log"));
        b.on("sendForget", req -> sendToRegistered(s, req.get("mobile"), "forget"));
        b.on("sendUpatePassword", req -> sendToRegistered(s, req.get("mobile"), "pwd"));

        b.on("login/isRegister", req -> registered(s, req.get("mobile"))
                ? Backend.answer(1, "该手机号已注册", true) : Backend.fail("该手机号未注册，请先注册"));

        // 注册：雇主与服务人员两行，同一 id
        b.on("empAndServe/register", req -> {
            String mobile = req.get("mobile");
            if (registered(s, mobile)) {
                return Backend.fail("该手机号已注册");
            }
            if (!takeCode(s, mobile, "reg")) {
                return Backend.fail("请先获取验证码");
            }
            long id = s.newId();
            s.insert("emp", newEmp(id, mobile, req.get("password")));
            s.insert("serve", newServe(id, mobile, req.get("password")));
            message(s, "emp", id, MSG_SYSTEM, "注册成功", "欢迎加入，完善资料后即可预约家政、洗车、情感等服务。");
            message(s, "ser", id, MSG_SYSTEM, "注册成功", "欢迎加入，完善资料并发布服务时间后即可接单。");
            return Backend.answer(1, "注册成功", Store.row("id", String.valueOf(id), "mobile", mobile));
        });

        b.on("emp/login", req -> {
            Map<String, Object> e = s.find("emp", "mobile", req.get("mobile"));
            if (e == null) {
                return Backend.fail("该手机号未注册");
            }
            if (!req.get("password").equals(e.get("password"))) {
                return Backend.fail("密码错误");
            }
            return Backend.answer(1, "登录成功", empLogin(e));
        });
        b.on("serve/login", req -> {
            Map<String, Object> sv = s.find("serve", "mobile", req.get("mobile"));
            if (sv == null) {
                return Backend.fail("该手机号未注册");
            }
            if (!req.get("password").equals(sv.get("password"))) {
                return Backend.fail("密码错误");
            }
            return Backend.answer(1, "登录成功", serveLogin(sv));
        });
        b.on("emp/fastLogin", req -> {
            Map<String, Object> e = s.find("emp", "mobile", req.get("mobile"));
            if (e == null) {
                return Backend.fail("该手机号未注册");
            }
            if (!takeCode(s, req.get("mobile"), "log")) {
                return Backend.fail("请先获取验证码");
            }
            return Backend.answer(1, "登录成功", empLogin(e));
        });
        b.on("serve/fastLogin", req -> {
            Map<String, Object> sv = s.find("serve", "mobile", req.get("mobile"));
            if (sv == null) {
                return Backend.fail("该手机号未注册");
            }
            if (!takeCode(s, req.get("mobile"), "log")) {
                return Backend.fail("请先获取验证码");
            }
            return Backend.answer(1, "登录成功", serveLogin(sv));
        });

        // 找回密码（sendForget）与修改密码（sendUpatePassword）共用；两种身份同一个登录密码
        b.on("forgetPwd", req -> {
            String mobile = req.get("mobile");
            if (!registered(s, mobile)) {
                return Backend.fail("该手机号未注册");
            }
            if (!takeCode(s, mobile, "forget", "pwd")) {
                return Backend.fail("请先获取验证码");
            }
            for (Map<String, Object> r : byMobile(s, mobile)) {
                r.put("password", req.get("password"));
            }
            return Backend.answer(1, "密码修改成功", null);
        });

        // 完善资料：empId 或 serveId 都指这个人，他的每一行都算完善（注册后 CompleteUserInfoActivity 未带身份，传 serveId）
        b.on("emp/empPerfectData", req -> {
            String id = req.has("empId") ? req.get("empId") : req.get("serveId");
            List<Map<String, Object>> rows = person(s, id);
            if (rows.isEmpty()) {
                return Backend.fail("用户不存在");
            }
            if (!req.get("nick").isEmpty()) {
                share(s, id, "nick", req.get("nick"));
            }
            if (!req.get("sex").isEmpty()) {
                share(s, id, "sex", sexName(req.get("sex")));
            }
            if (req.has("name")) {
                share(s, id, "name", req.get("name"));
            }
            if (req.has("profile")) {
                share(s, id, "profile", req.get("profile"));
            }
            Map<String, Object> e = s.find("emp", "id", id);
            if (e != null) {
                for (String k : new String[]{"age", "cityId", "address"}) {
                    if (req.has(k)) {
                        e.put(k, req.get(k));
                    }
                }
            }
            for (Map<String, Object> row : rows) {
                row.put("perfect", true);
            }
            return Backend.answer(1, "保存成功", null);
        });

        // 头像：两种身份共用
        b.on("emp/uploadPic", req -> {
            String id = req.has("empId") ? req.get("empId") : req.get("serveId");
            String url = req.files.get("file");
            if (person(s, id).isEmpty()) {
                return Backend.fail("用户不存在");
            }
            if (url == null) {
                return Backend.fail("请选择图片");
            }
            share(s, id, "picture", url);
            return Backend.answer(1, "上传成功", url);
        });

        b.on("serve/serPerfectData", req -> {
            String id = req.get("serId");
            Map<String, Object> sv = s.find("serve", "id", id);
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            share(s, id, "nick", req.get("nickName"));
            share(s, id, "name", req.get("name"));
            share(s, id, "sex", sexName(req.get("sex")));
            share(s, id, "idcard", req.get("iDcard"));
            share(s, id, "profile", req.get("profile"));
            sv.put("nativePlace", req.get("nativePlace"));
            sv.put("nation", req.get("nation"));
            sv.put("localDialect", "1".equals(req.get("isLocalDialect")));
            sv.put("commonWord", "1".equals(req.get("isCommonWord")));
            sv.put("postType", "1".equals(req.get("postType")) ? "兼职" : "全职");
            sv.put("isForeignLanguage", req.get("foreignLanguage"));
            sv.put("industry", req.get("industry"));
            sv.put("perfect", true);
            return Backend.answer(1, "保存成功", null);
        });

        b.on("center/emp/info", req -> {
            Map<String, Object> e = s.find("emp", "id", req.get("empId"));
            return e == null ? Backend.fail("用户不存在") : Backend.ok(empInfo(s, e));
        });
        b.on("center/serve/info", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            return sv == null ? Backend.fail("用户不存在") : Backend.ok(serveInfo(s, sv));
        });

        // 切换身份：type 1 到雇主，2 到服务人员；另一身份没有行时用同一 id 补建。
        // 到雇主而雇主资料未完善时答 status 0（NormalMineFrt 据此打开 EmployerPerfecInfoAty）。
        // 其它错误用 status 3，因为两个界面把 status 0 当作有数据的答复。
        b.on("Identity/switch", req -> {
            String mobile = req.get("mobile");
            List<Map<String, Object>> rows = byMobile(s, mobile);
            if (rows.isEmpty()) {
                return Backend.answer(3, "该手机号未注册", null);
            }
            Map<String, Object> from = rows.get(0);
            if ("1".equals(req.get("type"))) {
                Map<String, Object> e = s.find("emp", "mobile", mobile);
                if (e == null) {
                    e = s.insert("emp", copyBasics(from, newEmp(from.get("id"), mobile, from.get("password"))));
                }
                return Backend.answer(flag(e.get("perfect")) ? 1 : 0, "切换成功", empInfo(s, e));
            } else if ("2".equals(req.get("type"))) {
                Map<String, Object> sv = s.find("serve", "mobile", mobile);
                if (sv == null) {
                    sv = s.insert("serve", copyBasics(from, newServe(from.get("id"), mobile, from.get("password"))));
                }
                return Backend.answer(1, "切换成功", serveInfo(s, sv));
            }
            return Backend.answer(3, "身份类型有误", null);
        });

        // 芝麻信用：350~950 分审核通过（"1"），否则不通过（"2"）
        b.on("center/empOrServe/saveCreditSore", req -> {
            boolean emp = req.has("empId");
            String id = emp ? req.get("empId") : req.get("serveId");
            if (person(s, id).isEmpty()) {
                return Backend.fail("用户不存在");
            }
            String url = req.files.get("file");
            if (url == null) {
                return Backend.fail("请上传认证图片");
            }
            int score;
            try {
                score = Integer.parseInt(req.get("score").trim());
            } catch (NumberFormatException ex) {
                return Backend.fail("请输入正确的芝麻信用分");
            }
            boolean pass = score >= 350 && score <= 950;
            share(s, id, "zhiMaCredit", Store.row("imgUrl", url, "score", String.valueOf(score), "pass", pass ? "1" : "2"));
            message(s, emp ? "emp" : "ser", id, MSG_SYSTEM, "芝麻信用认证",
                    pass ? "您的芝麻信用认证已通过。" : "您提交的芝麻信用分不在认证范围内，认证未通过，请核对后重新提交。");
            return Backend.answer(1, "提交成功", null);
        });

        // 实名认证：姓名、身份证号与三张照片
        b.on("center/emp/testServeInfo", req -> realName(s, req, "emp", req.get("empId")));
        b.on("center/serve/testServeInfo", req -> realName(s, req, "ser", req.get("serveId")));

        // 消息
        b.on("index/messageCount", req -> {
            String type = req.has("empId") ? "emp" : "ser";
            String id = req.has("empId") ? req.get("empId") : req.get("serveId");
            int n = 0;
            for (Map<String, Object> m : messagesOf(s, type, id)) {
                if (!flag(m.get("isRead"))) {
                    n++;
                }
            }
            return Backend.ok(n);
        });
        b.on("index/messageCountByType", req -> {
            String type = req.has("empId") ? "emp" : "ser";
            String id = req.has("empId") ? req.get("empId") : req.get("serveId");
            int[] counts = new int[3];
            for (Map<String, Object> m : messagesOf(s, type, id)) {
                int t = (int) whole(m.get("type"));
                if (!flag(m.get("isRead")) && t >= 0 && t < 3) {
                    counts[t]++;
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (int c : counts) {
                out.add(Store.row("count", String.valueOf(c)));
            }
            return Backend.ok(out);
        });
        b.on("center/emp/myMessage", req -> {
            String type = req.has("empId") ? "emp" : "ser";
            String id = req.has("empId") ? req.get("empId") : req.get("serveId");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : messagesOf(s, type, id)) {
                if (String.valueOf(whole(m.get("type"))).equals(req.get("type"))) {
                    mine.add(m);
                }
            }
            // 新的在前
            mine.sort((x, y) -> Long.compare(whole(y.get("createTime")), whole(x.get("createTime"))));
            int page = Math.max(req.getInt("pageNo"), 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < mine.size() && i < page * PAGE_SIZE; i++) {
                Map<String, Object> m = mine.get(i);
                Object sub = m.get("subTitile");
                out.add(Store.row("id", String.valueOf(m.get("id")), "title", m.get("title"),
                        "subTitile", sub != null ? sub : m.get("content"), "content", m.get("content"),
                        "read", flag(m.get("isRead")), "createTime", whole(m.get("createTime"))));
            }
            return Backend.ok(out);
        });
        b.on("message/reading", req -> {
            Map<String, Object> m = s.find("messages", "id", req.get("messageId"));
            if (m == null) {
                return Backend.fail("消息不存在");
            }
            m.put("isRead", 1);
            return Backend.ok(null);
        });
        // 消息详情（WebViewAty 打开的 H5 页面）
        b.on("getSystemMessDetail", req -> {
            Map<String, Object> m = s.find("messages", "id", req.get("mesId"));
            if (m == null) {
                return "<html><body><p>消息不存在</p></body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + html(m.get("title")) + "</h3><p>"
                    + html(m.get("content")) + "</p></body></html>";
        });

        // 设置与帮助
        b.on("center/emp/appVersion", req -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> v : s.table("appVersions")) {
                if (latest == null || whole(v.get("appNum")) > whole(latest.get("appNum"))) {
                    latest = v;
                }
            }
            return latest == null ? Backend.fail("暂无版本信息")
                    : Backend.ok(Store.row("appNum", whole(latest.get("appNum")), "androidPacketUrl", latest.get("androidPacketUrl")));
        });
        b.on("center/emp/customServiceAndHelp", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : s.table("helps")) {
                out.add(Store.row("title", h.get("title"), "answer", h.get("answer")));
            }
            return Backend.ok(out);
        });
        // 两种身份都用 empId 传当前用户 id
        b.on("center/emp/feedback", req -> {
            if (req.get("content").trim().isEmpty()) {
                return Backend.fail("请输入反馈内容");
            }
            s.insert("feedbacks", Store.row("userId", req.get("empId"), "phone", req.get("phone"),
                    "content", req.get("content"), "createTime", System.currentTimeMillis()));
            return Backend.answer(1, "反馈成功", null);
        });

        ProviderProfileApi.register(b);
    }

    // ---------- 账号行 ----------

    static Map<String, Object> newEmp(Object id, String mobile, Object password) {
        return Store.row("id", id, "mobile", mobile, "password", password, "nick", null, "picture", null,
                "payPassword", "", "balance", 0.0, "integral", 0L, "trust", 100L, "sex", null, "name", null, "idcard", null,
                "profile", null, "age", null, "cityId", null, "address", null, "test", null, "zhiMaCredit", null,
                "perfect", false, "status", "NORMAL", "createTime", System.currentTimeMillis());
    }

    static Map<String, Object> newServe(Object id, String mobile, Object password) {
        return Store.row("id", id, "mobile", mobile, "password", password, "nickName", null, "avatar", null,
                "payPassword", "", "balance", 0.0, "integral", 0L, "trust", 100L, "workToday", 0, "sex", null, "name", null,
                "idcard", null, "profile", null, "nativePlace", null, "nation", null, "isForeignLanguage", null,
                "commonWord", false, "localDialect", false, "postType", null, "industry", null, "cityBase", null,
                "test", null, "health", null, "healthCardPic", null, "zhiMaCredit", null,
                "depositPaid", 0, "depositCheck", null,
                "perfect", false, "status", "NORMAL", "createTime", System.currentTimeMillis());
    }

    /** 补建另一身份时带上共用的资料（不含 perfect） */
    private static Map<String, Object> copyBasics(Map<String, Object> from, Map<String, Object> to) {
        boolean toEmp = to.containsKey("nick");
        Object nick = from.containsKey("nick") ? from.get("nick") : from.get("nickName");
        Object pic = from.containsKey("picture") ? from.get("picture") : from.get("avatar");
        to.put(toEmp ? "nick" : "nickName", nick);
        to.put(toEmp ? "picture" : "avatar", pic);
        for (String k : new String[]{"sex", "name", "idcard", "profile", "test", "zhiMaCredit"}) {
            to.put(k, from.get(k));
        }
        return to;
    }

    /** 同一个人的雇主行和服务人员行 */
    static List<Map<String, Object>> person(Store s, Object id) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (id == null || String.valueOf(id).isEmpty()) {
            return out;
        }
        out.addAll(s.where("emp", "id", id));
        out.addAll(s.where("serve", "id", id));
        return out;
    }

    private static List<Map<String, Object>> byMobile(Store s, String mobile) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.addAll(s.where("emp", "mobile", mobile));
        out.addAll(s.where("serve", "mobile", mobile));
        return out;
    }

    private static boolean registered(Store s, String mobile) {
        return !mobile.isEmpty() && !byMobile(s, mobile).isEmpty();
    }

    /** 写共用资料：昵称与头像在两张表里字段名不同 */
    static void share(Store s, Object id, String key, Object value) {
        for (Map<String, Object> r : s.where("emp", "id", id)) {
            r.put(key, value);
        }
        String serveKey = "nick".equals(key) ? "nickName" : "picture".equals(key) ? "avatar" : key;
        for (Map<String, Object> r : s.where("serve", "id", id)) {
            r.put(serveKey, value);
        }
    }

    private static String sexName(String code) {
        return "0".equals(code) ? "男" : "1".equals(code) ? "女" : null;
    }

    private static Object realName(Store s, Backend.Req req, String userType, String id) {
        if (person(s, id).isEmpty()) {
            return Backend.fail("用户不存在");
        }
        String f1 = req.files.get("file1");
        String f2 = req.files.get("file2");
        String f3 = req.files.get("file3");
        if (f1 == null || f2 == null || f3 == null) {
            return Backend.fail("请上传身份证照片");
        }
        share(s, id, "name", req.get("trueName"));
        share(s, id, "idcard", req.get("idCard"));
        share(s, id, "idCardPics", Store.row("file1", f1, "file2", f2, "file3", f3));
        share(s, id, "test", "1");
        message(s, userType, id, MSG_SYSTEM, "实名认证", "您的实名认证已通过。");
        return Backend.answer(1, "认证成功", null);
    }

    // ---------- 验证码 ----------

    private static Object sendToRegistered(Store s, String mobile, String type) {
        if (!registered(s, mobile)) {
            return Backend.fail("该手机号未注册");
        }
        return Backend.answer(1, "验证码已发送", sendCode(s, mobile, type));
    }

    private static String sendCode(Store s, String mobile, String type) {
        takeCode(s, mobile, type);
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        s.insert("smsCodes", Store.row("mobile", mobile, "code", code, "type", type, "createTime", System.currentTimeMillis()));
        return code;
    }

    /** 去掉该手机号这些类型的验证码；有过就返回 true */
    private static boolean takeCode(Store s, String mobile, String... types) {
        boolean had = false;
        for (Iterator<Map<String, Object>> it = s.table("smsCodes").iterator(); it.hasNext(); ) {
            Map<String, Object> c = it.next();
            for (String t : types) {
                if (mobile.equals(c.get("mobile")) && t.equals(c.get("type"))) {
                    it.remove();
                    had = true;
                    break;
                }
            }
        }
        return had;
    }

    // ---------- 消息 ----------

    /** userType "emp" 或 "ser"；type 为 MSG_SYSTEM / MSG_PAY / MSG_ORDER */
    static void message(Store s, String userType, Object userId, int type, String title, String content) {
        s.insert("messages", Store.row("userType", userType, "userId", String.valueOf(userId), "type", type,
                "title", title, "content", content, "isRead", 0, "createTime", System.currentTimeMillis()));
    }

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static List<Map<String, Object>> messagesOf(Store s, String userType, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.table("messages")) {
            if (userType.equals(m.get("userType")) && userId.equals(String.valueOf(m.get("userId")))) {
                out.add(m);
            }
        }
        return out;
    }

    // ---------- 答复形状 ----------

    private static Map<String, Object> empLogin(Map<String, Object> e) {
        return Store.row("employer", Store.row("id", String.valueOf(e.get("id")), "mobile", e.get("mobile"),
                "nick", e.get("nick"), "picture", url(e.get("picture")), "test", "1".equals(e.get("test")),
                "payPassword", e.get("payPassword"), "perfect", flag(e.get("perfect"))));
    }

    private static Map<String, Object> serveLogin(Map<String, Object> sv) {
        return Store.row("servePerson", Store.row("id", String.valueOf(sv.get("id")), "mobile", sv.get("mobile"),
                "nickName", sv.get("nickName"), "avatar", url(sv.get("avatar")), "perfect", flag(sv.get("perfect"))));
    }

    /** EmpUserInfo 的 data */
    static Map<String, Object> empInfo(Store s, Map<String, Object> e) {
        Object id = e.get("id");
        long integral = whole(e.get("integral"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", String.valueOf(id));
        d.put("nick", e.get("nick"));
        d.put("name", e.get("name"));
        d.put("mobile", e.get("mobile"));
        d.put("idcard", e.get("idcard"));
        d.put("profile", e.get("profile"));
        d.put("sex", named(e.get("sex")));
        d.put("picture", url(e.get("picture")));
        d.put("test", e.get("test"));
        d.put("status", e.get("status"));
        d.put("level", Store.row("levels", level(s, integral).get("levels")));
        d.put("swallet", Store.row("swallet", money(e.get("balance"))));
        d.put("integral", String.valueOf(integral));
        d.put("zhiMaCredit", e.get("zhiMaCredit"));
        d.put("trust", (int) whole(e.get("trust")));
        d.put("placeOrderNum", String.valueOf(s.where("orders", "empId", id).size()));
        return d;
    }

    /** SerUserInfo 的 data */
    static Map<String, Object> serveInfo(Store s, Map<String, Object> sv) {
        Object id = sv.get("id");
        List<Map<String, Object>> skills = new ArrayList<>();
        for (Map<String, Object> p : s.where("skillPics", "serveId", id)) {
            skills.add(Store.row("id", String.valueOf(p.get("id")), "url", p.get("url")));
        }
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (Map<String, Object> p : s.where("servePics", "serveId", id)) {
            pictures.add(Store.row("id", String.valueOf(p.get("id")), "url", p.get("url")));
        }
        long score = whole(sv.get("integral"));
        Map<String, Object> lv = level(s, score);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", String.valueOf(id));
        d.put("mobile", sv.get("mobile"));
        d.put("nickName", sv.get("nickName"));
        d.put("name", sv.get("name"));
        d.put("idcard", sv.get("idcard"));
        d.put("sex", named(sv.get("sex")));
        d.put("avatar", url(sv.get("avatar")));
        d.put("profile", sv.get("profile"));
        d.put("nativePlace", sv.get("nativePlace"));
        d.put("nation", sv.get("nation"));
        d.put("isForeignLanguage", sv.get("isForeignLanguage"));
        d.put("commonWord", flag(sv.get("commonWord")));
        d.put("localDialect", flag(sv.get("localDialect")));
        d.put("postType", named(sv.get("postType")));
        d.put("industry", sv.get("industry"));
        d.put("cityBase", named(sv.get("cityBase")));
        d.put("test", sv.get("test"));
        d.put("health", sv.get("health"));
        d.put("healthCardPic", url(sv.get("healthCardPic")));
        d.put("skillPic", skills);
        // 绑定了银行卡即算银行卡认证
        d.put("cardCertStatus", !s.where("cards", "serveId", id).isEmpty());
        d.put("trust", (int) whole(sv.get("trust")));
        d.put("pictures", pictures);
        d.put("status", sv.get("status"));
        d.put("zhiMaCredit", sv.get("zhiMaCredit"));
        d.put("swallet", Store.row("swallet", money(sv.get("balance"))));
        d.put("level", Store.row("score", (int) score, "levels", lv.get("levels"), "name", lv.get("name")));
        d.put("takingOrderNum", String.valueOf(s.where("orders", "serveId", id).size()));
        return d;
    }

    /** 按经验分（积分）取 userLevels 里达到的最高一级 */
    private static Map<String, Object> level(Store s, long score) {
        Map<String, Object> best = Store.row("levels", 1L, "name", "", "minScore", 0L);
        for (Map<String, Object> l : s.table("userLevels")) {
            if (whole(l.get("minScore")) <= score && whole(l.get("minScore")) >= whole(best.get("minScore"))) {
                best = l;
            }
        }
        return best;
    }

    private static Map<String, Object> named(Object v) {
        return v == null || "".equals(v) ? null : Store.row("name", v);
    }

    private static Map<String, Object> url(Object v) {
        return v == null || "".equals(v) ? null : Store.row("url", v);
    }

    static String money(Object v) {
        return String.format(Locale.ROOT, "%.2f", v instanceof Number ? ((Number) v).doubleValue() : 0.0);
    }

    static long whole(Object v) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? 0 : (long) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() == 1;
        }
        return "1".equals(v) || "true".equals(v);
    }
}
