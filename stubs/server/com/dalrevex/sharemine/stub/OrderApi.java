/*
 * Registers the order handlers on the given Backend, together with the wallet handlers through
 * WalletApi.register. Each handler looks up rows in b.store by id or orderNo, checks the order's
 * status and the request fields, then changes the row maps in place: status, balances, timestamps
 * and flags. It also logs balance changes with asset, sends notices with message, and returns
 * Backend.answer, ok or fail. Status is written as {"name": …} by setStatus and read back through
 * status(), which also accepts a number or a numeric string. A normal order moves 0→1 on pay, 1→2
 * on startServe, 2→3 on the worker's confirmFinish, 3→4 on the employer's confirmFinish (which
 * credits the worker's balance), and then through 5 to 6 as each side saves its comment. List
 * handlers filter a person's orders by role and status codes, sort them newest first, and reshape
 * each row with common() plus empView or serveView before paging.
 */
package com.dalrevex.sharemine.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dalrevex.sharemine.stub.WalletApi.MSG_ORDER;
import static com.dalrevex.sharemine.stub.WalletApi.MSG_PAY;
import static com.dalrevex.sharemine.stub.WalletApi.asset;
import static com.dalrevex.sharemine.stub.WalletApi.lng;
import static com.dalrevex.sharemine.stub.WalletApi.message;
import static com.dalrevex.sharemine.stub.WalletApi.money;
import static com.dalrevex.sharemine.stub.WalletApi.name;
import static com.dalrevex.sharemine.stub.WalletApi.newestFirst;
import static com.dalrevex.sharemine.stub.WalletApi.num;
import static com.dalrevex.sharemine.stub.WalletApi.page;
import static com.dalrevex.sharemine.stub.WalletApi.round2;
import static com.dalrevex.sharemine.stub.WalletApi.str;
import static com.dalrevex.sharemine.stub.WalletApi.url;

/**
 * 应用后端的替身（stand-in，见 {@link Backend}）的一部分。
 * <p>
 * 订单部分：付款、订单列表、状态流转（开始、完成、确认、评价）、取消与退款、售后、打赏；钱包部分见 {@link WalletApi}。
 * <p>
 * "orders" 表的 status 存 {"name": 名称}（与 app 的订单页、CatalogueApi 一致），名称与本部分用的状态码如下：
 * <pre>
 *  0 待付款          CatalogueApi 建单时的状态
 *  1 待服务          已付款（order/pay/balance），等服务人员开始
 *  2 服务中          服务人员开始服务（center/serve/startServe）
 *  3 待确认          服务人员完成并上传照片（center/serve/confirmFinish），等雇主确认
 *  4 雇主待评价      雇主确认完成（center/emp/confirmFinish），服务人员收到服务费
 *  5 服务人员待评价  雇主已评价（emp/saveComment type 0）
 *  6 已完成          双方都已评价（emp/saveComment type 1）；可申请售后
 *  7 退款中          雇主对已开始的服务申请退款（order/refunding type 1），待平台处理
 *  8 已退款          雇主在开始前退单（按退款比例退回余额），或服务人员取消（全额退回）
 *  9 退款失败        平台拒绝退款
 * 10 已取消          雇主取消未付款的订单（center/emp/cancelOrder）
 * </pre>
 * center/myOrderType 的 type：雇主 0-3、7-9 即同码状态，4 为 4 和 5；服务人员 1 和 7 为 1，2 为 2，3 为 3，5 为 4 和 5，6 为 6。
 * <p>
 * 订单行读写的字段（名字随雇主端 MyOrder.DataBean，由 CatalogueApi.newOrder 建）：id, orderNo, empId, serveId, status,
 * createTime, serviceName, serviceTime, price（或 orderPrice）, totalPrice, servePrice, amount, couponPrice, integralScore,
 * integralPrice, insurance, distance,
 * trusteeship, trusteeContent, remark, needVideo, address / carAddress（对象：name, mobile, addressDetail, doorNum, lat,
 * lon）, product（对象：name, category{name, secondType}, pictures[{url}], expectTime；情感类订单为 null）, emoProduct,
 * contactName, contactType{name}, contact, email, voiceFileUrl, voiceTime, expectTime；本部分再写入 paidAmount, payWay,
 * payTime, startTime, finishTime, finishPictures[{url}], doorConfirmed, refundAmount, afterSale, reward, empDeleted。
 * 服务人员端（OrderListBean）的答复由 {@link #serveView} 从同一行生成。
 * <p>
 * 本部分的表："comments"（fromType "emp"|"serve", empId, serveId, orderId, star, content, labelIds, labels 标签名, createTime）,
 * "rewards"（orderNo, orderId, empId, serveId, money, paid, payWay, createTime）,
 * "afterSales"（orderId, orderNo, empId, serveId, serviceTypeId, serviceType, serviceName, servicePerson, serviceDetail,
 * pictures, state 0 申请中 / 1 已撤销, createTime）。
 */
