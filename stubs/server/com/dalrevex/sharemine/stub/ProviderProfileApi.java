package com.dalrevex.sharemine.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 应用后端的替身（stand-in，见 {@link Backend}）的一部分。
 * <p>
 * 服务人员资料的其余部分：健康证、技能证书、银行卡、个人相册、设备押金（收货地址、押金订单、退还）、
 * 投诉与邀请红包。由 {@link AccountApi#register} 注册。
 */
final class ProviderProfileApi {
    private ProviderProfileApi() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        // 健康证：上传即审核通过
        b.on("center/serve/healthCard", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            String url = req.files.get("file");
            if (url == null) {
                return Backend.fail("请上传图片");
            }
            sv.put("health", "1");
            sv.put("healthCardPic", url);
            AccountApi.message(s, "ser", sv.get("id"), AccountApi.MSG_SYSTEM, "健康证认证", "您的健康证认证已通过。");
            return Backend.answer(1, "提交成功", null);
        });

        // 技能证书
        b.on("center/serve/getSkill", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> k : s.table("skills")) {
                out.add(Store.row("id", String.valueOf(k.get("id")), "name", k.get("name")));
            }
            return Backend.ok(out);
        });
        b.on("center/serve/uploadSkill", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> skill = s.find("skills", "id", req.get("skillId"));
            if (skill == null) {
                return Backend.fail("请选择技能类型");
            }
            for (Map<String, Object> p : s.where("skillPics", "serveId", sv.get("id"))) {
                if (String.valueOf(p.get("skillId")).equals(String.valueOf(skill.get("id")))) {
                    return Backend.fail("您已添加过该类型的技能");
                }
            }
            String url = req.files.get("file1");
            if (url == null) {
                return Backend.fail("请上传相关证书");
            }
            s.insert("skillPics", Store.row("serveId", sv.get("id"), "skillId", skill.get("id"),
                    "skillName", skill.get("name"), "url", url, "createTime", System.currentTimeMillis()));
            AccountApi.message(s, "ser", sv.get("id"), AccountApi.MSG_SYSTEM, "技能认证",
                    "您的" + skill.get("name") + "已通过认证。");
            return Backend.answer(1, "提交成功", null);
        });
        b.on("center/serve/getSkillPic", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.where("skillPics", "serveId", req.get("serveId"))) {
                out.add(Store.row("id", String.valueOf(p.get("id")), "skillId", String.valueOf(p.get("skillId")),
                        "skillName", p.get("skillName"), "url", p.get("url")));
            }
            return Backend.ok(out);
        });
        b.on("center/serve/deleteSkillPic", req -> {
            Map<String, Object> p = s.find("skillPics", "id", req.get("picId"));
            if (p == null) {
                return Backend.fail("证书不存在");
            }
            s.table("skillPics").remove(p);
            return Backend.answer(1, "删除成功", null);
        });

        // 银行卡：银行与卡种按卡号前缀（bankBins）识别
        b.on("center/serve/getMyCard", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("cards", "serveId", req.get("serveId"))) {
                out.add(Store.row("id", c.get("id"), "bank", c.get("bank"), "cardNo", c.get("cardNo"),
                        "type", c.get("type"), "logoPic", c.get("logoPic"), "backgroundPic", c.get("backgroundPic")));
            }
            return Backend.ok(out);
        });
        b.on("center/serve/saveCard", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            String cardNo = req.get("cardNo").replace(" ", "");
            Map<String, Object> bin = null;
            for (Map<String, Object> r : s.table("bankBins")) {
                String prefix = String.valueOf(r.get("bin"));
                if (cardNo.startsWith(prefix)
                        && (bin == null || prefix.length() > String.valueOf(bin.get("bin")).length())) {
                    bin = r;
                }
            }
            if (bin == null) {
                return Backend.fail("无法识别该银行卡，请核对卡号");
            }
            if (sv.get("name") != null && !sv.get("name").equals(req.get("trueName"))) {
                return Backend.fail("持卡人姓名须与实名认证姓名一致");
            }
            for (Map<String, Object> c : s.where("cards", "serveId", sv.get("id"))) {
                if (cardNo.equals(c.get("cardNo"))) {
                    return Backend.fail("该银行卡已添加");
                }
            }
            s.insert("cards", Store.row("serveId", sv.get("id"), "bank", bin.get("bank"), "cardNo", cardNo,
                    "type", bin.get("type"), "logoPic", null, "backgroundPic", null, "trueName", req.get("trueName"),
                    "mobile", req.get("mobile"), "idCard", req.get("idCard"), "createTime", System.currentTimeMillis()));
            return Backend.answer(1, "添加成功", null);
        });
        b.on("center/serve/deleteCard", req -> {
            Map<String, Object> c = s.find("cards", "id", req.get("id"));
            if (c == null) {
                return Backend.fail("银行卡不存在");
            }
            s.table("cards").remove(c);
            return Backend.answer(1, "删除成功", null);
        });

        // 个人相册：一次最多 file1~file6；列表在 center/serve/info 的 pictures 里
        b.on("center/serve/personPic", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            int n = 0;
            for (int i = 1; i <= 6; i++) {
                String url = req.files.get("file" + i);
                if (url != null) {
                    s.insert("servePics", Store.row("serveId", sv.get("id"), "url", url,
                            "createTime", System.currentTimeMillis()));
                    n++;
                }
            }
            return n == 0 ? Backend.fail("请选择图片") : Backend.answer(1, "上传成功", null);
        });
        b.on("center/serve/deleteServePic", req -> {
            List<String> ids = Arrays.asList(req.get("picIds").split(","));
            boolean removed = s.table("servePics").removeIf(p -> ids.contains(String.valueOf(p.get("id"))));
            return removed ? Backend.answer(1, "删除成功", null) : Backend.fail("照片不存在");
        });

        // 设备押金
        b.on("center/serve/getDeposit", req -> Backend.ok(Store.row("money", depositMoney(s))));
        b.on("center/serve/judgeDeposit", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            // deposit "1"：还需缴纳；其它：已缴纳，可申请退还。check：退还申请的审核状态，未申请为空
            return Backend.ok(Store.row("deposit", AccountApi.flag(sv.get("depositPaid")) ? "0" : "1",
                    "check", sv.get("depositCheck")));
        });
        b.on("center/serve/retreatDeposit", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            if (!AccountApi.flag(sv.get("depositPaid"))) {
                return Backend.fail("您还未缴纳押金");
            }
            if (sv.get("depositCheck") != null) {
                return Backend.fail("退还申请已提交");
            }
            sv.put("depositCheck", "0");
            AccountApi.message(s, "ser", sv.get("id"), AccountApi.MSG_SYSTEM, "押金退还", "您的押金退还申请已提交，等待审核。");
            return Backend.answer(1, "退租申请提交成功", null);
        });
        b.on("address/get/serverPersonAddress", req -> {
            Map<String, Object> a = s.find("serveDeviceAddresses", "serveId", req.get("servePerson_id"));
            if (a == null) {
                // 还没有地址：status 2，界面不做处理
                return Backend.answer(2, "暂无地址", null);
            }
            return Backend.ok(Store.row("id", String.valueOf(a.get("id")), "name", a.get("name"),
                    "mobile", a.get("mobile"), "addressDetail", a.get("addressDetail"),
                    "cityBase", Store.row("id", a.get("cityId"), "name", a.get("cityName"), "level", "3")));
        });
        b.on("address/add/serverPerson", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("servePerson_id"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            // 每人一个收货地址：有就修改（界面带 receId），没有就新增
            Map<String, Object> a = s.find("serveDeviceAddresses", "serveId", sv.get("id"));
            if (a == null) {
                a = s.insert("serveDeviceAddresses", Store.row("serveId", sv.get("id")));
            }
            a.put("name", req.get("name"));
            a.put("mobile", req.get("mobile"));
            a.put("cityId", req.get("cityId"));
            a.put("cityName", "");
            a.put("addressDetail", req.get("addressDetail"));
            return Backend.answer(1, "添加成功", null);
        });
        // 押金订单：金额取押金配置；未支付的订单再次提交时沿用
        b.on("serve/depositOrder", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            if (AccountApi.flag(sv.get("depositPaid"))) {
                return Backend.fail("您已缴纳押金");
            }
            Map<String, Object> order = null;
            for (Map<String, Object> o : s.where("depositOrders", "serveId", sv.get("id"))) {
                if (AccountApi.whole(o.get("status")) == 0) {
                    order = o;
                }
            }
            if (order == null) {
                long id = s.newId();
                order = s.insert("depositOrders", Store.row("id", id, "orderNo", "YJ" + System.currentTimeMillis() + id,
                        "serveId", sv.get("id"), "orderPrice", Double.parseDouble(depositMoney(s)), "status", 0,
                        "createTime", System.currentTimeMillis()));
            }
            return Backend.ok(Store.row("id", String.valueOf(order.get("id")), "orderNo", order.get("orderNo"),
                    "orderPrice", AccountApi.money(order.get("orderPrice"))));
        });

        // 投诉
        b.on("center/serve/getComplaintType", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.table("complaintTypes")) {
                out.add(Store.row("id", String.valueOf(t.get("id")), "name", t.get("name")));
            }
            return Backend.ok(out);
        });
        b.on("center/serve/complaint", req -> {
            Map<String, Object> sv = s.find("serve", "id", req.get("serveId"));
            if (sv == null) {
                return Backend.fail("用户不存在");
            }
            if (req.get("type").isEmpty()) {
                return Backend.fail("请选择投诉类型");
            }
            s.insert("complaints", Store.row("serveId", sv.get("id"), "type", req.get("type"),
                    "content", req.get("content"), "createTime", System.currentTimeMillis()));
            AccountApi.message(s, "ser", sv.get("id"), AccountApi.MSG_SYSTEM, "投诉已受理", "我们已收到您的投诉，将尽快处理。");
            return Backend.answer(1, "提交成功", null);
        });

        // 邀请红包金额（元）
        b.on("serve/invitationMoney", req -> {
            List<Map<String, Object>> c = s.table("inviteConfig");
            return c.isEmpty() ? Backend.fail("暂无邀请活动") : Backend.ok(String.valueOf(c.get(0).get("money")));
        });
    }

    private static String depositMoney(Store s) {
        List<Map<String, Object>> c = s.table("depositConfig");
        return c.isEmpty() ? "0" : String.valueOf(c.get(0).get("money"));
    }
}
