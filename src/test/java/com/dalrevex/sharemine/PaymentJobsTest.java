/*
 * Drives the payment screens under Robolectric against the backend that Harness starts, checking
 * both what the screens show or toast and what ends up in the backend's Store rows. Each test
 * registers a fresh person, fills SessionUtils as a login would, seeds rows such as balance, pay
 * password, orders or integral directly in the Store, then starts activities and taps views.
 * Because HTTP answers arrive on other threads, the tests pump the main looper until a condition
 * holds instead of asserting at once. When a screen opens another, the test reads the started
 * intent, launches that activity itself and hands its result back with receiveResult, so that
 * order of steps matters. All tests share one Store and the static counter next.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.sharemine.stub.Store;
import com.dalrevex.sharemine.view.common.ui.BalanceAty;
import com.dalrevex.sharemine.view.common.ui.UpSetPayAty;
import com.dalrevex.sharemine.view.common.ui.YuEPayActivity;
import com.dalrevex.sharemine.view.employer.ui.BalancePayAty;
import com.dalrevex.sharemine.view.employer.ui.CouponsAty;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.employer.ui.GetVoucherActivity;
import com.dalrevex.sharemine.view.employer.ui.IntegralAty;
import com.dalrevex.sharemine.view.employer.ui.OrderPayAty;
import com.dalrevex.sharemine.view.employer.ui.SetPayAty;
import com.dalrevex.sharemine.view.employer.ui.SignActivity;
import com.dalrevex.sharemine.view.employer.ui.TheBalanceOfWithdrawalActivity;
import com.dalrevex.sharemine.view.normal.ui.BankCardAty;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.sharemine.wxapi.WXPayEntryActivity;
import com.dalrevex.utils.SessionUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E6 pay an order, E10 wallet/points/coupons, E11 pay password, E13 daily sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentJobsTest {
    /**
     * Milliseconds each idle call gives its condition before Harness.idleUntil fails with "timed
     * out".
     */
    private static final long WAIT = 10_000;
    /**
     * Added to the timestamp in signIn so that two sign-ins in the same millisecond still get
     * different mobiles; it is static, so it keeps rising across test instances.
     */
    private static int next = 1;
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Harness.backend starts the backend only on its first call, so every test reuses one
        // Store and rows from earlier tests remain; that is why each test works on a newly
        // registered person.
        store = Harness.backend().store;
        // ButterKnife's click-enabled flag is static; if a test ended after a click whose
        // re-enabling Runnable never ran, the next test's first click would be dropped.
        Harness.resetDebounce();
    }

    /** A new person signed in as a returning user of the given role ("emp" | "ser"). */
    private Map<String, Object> signIn(String type) throws Exception {
        // "1397" plus seven digits of (millis*10 + next) mod 10,000,000; for example, millis
        // ending in 1234567 with next 3 gives 12345673 mod 10^7 = 2345673, so "13972345673". The
        // %07d pads small remainders with zeros, keeping every mobile at 11 digits.
        String mobile = String.format("1397%07d", (System.currentTimeMillis() * 10 + next++) % 10_000_000);
        String id = Harness.register(mobile, "abc123");
        // The session is filled the way the app's login leaves it; putFirstLogin(false) makes the
        // screens treat the person as a returning user.
        SessionUtils.putUserId(id);
        SessionUtils.putType(type);
        SessionUtils.putFirstLogin(false);
        SessionUtils.putEmphone(mobile);
        // Only "emp" selects the emp table; any other role string, such as "ser", reads the serve
        // row. Tests put values into this map and later read values the backend wrote, so they
        // treat it as the stored row itself.
        return store.find(type.equals("emp") ? "emp" : "serve", "id", id);
    }

    /** An unpaid order of the employer, as CatalogueApi makes them. */
    private Map<String, Object> order(Object empId, String price) {
        // The order number is "T" followed by the new id, so orderNo is unique whenever the id is;
        // status 0 with a null serveId is the unpaid, unassigned state the pay screen expects.
        long id = store.newId();
        return store.insert("orders", Store.row("id", id, "orderNo", "T" + id, "empId", empId, "serveId", null,
                "status", 0, "serviceName", "日常保洁", "price", price, "createTime", System.currentTimeMillis()));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume, so views are inflated and
        // onResume work has been posted before the test touches them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Follows the screen the activity started last (checks which one it is). */
    private static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the intent from the shadow's queue, so each started
        // screen can be followed once; the class name check makes a wrong target fail here.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** A tap, then the main looper runs on (ButterKnife takes the next tap only after that). */
    private static void click(Activity a, int id) {
        // performClick runs the listener at once; idle then runs the Runnable ButterKnife posts to
        // accept clicks again, without which the next click would be ignored.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass: lists lay out their new rows. */
    private static void frame() {
        // idleFor also advances the looper clock by 100 ms, running delayed work such as list
        // layout, which plain idle leaves pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String toast() {
        // Only the newest toast's text is returned, so waiting twice for the same message needs
        // ShadowToast.reset in between.
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        Harness.texts(v, out);
        return out;
    }

    /** The first view (depth first) that matches. */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        // The instanceof check sits in the loop condition, so leaf views skip the loop and the
        // search returns null when nothing matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View byText(View v, String s) {
        // Matches the full text exactly; hints are not considered, unlike Harness.texts.
        return find(v, x -> x instanceof TextView && s.equals(((TextView) x).getText().toString()));
    }

    /** Types a 6-digit pay password on YuEPayActivity's pad; returns the result it hands back. */
    private static Intent payPad(Intent opened, String password) throws Exception {
        // The pad is started from the intent the paying screen asked for, standing in for the
        // system opening it.
        YuEPayActivity pad = start(YuEPayActivity.class, opened);
        Harness.screenshot(pad, "E_pay_pad");
        for (char c : password.toCharArray()) {
            // Each digit is found as the TextView labelled with that digit inside pwd_view, so the
            // keys are located by label, not by position.
            byText(pad.findViewById(R.id.pwd_view), String.valueOf(c)).performClick();
        }
        // After six digits the pad finishes with RESULT_OK; a password of another length would
        // fail here.
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        return shadowOf(pad).getResultIntent();
    }

    private static void idle(BooleanSupplier until) throws InterruptedException {
        Harness.idleUntil(until, WAIT);
    }

    @Test
    public void e6PayAnOrder() throws Exception {
        Map<String, Object> emp = signIn("emp");
        emp.put("balance", 100.0);
        emp.put("payPassword", "123456");
        SessionUtils.putPayPassword("123456");
        Map<String, Object> o = order(emp.get("id"), "30.00");
        Intent in = intent(OrderPayAty.class).putExtra("orderId", String.valueOf(o.get("id")))
                .putExtra("price", "30.00").putExtra("orderNo", (String) o.get("orderNo")).putExtra("categoryName", "日常保洁");
        OrderPayAty pay = start(OrderPayAty.class, in);
        // "100.0" is the balance as the screen formats the seeded 100.0; waiting also for the
        // Alipay row ensures the payment options have loaded before any tap.
        idle(() -> text(pay, R.id.tvYuE).equals("100.0") && pay.findViewById(R.id.rvAlipay).getVisibility() == View.VISIBLE);
        Harness.screenshot(pay, "E6_order_pay");
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("30.00", "余额支付", "微信支付", "支付宝支付")));

        // 未选支付方式
        click(pay, R.id.btSave);
        // With no method chosen the screen only toasts, without any network call.
        assertEquals("请选择支付方式", toast());

        // 微信、支付宝：经 app 的封装调起，均不付款
        click(pay, R.id.rvWx);
        // Paying by WeChat records one prepay row for the order and still ends in "支付失败"; Alipay
        // then fails the same way, and the order's status stays 0.
        click(pay, R.id.btSave);
        idle(() -> "支付失败".equals(toast()));
        assertEquals(1, store.where("prepays", "orderNo", o.get("orderNo")).size());
        // Without the reset the next wait would see the previous "支付失败" at once and not prove that
        // Alipay failed too.
        ShadowToast.reset();
        click(pay, R.id.rvAlipay);
        click(pay, R.id.btSave);
        idle(() -> "支付失败".equals(toast()));
        assertEquals(0, store.find("orders", "id", o.get("id")).get("status"));

        // 余额：密码错误由后台拒绝
        click(pay, R.id.rvYE);
        click(pay, R.id.btSave);
        // Balance payment first opens the pad with the order's price rather than paying directly.
        Intent padIntent = started(pay, YuEPayActivity.class);
        assertEquals("30.00", padIntent.getStringExtra("price"));
        // Any six digits pass the pad; "111111" is rejected by the backend, so the balance stays
        // 100.0.
        shadowOf(pay).receiveResult(padIntent, Activity.RESULT_OK, payPad(padIntent, "111111"));
        idle(() -> "支付密码错误".equals(toast()));
        assertEquals(100.0, emp.get("balance"));

        // The balance option stays selected, so a second tap opens a fresh pad.
        click(pay, R.id.btSave);
        padIntent = started(pay, YuEPayActivity.class);
        shadowOf(pay).receiveResult(padIntent, Activity.RESULT_OK, payPad(padIntent, "123456"));
        // peek leaves the intent queued so started can consume it and check its class.
        idle(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent main = started(pay, EmployerMainActivity.class);
        assertEquals(1, main.getIntExtra("from", 0));
        // The backend deducts the price: 100.0 - 30.00 = 70.0; after payment status becomes a map
        // with a name rather than the integer 0.
        assertEquals(70.0, emp.get("balance"));
        assertEquals("待服务", ((Map<?, ?>) o.get("status")).get("name"));
        assertEquals("余额支付", o.get("payWay"));
    }

    @Test
    public void e6BalancePaymentNeedsPayPasswordAndMoney() throws Exception {
        Map<String, Object> emp = signIn("emp");
        emp.put("balance", 10.0);
        // An empty session pay password sends the screen to SetPayAty before the balance is even
        // compared.
        SessionUtils.putPayPassword("");
        Map<String, Object> o = order(emp.get("id"), "30.00");
        OrderPayAty pay = start(OrderPayAty.class, intent(OrderPayAty.class).putExtra("orderId", String.valueOf(o.get("id")))
                .putExtra("price", "30.00").putExtra("orderNo", (String) o.get("orderNo")).putExtra("from", "from"));
        idle(() -> text(pay, R.id.tvYuE).equals("10.0") && pay.findViewById(R.id.rvYE).getVisibility() == View.VISIBLE);
        click(pay, R.id.rvYE);
        click(pay, R.id.btSave);
        // The password check comes first: with balance 10.0 and price 30.00 the first tap still
        // asks for a password.
        assertEquals("请设置支付密码", toast());
        started(pay, SetPayAty.class);
        // 设置支付密码后（见 e11）
        emp.put("payPassword", "123456");
        SessionUtils.putPayPassword("123456");
        click(pay, R.id.btSave);
        // With the password set, 10.0 < 30.00 gives "余额不足", nothing is started and the order keeps
        // status 0.
        assertEquals("余额不足", toast());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        assertEquals(0, o.get("status"));
    }

    @Test
    public void e6WeChatCallbackBroadcasts() throws Exception {
        Map<String, Object> emp = signIn("emp");
        Map<String, Object> o = order(emp.get("id"), "20.00");
        OrderPayAty pay = start(OrderPayAty.class, intent(OrderPayAty.class).putExtra("orderId", String.valueOf(o.get("id")))
                .putExtra("price", "20.00").putExtra("orderNo", (String) o.get("orderNo")));
        idle(() -> pay.findViewById(R.id.rvWx).getVisibility() == View.VISIBLE);
        // 微信 App 回到 WXPayEntryActivity，报告支付成功
        PayResp resp = new PayResp();
        // errCode 0 is the success code of the pay SDK's response, as the comment above says.
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The extras imitate the message the pay app sends back: response bundle, command type 5,
        // SDK version 1, package, content, and a checksum computed from that same content, version
        // and package.
        String content = "weixin://sendresp?appid=x";
        Intent back = intent(WXPayEntryActivity.class).putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 1, "com.tencent.mm"));
        // The entry activity handles the response during setup and finishes at once, setting the
        // session pay status to true.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, back);
        assertTrue(wx.isFinishing());
        assertTrue(SessionUtils.getPayStatus());
        // The pay screen reacts by starting EmployerMainActivity with from 2, while the order row
        // keeps status 0, so this path changes no backend state the test checks.
        idle(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(2, started(pay, EmployerMainActivity.class).getIntExtra("from", 0));
        assertEquals(0, o.get("status"));
    }

    /** Picks the provider's first bank card on the withdrawal screen, through BankCardAty. */
    private static void pickCard(TheBalanceOfWithdrawalActivity w) throws Exception {
        click(w, R.id.tvSelectCar);
        Intent pick = started(w, BankCardAty.class);
        BankCardAty cards = start(BankCardAty.class, pick);
        ListView list = (ListView) cards.findViewById(R.id.lv_complain_type);
        // The list fills after an HTTP answer; frame then lays out its rows, since getChildAt(0)
        // has nothing to return before layout.
        idle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        frame();
        list.getChildAt(0).performClick();
        // The card screen's result is handed back by hand; the bank name expected is what the
        // backend answers for the card saved at the start of e10.
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertEquals("中国工商银行", text(w, R.id.tvCardName));
    }

    /** Withdraws on the screen with the pay password typed on the pad. */
    private static void withdraw(TheBalanceOfWithdrawalActivity w, String cash, String password) throws Exception {
        // Each call opens its own pad; backend rejections appear only as toasts, which the caller
        // waits for.
        type(w, R.id.etAccountMoney, cash);
        click(w, R.id.tvAccount);
        Intent padIntent = started(w, YuEPayActivity.class);
        assertEquals(cash, padIntent.getStringExtra("price"));
        shadowOf(w).receiveResult(padIntent, Activity.RESULT_OK, payPad(padIntent, password));
    }

    @Test
    public void e10BalanceRecordsAndWithdrawal() throws Exception {
        Map<String, Object> serve = signIn("ser");
        serve.put("balance", 200.0);
        // Saving a card through the backend first gives pickCard a card to choose.
        Harness.post("center/serve/saveCard", "serveId", String.valueOf(serve.get("id")), "cardNo", "6222021234567890123",
                "trueName", "张三", "mobile", "13900000000", "idCard", "110101199001011234");
        // 已实名的服务人员从“我的”进入余额（NormalMineFrt 放入 balance、isTest）
        BalanceAty balance = start(BalanceAty.class, intent(BalanceAty.class).putExtra("balance", "200.0").putExtra("isTest", true));
        // The "200.0" extra is shown with two decimals.
        assertEquals("200.00", text(balance, R.id.tvBalance));
        click(balance, R.id.tvWithdraw);
        TheBalanceOfWithdrawalActivity w = start(TheBalanceOfWithdrawalActivity.class, started(balance, TheBalanceOfWithdrawalActivity.class));
        assertEquals("可用余额200.0（元）", text(w, R.id.tvBalanceUse));
        click(w, R.id.tvAccount);
        assertEquals("请选择银行卡", toast());
        pickCard(w);
        click(w, R.id.tvAccount);
        assertEquals("请输入提现金额", toast());
        // A lone "." is treated like an empty amount.
        type(w, R.id.etAccountMoney, ".");
        click(w, R.id.tvAccount);
        assertEquals("请输入提现金额", toast());
        type(w, R.id.etAccountMoney, "300");
        click(w, R.id.tvAccount);
        // 300 exceeds the 200.0 balance, so this check happens on the screen with no pad.
        assertEquals("账户余额不足", toast());

        // 未设支付密码：后台答 2，转到设置支付密码
        withdraw(w, "50", "123456");
        idle(() -> "请先设置支付密码".equals(toast()));
        started(w, SetPayAty.class);
        Harness.post("center/emp/settingPwd", "serveId", String.valueOf(serve.get("id")), "payPwd", "123456");
        withdraw(w, "50", "654321");
        idle(() -> "支付密码错误".equals(toast()));
        withdraw(w, "50", "123456");
        // Only the accepted 50 is stored: 200.0 - 50 = 150.0, then 150.0 - 30.5 = 119.5, with two
        // withdrawal rows.
        idle(() -> "提现申请已提交".equals(toast()));
        assertTrue(w.isFinishing());

        TheBalanceOfWithdrawalActivity w2 = start(TheBalanceOfWithdrawalActivity.class,
                intent(TheBalanceOfWithdrawalActivity.class).putExtra("balance", "150.0"));
        pickCard(w2);
        withdraw(w2, "30.5", "123456");
        idle(() -> w2.isFinishing());
        assertEquals(119.5, serve.get("balance"));
        assertEquals(2, store.where("withdrawals", "serveId", serve.get("id")).size());

        BalanceAty records = start(BalanceAty.class, intent(BalanceAty.class).putExtra("balance", "119.5").putExtra("isTest", true));
        ListView list = (ListView) records.findViewById(R.id.mListView);
        // At least four rows, which include both withdrawals, shown with two decimals as "-50.00"
        // and "-30.50".
        idle(() -> list.getAdapter().getCount() >= 4);
        frame();
        Harness.screenshot(records, "E10_balance");
        assertTrue(texts(list).containsAll(Arrays.asList("提现", "-30.50", "-50.00")));
    }

    @Test
    public void e10IntegralAndCoupons() throws Exception {
        Map<String, Object> emp = signIn("emp");
        // A fixed pattern and locale give the yyyy-MM-dd dates the sign endpoints take, whatever
        // the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86_400_000L));
        // Integral 30, plus 5 for today's sign-in, minus 10 for re-signing yesterday, gives the 25
        // checked on the "我的" tab and in the list.
        emp.put("integral", 30L);
        Harness.post("center/emp/sign", "empId", String.valueOf(emp.get("id")), "signDate", today);
        Harness.post("center/emp/repairSign", "empId", String.valueOf(emp.get("id")), "signDate", yesterday);
        EmployerMainActivity main = start(EmployerMainActivity.class, intent(EmployerMainActivity.class));

        // 首页轮播图进入领券，领两张
        idle(() -> {
            // The condition advances frames itself so the banner can create its first ImageView,
            // which is what gets tapped.
            frame();
            return find(main.findViewById(R.id.icView), ImageView.class::isInstance) != null;
        });
        find(main.findViewById(R.id.icView), ImageView.class::isInstance).performClick();
        GetVoucherActivity get = start(GetVoucherActivity.class, started(main, GetVoucherActivity.class));
        ListView offers = (ListView) get.findViewById(R.id.mListView);
        idle(() -> offers.getAdapter().getCount() >= 4);
        frame();
        Harness.screenshot(get, "E10_get_voucher");
        // byText returns the first match; once that offer shows "已领取", the second call finds the
        // next offer, giving two coupons.
        byText(offers, "立即领取").performClick();
        idle(() -> "领取成功".equals(toast()));
        idle(() -> {
            frame();
            return byText(offers, "已领取") != null;
        });
        byText(offers, "立即领取").performClick();
        idle(() -> store.where("coupons", "empId", emp.get("id")).size() == 2);

        // “我的”：积分明细、我的优惠券
        // 点“我的”标签（Robolectric 的 TabHost 不放标签视图：按标签切换）
        main.getTabHost().setCurrentTab(2);
        // tvIntegral is null until the third tab's content is inflated, so the wait checks for it
        // before reading its text.
        idle(() -> main.findViewById(R.id.tvIntegral) != null && text(main, R.id.tvIntegral).equals("25"));
        click(main, R.id.lvIntegral);
        IntegralAty integral = start(IntegralAty.class, started(main, IntegralAty.class));
        ListView list = (ListView) integral.findViewById(R.id.mListView);
        idle(() -> list.getAdapter().getCount() >= 4);
        frame();
        Harness.screenshot(integral, "E10_integral");
        assertTrue(texts(list).containsAll(Arrays.asList("25", "签到", "+5", "补签", "-10")));

        click(main, R.id.rvMyVoucher);
        CouponsAty coupons = start(CouponsAty.class, started(main, CouponsAty.class));
        idle(() -> {
            ListView l = (ListView) coupons.findViewById(R.id.mListView);
            // The adapter is checked for null because it is set only after the coupon list loads.
            return l.getAdapter() != null && l.getAdapter().getCount() >= 3;
        });
        frame();
        Harness.screenshot(coupons, "E10_coupons");
        assertTrue(texts(coupons.getWindow().getDecorView())
                .containsAll(Arrays.asList("未使用", "已使用", "已过期", "新人满减券", "保洁抵用券")));
    }

    @Test
    public void e11PayPassword() throws Exception {
        Map<String, Object> emp = signIn("emp");
        BalancePayAty settings = start(BalancePayAty.class, intent(BalancePayAty.class));
        // 三行一行接一行，最后一行也在屏幕里
        View last = settings.findViewById(R.id.rvFindPay);
        // The last row's bottom edge must lie within the window's height.
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertTrue(at[1] + last.getHeight() <= settings.getWindow().getDecorView().getHeight());
        click(settings, R.id.rvSetPay);
        SetPayAty set = start(SetPayAty.class, started(settings, SetPayAty.class));
        assertEquals("设置交易密码", text(set, R.id.tvTitle));
        click(set, R.id.btSave);
        assertEquals("请输入验证码", toast());
        click(set, R.id.tvCode);
        // Tapping tvCode makes the backend store an SMS code; the second wait lets the button turn
        // disabled before the code is read from the Store, as the user would read it from an SMS.
        idle(() -> !store.where("smsCodes", "mobile", SessionUtils.getEmphone()).isEmpty());
        idle(() -> !set.findViewById(R.id.tvCode).isEnabled());
        String code = (String) store.find("smsCodes", "mobile", SessionUtils.getEmphone()).get("code");
        type(set, R.id.et_code, code);
        type(set, R.id.et_pwd, "123456");
        type(set, R.id.etEndPwd, "123457");
        click(set, R.id.btSave);
        // The mismatch is caught on the screen before any request.
        assertEquals("两次输入的密码不一致", toast());
        type(set, R.id.etEndPwd, "123456");
        click(set, R.id.btSave);
        idle(() -> "设置成功".equals(toast()));
        assertEquals("123456", emp.get("payPassword"));
        // Success also stores the new password in the session.
        assertEquals("123456", SessionUtils.getPayPassword());

        click(settings, R.id.rvModifyPay);
        UpSetPayAty up = start(UpSetPayAty.class, started(settings, UpSetPayAty.class));
        type(up, R.id.etOrginalPwd, "111111");
        type(up, R.id.et_pwd, "654321");
        type(up, R.id.etEndPwd, "654321");
        click(up, R.id.btSave);
        // The wrong original password is rejected by the backend, leaving "123456" stored.
        idle(() -> "原支付密码错误".equals(toast()));
        assertEquals("123456", emp.get("payPassword"));
        type(up, R.id.etOrginalPwd, "123456");
        click(up, R.id.btSave);
        idle(() -> "设置成功".equals(toast()));
        assertEquals("654321", emp.get("payPassword"));

        click(settings, R.id.rvFindPay);
        SetPayAty find = start(SetPayAty.class, started(settings, SetPayAty.class));
        // The same SetPayAty opens from rvFindPay, told apart by its title.
        assertEquals("找回交易密码", text(find, R.id.tvTitle));
    }

    private static Dialog signPrompt() {
        // getShownDialogs also lists dismissed dialogs, so only a showing one containing tvSign
        // counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvSign) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void e13DailySignIn() throws Exception {
        // Both roles run the same flow in one test, each with a new person and its own main
        // activity.
        for (String role : new String[]{"emp", "ser"}) {
            Map<String, Object> user = signIn(role);
            // 20 plus 5 for signing in gives 25; re-signing yesterday then costs 10, giving 15.
            user.put("integral", 20L);
            Class<? extends Activity> cls = role.equals("emp") ? EmployerMainActivity.class : NormalMainActivity.class;
            Activity main = Robolectric.buildActivity(cls, intent(cls)).setup().get();
            idle(() -> signPrompt() != null);
            signPrompt().findViewById(R.id.tvSign).performClick();
            SignActivity sign = start(SignActivity.class, started(main, SignActivity.class));
            idle(() -> text(sign, R.id.tvSign).equals("签到"));
            click(sign, R.id.tvSign);
            idle(() -> !text(sign, R.id.tvSign).equals("签到"));
            Harness.screenshot(sign, "E13_sign_" + role);
            assertEquals(25L, user.get("integral"));
            // Day of month via "d": on the first there is no earlier day this month, so the
            // re-sign step and the count of two sign-ins are skipped.
            if (Integer.parseInt(new SimpleDateFormat("d", Locale.CHINA).format(new Date())) > 1) {
                assertEquals("补签昨日", text(sign, R.id.tvSign));
                click(sign, R.id.tvSign);
                // After re-signing the button reads "已签到" and is disabled.
                idle(() -> "已签到".equals(text(sign, R.id.tvSign)) && !sign.findViewById(R.id.tvSign).isEnabled());
                assertEquals(15L, user.get("integral"));
                assertEquals("您本月签到2次", text(sign, R.id.tvTip));
            }
        }
    }
}
