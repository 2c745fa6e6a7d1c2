/*
 * Runs the employer's booking flows under Robolectric: the home screen and choosing a city,
 * booking a cleaning, a car wash, a tree-hole talk and a sticker set, and the list of orders still
 * being matched. Providers and their published services are set up with direct backend posts
 * (provider, voiceProvider, upload), while the employer acts only through screens; outcomes are
 * checked in the store's orders, addresses, cars and matches records. Here next launches the
 * started screen and returns it, and back hands a finished child's result to its parent. started
 * only peeks, so the intent stays for next. Taps that a screen may ignore before its data arrives
 * are retried inside idleUntil.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalrevex.sharemine.bean.emp.MatchIng;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.receiver.MyReceiver;
import com.dalrevex.sharemine.view.common.ui.SelectCityAty;
import com.dalrevex.sharemine.view.common.ui.WashCarComboBookActivity;
import com.dalrevex.sharemine.view.employer.ui.CommonProductBookActivity;
import com.dalrevex.sharemine.view.employer.ui.CommonProductDetailActivity;
import com.dalrevex.sharemine.view.employer.ui.EmotionalZoneActivity;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.employer.ui.EmployerMatchOrderActivity;
import com.dalrevex.sharemine.view.employer.ui.MatchIngOrderActivity;
import com.dalrevex.sharemine.view.employer.ui.MatchingServiceListActivity;
import com.dalrevex.sharemine.view.employer.ui.OrderPayAty;
import com.dalrevex.sharemine.view.employer.ui.TreeHoleIntroduceActivity;
import com.dalrevex.sharemine.view.employer.ui.WholeServerActivity;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.HorizontalListView;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E1–E5: the employer's home, booking a home service, a car wash, an emotional service, orders being matched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingJobsTest {

    /**
     * Resets the debounce once per test; click in this file does not reset it, so taps that may
     * not take are retried inside idleUntil.
     */
    @Before
    public void setUp() throws Exception {
        Harness.backend();
        Harness.resetDebounce();
    }

    @Test
    public void e1Home() throws Exception {
        String me = signIn("13960060001");
        // Built with Robolectric's buildActivity().setup(), which takes the screen through create,
        // start, resume and becoming visible.
        Activity main = Robolectric.buildActivity(EmployerMainActivity.class).setup().get();
        // 上门做饭 appears once the home data has loaded, so every later text check on main can read
        // at once.
        waitFor(main, "上门做饭");
        List<String> home = texts(main);
        // 两类分类（宫格与精品服务）、热门商品、城市（定位在这里答不上）
        assertTrue(home.toString(), home.containsAll(List.of("日常保洁", "家电清洗", "汽车清洗", "情感分类", "全部",
                "热门推荐", "汽车外观清洗", "家常菜上门", "深度保洁4小时", "挂式空调清洗", "¥158", "定位中")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivMsg).getVisibility());
        Harness.screenshot(main, "e1_home");
        // 热门的第二格：商品详情；城市未开通时不能预约
        click(main, R.id.flClean);
        Activity detail = next(main);
        waitFor(detail, "VIP1价:80元");
        assertTrue(texts(detail).containsAll(List.of("日常保洁2小时", "原价:100元")));
        click(detail, R.id.tvBook);
        // Booking is refused while no city is chosen.
        assertEquals("该城市暂未开通", toast());
        // 选城市：输入关键字，点搜到的城市
        click(main, R.id.tvCity);
        Activity city = next(main);
        assertEquals(SelectCityAty.class, city.getClass());
        waitFor(city, "上海市");
        // The city list is the first child of scView.
        ListView cities = (ListView) ((ViewGroup) city.findViewById(R.id.scView)).getChildAt(0);
        // 全部城市到了再搜
        Harness.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() - cities.getHeaderViewsCount() > 1, 10_000);
        // "深" must filter the list to exactly one city; it sits at the first adapter position
        // after the headers.
        type(city, R.id.etInput, "深");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cities.getAdapter().getCount() - cities.getHeaderViewsCount());
        cities.performItemClick(null, cities.getHeaderViewsCount(), 0);
        // The city screen has finished; back delivers its result to main, which shows 深圳市 and
        // stores it in SessionUtils.
        back(city, main);
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());
        assertEquals("深圳市", SessionUtils.getCity());
        // With a city chosen, tapping 预约 on the still open detail screen now starts the booking
        // screen; started only peeks, so the next line can take the intent.
        tapBook(detail, () -> started(detail));
        assertEquals(CommonProductBookActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // 宫格里的分类：全部服务，选中该分类；点商品进详情
        clickRow((GridView) main.findViewById(R.id.myGridView), "家电清洗");
        Activity whole = next(main);
        assertEquals(WholeServerActivity.class, whole.getClass());
        waitFor(whole, "油烟机清洗");
        assertTrue(texts(whole).containsAll(List.of("日常保洁", "上门做饭", "树洞", "挂式空调清洗")));
        // 这里的情感商品都按倾诉预约：表情制作只在情感专区
        assertTrue(!texts(whole).contains("表情包制作"));
        Harness.screenshot(whole, "e1_whole");
        // Tapping a product row opens its detail screen, whose price text marks that its data has
        // loaded.
        clickRow((ListView) whole.findViewById(R.id.contentListView), "挂式空调清洗");
        Activity aircon = next(whole);
        waitFor(aircon, "VIP1价:70元");
        assertTrue(texts(aircon).contains("挂式空调清洗"));
    }

    @Test
    public void e2BookCleaning() throws Exception {
        String me = signIn("13960060002");
        SessionUtils.putCurrentCity("北京市");
        // Two providers publish product 101 for tomorrow, both covering 08-10. Only the first
        // one's id is kept, because the order is checked to go to that provider.
        String mine = provider("13960061002", "周敏", "101", "08-09,09-10,10-11");
        provider("13960061012", "钱芳", "101", "08-09,09-10");
        // Signing in for today and claiming 保洁抵用券, whose id is looked up in couponOffers by name,
        // give the employer the points and coupon spent at confirmation.
        Harness.post("center/emp/sign", "empId", me, "signDate", day(0));
        Object couponId = Harness.backend().store.find("couponOffers", "name", "保洁抵用券").get("id");
        Harness.post("center/emp/getCoupon", "empId", me, "couponId", String.valueOf(couponId));
        // A preset address with isDefault "0"; the booking screen still asks for an address until
        // one is chosen.
        Harness.post("center/emp/saveOrUpdateAddress", "empId", me, "name", "王芳", "mobile", "13960060002", "cityId", "110108",
                "addressDetail", "北京市海淀区中关村大街1号", "content", "中关村", "doorNum", "3单元", "lat", "39.98", "lon", "116.31",
                "isDefault", "0");
        Activity detail = Harness.launch(intent(CommonProductDetailActivity.class).putExtra("productId", "101"));
        tapBook(detail, () -> started(detail));
        Activity book = next(detail);
        // Waits up to 10 s for tvSelectTip to show before the first booking tap.
        Harness.idleUntil(() -> book.findViewById(R.id.tvSelectTip).getVisibility() == View.VISIBLE, 10_000);
        click(book, R.id.tvBook);
        assertEquals("请选择地址", toast());
        // 地址：新增（城市、POI 搜索）、编辑、设默认、删除，再选一个
        click(book, R.id.ilSelectAddress);
        Activity list = next(book);
        waitFor(list, "中关村");
        click(list, R.id.tvAddAddress);
        Activity add = next(list);
        // Saving an empty address form is refused with the name toast.
        click(add, R.id.bt_nextstep);
        assertEquals("请输入姓名", toast());
        type(add, R.id.etName, "王芳");
        type(add, R.id.etPhone, "13960060002");
        // place sets the city from the picker's default and the address from a POI result handed
        // to the screen.
        place(add, "万达广场", 39.9087, 116.4771);
        type(add, R.id.etDetails, "8号楼1201");
        // Ticking ch_parent makes the new address the default, which the list shows right after
        // it.
        click(add, R.id.ch_parent);
        save(add, list);
        // The '|' pattern needs 默认地址 to follow the new address text directly.
        waitFor(list, "北京市东城区万达广场8号楼1201|默认地址");
        ListView rows = (ListView) list.findViewById(R.id.mListView);
        // Row 1 is the address added above; its edit button opens a prefilled form.
        rows.getChildAt(1).findViewById(R.id.tv_compile).performClick();
        Activity edit = next(list);
        assertTrue(texts(edit).containsAll(List.of("编辑地址", "北京市东城区", "万达广场")));
        type(edit, R.id.etDetails, "5单元");
        save(edit, list);
        waitFor(list, "北京市东城区万达广场5单元");
        // Ticking row 0's default box makes the preset address default again.
        rows.getChildAt(0).findViewById(R.id.cb_set).performClick();
        waitFor(list, "中关村大街1号3单元|默认地址");
        // Deleting row 0, the preset address, opens a confirm dialog; once the list shrinks to one
        // row, the store has only the edited address, with the new doorNum and the POI's latitude
        // as a string.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirmDelete();
        Harness.idleUntil(() -> rows.getAdapter().getCount() == 1, 10_000);
        List<Map<String, Object>> places = Harness.backend().store.where("addresses", "userId", me);
        assertEquals(1, places.size());
        assertEquals("5单元", places.get(0).get("doorNum"));
        assertEquals("39.9087", places.get(0).get("lat"));
        // Choosing the remaining row closes the list with that address as its result.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        back(list, book);
        // 时间：明天两个连续的钟点
        click(book, R.id.llSelectTime);
        // pickDay opens the time screen and selects tomorrow.
        Activity time = pickDay(book);
        slot(time, 0);
        // Slots 0 and 2 are not adjacent, so the tap on 2 is refused with a toast and left out.
        // Tapping slot 1 then gives slots 0 and 1, shown as 08:00-10:00 and stored as 08-09,09-10.
        slot(time, 2);
        assertEquals("必须选择连续服务时间", toast());
        slot(time, 1);
        click(time, R.id.btn_service_time);
        back(time, book);
        // The date and the hours are separated by a full-width space, as the screen writes them.
        waitFor(book, day(1) + "　08:00-10:00");
        Harness.screenshot(book, "e2_book");
        // 匹配：发布了该服务、时段空闲的服务人员
        click(book, R.id.tvBook);
        Activity match = next(book);
        waitFor(match, "周敏");
        assertTrue(texts(match).containsAll(List.of("钱芳", "服务时间：8:00-10:00")));
        // The first provider's row opens a profile that masks all but the last four digits:
        // 13960061002 shows as *******1002.
        clickRow((ListView) match.findViewById(R.id.listView), "周敏");
        Activity man = next(match);
        waitFor(man, "*******1002");
        // rbComment switches to the comments tab, which shows zero comments for a new provider.
        click(man, R.id.rbComment);
        waitFor(man, "全部评价(0)");
        click(man, R.id.tvConfirm);
        // 确认：积分抵扣、保险、优惠券，提交
        Activity confirm = next(man);
        // 5积分 appears once the confirm screen has loaded the employer's points.
        waitFor(confirm, "5积分");
        type(confirm, R.id.etIntegralDiscount, "5");
        // the insurance dialog opens once the fee has come
        Harness.idleUntil(() -> {
            // Tapping repeats on each poll until the latest dialog has tvCk, since taps before the
            // fee arrives open no such dialog.
            click(confirm, R.id.llServerDanger);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvCk) != null;
        }, 10_000);
        View insured = ShadowDialog.getLatestDialog().findViewById(R.id.tvCk);
        // After two taps the box is unticked; the third tap ticks it again before tvConfirm closes
        // the dialog.
        insured.performClick();
        insured.performClick();
        // unticked, the fee is no longer shown or charged
        assertFalse(texts(confirm).contains("保险费5.00元"));
        insured.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        click(confirm, R.id.llSelectVoucher);
        Activity voucher = next(confirm);
        // The first voucher row is chosen and the voucher list closes with it as its result.
        waitFor(voucher, "保洁抵用券");
        ((ListView) voucher.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        back(voucher, confirm);
        // The total fits a VIP1 price of 80: 80 + 5.00 insurance − 10.00 coupon − 0.05 for 5
        // points = 74.95.
        assertTrue(texts(confirm).containsAll(List.of("保险费5.00元", "抵用10.00", "¥0.05", "¥74.95")));
        Harness.screenshot(confirm, "e2_confirm");
        click(confirm, R.id.tvAccount);
        Harness.idleUntil(() -> "提交成功".equals(toast()), 10_000);
        // Submitting starts the pay screen with the price and orderId extras, which find the
        // stored order.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderPayAty.class.getName(), pay.getComponent().getClassName());
        assertEquals("74.95", pay.getStringExtra("price"));
        Map<String, Object> order = Harness.backend().store.find("orders", "id", pay.getStringExtra("orderId"));
        assertEquals(mine, String.valueOf(order.get("serveId")));
        assertEquals(day(1) + ",08-09,09-10", order.get("serviceTime"));
        assertEquals(true, order.get("needVideo"));
        assertEquals("5.00", order.get("insurance"));
        assertEquals("10.00", order.get("couponPrice"));
        // The 5 points typed at confirmation are spent, leaving the balance at 0, stored as a
        // long.
        assertEquals(0L, Harness.backend().store.find("emp", "id", me).get("integral"));
    }

    @Test
    public void e3BookCarWash() throws Exception {
        String me = signIn("13960060003");
        SessionUtils.putCurrentCity("北京市");
        String mine = provider("13960061003", "赵强", "106", "09-10,10-11");
        // A preset default car; the wash booking screen preselects it.
        Harness.post("center/emp/saveOrUpdateCar", "empId", me, "name", "刘洋", "mobile", "13960060003", "brand", "丰田",
                "model", "卡罗拉", "color", "黑色", "carNum", "京B88888", "cityId", "110108", "addressDetail", "北京市海淀区中关村大街1号",
                "content", "中关村", "doorNum", "B1层12号", "lat", "39.98", "lon", "116.31", "isDefault", "1");
        Activity detail = Harness.launch(intent(CommonProductDetailActivity.class).putExtra("productId", "106"));
        tapBook(detail, () -> started(detail));
        Activity book = next(detail);
        // Product 106 opens WashCarComboBookActivity rather than CommonProductBookActivity.
        assertEquals(WashCarComboBookActivity.class, book.getClass());
        waitFor(book, "京B88888");
        // 车辆：新增、编辑、设默认、删除，再选一辆
        click(book, R.id.ilSelectAddress);
        Activity cars = next(book);
        waitFor(cars, "京B88888");
        click(cars, R.id.tvAddCar);
        Activity add = next(cars);
        // Saving an empty car form is refused with the contact-name toast.
        click(add, R.id.bt_nextstep);
        assertEquals("请输入联系人姓名", toast());
        type(add, R.id.etName, "刘洋");
        type(add, R.id.etPhone, "13960060003");
        type(add, R.id.etBrand, "大众");
        type(add, R.id.etModel, "朗逸");
        type(add, R.id.etColor, "白色");
        type(add, R.id.etCarNum, "京A12345");
        place(add, "万达广场", 39.9087, 116.4771);
        type(add, R.id.etDetails, "B2层086车位");
        save(add, cars);
        waitFor(cars, "京A12345|北京市东城区万达广场B2层086车位");
        ListView rows = (ListView) cars.findViewById(R.id.mListView);
        // Row 1 is the car added above; its edit form shows the city and district with a space
        // between them.
        rows.getChildAt(1).findViewById(R.id.tv_compile).performClick();
        Activity edit = next(cars);
        assertTrue(texts(edit).containsAll(List.of("编辑车辆", "北京市 东城区", "京A12345")));
        type(edit, R.id.etColor, "银色");
        save(edit, cars);
        waitFor(cars, "银色");
        // Ticking row 1 makes the new car the default; the pattern checks its texts in order,
        // ending with 默认车辆.
        rows.getChildAt(1).findViewById(R.id.cb_set).performClick();
        waitFor(cars, "银色|车牌号：|京A12345|北京市东城区万达广场B2层086车位|默认车辆");
        // Deleting row 0 leaves only the new car, which stays the default in the store.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirmDelete();
        Harness.idleUntil(() -> rows.getAdapter().getCount() == 1, 10_000);
        Harness.screenshot(cars, "e3_cars");
        List<Map<String, Object>> mineCars = Harness.backend().store.where("cars", "empId", me);
        assertEquals(1, mineCars.size());
        assertEquals(true, mineCars.get(0).get("default"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        back(cars, book);
        click(book, R.id.llSelectTime);
        Activity time = pickDay(book);
        slot(time, 1);
        click(time, R.id.btn_service_time);
        back(time, book);
        // The booking screen must show the chosen car, its parking address and tomorrow's
        // 09:00-10:00 in this order.
        waitFor(book, "京A12345|停车地址|北京市东城区万达广场B2层086车位|服务时间|" + day(1) + "　09:00-10:00");
        click(book, R.id.tvBook);
        Activity match = next(book);
        waitFor(match, "赵强");
        // bookRow taps 预约 on the provider's row; no points are typed before submitting.
        bookRow(match, "赵强");
        Activity confirm = next(match);
        waitFor(confirm, "积分");
        click(confirm, R.id.tvAccount);
        Harness.idleUntil(() -> "提交成功".equals(toast()), 10_000);
        Map<String, Object> order = Harness.backend().store.find("orders", "id",
                shadowOf(confirm).getNextStartedActivity().getStringExtra("orderId"));
        assertEquals(mine, String.valueOf(order.get("serveId")));
        // carAddress in the order is a nested map, and its id finds the chosen car.
        assertEquals("京A12345", Harness.backend().store.find("cars", "id",
                ((Map<?, ?>) order.get("carAddress")).get("id")).get("carNum"));
        assertEquals("30.00", order.get("price"));
    }

    @Test
    public void e4BookEmotion() throws Exception {
        String me = signIn("13960060004");
        // Two listeners publish the talk product 111 for tomorrow evening, and a third provider
        // publishes product 115 at 10-11, each with a 15-second voice intro.
        String listener = voiceProvider("13960061004", "吴桐", "111", "19-20,20-21");
        voiceProvider("13960061024", "何雪", "111", "19-20");
        String artist = voiceProvider("13960061014", "林晓", "115", "10-11");
        // 首页的情感分类进情感专区，再进树洞
        Activity main = Robolectric.buildActivity(EmployerMainActivity.class).setup().get();
        waitFor(main, "情感分类");
        clickRow((GridView) main.findViewById(R.id.myGridView), "情感分类");
        Activity zone = next(main);
        assertEquals(EmotionalZoneActivity.class, zone.getClass());
        // The tree-hole tap is retried on each poll until the zone screen has started a screen.
        Harness.idleUntil(() -> {
            zone.findViewById(R.id.llTreeHole).performClick();
            return started(zone);
        }, 10_000);
        // The tree-hole intent carries emotionType 10; it is kept so the intro screen can be
        // launched again after verification.
        Intent treeHole = shadowOf(zone).getNextStartedActivity();
        assertEquals(10, treeHole.getIntExtra("emotionType", 0));
        Activity intro = Harness.launch(treeHole);
        assertEquals(TreeHoleIntroduceActivity.class, intro.getClass());
        waitFor(intro, "VIP1价:30元");
        // Booking is refused until the employer is verified; the multipart post with three files
        // verifies them, and then a fresh launch of the same intent books.
        tapBook(intro, () -> "请先进行实名认证".equals(toast()));
        upload("center/emp/testServeInfo", new String[]{"empId", me, "trueName", "孙雨", "idCard", "110101199001011234"},
                "file1", "file2", "file3");
        Activity again = Harness.launch(treeHole);
        tapBook(again, () -> started(again));
        Activity book = next(again);
        click(book, R.id.tvBook);
        assertEquals("请选择预约时间", toast());
        click(book, R.id.tvSelectTime);
        Activity time = pickDay(book);
        // Slot 19 on this time screen is 19:00-20:00.
        slot(time, 19);
        click(time, R.id.btn_service_time);
        back(time, book);
        click(book, R.id.tvSelectGender);
        // The gender dialog is closed with cancel_btn; the screen shows 男 and the order stores sex
        // "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        type(book, R.id.etName, "小雨");
        click(book, R.id.tvBook);
        assertEquals("请输入微信号", toast());
        type(book, R.id.etContact, "xiaoyu88");
        type(book, R.id.etDesc, "最近工作压力大");
        assertTrue(texts(book).containsAll(List.of(day(1) + "　19:00-20:00", "男", "¥30")));
        click(book, R.id.tvBook);
        Activity list = next(book);
        waitFor(list, "吴桐");
        // 15 ″ is the voiceTime 15 posted by voiceProvider.
        assertTrue(texts(list).containsAll(List.of("何雪", "15 ″")));
        Harness.screenshot(list, "e4_list");
        bookRow(list, "吴桐");
        Activity confirm = next(list);
        waitFor(confirm, "¥30");
        // A points value far above the balance is refused at once with a toast; the order is then
        // submitted without points.
        type(confirm, R.id.etIntegralDiscount, "99999999999");
        assertEquals("输入积分大于可用积分", toast());
        click(confirm, R.id.tvAccount);
        Harness.idleUntil(() -> "提交成功".equals(toast()), 10_000);
        Map<String, Object> order = Harness.backend().store.find("orders", "id",
                shadowOf(confirm).getNextStartedActivity().getStringExtra("orderId"));
        assertEquals(listener, String.valueOf(order.get("serveId")));
        assertEquals(day(1) + ",19-20", order.get("serviceTime"));
        assertEquals("xiaoyu88", order.get("contact"));
        assertEquals("0", order.get("sex"));
        // 表情包：邮箱、两张图片，图片随订单上传
        zone.findViewById(R.id.llFacePk).performClick();
        Activity pk = next(zone);
        waitFor(pk, "¥40 / 套");
        click(pk, R.id.tvBook);
        Activity face = next(pk);
        click(face, R.id.tvBook);
        assertEquals("请输入邮箱地址", toast());
        type(face, R.id.etEmail, "xiaoyu@example.com");
        ((ViewGroup) ((GridView) face.findViewById(R.id.gridview)).getChildAt(0)).getChildAt(0).performClick();
        // The first grid cell's first child, tapped above, starts the image picker; its intent is
        // taken here.
        Intent picker = shadowOf(face).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        // Two 3-byte temp files are returned as the selection; the order then carries both as
        // pictures.
        for (String n : new String[]{"a", "b"}) {
            File f = File.createTempFile("face_" + n, ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            picked.add(f.getPath());
        }
        shadowOf(face).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        click(face, R.id.tvBook);
        Activity faces = next(face);
        waitFor(faces, "林晓");
        // Sets the employer's points to 100 directly in the store, so the confirm screen opened
        // next loads that balance.
        Harness.backend().store.find("emp", "id", me).put("integral", 100L);
        bookRow(faces, "林晓");
        Activity faceConfirm = next(faces);
        // 100 积分抵 1 元，下单时扣掉
        Harness.idleUntil(() -> {
            // Typing repeats until ¥1.0 shows, because the discount is only worked out once the
            // balance has loaded.
            type(faceConfirm, R.id.etIntegralDiscount, "100");
            return texts(faceConfirm).contains("¥1.0");
        }, 10_000);
        click(faceConfirm, R.id.tvAccount);
        Harness.idleUntil(() -> "提交成功".equals(toast()), 10_000);
        order = Harness.backend().store.find("orders", "id", shadowOf(faceConfirm).getNextStartedActivity().getStringExtra("orderId"));
        assertEquals(artist, String.valueOf(order.get("serveId")));
        assertEquals("xiaoyu@example.com", order.get("email"));
        assertEquals(2, ((List<?>) order.get("pictures")).size());
        // 40 per set minus 1 for 100 points gives the stored 39.00, and the balance drops to 0.
        assertEquals("39.00", order.get("price"));
        assertEquals(0L, Harness.backend().store.find("emp", "id", me).get("integral"));
    }

    @Test
    public void e5Matching() throws Exception {
        String me = signIn("13960060005");
        Harness.post("center/emp/saveOrUpdateAddress", "empId", me, "name", "孙丽", "mobile", "13960060005", "cityId", "110105",
                "addressDetail", "北京市朝阳区建国路93号", "content", "万达广场", "doorNum", "2号楼", "lat", "39.9087", "lon", "116.4771",
                "isDefault", "1");
        // The new address's id is read back from the store and passed to the matching screen with
        // the other booking extras.
        Object addressId = Harness.backend().store.where("addresses", "userId", me).get(0).get("id");
        // 没人发布深度保洁：匹配列表为空，一秒后转到匹配中的订单（预约表单带来的参数）
        Activity none = Harness.launch(intent(MatchingServiceListActivity.class)
                .putExtra("object", new Gson().fromJson(Harness.post("product/detail", "productId", "102"), ProductDetail.class).getData())
                .putExtra("value", "1").putExtra("matchtype", 0).putExtra("time", "14-15,15-16,16-17,17-18").putExtra("isVedio", "0")
                .putExtra("currentDate", day(1)).putExtra("isTrusteeship", "0").putExtra("expectTime", "240")
                .putExtra("trusteeContent", "").putExtra("addressId", String.valueOf(addressId)).putExtra("lat", "39.9087")
                .putExtra("lon", "116.4771"));
        waitFor(none, "暂无匹配的服务人员");
        // Advances the looper by one second so the delayed jump to the matching list fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent toList = shadowOf(none).getNextStartedActivity();
        assertEquals("isBack", toList.getStringExtra("flag"));
        // A match request for emotional product 112 tomorrow at 21-22 adds a second kind of entry
        // to the list.
        Harness.post("serve/EmotionalPerson", "empId", me, "productId", "112", "date", day(1), "empServiceTime", "21-22",
                "sex", "1", "contactName", "孙丽", "contactType", "1", "contact", "sunli", "serviceRequest", "想找人聊聊");
        Activity list = Harness.launch(toList);
        // The emotional entry's texts must appear in this order; 240分钟 below comes from the
        // expectTime extra.
        waitFor(list, "虚拟男女友|50|服务时间：|" + day(1) + " 21:00-22:00|性别要求：|女");
        assertTrue(texts(list).containsAll(List.of("深度保洁4小时", "158.0", "北京市朝阳区建国路93号2号楼", "240分钟")));
        Harness.screenshot(list, "e5_list");
        ListView rows = (ListView) list.findViewById(R.id.mListView);
        // Row 2 is the cleaning match; its view and position 2 are passed to performItemClick.
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        Activity detail = next(list);
        assertEquals(EmployerMatchOrderActivity.class, detail.getClass());
        assertTrue(texts(detail).containsAll(List.of("匹配中", "孙丽", "深度保洁4小时", "¥158.0", day(1) + "　14:00-18:00　")));
        // 重新匹配：带上全部时段
        click(detail, R.id.ivPerson);
        // The rematch screen's intent carries all four hours of the original booking.
        assertEquals("14-15,15-16,16-17,17-18", next(detail).getIntent().getStringExtra("time"));
        // 还没人可接：继续匹配只提示
        rows.getChildAt(2).findViewById(R.id.tvGoOn).performClick();
        // The dialog's text is read from its own decor view; it is dismissed by hand.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在为您匹配服务人员，请耐心等待"));
        ShadowDialog.getLatestDialog().dismiss();
        // 有人发布了深度保洁：推送到达（MyReceiver 发 com.dalrevex.match_order），列表刷新，继续匹配能约到他
        provider("13960061005", "郑华", "102", "14-15,15-16,16-17,17-18");
        // Picks this employer's match with matchType "1"; if there are several, the last one read
        // wins.
        String matchNo = "";
        for (Map<String, Object> m : Harness.backend().store.where("matches", "empId", me)) {
            if ("1".equals(m.get("matchType"))) {
                matchNo = String.valueOf(m.get("matchNo"));
            }
        }
        String extra = "{\"matchNo\":\"" + matchNo + "\"}";
        // MyReceiver is called directly, so the intent needs no category; the extra carries the
        // matchNo.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Waits until row 2's data reports a provider, which shows the list reloaded after the
        // push.
        Harness.idleUntil(() -> ((MatchIng.DataBean) rows.getAdapter().getItem(2)).isHasServer(), 10_000);
        rows.getChildAt(2).findViewById(R.id.tvGoOn).performClick();
        Activity again = next(list);
        waitFor(again, "郑华");
        // 点开推送：打开匹配中的订单
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", extra));
        // The opened push starts its screen from the application context, so the intent is read
        // from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchIngOrderActivity.class.getName(), opened.getComponent().getClassName());
        // 取消情感服务单
        rows.getChildAt(1).findViewById(R.id.tvRightBt).performClick();
        // Cancelling the emotional entry must drop the list from four rows to three and mark that
        // match cancelled in the store.
        Harness.idleUntil(() -> rows.getAdapter().getCount() == 3, 10_000);
        assertTrue(!texts(list).contains("虚拟男女友"));
        assertEquals("cancelled", Harness.backend().store.find("matches", "productId", 112L).get("state"));
        // 洗车的匹配单重新匹配：按车辆的地址找到附近洗车的人
        Harness.post("center/emp/saveOrUpdateCar", "empId", me, "name", "孙丽", "mobile", "13960060005", "brand", "丰田",
                "model", "卡罗拉", "color", "黑色", "carNum", "京B66666", "cityId", "110105", "addressDetail", "北京市朝阳区建国路93号",
                "content", "万达广场", "doorNum", "B1层", "lat", "39.9087", "lon", "116.4771", "isDefault", "1");
        // Requests a car-wash match for product 106 tomorrow at 09-10 with the car just saved, so
        // the match carries a car address.
        Harness.post("serve/positionPerson", "empId", me, "productId", "106", "date", day(1), "empServiceTime", "09-10",
                "carAddressId", String.valueOf(Harness.backend().store.where("cars", "empId", me).get(0).get("id")));
        // Walks the employer's match list and keeps the last entry that has a car address.
        MatchIng.DataBean carMatch = null;
        for (MatchIng.DataBean m : new Gson().fromJson(Harness.post("center/emp/getMatchList", "empId", me), MatchIng.class).getData()) {
            carMatch = m.getCarAddress() != null ? m : carMatch;
        }
        Activity car = Harness.launch(intent(EmployerMatchOrderActivity.class).putExtra("object", carMatch));
        click(car, R.id.ivPerson);
        // Rematching from that order must open a list that shows a car-wash provider near the
        // car's address.
        waitFor(next(car), "王建国");
    }

    // ---------- 帮手 ----------

    private static String signIn(String mobile) throws Exception {
        // Registers and stores an employer session directly, with the first-login flag off,
        // without going through the login screen; returns the new id.
        String id = Harness.register(mobile, "abc123");
        SessionUtils.putUserId(id);
        SessionUtils.putType("emp");
        SessionUtils.putFirstLogin(false);
        return id;
    }

    /** A provider who publishes a home service for the day after today (P3/P4's endpoints). */
    private static String provider(String mobile, String name, String productId, String hours) throws Exception {
        // Registers, fills a serve profile and adds a default address, then reads that address's
        // id back by userId to publish the product for tomorrow with type "0" and video enabled.
        String id = Harness.register(mobile, "abc123");
        Harness.post("serve/serPerfectData", "serId", id, "name", name, "nickName", name, "sex", "1");
        Harness.post("center/serve/saveOrUpdateAddress", "serveId", id, "name", name, "mobile", mobile, "cityId", "110105",
                "addressDetail", "北京市朝阳区建国路", "content", "建国路", "doorNum", "1号", "lat", "39.91", "lon", "116.47", "isDefault", "1");
        String addressId = String.valueOf(Harness.backend().store.where("addresses", "userId", id).get(0).get("id"));
        Harness.post("serve/settingServeType", "serveId", id, "productId", productId, "date", day(1), "timeHours", hours,
                "type", "0", "addressId", addressId, "enableVedio", "1");
        return id;
    }

    /** A provider who publishes a voice service, with a recorded intro, for the day after today. */
    private static String voiceProvider(String mobile, String name, String productId, String hours) throws Exception {
        // Voice providers get no address; the publish goes as multipart with one "file" part and
        // voiceTime 15.
        String id = Harness.register(mobile, "abc123");
        Harness.post("serve/serPerfectData", "serId", id, "name", name, "nickName", name, "sex", "0");
        upload("serve/settingServeType", new String[]{"serveId", id, "productId", productId, "date", day(1), "timeHours", hours,
                "type", "1", "voiceTime", "15"}, "file");
        return id;
    }

    /** A multipart post with small files, as the app uploads them. */
    private static void upload(String path, String[] fields, String... files) throws Exception {
        // fields alternate name and value, so an odd-length array throws at fields[i + 1]. Each
        // file name becomes a part with a 3-byte body and the file name name.jpg; the response is
        // closed unread.
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            b.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (String f : files) {
            b.addFormDataPart(f, f + ".jpg", RequestBody.create(null, new byte[]{1, 2, 3}));
        }
        new OkHttpClient().newCall(new okhttp3.Request.Builder().url(Harness.backend().baseUrl() + path).post(b.build()).build())
                .execute().close();
    }

    private static String day(int plus) {
        // Today plus the given days, formatted yyyy-MM-dd. Calendar rolls over month ends, so
        // day(1) on a month's last day gives the next month's first.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The screen started with the extras its callers put. */
    private static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Starts the screen the given one started last, as the system would. */
    private static Activity next(Activity from) throws Exception {
        // Takes the last started intent, removing it, fails if there is none, and launches it.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        return Harness.launch(i);
    }

    /** The child closed with a result: hand it to the screen that asked for it. */
    private static void back(Activity child, Activity parent) {
        // The child must have finished. Its result code and intent are delivered against the
        // child's own intent, as if the parent had started it for a result, and then the looper
        // runs the parent's handling.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a form that closes once the backend answers. */
    private static void save(Activity form, Activity parent) throws Exception {
        // Taps the form's save button, waits up to 10 s for the form to close after the reply,
        // then hands its result to the parent.
        click(form, R.id.bt_nextstep);
        Harness.idleUntil(form::isFinishing, 10_000);
        back(form, parent);
    }

    /** Whether the screen has started one of the app's screens (not the permission request the main screen makes). */
    private static boolean started(Activity a) {
        // A peek leaves the intent for next; an intent without a component, such as the main
        // screen's permission request, does not count.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null && i.getComponent() != null;
    }

    /** Taps 预约 until it answers: the screen ignores taps until its product and the user have come. */
    private static void tapBook(Activity a, java.util.function.BooleanSupplier answered) throws Exception {
        // Each poll taps and then checks answered, so taps go on until it holds or 10 s pass.
        Harness.idleUntil(() -> {
            click(a, R.id.tvBook);
            return answered.getAsBoolean();
        }, 10_000);
    }

    private static void click(Activity a, int id) {
        // Unlike AccountJobsTest, the debounce is not reset before the tap.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Harness.texts collects the texts found under the view into out.
        Harness.texts(v, out);
        return out;
    }

    /** Waits until the screen shows the texts, '|'-separated when they follow each other. */
    private static void waitFor(Activity a, String text) throws Exception {
        try {
            // Joins the window's texts with '|' so that adjacent texts can be matched in order; on
            // timeout the error lists every text found.
            Harness.idleUntil(() -> String.join("|", texts(a)).contains(text), 10_000);
        } catch (AssertionError e) {
            throw new AssertionError("no '" + text + "' in " + texts(a));
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the row (list or grid cell) showing the text. */
    private static void clickRow(android.widget.AbsListView list, String text) {
        // Only visible children are checked; the adapter position is the child index plus
        // getFirstVisiblePosition, and every matching child is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks 预约 on the matched person's row. */
    private static void bookRow(Activity list, String name) {
        // Finds the rows of listView that show the name and taps each row's own tvBook.
        ListView people = (ListView) list.findViewById(R.id.listView);
        for (int i = 0; i < people.getChildCount(); i++) {
            if (texts(people.getChildAt(i)).contains(name)) {
                people.getChildAt(i).findViewById(R.id.tvBook).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDelete() {
        // Idles first so the delete dialog is showing, then confirms with its right-hand button.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rl_alert_right).performClick();
    }

    /** The time picker, on the day after today. */
    private static Activity pickDay(Activity from) throws Exception {
        Activity time = next(from);
        HorizontalListView days = (HorizontalListView) time.findViewById(R.id.hlv_day);
        // Child 1 of hlv_day is the day after today.
        days.performItemClick(days.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return time;
    }

    /**
     * Taps the tv_days view of the slot at index in gv_time; the index counts from the first
     * visible slot.
     */
    private static void slot(Activity time, int index) {
        ((GridView) time.findViewById(R.id.gv_time)).getChildAt(index).findViewById(R.id.tv_days).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 所在城市 (北京市 东城区, the city picker's default), the address from AMap's POI search, on an address or car form. */
    private static void place(Activity form, String title, double lat, double lon) throws Exception {
        // rvCity opens an AlertDialog whose positive button keeps the picker's default city and
        // district.
        click(form, R.id.rvCity);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.rvServiceAddress);
        Activity poi = next(form);
        type(poi, R.id.editText, title);
        // The first result fills searchListView and row 0 is picked; the same result is delivered
        // again before row 0 of listView is picked.
        poiFound(poi, title, lat, lon);
        ((ListView) poi.findViewById(R.id.searchListView)).performItemClick(null, 0, 0);
        poiFound(poi, title, lat, lon);
        ((ListView) poi.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        back(poi, form);
    }

    /** AMap's POI search can't be reached here: hand its answer to the screen as the SDK would. */
    private static void poiFound(Activity poi, String title, double lat, double lon) {
        // One PoiItem with the coordinates and title; its city and area names end up in the saved
        // address text, as in 北京市东城区万达广场.
        PoiItem item = new PoiItem("p1", new LatLonPoint(lat, lon), title, "");
        item.setCityName("北京市");
        item.setAdName("东城区");
        ArrayList<PoiItem> items = new ArrayList<>();
        items.add(item);
        ((PoiSearch.OnPoiSearchListener) poi).onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 10, 1, items), 1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
