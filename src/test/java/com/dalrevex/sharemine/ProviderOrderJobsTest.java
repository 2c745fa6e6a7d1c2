/*
 * Robolectric tests that drive the app's real order screens for a service provider and an employer
 * against the backend reached through Harness. They cover paying, starting, finishing, confirming,
 * reviewing, cancelling and refunding orders. Each test first seeds data with backend posts: pair
 * makes the two accounts, paidOrder or emotionalOrder places and pays orders, and move advances an
 * order's status. It then switches roles through SessionUtils with signIn and works the UI. Orders
 * come back as backend store rows (maps), and the tests poll their status with status(order). UI
 * helpers switch to the order tab, pick a pager page, read rows, click views by their text,
 * capture each started intent and open it with Harness.launch. Results travel between screens only
 * when passed by hand with receiveResult.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.emp.MatchList;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.view.employer.ui.MatchingServicePersonneCookingCleanlActivity;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderCancelActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderEmotionalDoingActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceConfirmAty;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceOtherActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.SessionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P5–P7：服务人员的订单，从订单页的各个列表到开始、完成服务和双方的评价。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProviderOrderJobsTest {
    /**
     * Today's date as yyyy-MM-dd; p6 uses it because the home page's list holds only the current
     * day's orders.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * Tomorrow's date, now plus 86400000 ms (one day), so bookings at any hour of the day fall in
     * the future.
     */
    private static final String DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            .format(new Date(System.currentTimeMillis() + 86400000L));
    /**
     * Counter shared by every pair call in this JVM; it gives each new employer/provider couple
     * distinct phone numbers.
     */
    private static int next;

    /**
     * Runs before each test; the backend and debounce handling come from Harness.
     */
    @Before
    public void setUp() throws Exception {
        Harness.backend();
        Harness.resetDebounce();
    }

    /**
     * 一单走完两边：雇主在确认页下单、余额支付；服务人员开始服务，选两张照片（压缩后上传）完成；
     * 雇主在“待确认”确认、在“待评价”评四星；服务人员评价雇主，在“已完成”里看到雇主的评价和打赏。
     */
    @Test
    public void wholeOrderAcrossBothRoles() throws Exception {
        // ids holds the employer id, provider id, employer address id, provider address id and
        // day.
        String[] ids = pair(DAY);
        String emp = ids[0];
        // 雇主：匹配列表点“预约”后打开的确认页，提交订单，余额支付
        signIn(emp, "emp");
        SessionUtils.putPayPassword("123456");
        // Asks the backend for matching providers for product 101 at 9-10 tomorrow; the booking
        // intent's extras are built by hand from this result and the product detail.
        String match = Harness.post("serve/positionPerson", "empId", emp, "productId", "101", "addressId", ids[2],
                "date", DAY, "empServiceTime", "9-10", "amount", "1", "isVedio", "0");
        MatchList.DataBean m = new Gson().fromJson(match, MatchList.class).getData();
        Intent book = new Intent(RuntimeEnvironment.getApplication(), MatchingServicePersonneCookingCleanlActivity.class)
                .putExtra("object", m.getMatchPersons().get(0)).putExtra("value", "1")
                .putExtra("product", new Gson().fromJson(Harness.post("product/detail", "productId", "101"), ProductDetail.class).getData())
                .putExtra("empServiceTime", "9-10").putExtra("matchtype", 0).putExtra("isVedio", "0")
                .putExtra("currentDate", DAY).putExtra("isTrusteeship", "0").putExtra("expectTime", "120")
                .putExtra("trusteeContent", "").putExtra("addressId", ids[2]).putExtra("pos", 0)
                .putExtra("lat", "30.27").putExtra("lon", "120.15").putExtra("matchNo", m.getMatchNo());
        // setup() runs the activity through create, start and resume with the intent above.
        Activity confirm = Robolectric.buildActivity(MatchingServicePersonneCookingCleanlActivity.class, book).setup().get();
        settle();
        // Opening payment starts the pay screen, which is caught and launched; the wait below
        // holds until the 500.0 balance has loaded and the balance option is visible.
        confirm.findViewById(R.id.tvAccount).performClick();
        Activity pay = Harness.launch(nextStarted(confirm));
        Harness.idleUntil(() -> ((TextView) pay.findViewById(R.id.tvYuE)).getText().toString().equals("500.0")
                && pay.findViewById(R.id.rvYE).getVisibility() == View.VISIBLE, 10_000);
        pay.findViewById(R.id.rvYE).performClick();
        pay.findViewById(R.id.btSave).performClick();
        // Saving with the balance option starts the password pad; its intent is kept so the pad's
        // result can be routed back to it.
        Intent yue = nextStarted(pay);
        Activity pad = Harness.launch(yue);
        // "123456".split("") yields the six single digits, and each is tapped as a key with that
        // text.
        for (String k : "123456".split("")) {
            click(pad.getWindow().getDecorView(), k);
        }
        // Robolectric does not pass a result from one launched activity to another, so the pad's
        // result code and data are handed to the pay screen by hand.
        shadowOf(pay).receiveResult(yue, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        // The employer is new, so the first order row with its id is the one just paid; the same
        // map is polled for later status changes.
        Map<String, Object> order = Harness.backend().store.where("orders", "empId", emp).get(0);
        Harness.idleUntil(() -> status(order).equals("待服务"), 10_000);
        // 420 is the 500 starting balance minus the 80.00 order price.
        assertEquals(420.0, (Double) Harness.backend().store.find("emp", "id", emp).get("balance"), 0.001);

        // 服务人员：订单页“待服务”点开订单，开始服务
        signIn(ids[1], "ser");
        ActivityController<NormalMainActivity> mc = Robolectric.buildActivity(NormalMainActivity.class).setup();
        NormalMainActivity main = orderTab(mc.get());
        // Page 0 of the provider's order pager holds orders waiting for service.
        ListView waiting = page(main, 0);
        Harness.idleUntil(() -> rows(waiting) == 1, 10_000);
        assertTrue(texts(row(waiting, 0)).containsAll(Arrays.asList("日常保洁2小时", "待服务", "王女士", "80.00")));
        // Item positions count header views, so the header count is the position of the first data
        // row.
        waiting.performItemClick(null, waiting.getHeaderViewsCount(), 0);
        Activity start = Harness.launch(nextStarted(main));
        assertTrue(texts(start.getWindow().getDecorView()).contains(String.valueOf(order.get("orderNo"))));
        start.findViewById(R.id.tv_start_service).performClick();
        // The right button of the confirm dialog accepts the start.
        dialogClick(R.id.tv_rl_alert_right);
        Harness.idleUntil(() -> status(order).equals("服务中") && start.isFinishing(), 10_000);
        assertEquals("已开始服务", ShadowToast.getTextOfLatestToast());

        // 雇主的“服务中”里有这一单
        signIn(emp, "emp");
        ActivityController<EmployerMainActivity> ec = Robolectric.buildActivity(EmployerMainActivity.class).setup();
        EmployerMainActivity home = orderTab(ec.get());
        // Page 3 of the employer's pager is the "in service" list.
        ListView servingForEmp = page(home, 3);
        Harness.idleUntil(() -> rows(servingForEmp) == 1, 10_000);
        assertTrue(texts(row(servingForEmp, 0)).contains("服务中"));

        // 服务人员：“服务中”没有照片时不能完成；从相册选两张照片，压缩后上传，完成服务
        signIn(ids[1], "ser");
        // A pause/resume cycle comes before the lists are read again after the other role's
        // changes.
        mc.pause().resume();
        ListView serving = page(main, 2);
        Harness.idleUntil(() -> rows(serving) == 1, 10_000);
        serving.performItemClick(null, serving.getHeaderViewsCount(), 0);
        Activity doing = Harness.launch(nextStarted(main));
        // With no photo chosen, finishing only shows a toast and the status stays unchanged.
        doing.findViewById(R.id.tv_start_service).performClick();
        assertEquals("请上传服务图片", ShadowToast.getTextOfLatestToast());
        settle();
        GridView grid = (GridView) doing.findViewById(R.id.gridview);
        // getView builds a fresh cell for position 0 (the "+" cell), and the "+" view inside it is
        // clicked.
        click(grid.getAdapter().getView(0, null, grid), "+");
        Intent pick = nextStarted(doing);
        // The picker is opened allowing up to 6 photos.
        assertEquals(6, pick.getIntExtra("max_select_count", 0));
        // 选图页拍照时被回收重建，拍的照片仍然回到已选
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<MultiImageSelectorActivity> picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup();
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) pickerRoot.getChildAt(1)).performItemClick(null, 0, 0);
        Intent shoot = nextStarted(picker.get());
        // recreate() destroys the picker and builds a new instance, so the camera result below
        // reaches the rebuilt activity.
        picker.recreate();
        shadowOf(picker.get()).receiveResult(shoot, Activity.RESULT_OK, null);
        // The photo taken must be among the selections carried in the picker's result after
        // recreation.
        assertEquals(1, shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("select_result").size());
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo("a.png", Color.RED), photo("b.png", Color.BLUE)));
        shadowOf(doing).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        // Two photos plus the "+" cell make the grid count 3.
        Harness.idleUntil(() -> grid.getAdapter().getCount() == 3, 10_000);
        // 先取消，改选一张：只上传这一张
        doing.findViewById(R.id.tv_start_service).performClick();
        // The left dialog button cancels finishing, and the photos can then be changed.
        dialogClick(R.id.tv_rl_alert_left);
        // With two photos shown, the "+" cell sits at position 2.
        click(grid.getAdapter().getView(2, null, grid), "+");
        Intent again = nextStarted(doing);
        shadowOf(doing).receiveResult(again, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(photos.subList(0, 1))));
        // Choosing only one photo replaces the earlier pair, so the grid is one photo plus "+", a
        // count of 2.
        Harness.idleUntil(() -> grid.getAdapter().getCount() == 2, 10_000);
        doing.findViewById(R.id.tv_start_service).performClick();
        dialogClick(R.id.tv_rl_alert_right);
        Harness.idleUntil(() -> status(order).equals("待确认") && doing.isFinishing(), 10_000);
        // The backend order keeps exactly the one picture uploaded last.
        assertEquals(1, ((List<?>) order.get("finishPictures")).size());

        // 雇主：“待确认”确认完成，“待评价”评四星
        signIn(emp, "emp");
        ec.pause().resume();
        // Employer page 4 lists orders awaiting the employer's confirmation.
        ListView affirm = page(home, 4);
        Harness.idleUntil(() -> rows(affirm) == 1, 10_000);
        click(row(affirm, 0), "确认完成");
        dialogClick(R.id.tv_rl_alert_right);
        Harness.idleUntil(() -> status(order).equals("雇主待评价"), 10_000);
        // Page 5 is the "to review" list; a simulated pull gesture refreshes it before rows are
        // counted.
        ListView comment = pull(page(home, 5));
        Harness.idleUntil(() -> rows(comment) == 1, 10_000);
        click(row(comment, 0), "去评价");
        Activity appraise = Harness.launch(nextStarted(home));
        // 评价标签到了才能提交
        Harness.idleUntil(() -> ((ViewGroup) appraise.findViewById(R.id.fl_label)).getChildCount() > 0, 10_000);
        View stars = appraise.findViewById(R.id.ratingBar);
        // A single ACTION_UP lands at 70% of the star bar's width between its paddings, at y 5,
        // setting the rating the test's own comment describes.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getPaddingLeft()
                + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * 0.7f, 5, 0));
        ((EditText) appraise.findViewById(R.id.etContent)).setText("李阿姨打扫得很干净");
        settle();
        appraise.findViewById(R.id.btSave).performClick();
        Harness.idleUntil(() -> status(order).equals("服务人员待评价"), 10_000);
        // 雇主打赏两次（打赏页是 E8 的，这里走后台）
        for (String money : new String[]{"10", "5"}) {
            Harness.post("emp/order/rewardToServe", "empId", emp, "serveId", ids[1], "orderId", String.valueOf(order.get("id")),
                    "password", "123456", "money", money);
        }

        // 服务人员：“待评价”评价雇主（内容空时有提示），然后在“已完成”看到雇主的评价和打赏
        signIn(ids[1], "ser");
        mc.pause().resume();
        ListView toComment = page(main, 4);
        Harness.idleUntil(() -> rows(toComment) == 1, 10_000);
        // The row must show the "provider to review" status and the comment button.
        assertTrue(texts(row(toComment, 0)).containsAll(Arrays.asList("服务人员待评价", "去评论")));
        toComment.performItemClick(null, toComment.getHeaderViewsCount(), 0);
        Activity goComment = Harness.launch(nextStarted(main));
        // The detail's gridview1 shows the one finished photo.
        assertEquals(1, ((GridView) goComment.findViewById(R.id.gridview1)).getAdapter().getCount());
        goComment.findViewById(R.id.tv_order_service).performClick();
        Intent commentIntent = nextStarted(goComment);
        Activity review = Harness.launch(commentIntent);
        // Saving with empty content only shows a toast.
        review.findViewById(R.id.btSave).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) review.findViewById(R.id.etContent)).setText("王女士很准时，沟通顺畅");
        review.findViewById(R.id.btSave).performClick();
        Harness.idleUntil(() -> status(order).equals("已完成") && review.isFinishing(), 10_000);
        // The review screen's result code is passed back by hand, and the detail screen then
        // finishes.
        shadowOf(goComment).receiveResult(commentIntent, shadowOf(review).getResultCode(), null);
        assertTrue(goComment.isFinishing());
        mc.pause().resume();
        ListView done = page(main, 5);
        Harness.idleUntil(() -> rows(done) == 1, 10_000);
        done.performItemClick(null, done.getHeaderViewsCount(), 0);
        Activity finished = Harness.launch(nextStarted(main));
        Harness.idleUntil(() -> ((TextView) finished.findViewById(R.id.tvCommentContent)).getText().length() > 0, 10_000);
        assertTrue(texts(finished.findViewById(R.id.ll_user_comment)).containsAll(Arrays.asList("王女士", "李阿姨打扫得很干净")));
        finished.findViewById(R.id.tv_user_tip).performClick();
        // Clicking tv_user_tip shows the reward list, which is filled asynchronously; the wait
        // needs both reward entries.
        ListView tips = (ListView) finished.findViewById(R.id.reWardList);
        Harness.idleUntil(() -> tips.getAdapter().getCount() == 2, 10_000);
        // Row order is not asserted, so texts from both rows are pooled before checking both
        // amounts.
        List<String> tipTexts = texts(tips.getAdapter().getView(0, null, tips));
        tipTexts.addAll(texts(tips.getAdapter().getView(1, null, tips)));
        assertTrue(tipTexts.containsAll(Arrays.asList("王女士", "+5.00", "+10.00")));
        shot(finished, "p7_finished");
    }

    /** 订单页按状态的各个列表和全部订单；服务人员取消已接的订单，款项退回雇主，雇主的列表里是“已退款”。 */
    @Test
    public void p5_orderTabListsByStateAndCancel() throws Exception {
        // Four paid orders at hours 8-9 to 11-12: two left waiting, one started, one started and
        // finished by the provider.
        String[] ids = pair(DAY);
        Map<String, Object> first = paidOrder(ids, "8-9");
        paidOrder(ids, "9-10");
        move(paidOrder(ids, "10-11"), "center/serve/startServe");
        move(paidOrder(ids, "11-12"), "center/serve/startServe", "center/serve/confirmFinish");
        signIn(ids[1], "ser");
        NormalMainActivity main = orderTab(Robolectric.buildActivity(NormalMainActivity.class).setup().get());
        // Expected first-row status and row count for pages 0 to 3; pages 0 and 1 both show the
        // two waiting orders.
        String[][] expected = {{"待服务", "2"}, {"待服务", "2"}, {"服务中", "1"}, {"待确认", "1"}};
        for (int n = 0; n < expected.length; n++) {
            ListView lv = page(main, n);
            int count = Integer.parseInt(expected[n][1]);
            Harness.idleUntil(() -> rows(lv) == count, 10_000);
            assertTrue(texts(row(lv, 0)).contains(expected[n][0]));
        }
        ListView all = page(main, 6);
        Harness.idleUntil(() -> rows(all) == 4, 10_000);
        // The "all" page lists newest first: row 0 is the last order (awaiting confirmation) and
        // row 3 the first, still cancellable.
        assertTrue(texts(row(all, 0)).contains("待确认") && texts(row(all, 3)).containsAll(Arrays.asList("待服务", "取消订单")));

        // 取消“待服务”里最早的一单（列表新单在前）
        ListView waiting = page(main, 0);
        Harness.idleUntil(() -> rows(waiting) == 2, 10_000);
        // Row 1 of the waiting page is the older waiting order, the one created first.
        click(row(waiting, 1), "取消订单");
        dialogClick(R.id.tvConfirm);
        Harness.idleUntil(() -> status(first).equals("已退款") && rows(waiting) == 1, 10_000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Four 80 payments leave 180; the refund of the cancelled order brings it to 260, which is
        // 500 - 3 * 80.
        assertEquals(500.0 - 3 * 80, (Double) Harness.backend().store.find("emp", "id", ids[0]).get("balance"), 0.001);

        signIn(ids[0], "emp");
        EmployerMainActivity home = orderTab(Robolectric.buildActivity(EmployerMainActivity.class).setup().get());
        // Employer page 0 lists all four orders, the refunded first order last.
        ListView mine = page(home, 0);
        Harness.idleUntil(() -> rows(mine) == 4, 10_000);
        assertTrue(texts(row(mine, 3)).contains("已退款"));
    }

    /**
     * 情感订单（表情包）的开始、传照片完成；待确认、其他状态的详情页；首页当天订单里退款中的两种订单的详情。
     */
    @Test
    public void p6_emotionalOrderAndDetailScreens() throws Exception {
        // TODAY is used so the orders appear on the provider's home page list.
        String[] ids = pair(TODAY);
        // Also publishes product 114 at 20-21 today on the provider's address, so emotional orders
        // can be placed.
        Harness.post("serve/settingServeType", "serveId", ids[1], "productId", "114", "date", TODAY,
                "timeHours", "20-21", "addressId", ids[3], "type", "0");
        Map<String, Object> emo = emotionalOrder(ids, "画一套猫咪表情");
        Map<String, Object> emoRefunding = emotionalOrder(ids, "画一套狗狗表情");
        // This one is started and then sent to refunding, like the service order at 9-10.
        move(emoRefunding, "center/serve/startServe", "order/refunding");
        move(paidOrder(ids, "8-9"), "center/serve/startServe", "center/serve/confirmFinish");
        Map<String, Object> refunding = paidOrder(ids, "9-10");
        move(refunding, "center/serve/startServe", "order/refunding");
        move(paidOrder(ids, "10-11"), "center/serve/startServe", "center/serve/confirmFinish", "center/emp/confirmFinish");
        signIn(ids[1], "ser");
        ActivityController<NormalMainActivity> mc = Robolectric.buildActivity(NormalMainActivity.class).setup();
        NormalMainActivity main = mc.get();

        // 首页当天的订单：退款中的上门服务单和情感单点“详情”
        ListView today = (ListView) main.getSupportFragmentManager().findFragmentByTag("Home").getView().findViewById(R.id.lv_order);
        // The adapter may not be set yet, so it is null-checked; five orders were created for
        // today.
        Harness.idleUntil(() -> today.getAdapter() != null && today.getAdapter().getCount() == 5, 10_000);
        homeDetail(today, refunding);
        Activity cancel = Harness.launch(nextStarted(main));
        // A refunding service order opens the cancel screen with its order number.
        assertTrue(cancel instanceof OrderCancelActivity);
        assertTrue(texts(cancel.getWindow().getDecorView()).containsAll(Arrays.asList("退款中", String.valueOf(refunding.get("orderNo")))));
        homeDetail(today, emoRefunding);
        Activity emoCancel = Harness.launch(nextStarted(main));
        // A refunding emotional order opens the emotional screen instead.
        assertTrue(emoCancel instanceof OrderEmotionalDoingActivity);
        assertTrue(texts(emoCancel.getWindow().getDecorView()).containsAll(Arrays.asList("退款中", "Q版表情", "画一套狗狗表情", "20.00")));
        shot(emoCancel, "p6_emotional_cancel");

        // 情感订单：“待服务”点开，开始服务
        orderTab(main);
        // Rows are found by the product text, because this page also holds service orders.
        Activity start = open(main, page(main, 0), "Q版表情");
        assertTrue(texts(start.getWindow().getDecorView()).containsAll(Arrays.asList("待服务", "画一套猫咪表情", "邮箱(wang@example.com)")));
        click(start.getWindow().getDecorView(), "开始服务");
        dialogClick(R.id.tv_rl_alert_right);
        Harness.idleUntil(() -> status(emo).equals("服务中") && start.isFinishing(), 10_000);

        // “服务中”点开，没有照片时不能完成，选一张照片后完成
        mc.pause().resume();
        Activity doing = open(main, page(main, 2), "Q版表情");
        click(doing.getWindow().getDecorView(), "完成服务");
        assertEquals("请上传服务图片", ShadowToast.getTextOfLatestToast());
        settle();
        GridView grid = (GridView) doing.findViewById(R.id.gridview);
        click(grid.getAdapter().getView(0, null, grid), "+");
        Intent pick = nextStarted(doing);
        shadowOf(doing).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo("c.png", Color.GREEN)))));
        // One photo plus the "+" cell gives a count of 2.
        Harness.idleUntil(() -> grid.getAdapter().getCount() == 2, 10_000);
        click(doing.getWindow().getDecorView(), "完成服务");
        Harness.idleUntil(() -> status(emo).equals("待确认") && doing.isFinishing(), 10_000);
        assertEquals(1, ((List<?>) emo.get("finishPictures")).size());

        // “待确认”：情感单看到上传的照片；上门服务单的详情
        mc.pause().resume();
        ListView toConfirm = page(main, 3);
        // The same "awaiting confirmation" page also holds the 8-9 service order, opened next by
        // its product name.
        Activity emoConfirm = open(main, toConfirm, "Q版表情");
        assertTrue(texts(emoConfirm.getWindow().getDecorView()).contains("待确认"));
        assertEquals(1, ((GridView) emoConfirm.findViewById(R.id.gridview1)).getAdapter().getCount());
        shot(emoConfirm, "p6_emotional_confirm");
        Activity serviceConfirm = open(main, toConfirm, "日常保洁2小时");
        assertTrue(serviceConfirm instanceof OrderServiceConfirmAty);
        assertTrue(texts(serviceConfirm.getWindow().getDecorView()).containsAll(Arrays.asList("待确认", "西湖区文三路1号")));

        // 雇主确认并评价、服务人员评价后，情感单在“已完成”里显示雇主的评价
        String id = String.valueOf(emo.get("id"));
        // Backend calls: the employer confirms, then comments of type 0 (employer) and type 1
        // (provider) move the order to finished.
        Harness.post("center/emp/confirmFinish", "orderId", id);
        Harness.post("emp/saveComment", "orderId", id, "empId", ids[0], "star", "5", "content", "表情很可爱", "type", "0");
        Harness.post("emp/saveComment", "orderId", id, "serveId", ids[1], "star", "5", "content", "谢谢", "type", "1");
        mc.pause().resume();
        Activity emoDone = open(main, page(main, 5), "Q版表情");
        Harness.idleUntil(() -> ((TextView) emoDone.findViewById(R.id.tvCommentContent)).getText().toString().equals("表情很可爱"), 10_000);
        assertEquals("王女士", ((TextView) emoDone.findViewById(R.id.tvNickName)).getText().toString());

        // “全部”：五单（已退款与未付款的不在内）；雇主待评价的订单打开只读的详情
        ListView all = page(main, 6);
        // The "all" page is expected to list five orders here.
        Harness.idleUntil(() -> rows(all) == 5, 10_000);
        // The 10-11 order, confirmed by the employer, shows "employer to review" and opens the
        // read-only screen.
        Activity other = open(main, all, "雇主待评价");
        assertTrue(other instanceof OrderServiceOtherActivity);
        assertTrue(texts(other.getWindow().getDecorView()).contains("雇主待评价"));
        shot(other, "p6_other");
    }

    // ---- helpers ----

    /** 等列表里出现含 text 的一行，点开它，返回打开的页面 */
    private static Activity open(Activity main, ListView lv, String text) throws Exception {
        // A one-slot array keeps the found index, since the lambda can only capture effectively
        // final locals.
        int[] at = {-1};
        // Scans data rows until one's texts contain text; it is a timeout if none appears within
        // the bound.
        Harness.idleUntil(() -> {
            for (int i = 0; i < rows(lv); i++) {
                if (texts(row(lv, i)).contains(text)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, 10_000);
        // Header views are added back to turn the data index into a list position.
        lv.performItemClick(null, lv.getHeaderViewsCount() + at[0], 0);
        return Harness.launch(nextStarted(main));
    }

    /** 首页当天订单里某单的“详情” */
    private static void homeDetail(ListView lv, Map<String, Object> order) {
        // Matches on the bean id against the order's id as a string; the row view is built fresh
        // and its detail button clicked.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((OrderListBean.DataBean) lv.getAdapter().getItem(i)).getId().equals(String.valueOf(order.get("id")))) {
                lv.getAdapter().getView(i, null, lv).findViewById(R.id.tvOrderDetail).performClick();
                return;
            }
        }
        // Fails the test when the order is not in the list.
        throw new AssertionError("not listed: " + order.get("id"));
    }

    /** 点开着的对话框里的某个视图（确认框的右按钮为 tv_rl_alert_right） */
    private static void dialogClick(int id) {
        // The first dialog that is still showing and has a view with that id gets the click;
        // others are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(id);
            if (d.isShowing() && v != null) {
                v.performClick();
                return;
            }
        }
        // No showing dialog had that view.
        throw new AssertionError("no dialog");
    }

    /** 登录后的主页切到订单页 */
    private static <T extends FragmentActivity> T orderTab(T main) {
        // Settling before and after lets the tab host and the order fragment finish building.
        settle();
        ((com.dalrevex.widget.FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        return main;
    }

    /** 截图：页面顶部和滚到底部各一张 */
    private static void shot(Activity a, String name) throws Exception {
        // Takes one screenshot at the top; when the page contains a ScrollView, a second after
        // scrolling to the bottom with the suffix "_end".
        settle();
        Harness.screenshot(a, name);
        ScrollView sv = scrollView(a.getWindow().getDecorView());
        if (sv != null) {
            // Scrolling by the content height reaches the bottom, since ScrollView clamps the
            // offset.
            sv.scrollTo(0, sv.getChildAt(0).getHeight());
            Harness.screenshot(a, name + "_end");
        }
    }

    /**
     * Depth-first search that returns the first ScrollView, v itself included, or null when there
     * is none.
     */
    private static ScrollView scrollView(View v) {
        if (v instanceof ScrollView) {
            return (ScrollView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ScrollView sv = scrollView(((ViewGroup) v).getChildAt(i));
            if (sv != null) {
                return sv;
            }
        }
        return null;
    }

    /** 订单页 ViewPager 的第 n 页（一个订单列表） */
    private static ListView page(FragmentActivity main, int n) {
        // The pager lives in the fragment tagged "Steward"; the page must be current and settled
        // before its fragment exists.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("Steward");
        ViewPager vp = (ViewPager) tab.getView().findViewById(R.id.viewPager);
        vp.setCurrentItem(n);
        settle();
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager id and the
        // position.
        Fragment f = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + n);
        return (ListView) f.getView().findViewById(R.id.mListView);
    }

    /** 一张纯色 PNG（相册里的照片） */
    private static String photo(String name, int color) throws Exception {
        // Writes a 400x300 single-color PNG into the cache directory and returns its absolute
        // path, usable as a picked photo.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** 列表下拉刷新 */
    private static ListView pull(ListView lv) {
        // A synthetic down, move and up from y 10 to y 800, 10 ms apart, forms a downward pull on
        // the list.
        lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 800, 0));
        lv.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 800, 0));
        return lv;
    }

    /**
     * Counts data rows only; headers and footers are subtracted, and a list without an adapter
     * counts 0.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * Index i counts data rows from 0; the view is built fresh by the adapter and not taken from
     * the screen.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        Harness.texts(v, out);
        return out;
    }

    /** 一个雇主（有地址、支付密码和 500 元余额）和一个在 day 那天 8-17 点发布了日常保洁的服务人员 */
    private static String[] pair(String day) throws Exception {
        // next is incremented once per call; both numbers share the 4-digit suffix but have
        // different prefixes, so they never clash.
        String emp = Harness.register("1391100" + String.format("%04d", ++next), "abc12345");
        String serve = Harness.register("1391101" + String.format("%04d", next), "abc12345");
        // Sets the employer's pay password, 500 balance and nickname straight in the backend
        // store.
        Map<String, Object> e = Harness.backend().store.find("emp", "id", emp);
        e.put("payPassword", "123456");
        e.put("balance", 500.0);
        e.put("nick", "王女士");
        Harness.backend().store.find("serve", "id", serve).put("name", "李阿姨");
        Harness.post("center/emp/saveOrUpdateAddress", "empId", emp, "name", "王女士", "mobile", "13900001111",
                "addressDetail", "西湖区文三路1号", "doorNum", "2-301", "lat", "30.27", "lon", "120.15", "cityId", "", "isDefault", "1");
        Harness.post("center/serve/saveOrUpdateAddress", "serveId", serve, "name", "李阿姨", "mobile", "13900002222",
                "addressDetail", "西湖区文三路9号", "doorNum", "", "lat", "30.27", "lon", "120.15", "cityId", "");
        // Each user's first saved address is read back from the store to get its id.
        String place = String.valueOf(Harness.backend().store.where("addresses", "userId", serve).get(0).get("id"));
        // The provider offers product 101 at hourly slots from 8 to 17, skipping 12-13, on the
        // given day.
        Harness.post("serve/settingServeType", "serveId", serve, "productId", "101", "date", day,
                "timeHours", "8-9,9-10,10-11,11-12,13-14,14-15,15-16,16-17", "addressId", place, "type", "0");
        String address = String.valueOf(Harness.backend().store.where("addresses", "userId", emp).get(0).get("id"));
        // The index layout is used by every caller: 0 employer, 1 provider, 2 employer address, 3
        // provider address, 4 day.
        return new String[]{emp, serve, address, place, day};
    }

    /** 雇主（后台）预约 ids 那天 hours 的日常保洁并用余额付款，返回订单行 */
    private static Map<String, Object> paidOrder(String[] ids, String hours) throws Exception {
        // serviceTime joins the day and hours with a comma, and amount is 1.
        String json = Harness.post("emp/submitOrder", "empId", ids[0], "productId", "101", "serveId", ids[1],
                "addressId", ids[2], "serviceTime", ids[4] + "," + hours, "amount", "1", "needVideo", "0");
        return pay(ids, json);
    }

    /** 雇主（后台）下一单 Q 版表情（带一张素材图）并付款 */
    private static Map<String, Object> emotionalOrder(String[] ids, String remark) throws Exception {
        // The order goes out as a multipart form with a generated yellow image as file1, posted
        // with OkHttp to the backend base URL.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("empId", ids[0]).addFormDataPart("cateId", "114").addFormDataPart("serveId", ids[1])
                .addFormDataPart("email", "wang@example.com").addFormDataPart("serviceRemark", remark)
                .addFormDataPart("file1", "cat.png", RequestBody.create(MediaType.parse("image/png"), new File(photo("cat.png", Color.YELLOW))));
        Request request = new Request.Builder().url(Harness.backend().baseUrl() + "emp/expressionOrder").post(form.build()).build();
        return pay(ids, new OkHttpClient().newCall(request).execute().body().string());
    }

    private static Map<String, Object> pay(String[] ids, String submitted) throws Exception {
        // Takes data.id from the submit response, pays that order from the balance with the
        // password set in pair, and returns its store row.
        String id = new JsonParser().parse(submitted).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        Harness.post("order/pay/balance", "empId", ids[0], "orderId", id, "password", "123456");
        return Harness.backend().store.find("orders", "id", id);
    }

    /** 依次调用后台的状态流转（path 收 orderId，"order/refunding" 为雇主退款） */
    private static void move(Map<String, Object> order, String... paths) throws Exception {
        // Posts each path in turn with the order id and type "1", so the order's status moves
        // through them in the given order.
        for (String path : paths) {
            Harness.post(path, "orderId", String.valueOf(order.get("id")), "type", "1");
        }
    }

    /**
     * Switches the session user and role ("emp" or "ser") and clears the first-login flag.
     */
    private static void signIn(String id, String type) {
        SessionUtils.putUserId(id);
        SessionUtils.putType(type);
        SessionUtils.putFirstLogin(false);
    }

    @SuppressWarnings("unchecked")
    private static String status(Map<String, Object> order) {
        // The status is a nested map, and its "name" entry holds the status text the tests
        // compare.
        return String.valueOf(((Map<String, Object>) order.get("status")).get("name"));
    }

    /**
     * Advances the main looper 100 ms five times, 500 ms of virtual time in all, running the tasks
     * due in it.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Idles until the activity has started another one and returns that intent; each call takes
     * the next one in turn.
     */
    private static Intent nextStarted(Activity a) throws Exception {
        Intent[] found = new Intent[1];
        Harness.idleUntil(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null, 10_000);
        return found[0];
    }

    /** 点击 root 下文字为 text 的可见视图 */
    private static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view: " + text);
        }
        v.performClick();
    }

    /**
     * Depth-first; invisible views and their subtrees are skipped, and the first TextView whose
     * whole text equals text is returned.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
