/*
 * Tests the provider's home screen, month calendar, published services and add-service flow at a
 * fixed 360×640 dp screen. Backend state is first prepared through Harness.post calls to the same
 * endpoints the app uses: registering, saving addresses, publishing services, and employers
 * booking and paying. NormalMainActivity is then built and driven, and screens are checked by
 * their flattened texts. Screens started for a result are launched by follow and answered by
 * giveBack; tap idles the main looper around each click so debounced handlers see one click per
 * turn. TODAY and TOMORROW are computed once when the class loads, from the device clock.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.sharemine.bean.service.WholeServerType;
import com.dalrevex.sharemine.view.employer.ui.SignActivity;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.utils.SessionUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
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

/** P1–P4: the provider's home screen, month calendar, offered services and adding a service type. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProviderServiceJobsTest {
    /**
     * Formatted as yyyy-MM-dd, so substring(8) is the day of the month and substring(0, 7) is the
     * year and month.
     */
    private static final String TODAY = day(0);
    private static final String TOMORROW = day(1);

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries over month ends, so the last day of a month plus one gives the 1st
        // of the next month.
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    @Before
    public void setUp() throws Exception {
        // Called for its side effect of making sure the backend is up before any Harness.post.
        Harness.backend();
        Harness.resetDebounce();
    }

    /** A returning provider, signed in the way LoginActivity leaves the session. */
    private static String signIn(String mobile) throws Exception {
        String id = Harness.register(mobile, "abc123");
        // The profile is marked perfect directly in the store, so the main screen does not ask for
        // it to be completed.
        Harness.backend().store.find("serve", "id", id).put("perfect", true);
        SessionUtils.putFirstLogin(false);
        SessionUtils.putType("ser");
        SessionUtils.putUserId(id);
        return id;
    }

    /** Waits until the screen shows expected (texts in layout order, joined by ", "). */
    private static void waitFor(Activity a, String expected) throws InterruptedException {
        try {
            // On timeout, the error is rethrown with the screen's current texts so a failure shows
            // what was there.
            Harness.idleUntil(() -> texts(a).contains(expected), 10_000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + expected + "\" in " + texts(a));
        }
    }

    /**
     * List.toString joins with ", " inside brackets, which is why expected strings are written as
     * comma-separated runs.
     */
    private static String texts(Activity a) {
        List<String> out = new ArrayList<>();
        Harness.texts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static String data(String json) {
        // Returns the "data" member re-serialised as JSON text.
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("data").toString();
    }

    /** The provider's (or employer's) address, as AddAddressAty saves it; returns its id. */
    private static String address(String role, String userId, String detail) throws Exception {
        // The role is used for both the path and the id key: for "serve", this posts to
        // center/serve/saveOrUpdateAddress with serveId.
        Harness.post("center/" + role + "/saveOrUpdateAddress", role + "Id", userId, "name", "张三", "mobile", "13800000000",
                "addressDetail", detail, "doorNum", "1号", "lat", "39.9095", "lon", "116.4689", "cityId", "1");
        // Rows are keyed by a Long user id. The last match is taken as the address just saved.
        List<Map<String, Object>> rows = Harness.backend().store.where("addresses", "userId", Long.valueOf(userId));
        return String.valueOf(rows.get(rows.size() - 1).get("id"));
    }

    /** A new employer books the provider's home service on date at hours and pays by balance. */
    private static void bookAndPay(String mobile, String serveId, String productId, String date, String hours) throws Exception {
        String empId = Harness.register(mobile, "abc123");
        Map<String, Object> emp = Harness.backend().store.find("emp", "id", empId);
        // The employer gets enough balance and the pay password the balance payment below sends.
        emp.put("balance", 1000.0);
        emp.put("payPassword", "123456");
        String addressId = address("emp", empId, "北京市朝阳区建国路89号");
        // serviceTime is the date and the comma-joined hour slots, separated by a comma; the new
        // order's id is read from the reply's data.
        String order = data(Harness.post("emp/submitOrder", "empId", empId, "serveId", serveId, "productId", productId,
                "addressId", addressId, "serviceTime", date + "," + hours, "amount", "1"));
        String orderId = new com.google.gson.JsonParser().parse(order).getAsJsonObject().get("id").getAsString();
        Harness.post("order/pay/balance", "empId", empId, "orderId", orderId, "password", "123456");
    }

    /** The provider publishes a home service by the endpoint PublishServiceActivity saves with. */
    private static void publish(String serveId, String productId, String date, String hours, String addressId) throws Exception {
        // hours lists comma-joined slots, and the tests book each "|"-separated group as its own
        // order. Video is off and no voice is attached.
        Harness.post("serve/settingServeType", "serveId", serveId, "date", date, "timeHours", hours, "productId", productId,
                "enableVedio", "0", "voiceTime", "", "type", "0", "addressId", addressId);
    }

    @Test
    public void p1_home() throws Exception {
        String id = signIn("13910000001");
        String addressId = address("serve", id, "北京市朝阳区建国路88号");
        publish(id, "101", TODAY, "08-09,09-10|10-11,11-12", addressId);
        // The two bookings fill the two groups published above, so the home screen lists two
        // orders for today.
        bookAndPay("13910000101", id, "101", TODAY, "08-09,09-10");
        bookAndPay("13910000102", id, "101", TODAY, "10-11,11-12");

        NormalMainActivity main = Robolectric.buildActivity(NormalMainActivity.class).setup().get();
        // 今天的两单、未读消息的红点、签到提示
        waitFor(main, TODAY + " , 08:00, " + TODAY + " , 10:00, 日常保洁2小时, 详情, 去评价, "
                + TODAY + " , 10:00, " + TODAY + " , 12:00, 日常保洁2小时");
        // The sign-in prompt arrives as a dialog alongside the unread-message dot, so the test
        // waits for both before tapping sign.
        Harness.idleUntil(() -> main.findViewById(R.id.ivMsg).getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null, 10_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSign).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 今日不接单
        main.findViewById(R.id.iv_order_img).performClick();
        Harness.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(0, Harness.backend().store.find("serve", "id", id).get("workToday"));

        // 订单页、我的页，再回首页：首页的视图（连同地图）重建
        main.getTabHost().setCurrentTab(1);
        waitFor(main, "待服务, 待上门, 服务中");
        main.getTabHost().setCurrentTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.getTabHost().setCurrentTab(0);
        waitFor(main, "日常保洁2小时, 详情, 去评价, " + TODAY);

        // 定位在这里不会回答：从城市列表选一个城市
        main.findViewById(R.id.tvChangeCity).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity cities = Harness.launch(pick);
        waitFor(cities, "全部城市, 北京市, 上海市");
        // 城市表到了，点选才生效
        Harness.idleUntil(() -> click(cities.getWindow().getDecorView(), "上海市") && cities.isFinishing(), 10_000);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tvChangeCity)).getText().toString());
        Harness.screenshot(main, "p1_home");
    }

    @Test
    public void p2_monthCalendar() throws Exception {
        String id = signIn("13910000002");
        String addressId = address("serve", id, "北京市朝阳区建国路88号");
        publish(id, "101", TODAY, "08-09,09-10|10-11,11-12", addressId);
        publish(id, "104", TOMORROW, "14-15", addressId);
        bookAndPay("13910000201", id, "101", TODAY, "08-09,09-10");
        bookAndPay("13910000202", id, "101", TODAY, "10-11,11-12");
        bookAndPay("13910000203", id, "104", TOMORROW, "14-15");

        NormalMainActivity main = Robolectric.buildActivity(NormalMainActivity.class).setup().get();
        main.findViewById(R.id.tv_date_month).performClick();
        Activity month = Harness.launch(shadowOf(main).getNextStartedActivity());
        // 今天的两单；今天和明天有排班的日子带圆点
        waitFor(month, "服务安排, 日常保洁2小时, 08:00AM, 结束时间10:00AM, 日常保洁2小时, 10:00AM, 结束时间12:00AM");
        // A day with scheduled work shows its number, without a leading zero, followed by a
        // newline and a dot; for example, day 07 appears as "7\n•".
        assertTrue(texts(month), texts(month).contains(Integer.parseInt(TODAY.substring(8)) + "\n•"));
        Harness.screenshot(month, "p2_month");
        // When tomorrow falls in the next month, the calendar is moved forward one month first.
        if (!TOMORROW.substring(0, 7).equals(TODAY.substring(0, 7))) {
            tap(month, R.id.tv_next_month);
        }
        View grid = month.findViewById(R.id.gv_mycalendar);
        int day = Integer.parseInt(TOMORROW.substring(8));
        // The marked label is tried first; the plain number is the fallback if that cell's label
        // differs.
        assertTrue(click(grid, day + "\n•") || click(grid, String.valueOf(day)));
        waitFor(month, "服务安排, 挂式空调清洗, 14:00PM, 结束时间15:00PM");
        assertTrue(texts(month), texts(month).contains(day + "\n•"));
    }

    /** Follows the screen a started for a result, and hands its result back to a. */
    private static Activity follow(Activity a) throws Exception {
        // peek leaves the request pending, so giveBack can later take the same intent.
        return Harness.launch(shadowOf(a).peekNextStartedActivityForResult().intent);
    }

    private static void giveBack(Activity a, Activity child) {
        // This consumes the pending request and delivers the child's result code and intent to the
        // parent, as the system would after the child finishes.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Picks, in the bottom wheel dialog, the category or product row that text has in the backend's list, and confirms. */
    private static void pickInWheel(String text) throws Exception {
        // the wheel dialog, not the sign-in prompt the main screen may open meanwhile
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null, 10_000);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        com.dalrevex.widget.time.WheelView wheel = d.findViewById(R.id.content);
        // The category list is fetched from the same endpoint the dialog uses. A category name
        // resolves to its index in the list, a product name to its index within its category, and
        // the last match wins.
        List<WholeServerType.DataBean> all = new Gson().fromJson(Harness.post("serve/getCateAndPro"), WholeServerType.class).getData();
        int row = -1;
        for (WholeServerType.DataBean c : all) {
            row = text.equals(c.getServeCategory().getName()) ? all.indexOf(c) : row;
            for (WholeServerType.DataBean.ServeProductBean p : c.getServeProduct()) {
                row = text.equals(p.getName()) ? c.getServeProduct().indexOf(p) : row;
            }
        }
        wheel.setCurrentItem(row);
        assertTrue(text, click(d.getWindow().getDecorView(), "确定"));
    }

    /** The provider's screen of published services, opened from the home screen on TOMORROW's page. */
    private static Activity publishScreen() throws Exception {
        NormalMainActivity main = Robolectric.buildActivity(NormalMainActivity.class).setup().get();
        // The publish screen opens on the first day, which has nothing published. Clicking item 1
        // of the day strip then selects tomorrow.
        main.findViewById(R.id.btn_service_time).performClick();
        Activity pub = Harness.launch(shadowOf(main).getNextStartedActivity());
        waitFor(pub, "当天还没有发布服务");
        com.dalrevex.widget.HorizontalListView days = pub.findViewById(R.id.hlv_day);
        days.performItemClick(days.getChildAt(1), 1, 1);
        return pub;
    }

    /** The row of a list screen at position. */
    private static View row(Activity a, int position) {
        // getChildAt counts only visible rows, which is enough here because the rows used sit at
        // the top of the list.
        return ((ListView) a.findViewById(R.id.mListView)).getChildAt(position);
    }

    private static void tapRow(Activity a, int position, int id) {
        // Idling before and after lets the list lay out its rows and then handle the click's
        // effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(a, position).findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void p3_workingHoursAndServices() throws Exception {
        String id = signIn("13910000003");
        // "test" set to "1" marks the provider as real-named; p4 shows that adding a service is
        // refused without it.
        Harness.backend().store.find("serve", "id", id).put("test", "1");
        String addressId = address("serve", id, "北京市朝阳区建国路88号");
        publish(id, "101", TOMORROW, "08-09,09-10", addressId);
        publish(id, "104", TOMORROW, "14-15", addressId);
        Activity pub = publishScreen();
        waitFor(pub, "日常保洁》日常保洁2小时, 取消服务, 修改, 服务时间, 8:00-10:00");
        waitFor(pub, "家电清洗》挂式空调清洗, 取消服务, 修改, 服务时间, 14:00-15:00");

        // 把保洁改到 9 点到 11 点：14 点那段已被另一项服务占着
        tapRow(pub, 0, R.id.tvSave);
        tapRow(pub, 0, R.id.tvTime);
        Activity time = follow(pub);
        // Clicks toggle slots. Deselecting 08:00 and selecting 10:00 turns 08-09,09-10 into
        // 09-10,10-11, as stored below.
        click(time.getWindow().getDecorView(), "08:00-09:00");
        click(time.getWindow().getDecorView(), "10:00-11:00");
        tap(time, R.id.btn_service_time);
        giveBack(pub, time);
        tapRow(pub, 0, R.id.tvSave);
        Harness.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        waitFor(pub, "日常保洁》日常保洁2小时, 取消服务, 修改, 服务时间, 9:00-11:00");
        // 取消空调清洗
        tapRow(pub, 1, R.id.tvCancelServer);
        Harness.idleUntil(() -> "取消服务成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // After the cancellation, only the cleaning service remains on the backend.
        List<Map<String, Object>> types = Harness.backend().store.where("serveTypes", "serveId", Long.valueOf(id));
        assertEquals(1, types.size());
        assertEquals("09-10,10-11", types.get(0).get("timeNodes"));

        // 添加语音服务：树洞倾听，晚上 8 点，录一段语音介绍
        tap(pub, R.id.llAddServerType);
        Activity add = follow(pub);
        tap(add, R.id.llSelectServerType);
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        pickInWheel("树洞");
        tap(add, R.id.llSelectServerProduct);
        pickInWheel("树洞倾听");
        tap(add, R.id.tvSelectServerTime);
        time = follow(add);
        click(time.getWindow().getDecorView(), "20:00-21:00");
        tap(time, R.id.btn_service_time);
        giveBack(add, time);
        tap(add, R.id.tvPublish);
        assertEquals("请录制语音介绍", ShadowToast.getTextOfLatestToast());
        // Recording needs these permissions granted before the voice screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(add, R.id.llVoice);
        Activity voice = follow(add);
        // Tapping the progress ring before anything has been recorded only shows a toast.
        tap(voice, R.id.holoCircularProgressBar);
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
        View button = voice.findViewById(R.id.btn_start);
        // A press released after 500 ms is rejected as too short.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("讲话时间太短啦！", ShadowToast.getTextOfLatestToast());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling 3200 ms with the button held lets the timer tick to 3 seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3200));
        assertEquals("3″", ((TextView) voice.findViewById(R.id.tvTimePeroid)).getText().toString());
        Harness.screenshot(voice, "p3_voice");
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(voice.isFinishing());
        // MediaRecorder 在这里不写声音：录音文件由测试写入
        java.io.File recorded = new java.io.File(shadowOf(voice).getResultIntent().getStringExtra("FileName"));
        // The result intent names the file the recorder used; the test writes bytes there so the
        // upload carries content it can compare.
        java.nio.file.Files.write(recorded.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        giveBack(add, voice);
        assertEquals("3 ″", ((TextView) add.findViewById(R.id.tvVoiceTime)).getText().toString());
        tap(add, R.id.tvPublish);
        Harness.idleUntil(add::isFinishing, 10_000);
        giveBack(pub, add);
        waitFor(pub, "树洞》树洞倾听, 取消服务, 修改, 服务时间, 20:00-21:00, 语音介绍, 3 ″");
        Harness.screenshot(pub, "p3_publish");

        // 语音介绍作为文件上传，存成可下载的地址
        Map<String, Object> talk = Harness.backend().store.where("serveTypes", "serveId", Long.valueOf(id)).get(1);
        assertEquals("20-21", talk.get("timeNodes"));
        assertEquals(3L, talk.get("voiceTime"));
        // The \A delimiter makes Scanner read the whole stream as one token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL((String) talk.get("voiceFileUrl")).openStream(), "UTF-8")) {
            assertEquals("#!AMR\n voice", in.useDelimiter("\\A").next());
        }
        // 雇主按新的时间段匹配保洁：找到这位服务人员
        String empId = Harness.register("13910000301", "abc123");
        // Matching with the new slots 09-10,10-11 must return this provider, which proves the edit
        // reached the search.
        String found = Harness.post("serve/positionPerson", "lat", "39.9095", "lon", "116.4689", "isVedio", "0", "date", TOMORROW,
                "productId", "101", "empId", empId, "amount", "1", "expectTime", "120",
                "addressId", address("emp", empId, "北京市朝阳区建国路89号"), "isTrusteeship", "0", "trusteeContent", "",
                "empServiceTime", "09-10,10-11");
        assertTrue(found, found.contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void p4_addServiceType() throws Exception {
        String id = signIn("13910000004");
        address("serve", id, "北京市朝阳区建国路88号");
        Activity pub = publishScreen();
        // 资料（center/serve/info）到了以后才能添加
        Activity first = pub;
        // The tap is ignored until center/serve/info has answered; after that, it shows the
        // real-name toast because "test" is not yet set.
        Harness.idleUntil(() -> tap(first, R.id.llAddServerType) && "请进行实名认证".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        pub.finish();
        // Setting the real-name marker makes the next publish screen allow adding.
        Harness.backend().store.find("serve", "id", id).put("test", "1");

        Activity again = publishScreen();
        // the screen ignores the tap until its data has come; nothing else is started meanwhile
        Harness.idleUntil(() -> tap(again, R.id.llAddServerType) && shadowOf(again).peekNextStartedActivity() != null, 10_000);
        pub = again;
        Activity add = follow(pub);
        tap(add, R.id.tvPublish);
        // Publishing with nothing chosen stops at the service-type check.
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.llSelectServerProduct);
        // A product cannot be chosen before its category.
        assertEquals("请先选择分类", ShadowToast.getTextOfLatestToast());
        // 上门做饭要先有健康证
        tap(add, R.id.llSelectServerType);
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        // Choosing home cooking without a health certificate is refused with a toast, and the
        // category stays unset.
        pickInWheel("上门做饭");
        assertEquals("请先进行健康证认证", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.llSelectServerType);
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 10_000);
        pickInWheel("日常保洁");
        tap(add, R.id.llSelectServerProduct);
        pickInWheel("日常保洁2小时");

        // 时间段：两小时的服务要连续的两段
        tap(add, R.id.tvSelectServerTime);
        Activity time = follow(add);
        // A two-hour product needs two adjacent slots, so one slot alone is refused; adding
        // 09:00-10:00 makes the pair 08-09,09-10.
        click(time.getWindow().getDecorView(), "08:00-09:00");
        tap(time, R.id.btn_service_time);
        assertEquals("请选择连续的时间段", ShadowToast.getTextOfLatestToast());
        click(time.getWindow().getDecorView(), "09:00-10:00");
        Harness.screenshot(time, "p4_time");
        tap(time, R.id.btn_service_time);
        giveBack(add, time);
        // 服务地址
        tap(add, R.id.tvSelectAddress);
        Activity places = follow(add);
        waitFor(places, "北京市朝阳区建国路88号");
        ListView list = places.findViewById(R.id.mListView);
        // Picks the provider's only saved address.
        list.performItemClick(list.getChildAt(0), 0, 0);
        giveBack(add, places);
        // Video is enabled, so the match below, which asks for isVedio "1", can find this service.
        tap(add, R.id.rbYesVideo);
        Harness.screenshot(add, "p4_add");
        tap(add, R.id.tvPublish);
        Harness.idleUntil(add::isFinishing, 10_000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        giveBack(pub, add);
        waitFor(pub, "日常保洁》日常保洁2小时");
        Harness.screenshot(pub, "p4_publish");

        // 雇主按 MatchingServiceListActivity 的参数匹配：找到这位服务人员
        String empId = Harness.register("13910000401", "abc123");
        String empAddress = address("emp", empId, "北京市朝阳区建国路89号");
        String found = Harness.post("serve/positionPerson", "lat", "39.9095", "lon", "116.4689", "isVedio", "1", "date", TOMORROW,
                "productId", "101", "empId", empId, "amount", "1", "expectTime", "120", "addressId", empAddress,
                "isTrusteeship", "0", "trusteeContent", "", "empServiceTime", "08-09,09-10");
        assertTrue(found, found.contains("\"id\":\"" + id + "\""));
    }

    /** A tap as the user makes it: ButterKnife takes one click per looper turn. */
    private static boolean tap(Activity a, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return true;
    }

    /** Clicks the first visible view showing text. */
    private static boolean click(View v, String text) {
        // Invisible views and their whole subtree are skipped, so hidden copies of a label are
        // never clicked.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Returns true even when performClick finds no listener, so callers learn that a match
            // was found, not that it was handled.
            return v.performClick() || true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
