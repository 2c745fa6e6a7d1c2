/*
 * Drives the signed-in provider's Me tab under Robolectric, checking each screen it opens by its
 * toasts and by the backend rows it changes. Each test first calls provider() to register a fresh
 * provider and seed the session, then mine() to open NormalMainActivity on its third tab. The test
 * then clicks through the screen under test. The helpers build on each other: click runs
 * performClick and then idles the main looper, started pulls the next launched intent, open chains
 * the two with Harness.launch, and pick or receiveResult deliver the answers the system would.
 * Uploaded photos are solid-colour PNGs, so near can check them by their centre pixel, both on
 * screen and when fetched back from the URL the backend kept.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrevex.sharemine.stub.Store;
import com.dalrevex.sharemine.view.common.ui.EmployerPerfecInfoAty;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.normal.ui.DeviceUserExplainAty;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.time.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs P8–P13: the provider's Me tab and the screens it opens, from a signed-in provider, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProviderProfileJobsTest {
    /**
     * These colours are far apart, so near's threshold of 40 cannot mistake one for another. For
     * example, RED against YELLOW differs by 0x10 + 0xA0 + 0 = 176.
     */
    private static final int RED = 0xFFD02020, GREEN = 0xFF20A040, BLUE = 0xFF2040D0, YELLOW = 0xFFE0C020;
    /**
     * The counter is static and never reset, so every provider() call in one JVM run gets its own
     * mobile number.
     */
    private static int mobiles;
    /**
     * It is refetched before each test. The maps it returns are live rows: tests read the
     * backend's changes from them and also put state into them directly.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Harness.backend().store;
        Harness.resetDebounce();
    }

    /** A new provider with a filled-in profile, signed in as LoginActivity leaves a returning one. */
    private Map<String, Object> provider() throws Exception {
        // Because the counter is pre-incremented, the first call formats 13912000001 and no number
        // ever ends in 00000.
        String mobile = String.format("139120%05d", ++mobiles);
        String id = Harness.register(mobile, "123456");
        // The profile is filled through the endpoint itself, so the Me tab finds a nickname and
        // name to show.
        Harness.post("serve/serPerfectData", "serId", id, "nickName", "小王", "name", "王小明", "sex", "0");
        SessionUtils.putUserId(id);
        SessionUtils.putType("ser");
        SessionUtils.putFirstLogin(false);
        // This returns the row itself rather than a copy of its fields, so later writes by the app
        // show up in it.
        return store.find("serve", "id", id);
    }

    /** The provider's main screen on its Me tab, once center/serve/info and the deposit have answered. */
    private NormalMainActivity mine() throws Exception {
        // setup() runs the activity through create, start and resume, which sends its first
        // requests.
        NormalMainActivity main = Robolectric.buildActivity(NormalMainActivity.class).setup().get();
        // Robolectric's TabHost keeps no tab views to tap: the Me tab is chosen as its tap would
        main.getTabHost().setCurrentTab(2);
        // The null check comes first because the Me tab's views may not be inflated yet. Nonempty
        // level and price texts mean both replies have been rendered.
        Harness.idleUntil(() -> main.findViewById(R.id.tvLevel) != null && ((TextView) main.findViewById(R.id.tvLevel)).length() > 0
                && ((TextView) main.findViewById(R.id.tvPrice)).length() > 0, 10_000);
        return main;
    }

    /**
     * Idling after the click lets handlers and posted work run, so callers can assert on toasts
     * and started intents straight away.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the view in the tree that shows this text. */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        // The instanceof test inside the loop condition makes leaf views end the search at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent of the screen the last click started (the system's permission requests passed over). */
    private static Intent started(Activity from) throws InterruptedException {
        // The one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        Harness.idleUntil(() -> {
            // Intents without a component, such as the system's permission requests, are drained
            // until a screen intent turns up or none are left.
            do {
                next[0] = shadowOf(from).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        }, 10_000);
        return next[0];
    }

    /** Clicks a view and starts the screen it opened, as the system would. */
    private static Activity open(Activity from, int id) throws Exception {
        click(from, id);
        return Harness.launch(started(from));
    }

    /** Waits until the last loading dialog has closed: its request has been answered. */
    private static void settled() throws InterruptedException {
        // This is satisfied both when no dialog was ever shown and when the latest one has been
        // dismissed.
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 10_000);
    }

    private static void finished(Activity a) throws InterruptedException {
        // This waits only until finish() has been called, not for the activity to be destroyed.
        Harness.idleUntil(a::isFinishing, 10_000);
    }

    /** Hands MultiImageSelectorActivity's answer (the paths of photos of these colours) back to the screen that asked. */
    private static void pick(Activity a, int... colours) throws Exception {
        // getNextStartedActivityForResult consumes the pending request. The assert ensures the
        // click really asked for the image selector.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int c : colours) {
            // An 80×60 solid fill, saved as PNG so it is lossless, keeps the colour exact.
            // nanoTime in the file name keeps several photos from overwriting each other.
            Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            b.eraseColor(c);
            File f = new File(a.getCacheDir(), "photo" + System.nanoTime() + ".png");
            try (OutputStream os = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            paths.add(f.getPath());
        }
        // The paths go back under "select_result" with RESULT_OK, as the screen's onActivityResult
        // receives them.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** Whether the picture is (about) of this colour, as the photos picked here are. */
    private static boolean near(Bitmap b, int colour) {
        // Only the centre pixel is sampled, so scaling or cropping does not matter. The sum of
        // channel differences must stay under 40; for example, pixel 0x22A03E against GREEN gives
        // 2 + 0 + 2 = 4.
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                + Math.abs(Color.blue(p) - Color.blue(colour)) < 40;
    }

    /** Waits until the image view shows the photo of this colour. */
    private static void shows(View v, int colour) throws InterruptedException {
        Harness.idleUntil(() -> ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && near(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap(), colour), 10_000);
    }

    /** Whether the backend serves the photo of this colour under the URL it kept for an upload. */
    private static boolean kept(Object url, int colour) throws Exception {
        // This opens a real connection to the URL the backend stored, so the check covers both the
        // upload and how it is served.
        try (InputStream in = new URL(String.valueOf(url)).openStream()) {
            return near(BitmapFactory.decodeStream(in), colour);
        }
    }

    /** A row of a list or grid as the screen shows it, after a layout pass. */
    private static View row(AbsListView list, int position) {
        // Idling 100 ms lets a layout pass create the children. getChildAt counts only visible
        // rows, so position 3 with first visible position 2 is child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int count(Activity a, int listId) {
        // This counts the adapter's items, not the rows on screen, so it is correct even before
        // layout.
        return ((AbsListView) a.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void p8MeTabOpensEachScreenAndSwitchesToEmployer() throws Exception {
        Map<String, Object> sv = provider();
        String id = String.valueOf(sv.get("id"));
        NormalMainActivity main = mine();
        List<String> texts = new ArrayList<>();
        Harness.texts(main.findViewById(R.id.scrollView), texts);
        // The flattened texts of the scroll view must contain the nickname set in provider() and
        // the values the info and deposit replies fill in.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小王", "Lev1", "¥0.00", "见习", "100分", "300", "去认证")));
        Harness.screenshot(main, "p8_mine");

        click(main, R.id.tvCardCerfication);
        // With no real-name check on the row yet, the card entry answers only with a toast.
        assertEquals("请先进行实名认证", toast());

        // 切换为雇主：雇主资料未完善时先去完善，完善后会话换成雇主身份，打开雇主首页
        click(main, R.id.tvIdentitySwitch);
        // While the employer profile is empty, the switch starts EmployerPerfecInfoAty for the
        // same user id and leaves the session as "ser".
        Intent perfect = started(main);
        assertEquals(EmployerPerfecInfoAty.class.getName(), perfect.getComponent().getClassName());
        assertEquals(id, String.valueOf(perfect.getExtras().get("empId")));
        assertEquals("ser", SessionUtils.getType());
        // The employer profile is filled through the endpoint, bypassing the screen, so that the
        // second switch goes through.
        Harness.post("emp/empPerfectData", "empId", id, "nick", "小王", "sex", "0");
        click(main, R.id.tvIdentitySwitch);
        // The session type flips asynchronously once the backend answers, which is why it is
        // polled; the user id stays the same.
        Harness.idleUntil(() -> "emp".equals(SessionUtils.getType()), 10_000);
        assertEquals(id, SessionUtils.getUserId());
        assertEquals(EmployerMainActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void p9RealNameHealthAndSkillCertificates() throws Exception {
        Map<String, Object> sv = provider();
        NormalMainActivity main = mine();

        Activity real = open(main, R.id.tvRealNameCertification);
        // Saving with empty fields stops at the name check before any upload.
        click(real, R.id.btSave);
        assertEquals("请输入您的真实姓名", toast());
        type(real, R.id.etName, "王小明");
        type(real, R.id.et_card_num, "11010519900307123X");
        // The three slots get distinct colours, so file1 to file3 in the stored map can each be
        // matched to their slot.
        int[] slots = {R.id.iv_dentity_add, R.id.iv_dentity_add1, R.id.iv_dentity_add2};
        int[] colours = {RED, GREEN, BLUE};
        for (int i = 0; i < 3; i++) {
            click(real, slots[i]);
            pick(real, colours[i]);
            shows(real.findViewById(slots[i]), colours[i]);
        }
        Harness.screenshot(real, "p9_real_name");
        click(real, R.id.btSave);
        finished(real);
        assertEquals("提交成功", toast());
        // A successful submission leaves "test" set to "1" on the row, the marker the later tests
        // seed for a real-named provider.
        assertEquals("1", sv.get("test"));
        assertEquals("11010519900307123X", sv.get("idcard"));
        Map<?, ?> pics = (Map<?, ?>) sv.get("idCardPics");
        assertTrue(kept(pics.get("file1"), RED) && kept(pics.get("file2"), GREEN) && kept(pics.get("file3"), BLUE));

        Activity health = open(main, R.id.tvHealthyCertification);
        // With no photo picked, saving asks for the picture again instead of submitting.
        click(health, R.id.btSave);
        assertEquals("请重新上传认证图片", toast());
        click(health, R.id.iv_dentity_add);
        pick(health, YELLOW);
        shows(health.findViewById(R.id.iv_dentity_add), YELLOW);
        click(health, R.id.btSave);
        finished(health);
        assertEquals("1", sv.get("health"));
        assertTrue(kept(sv.get("healthCardPic"), YELLOW));

        // 技能证书：添加两种，再长按删除一种
        Activity list = open(main, R.id.tvSkillCertification);
        for (int k = 0; k < 2; k++) {
            click(list, R.id.tvAddServerType);
            // The add screen was started for a result, so the test launches it itself and later
            // forwards its result code.
            Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
            Activity add = Harness.launch(asked);
            if (k == 0) {
                click(add, R.id.btSave);
                assertEquals("请选择技能类型", toast());
            }
            click(add, R.id.llSelectCertification);
            // This waits for the wheel dialog specifically, the one whose content view is the
            // WheelView.
            Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null, 10_000);
            Dialog wheel = ShadowDialog.getLatestDialog();
            ((WheelView) wheel.findViewById(R.id.content)).setCurrentItem(k);
            assertTrue(click(wheel.getWindow().getDecorView(), "确定"));
            click(add, R.id.iv_dentity_add);
            pick(add, colours[k]);
            shows(add.findViewById(R.id.iv_dentity_add), colours[k]);
            click(add, R.id.btSave);
            finished(add);
            // Forwarding add's result code with no data makes the list screen reload its
            // certificates.
            shadowOf(list).receiveResult(asked, shadowOf(add).getResultCode(), null);
            final int n = k + 1;
            // k is copied into a final so the lambda can compare the count against it.
            Harness.idleUntil(() -> count(list, R.id.listView) == n, 10_000);
        }
        List<String> names = new ArrayList<>();
        Harness.texts(row((AbsListView) list.findViewById(R.id.listView), 1), names);
        assertTrue(names.toString(), names.contains("育婴师证"));
        Harness.screenshot(list, "p9_skills");
        AbsListView lv = list.findViewById(R.id.listView);
        // The long click goes through the listener directly, which reveals the delete icon on each
        // row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
        click(row(lv, 0).findViewById(R.id.ivDelete));
        Harness.idleUntil(() -> count(list, R.id.listView) == 1, 10_000);
        // After row 0 is deleted, only the second certificate is left, with the GREEN photo picked
        // in pass 1.
        List<Map<String, Object>> left = store.where("skillPics", "serveId", sv.get("id"));
        assertEquals(1, left.size());
        assertEquals("育婴师证", left.get(0).get("skillName"));
        assertTrue(kept(left.get(0).get("url"), GREEN));
    }

    /** Opens BankCardAty from its caller and waits for the cards it lists. */
    private static Activity cards(Intent intent, int n) throws Exception {
        Activity cards = Harness.launch(intent);
        // An expected count of 0 is met as soon as the list's adapter exists.
        Harness.idleUntil(() -> count(cards, R.id.lv_complain_type) == n, 10_000);
        return cards;
    }

    @Test
    public void p10BankCardsAndWithdrawal() throws Exception {
        // 已实名（P9 走过界面）、有订单收入、设了支付密码（SetPayAty 属 E11）的服务人员
        Map<String, Object> sv = provider();
        // The real-name fields and a Double balance are written straight onto the row. The
        // withdrawal asserts later read the balance back as a Double.
        sv.put("test", "1");
        sv.put("idcard", "11010519900307123X");
        sv.put("balance", 100.0);
        // Sets the pay password 123456, which the withdrawal flow checks against.
        Harness.post("center/emp/settingPwd", "serveId", String.valueOf(sv.get("id")), "payPwd", "123456");
        NormalMainActivity main = mine();

        click(main, R.id.tvCardCerfication);
        // With a real name on the row, the same entry that only toasted in p8 now opens the card
        // list, which is empty at first.
        Activity cards = cards(started(main), 0);
        String[] numbers = {"6222021234567890123", "6217001234567890"};
        for (int k = 0; k < 2; k++) {
            click(cards, R.id.bt_add_bank);
            Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
            Activity add = Harness.launch(asked);
            // The holder name comes prefilled from the provider's profile.
            assertEquals("王小明", ((TextView) add.findViewById(R.id.etName)).getText().toString());
            click(add, R.id.btn_next_first);
            if (k == 0) {
                click(add, R.id.btn_next_sec);
                assertEquals("请输入银行卡号", toast());
            }
            type(add, R.id.et_bankcard_num, numbers[k]);
            type(add, R.id.etPhone, "13912099999");
            click(add, R.id.btn_next_sec);
            finished(add);
            assertEquals("添加成功", toast());
            shadowOf(cards).receiveResult(asked, shadowOf(add).getResultCode(), null);
            final int n = k + 1;
            Harness.idleUntil(() -> count(cards, R.id.lv_complain_type) == n, 10_000);
        }
        AbsListView lv = cards.findViewById(R.id.lv_complain_type);
        List<String> texts = new ArrayList<>();
        Harness.texts(row(lv, 0), texts);
        Harness.texts(row(lv, 1), texts);
        // The bank names come from the card numbers. The first card, ending 0123, is shown masked
        // as "  ****  ****  ****  0123".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("中国工商银行", "  ****  ****  ****  0123", "中国建设银行")));
        Harness.screenshot(cards, "p10_cards");
        // Long-pressing the second row and confirming the dialog deletes that card on the backend.
        row(lv, 1).performLongClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Harness.idleUntil(() -> count(cards, R.id.lv_complain_type) == 1, 10_000);
        assertEquals(1, store.where("cards", "serveId", sv.get("id")).size());

        // 提现：余额 → 提现 → 选卡 → 金额 → 支付密码
        Activity balance = open(main, R.id.lvBalance);
        Activity withdraw = open(balance, R.id.tvWithdraw);
        // Confirming before a card has been chosen only shows a toast.
        click(withdraw, R.id.tvAccount);
        assertEquals("请选择银行卡", toast());
        click(withdraw, R.id.tvSelectCar);
        Intent asked = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        // BankCardAty is reused as a picker. Clicking its only row sets a result intent that
        // carries the card number back.
        Activity pickCard = cards(asked, 1);
        click(row((AbsListView) pickCard.findViewById(R.id.lv_complain_type), 0));
        shadowOf(withdraw).receiveResult(asked, shadowOf(pickCard).getResultCode(), shadowOf(pickCard).getResultIntent());
        assertEquals("6222021234567890123", ((TextView) withdraw.findViewById(R.id.tvCardNum)).getText().toString());
        // 150 exceeds the balance of 100, so the screen refuses before asking for a password.
        type(withdraw, R.id.etAccountMoney, "150");
        click(withdraw, R.id.tvAccount);
        assertEquals("账户余额不足", toast());
        type(withdraw, R.id.etAccountMoney, "30");
        // 654321 does not match the 123456 set above, so the backend rejects it and the balance
        // stays at 100.
        payPassword(withdraw, "654321");
        Harness.idleUntil(() -> "支付密码错误".equals(toast()), 10_000);
        assertEquals(100.0, (Double) sv.get("balance"), 0.001);
        payPassword(withdraw, "123456");
        finished(withdraw);
        assertEquals("提现申请已提交", toast());
        // The correct password deducts the amount: 100 − 30 = 70, with one withdrawal row
        // recorded.
        assertEquals(70.0, (Double) sv.get("balance"), 0.001);
        assertEquals(1, store.where("withdrawals", "serveId", sv.get("id")).size());
    }

    /** Confirms the withdrawal: the pay-password pad YuEPayActivity, typed in and handed back. */
    private static void payPassword(Activity withdraw, String password) throws Exception {
        click(withdraw, R.id.tvAccount);
        Intent asked = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        Activity pad = Harness.launch(asked);
        for (char c : password.toCharArray()) {
            // Each digit key is found by its label and clicked. The pad finishes by itself after
            // the last digit, which is what finished(pad) waits for.
            click(pad.getWindow().getDecorView(), String.valueOf(c));
        }
        finished(pad);
        shadowOf(withdraw).receiveResult(asked, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    @Test
    public void p11PhotoAlbum() throws Exception {
        Map<String, Object> sv = provider();
        NormalMainActivity main = mine();
        Activity album = open(main, R.id.rv_my_img);
        // The upload button starts the image selector. Both photos are handed back in one answer
        // and uploaded, filling the grid with two items.
        click(album, R.id.tvBook);
        pick(album, RED, BLUE);
        Harness.idleUntil(() -> count(album, R.id.gv_my_photo) == 2, 10_000);
        assertEquals("上传成功", toast());
        AbsListView grid = album.findViewById(R.id.gv_my_photo);
        shows(row(grid, 1).findViewById(R.id.iv_order_img), BLUE);
        Harness.screenshot(album, "p11_album");
        List<Map<String, Object>> pics = store.where("servePics", "serveId", sv.get("id"));
        // The stored rows follow pick order, so row 0 is RED and row 1 is BLUE.
        assertTrue(kept(pics.get(0).get("url"), RED) && kept(pics.get(1).get("url"), BLUE));

        // Clicking the BLUE item opens a full-size viewer that must show the same photo.
        grid.performItemClick(row(grid, 1), 1, 0);
        Activity pic = Harness.launch(started(album));
        shows(pic.findViewById(R.id.iv_photo), BLUE);

        // 长按显示删除按钮（振动权限安装时即已授予）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        // The long click on row 0 reveals the delete icon, and clicking it removes the RED photo
        // both from the grid and from the store.
        grid.getOnItemLongClickListener().onItemLongClick(grid, row(grid, 0), 0, 0);
        View delete = row(grid, 0).findViewById(R.id.ivDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        Harness.idleUntil(() -> count(album, R.id.gv_my_photo) == 1, 10_000);
        assertEquals("删除成功", toast());
        assertEquals(1, store.where("servePics", "serveId", sv.get("id")).size());
    }

    /**
     * The same button's label reflects the deposit state: pay, refund or under review.
     */
    private static String button(Activity a) {
        return ((TextView) a.findViewById(R.id.btSave)).getText().toString();
    }

    @Test
    public void p12DepositAddressOrderPayAndRefund() throws Exception {
        Map<String, Object> sv = provider();
        NormalMainActivity main = mine();
        Activity explain = open(main, R.id.rl_hire);
        // The button label is set only after the deposit request answers, so the loading dialog
        // must close first.
        settled();
        assertEquals("缴纳押金", button(explain));

        Activity pay = open(explain, R.id.btSave);
        assertEquals("300", ((TextView) pay.findViewById(R.id.tvPrice)).getText().toString());
        // Paying with no address stops at the address check.
        click(pay, R.id.btSave);
        assertEquals("请添加地址", toast());
        click(pay, R.id.tvAddAddress);
        // The address form is a PopupWindow, so it is fetched from the application shadow rather
        // than from the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = popup.getContentView();
        ((EditText) panel.findViewById(R.id.etUerName)).setText("王小明");
        ((EditText) panel.findViewById(R.id.etPhone)).setText("13912088888");
        ((EditText) panel.findViewById(R.id.etAddressDetail)).setText("建国路1号");
        // Confirming with name, phone and street but no region shows a toast.
        click(panel.findViewById(R.id.tvConfirm));
        assertEquals("请添加省市区", toast());
        click(panel.findViewById(R.id.tvAddress));
        // Accepting the region dialog's default selection fills tvAddress with the province and
        // district joined by a dash.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("北京市-东城区", ((TextView) panel.findViewById(R.id.tvAddress)).getText().toString());
        click(panel.findViewById(R.id.tvConfirm));
        Harness.idleUntil(() -> "添加成功".equals(toast()), 10_000);
        Map<String, Object> address = store.find("serveDeviceAddresses", "serveId", sv.get("id"));
        assertEquals("110101", address.get("cityId"));
        assertEquals("建国路1号", address.get("addressDetail"));
        // Saving reloads the pay screen, whose address label changes once that request settles.
        settled();
        assertEquals("地址已添加", ((TextView) pay.findViewById(R.id.tvAddAddress)).getText().toString());
        Harness.screenshot(pay, "p12_deposit_pay");
        // 再次打开：填着已保存的地址
        click(pay, R.id.tvAddAddress);
        View saved = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // When the form reopens, it is prefilled from the saved address, and the region is shown
        // without the dash.
        assertEquals("北京市东城区", ((TextView) saved.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("王小明", ((TextView) saved.findViewById(R.id.etUerName)).getText().toString());
        click(saved.findViewById(R.id.tvCancel));

        // 微信、支付宝都付不了：押金订单留在待支付
        click(pay, R.id.rvWx);
        click(pay, R.id.btSave);
        Harness.idleUntil(() -> "支付失败".equals(toast()), 10_000);
        // The toast is reset so the second wait needs a new failure toast and cannot pass on the
        // first one.
        ShadowToast.reset();
        click(pay, R.id.rvAlipay);
        click(pay, R.id.btSave);
        Harness.idleUntil(() -> "支付失败".equals(toast()), 10_000);
        // Both failed attempts leave a single unpaid order: status 0, with depositPaid still 0.
        List<Map<String, Object>> orders = store.where("depositOrders", "serveId", sv.get("id"));
        assertEquals(1, orders.size());
        assertEquals(0, ((Number) orders.get(0).get("status")).intValue());
        assertEquals(0, ((Number) sv.get("depositPaid")).intValue());

        // 已缴纳押金的服务人员申请退还
        sv.put("depositPaid", 1);
        Activity refund = Harness.launch(new Intent(main, DeviceUserExplainAty.class).putExtra("deposit", "300"));
        Harness.idleUntil(() -> "退还押金".equals(button(refund)), 10_000);
        click(refund, R.id.btSave);
        finished(refund);
        assertEquals("退租申请提交成功，等待审核", toast());
        // The refund request leaves depositCheck at "0". A freshly launched screen then shows the
        // under-review label.
        assertEquals("0", sv.get("depositCheck"));
        Activity again = Harness.launch(new Intent(main, DeviceUserExplainAty.class).putExtra("deposit", "300"));
        Harness.idleUntil(() -> "审核中".equals(button(again)), 10_000);
    }

    @Test
    public void p13LevelComplaintAndInvitation() throws Exception {
        Map<String, Object> sv = provider();
        // An integral of 160 is read by the Me tab, and tvIntegral shows the level name derived
        // from it.
        sv.put("integral", 160L);
        NormalMainActivity main = mine();
        assertEquals("初级", ((TextView) main.findViewById(R.id.tvIntegral)).getText().toString());

        Activity level = open(main, R.id.lvIntegral);
        // The level screen receives the raw integral, 160, as its "level" extra.
        assertEquals(160, level.getIntent().getIntExtra("level", 0));

        Activity complain = open(main, R.id.rv_feed_back);
        // The complaint screen loads its types from the backend; five are expected before anything
        // is clicked.
        Harness.idleUntil(() -> count(complain, R.id.gv_complain_type) == 5, 10_000);
        click(complain, R.id.btSave);
        assertEquals("请选择投诉类型", toast());
        AbsListView types = complain.findViewById(R.id.gv_complain_type);
        // Checking rows 0 and 2 is stored as "1,3" in the complaint's type field.
        click(row(types, 0).findViewById(R.id.ch_complain_name));
        click(row(types, 2).findViewById(R.id.ch_complain_name));
        type(complain, R.id.etContent, "雇主不在家，也不接电话");
        click(complain, R.id.btSave);
        finished(complain);
        assertEquals("提交成功", toast());
        Map<String, Object> c = store.find("complaints", "serveId", sv.get("id"));
        assertEquals("1,3", c.get("type"));
        assertEquals("雇主不在家，也不接电话", c.get("content"));

        Activity invite = open(main, R.id.rv_invite_job);
        TextView desc = invite.findViewById(R.id.tvDesc);
        // The description is filled from a reply, and the QR image is drawn with the same data, so
        // both are ready once the text appears.
        Harness.idleUntil(() -> desc.getText().toString().contains("20元"), 10_000);
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.ivQR)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied so the transparent background can be replaced before
        // decoding.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < px.length; i++) {
            px[i] = Color.alpha(px[i]) == 0 ? Color.WHITE : px[i]; // 透明处露出 ivQR 的白色背景
        }
        // ZXing's QRCodeReader throws if it finds no code, which fails the test. Otherwise the
        // decoded text is the invite link.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The link must carry the provider's own id as its id query parameter.
        assertTrue(link, link.endsWith("?id=" + sv.get("id")));
        Harness.screenshot(invite, "p13_invite");
        click(invite, R.id.tvWChat);
        // No share client is present under Robolectric, so the share button reports failure.
        assertEquals("分享失败", toast());
    }
}