final class OrderApi {
    static final String[] STATUS_NAMES = {"待付款", "待服务", "服务中", "待确认", "雇主待评价", "服务人员待评价",
            "已完成", "退款中", "已退款", "退款失败", "已取消"};
    static final int UNPAID = 0;
    static final int TO_SERVE = 1;
    static final int SERVING = 2;
    static final int TO_CONFIRM = 3;
    static final int EMP_COMMENT = 4;
    static final int SERVE_COMMENT = 5;
    static final int DONE = 6;
    static final int REFUNDING = 7;
    static final int REFUNDED = 8;
    static final int REFUND_FAILED = 9;
    static final int CANCELLED = 10;

    private OrderApi() {
    }

    static void register(final Backend b) {
        WalletApi.register(b);
        registerLists(b);
        registerFlow(b);
        registerComments(b);
        registerRewards(b);
        registerAfterSale(b);

        // 余额支付：核对支付密码和余额，扣款，订单转为待服务
        b.on("order/pay/balance", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> emp = b.store.find("emp", "id", req.get("empId"));
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (emp == null || order == null || !str(order.get("empId")).equals(req.get("empId"))) {
                    return Backend.fail("订单不存在");
                }
                if (status(order) != UNPAID) {
                    return Backend.fail("该订单无需支付");
                }
                if (str(emp.get("payPassword")).isEmpty()) {
                    return Backend.fail("请先设置支付密码");
                }
                if (!str(emp.get("payPassword")).equals(req.get("password"))) {
                    return Backend.fail("支付密码错误");
                }
                double amount = price(order) > 0 ? price(order) : req.getDouble("orderPrice");
                double balance = num(emp.get("balance"));
                if (balance < amount) {
                    return Backend.fail("余额不足");
                }
                balance = round2(balance - amount);
                emp.put("balance", balance);
                order.put("paidAmount", amount);
                order.put("payWay", "余额支付");
                order.put("payTime", System.currentTimeMillis());
                setStatus(order, TO_SERVE);
                asset(b.store, "emp", emp.get("id"), "消费", "-", amount, balance, order.get("orderNo"));
                message(b.store, "emp", emp.get("id"), MSG_PAY, "支付成功",
                        "订单" + order.get("orderNo") + "已用余额支付" + money(amount) + "元。");
                message(b.store, "ser", order.get("serveId"), MSG_ORDER, "您有新的订单",
                        "订单" + order.get("orderNo") + "（" + str(order.get("serviceName")) + "）已付款，请按时上门服务。");
                return Backend.answer(1, "支付成功", null);
            }
        });
    }

    private static void registerLists(final Backend b) {
        // 退款比例（百分数）
        b.on("order/refundPercent", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                return Backend.ok(str(b.store.table("refundPercent").get(0).get("percent")));
            }
        });

        // 全部订单：雇主（empId，MyOrder）或服务人员（serveId，OrderListBean）
        b.on("center/emp/myOrderAll", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                return Backend.ok(page(orders(b.store, req, null), req));
            }
        });

        // 按状态的订单列表（type 见文件头）
        b.on("center/myOrderType", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                return Backend.ok(page(orders(b.store, req, typeCodes(WalletApi.isEmp(req), req.get("type"))), req));
            }
        });
    }

    private static void registerFlow(final Backend b) {
        // 雇主取消未付款的订单；已结束的订单则从雇主的列表中删除。type 2 为服务人员取消
        b.on("center/emp/cancelOrder", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                if ("2".equals(req.get("type"))) {
                    return serveCancel(b.store, order);
                }
                int st = status(order);
                if (st == UNPAID) {
                    setStatus(order, CANCELLED);
                    giveBackDiscounts(b.store, order);
                    message(b.store, "emp", order.get("empId"), MSG_ORDER, "订单已取消",
                            "订单" + order.get("orderNo") + "已取消。");
                    message(b.store, "ser", order.get("serveId"), MSG_ORDER, "雇主已取消订单",
                            "订单" + order.get("orderNo") + "已被雇主取消。");
                    return Backend.answer(1, "取消成功", null);
                }
                if (st == DONE || st == REFUNDED || st == REFUND_FAILED || st == CANCELLED) {
                    order.put("empDeleted", true);
                    return Backend.answer(1, "删除成功", null);
                }
                return Backend.fail("订单已付款，请申请退款");
            }
        });

        // 退单：type 1 雇主（服务开始前按退款比例退回，开始后转平台处理），type 2 服务人员取消（全额退回）
        b.on("order/refunding", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                if ("2".equals(req.get("type"))) {
                    return serveCancel(b.store, order);
                }
                int st = status(order);
                if (st == TO_SERVE) {
                    double percent = num(b.store.table("refundPercent").get(0).get("percent"));
                    double back = refund(b.store, order, percent);
                    message(b.store, "ser", order.get("serveId"), MSG_ORDER, "雇主已取消订单",
                            "订单" + order.get("orderNo") + "已被雇主取消。");
                    return Backend.answer(1, "已退款" + money(back) + "元", null);
                }
                if (st == SERVING || st == TO_CONFIRM) {
                    setStatus(order, REFUNDING);
                    message(b.store, "emp", order.get("empId"), MSG_ORDER, "退款申请已提交",
                            "订单" + order.get("orderNo") + "的退款申请已提交，平台将尽快处理。");
                    message(b.store, "ser", order.get("serveId"), MSG_ORDER, "雇主申请退款",
                            "订单" + order.get("orderNo") + "的雇主申请了退款，平台将介入处理。");
                    return Backend.answer(1, "提交成功", null);
                }
                return Backend.fail("当前订单不能退款");
            }
        });

        // 雇主确认服务人员准时上门
        b.on("center/emp/confirmTheDoor", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                if (status(order) != TO_SERVE && status(order) != SERVING) {
                    return Backend.fail("当前订单不能确认上门");
                }
                order.put("doorConfirmed", true);
                message(b.store, "ser", order.get("serveId"), MSG_ORDER, "雇主已确认上门",
                        "订单" + order.get("orderNo") + "的雇主已确认您准时上门。");
                return Backend.answer(1, "确认成功", null);
            }
        });

        // 服务人员开始服务
        b.on("center/serve/startServe", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                if (status(order) != TO_SERVE) {
                    return Backend.fail("当前订单不能开始服务");
                }
                setStatus(order, SERVING);
                order.put("startTime", System.currentTimeMillis());
                message(b.store, "emp", order.get("empId"), MSG_ORDER, "服务已开始",
                        "订单" + order.get("orderNo") + "（" + str(order.get("serviceName")) + "）的服务人员已开始服务。");
                return Backend.answer(1, "已开始服务", null);
            }
        });

        // 服务人员完成服务，上传至多 6 张照片（file1..file6）
        b.on("center/serve/confirmFinish", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                if (status(order) != SERVING) {
                    return Backend.fail("当前订单不能完成服务");
                }
                List<Map<String, Object>> pictures = new ArrayList<>();
                for (int i = 1; i <= 6; i++) {
                    String u = req.files.get("file" + i);
                    if (u != null) {
                        pictures.add(Store.row("url", u));
                    }
                }
                order.put("finishPictures", pictures);
                order.put("finishTime", System.currentTimeMillis());
                setStatus(order, TO_CONFIRM);
                message(b.store, "emp", order.get("empId"), MSG_ORDER, "服务已完成",
                        "订单" + order.get("orderNo") + "的服务人员已完成服务，请确认。");
                return Backend.answer(1, "提交成功", null);
            }
        });

        // 雇主确认完成：服务费转入服务人员余额
        b.on("center/emp/confirmFinish", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                if (status(order) != TO_CONFIRM) {
                    return Backend.fail("服务人员尚未完成服务");
                }
                setStatus(order, EMP_COMMENT);
                Map<String, Object> serve = b.store.find("serve", "id", order.get("serveId"));
                if (serve != null) {
                    double income = num(order.get("servePrice")) > 0 ? num(order.get("servePrice")) : paid(order);
                    double balance = round2(num(serve.get("balance")) + income);
                    serve.put("balance", balance);
                    asset(b.store, "ser", serve.get("id"), "订单收入", "+", income, balance, order.get("orderNo"));
                    message(b.store, "ser", serve.get("id"), MSG_ORDER, "雇主已确认完成",
                            "订单" + order.get("orderNo") + "已确认完成，服务费" + money(income) + "元已转入您的余额。");
                }
                return Backend.answer(1, "确认成功", null);
            }
        });
    }

    private static void registerComments(final Backend b) {
        b.on("commentLabel/all", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                return Backend.ok(b.store.table("commentLabels"));
            }
        });

        // 评价：type 0 雇主评价服务人员（commerId 为服务人员），type 1 服务人员评价雇主
        b.on("emp/saveComment", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (order == null) {
                    return Backend.fail("订单不存在");
                }
                int st = status(order);
                if (st != EMP_COMMENT && st != SERVE_COMMENT) {
                    return Backend.fail("当前订单不能评价");
                }
                String from = "1".equals(req.get("type")) ? "serve" : "emp";
                if (comment(b.store, order, from) != null) {
                    return Backend.fail("您已评价过该订单");
                }
                List<String> labels = new ArrayList<>();
                for (String id : req.get("labelIds").split(",")) {
                    Map<String, Object> l = b.store.find("commentLabels", "id", id.trim());
                    if (l != null) {
                        labels.add(str(l.get("name")));
                    }
                }
                b.store.insert("comments", Store.row("fromType", from, "empId", order.get("empId"),
                        "serveId", order.get("serveId"), "orderId", order.get("id"), "star", req.getInt("star"),
                        "content", req.get("content"), "labelIds", req.get("labelIds"), "labels", labels,
                        "createTime", System.currentTimeMillis()));
                boolean both = comment(b.store, order, "emp") != null && comment(b.store, order, "serve") != null;
                if (both) {
                    setStatus(order, DONE);
                } else if (from.equals("emp")) {
                    setStatus(order, SERVE_COMMENT);
                }
                if (from.equals("emp")) {
                    message(b.store, "ser", order.get("serveId"), MSG_ORDER, "雇主已评价",
                            "订单" + order.get("orderNo") + "的雇主给了您" + req.getInt("star") + "星评价。");
                } else {
                    message(b.store, "emp", order.get("empId"), MSG_ORDER, "服务人员已评价",
                            "订单" + order.get("orderNo") + "的服务人员已评价您。");
                }
                return Backend.answer(1, "评论成功", null);
            }
        });

        // 评价列表：empId 为该雇主写的评价；serveId 为雇主们对该服务人员的评价，带 orderId 时只看这一单
        b.on("empOrServe/comment", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> c : b.store.where("comments", "fromType", "emp")) {
                    boolean match = WalletApi.isEmp(req) ? str(c.get("empId")).equals(req.get("empId"))
                            : str(c.get("serveId")).equals(req.get("serveId"))
                            && (req.get("orderId").isEmpty() || str(c.get("orderId")).equals(req.get("orderId")));
                    if (match) {
                        Map<String, Object> v = commentView(b.store, c);
                        if (!req.get("orderId").isEmpty()) {
                            // 服务人员的订单详情从 parent 读这单雇主的评价（内容与雇主，情感订单页读昵称 nick）
                            @SuppressWarnings("unchecked")
                            Map<String, Object> employer = new LinkedHashMap<>((Map<String, Object>) v.get("employer"));
                            employer.put("nick", employer.get("name"));
                            v.put("parent", Store.row("content", v.get("content"), "employer", employer));
                        }
                        rows.add(v);
                    }
                }
                Map<String, Object> answer = Backend.ok(page(newestFirst(rows), req));
                answer.put("count", rows.size());
                return answer;
            }
        });
    }

    private static void registerRewards(final Backend b) {
        // 可选的打赏金额
        b.on("order/rewardMoneyList", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                return Backend.ok(b.store.table("rewardMoneys"));
            }
        });

        // 服务人员信息及收到的打赏
        b.on("serve/rewardEmp", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> serve = b.store.find("serve", "id", req.get("serveId"));
                if (serve == null) {
                    return Backend.fail("服务人员不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : paidRewards(b.store, "serveId", req.get("serveId"))) {
                    Map<String, Object> emp = b.store.find("emp", "id", r.get("empId"));
                    list.add(Store.row("empId", str(r.get("empId")), "headPic", emp == null ? null : url(emp.get("picture")),
                            "sex", emp == null ? "" : name(emp.get("sex")), "nickname", empName(emp),
                            "money", money(num(r.get("money"))), "createTime", r.get("createTime")));
                }
                Map<String, Object> rewardServe = Store.row("id", serve.get("id"), "headPic", url(serve.get("avatar")),
                        "sex", name(serve.get("sex")), "name", serveName(serve), "trust", lng(serve.get("trust")));
                return Backend.ok(Store.row("rewardServe", rewardServe, "rewardList", list));
            }
        });

        // 余额打赏：核对支付密码，从雇主余额转给服务人员
        b.on("emp/order/rewardToServe", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> emp = b.store.find("emp", "id", req.get("empId"));
                Map<String, Object> serve = b.store.find("serve", "id", req.get("serveId"));
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (emp == null || serve == null || order == null) {
                    return Backend.fail("订单不存在");
                }
                if (str(emp.get("payPassword")).isEmpty()) {
                    return Backend.fail("请先设置支付密码");
                }
                if (!str(emp.get("payPassword")).equals(req.get("password"))) {
                    return Backend.fail("支付密码错误");
                }
                double amount = req.getDouble("money");
                if (amount <= 0) {
                    return Backend.fail("请输入打赏金额");
                }
                double empBalance = num(emp.get("balance"));
                if (empBalance < amount) {
                    return Backend.fail("余额不足");
                }
                empBalance = round2(empBalance - amount);
                emp.put("balance", empBalance);
                double serveBalance = round2(num(serve.get("balance")) + amount);
                serve.put("balance", serveBalance);
                Map<String, Object> reward = newReward(b.store, emp.get("id"), serve.get("id"), order, amount);
                reward.put("paid", true);
                reward.put("payWay", "余额支付");
                order.put("reward", true);
                asset(b.store, "emp", emp.get("id"), "打赏", "-", amount, empBalance, reward.get("orderNo"));
                asset(b.store, "ser", serve.get("id"), "打赏收入", "+", amount, serveBalance, reward.get("orderNo"));
                message(b.store, "ser", serve.get("id"), MSG_PAY, "收到打赏",
                        empName(emp) + "为订单" + order.get("orderNo") + "打赏了您" + money(amount) + "元。");
                return Backend.answer(1, "打赏成功", null);
            }
        });

        // 生成待支付的打赏单（微信、支付宝支付用），返回其订单号
        b.on("order/rewardOrder", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> emp = b.store.find("emp", "id", req.get("empId"));
                Map<String, Object> serve = b.store.find("serve", "id", req.get("serveId"));
                Map<String, Object> order = b.store.find("orders", "id", req.get("orderId"));
                if (emp == null || serve == null || order == null) {
                    return Backend.fail("订单不存在");
                }
                double amount = req.getDouble("rewardMoney");
                if (amount <= 0) {
                    return Backend.fail("请输入打赏金额");
                }
                Map<String, Object> reward = newReward(b.store, emp.get("id"), serve.get("id"), order, amount);
                return Backend.ok(Store.row("orderNo", reward.get("orderNo")));
            }
        });

        // 某订单收到的打赏
        b.on("order/getOrderReward", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : paidRewards(b.store, "orderId", req.get("orderId"))) {
                    Map<String, Object> emp = b.store.find("emp", "id", r.get("empId"));
                    list.add(Store.row("empPic", emp == null ? null : url(emp.get("picture")),
                            "sex", emp == null ? "" : name(emp.get("sex")), "nickName", empName(emp),
                            "create_time", r.get("createTime"), "money", money(num(r.get("money")))));
                }
                return Backend.ok(list);
            }
        });
    }

    private static void registerAfterSale(final Backend b) {
        b.on("order/getCustomerServiceType", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                return Backend.ok(b.store.table("afterSaleTypes"));
            }
        });

        // 申请售后（已完成的订单，附照片 file1..file6）
        b.on("order/apply/afterSale", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> order = b.store.find("orders", "orderNo", req.get("orderNo"));
                if (order == null || !str(order.get("empId")).equals(req.get("empId"))) {
                    return Backend.fail("订单不存在");
                }
                if (status(order) != DONE) {
                    return Backend.fail("订单完成后才能申请售后");
                }
                if (Boolean.TRUE.equals(order.get("afterSale"))) {
                    return Backend.fail("该订单已申请售后");
                }
                Map<String, Object> type = b.store.find("afterSaleTypes", "id", req.get("serviceTypeId"));
                if (type == null) {
                    return Backend.fail("请选择售后类型");
                }
                List<String> pictures = new ArrayList<>();
                for (int i = 1; i <= 6; i++) {
                    if (req.files.get("file" + i) != null) {
                        pictures.add(req.files.get("file" + i));
                    }
                }
                Map<String, Object> serve = b.store.find("serve", "id", order.get("serveId"));
                b.store.insert("afterSales", Store.row("orderId", order.get("id"), "orderNo", order.get("orderNo"),
                        "empId", order.get("empId"), "serveId", order.get("serveId"),
                        "serviceTypeId", type.get("id"), "serviceType", type.get("name"),
                        "serviceName", req.get("serviceName").isEmpty() ? order.get("serviceName") : req.get("serviceName"),
                        "servicePerson", serveName(serve), "serviceDetail", req.get("serviceDetail"),
                        "pictures", pictures, "state", 0, "createTime", System.currentTimeMillis()));
                order.put("afterSale", true);
                message(b.store, "ser", order.get("serveId"), MSG_ORDER, "雇主申请售后",
                        "订单" + order.get("orderNo") + "的雇主申请了售后（" + type.get("name") + "）。");
                return Backend.answer(1, "提交成功", null);
            }
        });

        // 雇主的售后单（申请中的）
        b.on("order/getAfterSale/list", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> a : b.store.where("afterSales", "empId", req.get("empId"))) {
                    if (lng(a.get("state")) == 0) {
                        rows.add(a);
                    }
                }
                return Backend.ok(page(newestFirst(rows), req));
            }
        });

        // 撤销售后
        b.on("order/quitAfterSale", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> a = b.store.find("afterSales", "id", req.get("id"));
                if (a == null || lng(a.get("state")) != 0) {
                    return Backend.fail("售后单不存在");
                }
                a.put("state", 1);
                Map<String, Object> order = b.store.find("orders", "id", a.get("orderId"));
                if (order != null) {
                    order.put("afterSale", false);
                }
                message(b.store, "ser", a.get("serveId"), MSG_ORDER, "雇主撤销售后",
                        "订单" + a.get("orderNo") + "的售后申请已撤销。");
                return Backend.answer(1, "已撤销", null);
            }
        });
    }

    // ---- 订单状态与答复 ----

    /** 订单行的状态码；也认得状态名或 {"name":…} */
    static int status(Map<String, Object> order) {
        Object s = order.get("status");
        if (s instanceof Number) {
            return ((Number) s).intValue();
        }
        String n = name(s);
        int i = Arrays.asList(STATUS_NAMES).indexOf(n);
        return i >= 0 ? i : (int) lng(n);
    }

    static void setStatus(Map<String, Object> order, int code) {
        order.put("status", Store.row("name", STATUS_NAMES[code]));
    }

    /** 订单金额：price，其次 orderPrice、totalPrice */
    static double price(Map<String, Object> order) {
        for (String k : new String[]{"price", "orderPrice", "totalPrice"}) {
            if (num(order.get(k)) > 0) {
                return num(order.get(k));
            }
        }
        return 0;
    }

    /** 实付金额 */
    private static double paid(Map<String, Object> order) {
        return order.containsKey("paidAmount") ? num(order.get("paidAmount")) : price(order);
    }

    /** 退回实付金额的 percent%，订单转为已退款 */
    private static double refund(Store s, Map<String, Object> order, double percent) {
        double back = round2(paid(order) * percent / 100);
        Map<String, Object> emp = s.find("emp", "id", order.get("empId"));
        if (emp != null && back > 0) {
            double balance = round2(num(emp.get("balance")) + back);
            emp.put("balance", balance);
            asset(s, "emp", emp.get("id"), "退款", "+", back, balance, order.get("orderNo"));
        }
        order.put("refundAmount", back);
        setStatus(order, REFUNDED);
        message(s, "emp", order.get("empId"), MSG_PAY, "退款成功",
                "订单" + order.get("orderNo") + "已退款" + money(back) + "元到您的余额。");
        return back;
    }

    /** 服务人员取消已付款的订单：全额退给雇主，扣服务人员信任值 */
    private static Map<String, Object> serveCancel(Store s, Map<String, Object> order) {
        int st = status(order);
        if (st != TO_SERVE && st != SERVING) {
            return Backend.fail("当前订单不能取消");
        }
        refund(s, order, 100);
        Map<String, Object> serve = s.find("serve", "id", order.get("serveId"));
        if (serve != null && serve.containsKey("trust")) {
            serve.put("trust", Math.max(0, lng(serve.get("trust")) - 5));
        }
        message(s, "emp", order.get("empId"), MSG_ORDER, "服务人员已取消订单",
                "很抱歉，订单" + order.get("orderNo") + "的服务人员取消了订单，款项已全额退回。");
        return Backend.answer(1, "提交成功", null);
    }

    /** center/myOrderType 的 type 对应的状态码 */
    private static List<Integer> typeCodes(boolean emp, String type) {
        if (emp) {
            if (type.equals("4")) {
                return Arrays.asList(EMP_COMMENT, SERVE_COMMENT);
            }
            return Arrays.asList((int) lng(type));
        }
        switch (type) {
            case "1":
            case "7":
                return Arrays.asList(TO_SERVE);
            case "2":
                return Arrays.asList(SERVING);
            case "3":
                return Arrays.asList(TO_CONFIRM);
            case "5":
                return Arrays.asList(EMP_COMMENT, SERVE_COMMENT);
            case "6":
                return Arrays.asList(DONE);
            default:
                return new ArrayList<>();
        }
    }

    /** 某人的订单（codes 为 null 时全部），从新到旧，已按身份换成 app 的答复形状 */
    private static List<Map<String, Object>> orders(Store s, Backend.Req req, List<Integer> codes) {
        boolean emp = WalletApi.isEmp(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.where("orders", emp ? "empId" : "serveId", emp ? req.get("empId") : req.get("serveId"))) {
            int st = status(o);
            boolean hidden = emp ? Boolean.TRUE.equals(o.get("empDeleted")) : st == UNPAID || st == CANCELLED;
            if (hidden || codes != null && !codes.contains(st)) {
                continue;
            }
            rows.add(o);
        }
        newestFirst(rows);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : rows) {
            out.add(emp ? empView(s, o) : serveView(s, o));
        }
        return out;
    }

    /** 雇主端订单（MyOrder.DataBean） */
    static Map<String, Object> empView(Store s, Map<String, Object> order) {
        Map<String, Object> o = common(order);
        Map<String, Object> emp = s.find("emp", "id", order.get("empId"));
        o.put("couponPrice", money(num(order.get("couponPrice"))));
        o.put("integralPrice", money(num(order.get("integralPrice"))));
        o.put("insurance", money(num(order.get("insurance"))));
        o.put("afterSale", Boolean.TRUE.equals(order.get("afterSale")));
        o.put("reward", Boolean.TRUE.equals(order.get("reward")));
        o.put("servePerson", servePerson(s, order));
        o.put("employer", Store.row("id", order.get("empId"), "trust", emp == null ? 0 : lng(emp.get("trust"))));
        return o;
    }

    /** 服务人员端订单（OrderListBean.DataBean） */
    static Map<String, Object> serveView(Store s, Map<String, Object> order) {
        Map<String, Object> o = common(order);
        Map<String, Object> emp = s.find("emp", "id", order.get("empId"));
        Map<String, Object> serve = s.find("serve", "id", order.get("serveId"));
        o.put("employer", Store.row("id", str(order.get("empId")), "sex", emp == null ? "" : name(emp.get("sex")),
                "picture", emp == null || url(emp.get("picture")) == null ? null : Store.row("url", url(emp.get("picture")))));
        o.put("servePerson", Store.row("name", serveName(serve)));
        o.put("expectTime", lng(order.containsKey("expectTime") ? order.get("expectTime") : productExpect(order)));
        if (str(order.get("distance")).isEmpty()) {
            o.put("distance", distance(serve, o.get("address") != null ? o.get("address") : o.get("carAddress")));
        }
        return o;
    }

    /** 两端共有的字段：状态换成名称，金额成文字，对象字段不是对象时为 null */
    private static Map<String, Object> common(Map<String, Object> order) {
        Map<String, Object> o = new LinkedHashMap<>(order);
        int st = status(order);
        o.put("status", Store.row("name", st >= 0 && st < STATUS_NAMES.length ? STATUS_NAMES[st] : ""));
        String price = money(price(order));
        o.put("price", price);
        o.put("totalPrice", num(order.get("totalPrice")) > 0 ? money(num(order.get("totalPrice"))) : price);
        o.put("servePrice", num(order.get("servePrice")) > 0 ? money(num(order.get("servePrice"))) : price);
        o.put("amount", order.get("amount") == null ? "1" : str(order.get("amount")));
        o.put("serviceName", str(order.get("serviceName")));
        o.put("serviceTime", str(order.get("serviceTime")));
        o.put("trusteeship", Boolean.TRUE.equals(order.get("trusteeship")) || "1".equals(str(order.get("trusteeship"))));
        o.put("needVideo", Boolean.TRUE.equals(order.get("needVideo")) || "1".equals(str(order.get("needVideo"))));
        for (String k : new String[]{"address", "carAddress", "product", "emoProduct"}) {
            if (!(order.get(k) instanceof Map)) {
                o.put(k, null);
            }
        }
        Object ct = order.get("contactType");
        o.put("contactType", ct instanceof Map ? ct : str(ct).isEmpty() ? null : Store.row("name", str(ct)));
        if (!(order.get("finishPictures") instanceof List)) {
            o.put("finishPictures", new ArrayList<>());
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Object productExpect(Map<String, Object> order) {
        return order.get("product") instanceof Map ? ((Map<String, Object>) order.get("product")).get("expectTime") : 0;
    }

    /** 服务人员与服务地址的距离（米），缺坐标时为 "0" */
    @SuppressWarnings("unchecked")
    private static String distance(Map<String, Object> serve, Object address) {
        if (serve == null || !(address instanceof Map)) {
            return "0";
        }
        Map<String, Object> a = (Map<String, Object>) address;
        double lat1 = num(serve.get("lat"));
        double lon1 = num(serve.get("lon"));
        double lat2 = num(a.get("lat"));
        double lon2 = num(a.get("lon"));
        if (lat1 == 0 || lat2 == 0) {
            return "0";
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return String.valueOf(Math.round(6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h))));
    }

    /** 订单里的服务人员（MyOrder 的 servePerson） */
    private static Map<String, Object> servePerson(Store s, Map<String, Object> order) {
        Map<String, Object> serve = s.find("serve", "id", order.get("serveId"));
        if (serve == null) {
            return Store.row("id", str(order.get("serveId")), "name", "", "mobile", "", "sex", Store.row("name", ""),
                    "avatar", null, "trust", 0, "takingOrderNum", 0);
        }
        int taken = 0;
        for (Map<String, Object> o : s.where("orders", "serveId", serve.get("id"))) {
            int st = status(o);
            if (st == EMP_COMMENT || st == SERVE_COMMENT || st == DONE) {
                taken++;
            }
        }
        String avatar = url(serve.get("avatar"));
        return Store.row("id", str(serve.get("id")), "name", serveName(serve), "mobile", str(serve.get("mobile")),
                "sex", Store.row("name", name(serve.get("sex"))), "avatar", avatar == null ? null : Store.row("url", avatar),
                "trust", lng(serve.get("trust")), "takingOrderNum", taken);
    }

    private static String serveName(Map<String, Object> serve) {
        if (serve == null) {
            return "";
        }
        return !str(serve.get("name")).isEmpty() ? str(serve.get("name")) : str(serve.get("nickName"));
    }

    private static String empName(Map<String, Object> emp) {
        if (emp == null) {
            return "";
        }
        return !str(emp.get("nick")).isEmpty() ? str(emp.get("nick")) : str(emp.get("name"));
    }

    /** 某订单某方写的评价 */
    private static Map<String, Object> comment(Store s, Map<String, Object> order, String from) {
        for (Map<String, Object> c : s.where("comments", "orderId", order.get("id"))) {
            if (from.equals(c.get("fromType"))) {
                return c;
            }
        }
        return null;
    }

    /** 评价列表的一条（MyReceiveComment / CommentBean） */
    private static Map<String, Object> commentView(Store s, Map<String, Object> c) {
        Map<String, Object> emp = s.find("emp", "id", c.get("empId"));
        Map<String, Object> serve = s.find("serve", "id", c.get("serveId"));
        Map<String, Object> order = s.find("orders", "id", c.get("orderId"));
        String pic = emp == null ? null : url(emp.get("picture"));
        String avatar = serve == null ? null : url(serve.get("avatar"));
        Map<String, Object> o = order == null ? null : Store.row("id", str(order.get("id")),
                "orderNo", order.get("orderNo"), "serviceName", str(order.get("serviceName")),
                "serviceTime", str(order.get("serviceTime")),
                "product", order.get("product") instanceof Map ? order.get("product") : null,
                "emoProduct", order.get("emoProduct") instanceof Map ? order.get("emoProduct") : null);
        return Store.row("id", str(c.get("id")), "content", c.get("content"), "star", c.get("star"),
                "labelIds", c.get("labelIds"), "createTime", c.get("createTime"),
                "employer", Store.row("id", str(c.get("empId")), "name", empName(emp),
                        "sex", Store.row("name", emp == null ? "" : name(emp.get("sex"))),
                        "picture", pic == null ? null : Store.row("url", pic)),
                "servePerson", Store.row("id", str(c.get("serveId")), "name", serveName(serve),
                        "sex", Store.row("name", serve == null ? "" : name(serve.get("sex"))),
                        "avatar", avatar == null ? null : Store.row("url", avatar)),
                "order", o, "parent", null);
    }

    private static Map<String, Object> newReward(Store s, Object empId, Object serveId, Map<String, Object> order,
                                                 double amount) {
        Map<String, Object> r = s.insert("rewards", Store.row("orderId", order.get("id"), "empId", empId,
                "serveId", serveId, "money", amount, "paid", false, "payWay", null,
                "createTime", System.currentTimeMillis()));
        r.put("orderNo", "DS" + order.get("orderNo") + r.get("id"));
        return r;
    }

    private static List<Map<String, Object>> paidRewards(Store s, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.where("rewards", field, value)) {
            if (Boolean.TRUE.equals(r.get("paid"))) {
                out.add(r);
            }
        }
        return newestFirst(out);
    }

    /** 取消未付款的订单：退还下单时用掉的优惠券和积分（CatalogueApi 下单时扣的） */
    private static void giveBackDiscounts(Store s, Map<String, Object> order) {
        for (Map<String, Object> c : s.where("coupons", "orderNo", order.get("orderNo"))) {
            c.put("state", 0);
            c.remove("orderNo");
        }
        long score = lng(order.get("integralScore"));
        Map<String, Object> emp = s.find("emp", "id", order.get("empId"));
        if (score > 0 && emp != null) {
            emp.put("integral", lng(emp.get("integral")) + score);
            WalletApi.integralRecord(s, "emp", emp.get("id"), "取消订单退还", "+", score, order.get("orderNo"));
        }
    }
}
