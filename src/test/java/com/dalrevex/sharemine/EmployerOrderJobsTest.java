/*
 * Robolectric tests that drive the employer's order screens against the backend reached through
 * Harness, checking both what the screens show and what the backend's Store rows hold afterwards.
 * setUp registers two accounts, gives the first a balance of 500 and a pay password, and signs the
 * session in as that employer. order(steps) inserts an unpaid 80.00 order and replays the first
 * steps of a fixed endpoint flow, so each test starts from orders in known states. The list
 * helpers idle the main looper and then scan only the rows currently laid out for an order number.
 * Harness.idleUntil polls them because the screens load their data asynchronously.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.sharemine.stub.Store;
import com.dalrevex.sharemine.view.employer.ui.AfterSellerAty;
import com.dalrevex.sharemine.view.employer.ui.CommentlistAty;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.employer.ui.MyOrderListAty;
import com.dalrevex.sharemine.view.employer.ui.RewardPayAty;
import com.dalrevex.sharemine.view.normal.ui.RefundActivity;
import com.dalrevex.sharemine.view.widget.TagFlowLayout;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.FragmentTabHost;
import com.dalrevex.widget.time.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E7–E9: the employer's orders, rating and tips, after-sales and refunds, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class EmployerOrderJobsTest {
    /**
     * Shared across tests so that the two numbers registered in one setUp still differ in their
     * last digit when nanoTime barely moves.
     */
    private static int seq;
    private Store store;
    private String emp;
    private String serve;

    @Before
    public void setUp() throws Exception {
        store = Harness.backend().store;
        // Also called before a second press of the same button (btSave) further down, so that a
        // press made moments earlier does not swallow the next one.
        Harness.resetDebounce();
        emp = Harness.register(mobile(), "abc123");
        serve = Harness.register(mobile(), "abc123");
        // Stored as a Double because the balance assertions below cast the field to Double, and
        // each later payment of 80.00 is taken from this 500.
        store.find("emp", "id", emp).put("balance", 500.0);
        // The same pay password is put on the backend row and in the session, and every balance
        // payment in the flow and the tip tests sends 123456.
        store.find("emp", "id", emp).put("payPassword", "123456");
        store.find("serve", "id", serve).put("nickName", "李师傅");
        SessionUtils.putUserId(emp);
        SessionUtils.putType("emp");
        SessionUtils.putFirstLogin(false);
        SessionUtils.putPayPassword("123456");
    }

    private static String mobile() {
        // The value nanoTime % 1000000 lies in 0..999999, so times ten plus seq % 10 fits seven
        // digits, and %07d zero-pads it to an 11-digit number. For example, a remainder of 4321
        // with seq 3 gives 43213, which becomes 13980043213.
        return String.format("1398%07d", System.nanoTime() % 1000000 * 10 + seq++ % 10);
    }

    /** An order as booking makes it (待付款), moved on by the given number of steps through the backend's own endpoints. */
    private Map<String, Object> order(int steps) throws Exception {
        // Product 101 and category 1 must already exist in the store, and their names are copied
        // into the order the way booking would.
        Map<String, Object> p = store.find("products", "id", 101);
        Map<String, Object> c = store.find("categories", "id", 1);
        Map<String, Object> o = store.insert("orders", Store.row("empId", Long.valueOf(emp), "serveId", Long.valueOf(serve),
                "productId", 101L, "status", 0, "createTime", System.currentTimeMillis(), "serviceName", p.get("name"),
                "product", Store.row("name", p.get("name"), "expectTime", p.get("expectTime"), "pictures", new ArrayList<>(),
                        "category", Store.row("name", c.get("name"), "secondType", c.get("secondType"))),
                "serviceTime", "2030-01-02,09-10,10-11", "amount", "1", "price", "80.00", "totalPrice", "80.00",
                "servePrice", "80.00", "address", Store.row("name", "张丽", "mobile", "13800000001",
                        "addressDetail", "建国路93号", "doorNum", "1201"), "finishPictures", new ArrayList<>()));
        // The order number is derived from the row id, and row() later finds an order in any list
        // by matching tvOrderNum against it.
        o.put("orderNo", "2030" + o.get("id"));
        String id = String.valueOf(o.get("id"));
        // Step i runs only when steps > i. order(1) is paid, order(2) is in service, order(3)
        // waits for the employer's confirmation, and order(4) is confirmed. order(5) adds the
        // type-0 comment, after which e8 sees the order waiting for the provider's review, and
        // order(6) adds the type-1 comment as well.
        String[][] flow = {{"order/pay/balance", "empId", emp, "orderId", id, "password", "123456"},
                {"center/serve/startServe", "orderId", id}, {"center/serve/confirmFinish", "orderId", id},
                {"center/emp/confirmFinish", "orderId", id},
                {"emp/saveComment", "orderId", id, "type", "0", "star", "5", "labelIds", "", "content", "好"},
                {"emp/saveComment", "orderId", id, "type", "1", "star", "5", "labelIds", "", "content", "好"}};
        for (int i = 0; i < steps; i++) {
            String[] f = flow[i];
            // The first cell is the endpoint path and the rest are key/value pairs, so each flow
            // entry must have an odd length.
            Harness.post(f[0], java.util.Arrays.copyOfRange(f, 1, f.length));
        }
        return o;
    }

    private static String status(Map<String, Object> o) {
        // Expects status to be a map with a name. On a row whose status is still the integer 0
        // from insert, the cast throws, so it is only called after an endpoint or the test has
        // changed the status.
        return String.valueOf(((Map<?, ?>) o.get("status")).get("name"));
    }

    /** The rows of a list as their texts. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // getChildCount covers only the rows the ListView has laid out, so rows scrolled out of
        // view are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            Harness.texts(list.getChildAt(i), t);
            out.add(String.join(" ", t));
        }
        return out;
    }

    /** The visible row of a list that shows the order number (after letting the list lay out its answer). */
    private static View row(ListView list, Map<String, Object> o) {
        // Lets pending adapter updates lay out for 50 ms first. A null result means the order is
        // not currently shown, which shown() and the polling lambdas rely on.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView no = list.getChildAt(i).findViewById(R.id.tvOrderNum);
            if (no != null && no.getText().toString().equals(o.get("orderNo"))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list of a pager's page. */
    private static ListView page(ViewPager pager, int position) {
        // Idling first gives the pager time to create the page's fragment. instantiateItem then
        // hands back that fragment, whose getView is needed to reach its list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.mListView);
    }

    private static boolean shown(ListView list, Map<String, Object> o) {
        return row(list, o) != null;
    }

    /** The texts of the row that shows the order. */
    private static String text(ListView list, Map<String, Object> o) {
        List<String> t = new ArrayList<>();
        View v = row(list, o);
        if (v != null) {
            Harness.texts(v, t);
        }
        // An order that is not shown yields "[]", so contains/endsWith checks on it simply fail
        // and idleUntil keeps polling.
        return t.toString();
    }

    /** Clicks the visible view that shows the text. */
    private static boolean click(View v, String text) {
        // Skips an invisible subtree as a whole. Otherwise it searches depth-first, clicks the
        // first TextView whose text matches exactly, and reports performClick's result.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts a screen shows. */
    private static List<String> all(Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        List<String> t = new ArrayList<>();
        Harness.texts(a.getWindow().getDecorView(), t);
        return t;
    }

    /** Picks balance payment and pays; until the balance has loaded the screen finds it too low, so press again. */
    private static Intent payByBalance(Activity pay) throws InterruptedException {
        // The balance option appears only after the pay screen has loaded its data.
        Harness.idleUntil(() -> pay.findViewById(R.id.rvBalance).getVisibility() == View.VISIBLE, 10_000);
        pay.findViewById(R.id.rvBalance).performClick();
        // Presses pay on every poll until some activity start is recorded. peek leaves that intent
        // in place, and the line after the loop takes it, which is the pay-password screen's
        // intent.
        Harness.idleUntil(() -> {
            pay.findViewById(R.id.btSave).performClick();
            return shadowOf(pay).peekNextStartedActivity() != null;
        }, 10_000);
        return shadowOf(pay).getNextStartedActivity();
    }

    private static void clickDialog(int id) {
        // Acts on whichever dialog was shown last, so it must be called right after the click that
        // opens the intended dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void e7_ordersByStateCancelConfirmAndDetails() throws Exception {
        // Four orders at steps 0 to 3. Three of them were paid from the balance, leaving 500 - 3 *
        // 80 = 260 before any refund.
        Map<String, Object> unpaid = order(0);
        Map<String, Object> paid = order(1);
        Map<String, Object> serving = order(2);
        Map<String, Object> finished = order(3);
        Activity main = Robolectric.buildActivity(EmployerMainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the indicators out of the TabWidget: select the tab as its click does
        tabs.setCurrentTab(1);
        Harness.idleUntil(() -> main.findViewById(R.id.viewPager) != null, 10_000);
        ViewPager pager = main.findViewById(R.id.viewPager);
        ListView first = page(pager, 0);
        // Waits for both the newest and the oldest order, so the whole list has loaded before its
        // row order is checked.
        Harness.idleUntil(() -> shown(first, finished) && shown(first, unpaid), 10_000);
        // The refund percent lands in the session once the order screen has loaded. It drives the
        // 80% in the cancel dialog and the 64 refunded below.
        assertEquals("80", SessionUtils.getRefundPercent());
        // Rows are newest first: finished, serving, paid, unpaid, each with its status text and
        // its buttons in that order.
        assertTrue(rows(first).toString(), rows(first).toString().matches(".*待确认.*确认完成.*服务中.*待服务.*取消订单.*待付款.*取消订单 去付款.*"));
        Harness.screenshot(main, "e7_all");
        // 各状态的标签页只列该状态的订单
        List<Map<String, Object>> byTab = java.util.Arrays.asList(unpaid, paid, serving, finished);
        // Tabs 1 to 4 list unpaid, paid, serving and finished orders. The ListView's adapter
        // counts two views besides the orders, so one order gives a count of 3.
        for (int tab = 1; tab <= 4; tab++) {
            pager.setCurrentItem(tab);
            ListView l = page(pager, tab);
            Map<String, Object> o = byTab.get(tab - 1);
            Harness.idleUntil(() -> shown(l, o), 10_000);
            assertEquals(1, l.getAdapter().getCount() - 2);
        }
        pager.setCurrentItem(0);
        ListView all = page(pager, 0);
        Harness.idleUntil(() -> shown(all, unpaid), 10_000);

        // 取消未付款的订单
        row(all, unpaid).findViewById(R.id.tvLeftBt).performClick();
        clickDialog(R.id.tv_rl_alert_right);
        // The status name is checked on the backend row and in the list row, so both the endpoint
        // and the refresh are covered.
        Harness.idleUntil(() -> status(unpaid).equals("已取消") && text(all, unpaid).contains("已取消"), 10_000);
        // 取消已付款的订单：按退款比例退回余额
        row(all, paid).findViewById(R.id.tvLeftBt).performClick();
        assertEquals("取消订单将退还订单金额的80%，确定要取消订单吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc)).getText());
        clickDialog(R.id.tvConfirm);
        Harness.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && text(all, paid).contains("已退款"), 10_000);
        // Cancelling the paid order returns 80% of 80, which is 64, giving 500 - 240 + 64 = 324.
        assertEquals(500 - 3 * 80 + 64, (Double) store.find("emp", "id", emp).get("balance"), 0.001);
        // 确认完成：服务费转给服务人员
        row(all, finished).findViewById(R.id.tvRightBt).performClick();
        clickDialog(R.id.tv_rl_alert_right);
        Harness.idleUntil(() -> text(all, finished).contains("雇主待评价"), 10_000);
        // The provider receives the full servePrice of 80.00 once the employer confirms.
        assertEquals(80.0, (Double) store.find("serve", "id", serve).get("balance"), 0.001);

        // 服务中的订单：详情里确认服务人员已上门
        pager.setCurrentItem(3);
        ListView servingList = page(pager, 3);
        Harness.idleUntil(() -> shown(servingList, serving), 10_000);
        servingList.performItemClick(row(servingList, serving), 1, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        // The details screen gets the order state as a string extra, and "5" is what the serving
        // order carries.
        assertEquals("5", details.getStringExtra("status"));
        Activity detail = Harness.launch(details);
        List<String> t = all(detail);
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList(serving.get("orderNo").toString(), "李师傅", "建国路93号1201", "确认上门")));
        Harness.screenshot(detail, "e7_details");
        detail.findViewById(R.id.tvRightBt).performClick();
        Harness.idleUntil(detail::isFinishing, 10_000);
        // The confirm button on the details screen records the provider's arrival on the backend
        // row and closes the screen.
        assertEquals(true, serving.get("doorConfirmed"));
    }

    @Test
    public void e8_rateTipAndReviews() throws Exception {
        // Two confirmed orders, so the employer holds 500 - 160 = 340 and the provider holds 160
        // before any tips.
        Map<String, Object> done = order(4);
        Map<String, Object> rated = order(5);
        // A tip of 10 on the second order, made through the endpoint, is the one record the tip
        // screen reports later.
        Harness.post("emp/order/rewardToServe", "empId", emp, "serveId", serve, "orderId", rated.get("id").toString(),
                "money", "10", "password", "123456");
        // 我的 → 待评价
        Activity orders = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderListAty.class)
                .putExtra("type", "4").putExtra("from", "1"));
        // Page 4 of the order list is the one opened with type "4", and it holds both orders.
        ListView list = page(orders.findViewById(R.id.viewPager), 4);
        Harness.idleUntil(() -> shown(list, done) && shown(list, rated), 10_000);
        // The row texts are a List's toString, so the last buttons end in "]". An order that is
        // still unrated offers both tip and review, while the rated one offers only the tip.
        assertTrue(text(list, done).endsWith("去打赏, 去评价]"));
        assertTrue(text(list, rated).matches(".*服务人员待评价.*去打赏]"));

        // 评价：标签和星级
        row(list, done).findViewById(R.id.tvRightBt).performClick();
        Activity appraise = Harness.launch(shadowOf(orders).getNextStartedActivity());
        TagFlowLayout labels = appraise.findViewById(R.id.fl_label);
        Harness.idleUntil(() -> labels.getChildCount() == 6, 10_000);
        appraise.findViewById(R.id.btSave).performClick();
        // Saving with no text is refused before anything is sent.
        assertEquals("简单输入您的评论", ShadowToast.getTextOfLatestToast());
        // Labels 0 and 2 are the two stored in the comment, in that order, as the assertion below
        // shows.
        labels.getChildAt(0).performClick();
        labels.getChildAt(2).performClick();
        // A touch 88 dp from the rating bar's left edge, scaled by the screen density, is what
        // produces the four stars asserted below.
        float x = 88 * appraise.getResources().getDisplayMetrics().density;
        View stars = appraise.findViewById(R.id.ratingBar);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        ((EditText) appraise.findViewById(R.id.etContent)).setText("打扫得很干净");
        Harness.screenshot(appraise, "e8_appraise");
        Harness.resetDebounce();
        appraise.findViewById(R.id.btSave).performClick();
        Harness.idleUntil(appraise::isFinishing, 10_000);
        // The first comment row stored for this order holds the star count and the label names.
        Map<String, Object> c = store.where("comments", "orderId", done.get("id")).get(0);
        assertEquals(4, c.get("star"));
        assertEquals(java.util.Arrays.asList("准时守约", "态度很好"), c.get("labels"));
        assertEquals("服务人员待评价", status(done));

        // 打赏：余额支付，输入支付密码
        row(list, done).findViewById(R.id.tvLeftBt).performClick();
        Activity reward = Harness.launch(shadowOf(orders).getNextStartedActivity());
        GridView amounts = reward.findViewById(R.id.gridview);
        // Six amount cells, plus the count of tips the provider has already received, which is the
        // one tip of 10 given above.
        Harness.idleUntil(() -> amounts.getChildCount() == 6 && "共1次赞赏".equals(text(reward, R.id.tvRewardList)), 10_000);
        assertEquals("李师傅", text(reward, R.id.tvName));
        // The second cell leads to a pay screen for 5.00.
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        Activity pay = Harness.launch(shadowOf(reward).getNextStartedActivity());
        assertEquals("5.00", text(pay, R.id.tvBalance));
        Intent password = payByBalance(pay);
        Activity yue = Harness.launch(password);
        for (char d : "123456".toCharArray()) {
            click(yue.getWindow().getDecorView(), String.valueOf(d));
        }
        // The password screen's result is handed to the pay screen by hand, because the test
        // launched each screen on its own.
        shadowOf(pay).receiveResult(password, shadowOf(yue).getResultCode(), shadowOf(yue).getResultIntent());
        Harness.idleUntil(pay::isFinishing, 10_000);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // 340 - 10 - 5 = 325 for the employer and 160 + 10 + 5 = 175 for the provider.
        assertEquals(500 - 160 - 10 - 5, (Double) store.find("emp", "id", emp).get("balance"), 0.001);
        assertEquals(160 + 10 + 5, (Double) store.find("serve", "id", serve).get("balance"), 0.001);

        // 赏金记录与我的评价
        reward.findViewById(R.id.tvRewardList).performClick();
        Activity given = Harness.launch(shadowOf(reward).getNextStartedActivity());
        ListView records = given.findViewById(R.id.mListView);
        // One record each for the tip of 5.00 and the tip of 10.00.
        Harness.idleUntil(() -> records.getAdapter().getCount() == 2, 10_000);
        assertTrue(all(given).toString(), all(given).containsAll(java.util.Arrays.asList("5.00", "10.00")));
        Activity mine = Robolectric.buildActivity(CommentlistAty.class).setup().get();
        // Lists this test's review together with "好", the review order(5) posted.
        Harness.idleUntil(() -> all(mine).contains("打扫得很干净") && all(mine).contains("好"), 10_000);
        Harness.screenshot(mine, "e8_comments");
    }

    @Test
    public void e8_tipRefusedOnWrongPayPasswordAndUnpaidByWeChat() throws Exception {
        // A confirmed order leaves 420 with the employer and 80 with the provider, and the last
        // two asserts show that neither payment attempt changes these.
        Map<String, Object> done = order(4);
        Activity pay = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), RewardPayAty.class).putExtra("money", "20.00")
                .putExtra("serveId", serve).putExtra("orderId", done.get("id").toString()).putExtra("orderNo", done.get("orderNo").toString()));
        Intent password = payByBalance(pay);
        // A wrong password is sent back as the password screen's result. The pay screen then shows
        // an error and stays open.
        shadowOf(pay).receiveResult(password, Activity.RESULT_OK, new Intent().putExtra("password", "654321"));
        Harness.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertFalse(pay.isFinishing());
        // 微信支付：生成打赏单，但调不起微信，不付款
        pay.findViewById(R.id.rvWx).performClick();
        // btSave was already pressed inside payByBalance, so the debounce is cleared before
        // pressing it again.
        Harness.resetDebounce();
        pay.findViewById(R.id.btSave).performClick();
        Harness.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // Choosing WeChat creates a tip record before payment, and that record stays unpaid when
        // WeChat cannot be opened.
        Map<String, Object> reward = store.find("rewards", "orderId", done.get("id"));
        assertEquals(false, reward.get("paid"));
        assertEquals(500 - 80, (Double) store.find("emp", "id", emp).get("balance"), 0.001);
        assertEquals(80, (Double) store.find("serve", "id", serve).get("balance"), 0.001);
    }

    @Test
    public void e9_afterSalesWithPhotosAndRefunds() throws Exception {
        // Both orders have both comments, so the list offers an after-sales request on them.
        Map<String, Object> done = order(6);
        Map<String, Object> other = order(6);
        // 我的 → 全部订单 → 申请售后
        Activity orders = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderListAty.class)
                .putExtra("type", "0").putExtra("from", "1"));
        ListView list = page(orders.findViewById(R.id.viewPager), 0);
        Harness.idleUntil(() -> text(list, done).endsWith("去打赏, 申请售后]"), 10_000);
        row(list, done).findViewById(R.id.tvRightBt).performClick();
        Activity apply = Harness.launch(shadowOf(orders).getNextStartedActivity());
        assertEquals(done.get("orderNo"), text(apply, R.id.tvOrderNum));
        // With no type chosen, the request is refused locally.
        apply.findViewById(R.id.btSave).performClick();
        assertEquals("请选择售后类型", ShadowToast.getTextOfLatestToast());
        // Keeps pressing the type field until the shown dialog holds the WheelView, since the
        // choices may still be loading.
        Harness.idleUntil(() -> {
            apply.findViewById(R.id.tvQuestion).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.content) instanceof WheelView;
        }, 10_000);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setCurrentItem(1);
        clickDialog(R.id.cancel_btn);
        assertEquals("物品损坏", text(apply, R.id.tvQuestion));
        ((EditText) apply.findViewById(R.id.etContent)).setText("打碎了一个花瓶");
        // 选两张照片：照片选择页按其答复交回
        click(apply.getWindow().getDecorView(), "+");
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The picker is asked for up to six photos.
        assertEquals(6, picker.getIntExtra("max_select_count", 0));
        ArrayList<String> photos = new ArrayList<>();
        // Two small single-colour PNGs in temp files serve as the picker's answer.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File png = File.createTempFile("after", ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(png.getPath());
        }
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        GridView grid = apply.findViewById(R.id.gridview);
        // Two photos plus the add cell make three grid entries.
        Harness.idleUntil(() -> grid.getAdapter().getCount() == 3, 10_000);
        Harness.screenshot(apply, "e9_apply");
        Harness.resetDebounce();
        apply.findViewById(R.id.btSave).performClick();
        Harness.idleUntil(apply::isFinishing, 10_000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sale = store.find("afterSales", "orderNo", done.get("orderNo"));
        assertEquals("物品损坏", sale.get("serviceType"));
        // Both photos were uploaded with the request.
        assertEquals(2, ((List<?>) sale.get("pictures")).size());
        // A second request on the other order reuses the type id the first request stored, so the
        // list holds two requests.
        Harness.post("order/apply/afterSale", "empId", emp, "orderNo", other.get("orderNo").toString(),
                "serviceTypeId", sale.get("serviceTypeId").toString(), "serviceDetail", "服务时间太短");

        // 售后订单：查看，撤销
        Activity sales = Robolectric.buildActivity(AfterSellerAty.class).setup().get();
        ListView saleList = sales.findViewById(R.id.mListView);
        Harness.idleUntil(() -> shown(saleList, done) && shown(saleList, other), 10_000);
        assertTrue(text(saleList, done).contains("打碎了一个花瓶"));
        Harness.screenshot(sales, "e9_after_sales");
        saleList.performItemClick(row(saleList, done), 2, 0);
        Activity detail = Harness.launch(shadowOf(sales).getNextStartedActivity());
        assertEquals(done.get("orderNo"), text(detail, R.id.tvOrderNum));
        // Cancelling removes only this request from the list and sets the backend row's state to
        // 1.
        row(saleList, done).findViewById(R.id.tvCancel).performClick();
        Harness.idleUntil(() -> row(saleList, done) == null && row(saleList, other) != null, 10_000);
        assertEquals(1L, ((Number) sale.get("state")).longValue());

        // 退款：退款中、已退款、已拒绝
        Map<String, Object> refunding = order(2);
        Map<String, Object> refunding2 = order(3);
        Map<String, Object> refunded = order(1);
        Map<String, Object> refused = order(2);
        for (Map<String, Object> o : java.util.Arrays.asList(refunding, refunding2, refunded, refused)) {
            Harness.post("order/refunding", "orderId", o.get("id").toString(), "type", "1");
        }
        synchronized (store) {
            // Changes the status map directly while holding the store's monitor.
            refused.put("status", Store.row("name", "退款失败"));  // 平台拒绝退款（后台操作，没有接口）
        }
        Activity refunds = Robolectric.buildActivity(RefundActivity.class).setup().get();
        ViewPager pager = refunds.findViewById(R.id.viewPager);
        // Tab 0 lists orders still being refunded, and the order refunded at once (it was only
        // paid) is not among them.
        ListView ing = page(pager, 0);
        Harness.idleUntil(() -> shown(ing, refunding) && shown(ing, refunding2) && !shown(ing, refunded), 10_000);
        Harness.screenshot(refunds, "e9_refunds");
        pager.setCurrentItem(1);
        ListView back = page(pager, 1);
        // Tab 1 holds only finished refunds, so the refused order is absent.
        Harness.idleUntil(() -> text(back, refunded).contains("已退款") && !shown(back, refused), 10_000);
        pager.setCurrentItem(2);
        ListView no = page(pager, 2);
        // Tab 2 holds only refused refunds, so an order still being refunded is absent.
        Harness.idleUntil(() -> text(no, refused).contains("退款失败") && !shown(no, refunding), 10_000);
    }
}
