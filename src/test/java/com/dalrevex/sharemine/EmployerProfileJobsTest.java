/*
 * Robolectric tests of the employer's profile screens, credit and real-name verification,
 * switching to the provider role and back, the message lists, settings with the update download,
 * help, feedback and the photo viewer. Each test signs in a fresh account through signIn, which
 * registers it, completes its profile through an endpoint and fills the session. next() polls for
 * the next activity the app starts, skipping intents with no component. pick() answers the photo
 * picker with generated PNGs and waits for the app's compressed copies in the cache directory.
 * upload() posts multipart forms straight to the backend to create the files and orders that the
 * screens later show.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.sharemine.bean.UserMsg;
import com.dalrevex.sharemine.stub.Store;
import com.dalrevex.sharemine.utils.UpdateService;
import com.dalrevex.sharemine.view.common.ui.*;
import com.dalrevex.sharemine.view.employer.ui.*;
import com.dalrevex.sharemine.view.normal.ui.IdentityRecognitionAty;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.FragmentTabHost;
import com.dalrevex.widget.HackyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** E12 profile, credit, real name and role switch; E14 messages; E15 settings, help, feedback, photo browsing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmployerProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        // Only starts the backend. Each test creates its own account with a distinct mobile
        // number.
        Harness.backend();
        Harness.resetDebounce();
    }

    /** A returning employer whose profile is complete, signed in as LoginActivity leaves the session. */
    private static String signIn(String mobile) throws Exception {
        String id = Harness.register(mobile, "123456");
        // Sex "1" is what the profile editor later shows as 女, and the nick is what the Me tab
        // shows.
        Harness.post("emp/empPerfectData", "empId", id, "nick", "小芳", "sex", "1", "age", "30");
        SessionUtils.putType("emp");
        SessionUtils.putUserId(id);
        SessionUtils.putEmphone(mobile);
        SessionUtils.putFirstLogin(false);
        return id;
    }

    /** A multipart post to the backend with one file, as the app's uploads make them; returns the JSON answer. */
    private static String upload(String path, String field, byte[] data, String... kv) throws Exception {
        // The file part has no media type and a fixed file name. kv must hold key/value pairs,
        // since an odd length indexes past its end.
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart(field, "upload.bin", okhttp3.RequestBody.create(null, data));
        for (int i = 0; i < kv.length; i += 2) {
            form.addFormDataPart(kv[i], kv[i + 1]);
        }
        // Uses its own OkHttpClient rather than the app's, and returns the raw response body for
        // the caller to parse.
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(Harness.backend().baseUrl() + path)
                .post(form.build()).build()).execute().body().string();
    }

    /** Opens a main screen's "Me" tab and waits for its profile. */
    private static View meTab(Activity main, FragmentTabHost host) throws Exception {
        // Robolectric's TabHost shadow keeps the indicators out of the TabWidget: select the tab as its click does
        host.setCurrentTab(2);
        // setCurrentTab takes effect through the looper, hence the wait before looking up the
        // fragment tagged "Me".
        Harness.idleUntil(() -> host.getCurrentTab() == 2, 10_000);
        Fragment me = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Me");
        TextView name = me.getView().findViewById(R.id.tvName);
        // A non-empty name shows that the profile request has answered and filled the header.
        Harness.idleUntil(() -> name.getText().length() > 0, 10_000);
        return me.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) throws Exception {
        // Clearing the debounce before every click lets the same button be pressed twice in a row,
        // as the save buttons are.
        Harness.resetDebounce();
        root.findViewById(id).performClick();
    }

    /** Waits for the next screen the app starts (permission requests left out). */
    private static Intent next(Activity a) throws Exception {
        Intent[] found = new Intent[1];
        Harness.idleUntil(() -> {
            Intent i;
            // Drains started intents that have no component, such as implicit requests, and stops
            // at the first explicit screen. The array gives the lambda somewhere to leave it.
            while ((i = shadowOf(a).getNextStartedActivity()) != null && i.getComponent() == null) {
                continue;
            }
            found[0] = i;
            return i != null;
        }, 10_000);
        return found[0];
    }

    /** Answers the photo picker a screen opened with pictures of one colour each; waits for their compression. */
    private static void pick(Activity a, int... colors) throws Exception {
        // next() takes the picker's intent from the started list, while the for-result record is a
        // separate queue read on the next line.
        assertEquals(com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity.class.getName(), next(a).getComponent().getClassName());
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (int color : colors) {
            File png = File.createTempFile("pick", ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(png.getPath());
        }
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The app writes one compressed file per picked picture into the cache, so the count
        // before the answer is the baseline for the wait.
        int before = cache.list().length;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Harness.idleUntil(() -> cache.list().length >= before + colors.length, 10_000);
        // Gives the work that follows those files a moment to finish before the screen is used.
        Thread.sleep(100);
        Harness.idleUntil(() -> true, 1000);
    }

    @Test
    public void e12_meTabProfileCreditRealNameAndRoleSwitch() throws Exception {
        String id = signIn("13909000001");
        ActivityController<EmployerMainActivity> ctl = Robolectric.buildActivity(EmployerMainActivity.class).setup();
        EmployerMainActivity main = ctl.get();
        View me = meTab(main, main.getTabHost());
        assertEquals("小芳", text(me, R.id.tvName));
        // A fresh account starts unverified, with a zero balance and level Lev1.
        assertEquals("去认证", text(me, R.id.tvShiMing));
        assertEquals("去认证", text(me, R.id.tvZhiMaStatus));
        assertEquals("¥0.00", text(me, R.id.tvBalance));
        assertEquals("Lev1", text(me, R.id.tvLevel));
        Harness.screenshot(main, "e12_me");
        Map<String, Object> emp = Harness.backend().store.find("emp", "id", id);

        // credit score: a picture is required, then the score is sent with it
        click(me, R.id.RlZhiMaRg);
        Activity sesame = Harness.launch(next(main));
        click(sesame.getWindow().getDecorView(), R.id.btSave);
        // The score cannot be sent without a picture.
        assertEquals("请上传认证图片", ShadowToast.getTextOfLatestToast());
        click(sesame.getWindow().getDecorView(), R.id.iv_dentity_add);
        pick(sesame, Color.GREEN);
        ((EditText) sesame.findViewById(R.id.etZhiMaScore)).setText("720");
        click(sesame.getWindow().getDecorView(), R.id.btSave);
        Harness.idleUntil(sesame::isFinishing, 10_000);
        // The score arrives as a string inside the zhiMaCredit map on the backend row.
        assertEquals("720", ((Map<?, ?>) emp.get("zhiMaCredit")).get("score"));

        // real name: the id card number is checked, three photos go with it
        click(me, R.id.shiMing);
        Activity real = Harness.launch(next(main));
        assertEquals(IdentityRecognitionAty.class, real.getClass());
        View realView = real.getWindow().getDecorView();
        ((EditText) real.findViewById(R.id.etName)).setText("王芳");
        ((EditText) real.findViewById(R.id.et_card_num)).setText("11010119900307");
        click(realView, R.id.btSave);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) real.findViewById(R.id.et_card_num)).setText("110101199003071234");
        int[] slots = {R.id.iv_dentity_add, R.id.iv_dentity_add1, R.id.iv_dentity_add2};
        // Each of the three photo slots gets its own picker round with one picture.
        for (int slot : slots) {
            click(realView, slot);
            pick(real, Color.BLUE);
        }
        click(realView, R.id.btSave);
        Harness.idleUntil(real::isFinishing, 10_000);
        // The backend row's test field becomes "1" once the real-name data is saved.
        assertEquals("1", emp.get("test"));
        assertEquals("110101199003071234", emp.get("idcard"));

        // back on the tab, the header shows what was saved
        ctl.pause().resume();
        Harness.idleUntil(() -> text(me, R.id.tvShiMing).equals("已认证"), 10_000);
        assertEquals("已认证", text(me, R.id.tvZhiMaStatus));
        click(me, R.id.shiMing);
        // A completed verification is not reopened.
        assertEquals("本项认证已完成", ShadowToast.getTextOfLatestToast());

        // edit the profile: an empty introduction is refused, then saved
        click(me, R.id.lvInfo);
        Activity info = Harness.launch(next(main));
        // The editor shows the real name saved above alongside the editable nick.
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.tvSex));
        ((EditText) info.findViewById(R.id.tvName)).setText("芳芳");
        assertEquals("王芳", text(info.getWindow().getDecorView(), R.id.tvRealName));
        click(info.getWindow().getDecorView(), R.id.tvDone);
        // An empty introduction is refused before anything is sent.
        assertEquals("请输入自我介绍", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.etProfile)).setText("爱干净，周末在家");
        click(info.getWindow().getDecorView(), R.id.tvDone);
        Harness.idleUntil(info::isFinishing, 10_000);
        assertEquals("芳芳", emp.get("nick"));
        assertEquals("爱干净，周末在家", emp.get("profile"));

        // switch to the provider role and back
        click(me, R.id.tvIdentitySwitch);
        Activity normal = Harness.launch(next(main));
        assertEquals(NormalMainActivity.class, normal.getClass());
        // The switch rewrites the session type to "ser", and the provider screen shows the same
        // nick.
        assertEquals("ser", SessionUtils.getType());
        View serMe = meTab(normal, ((NormalMainActivity) normal).getTabHost());
        assertEquals("芳芳", text(serMe, R.id.tvName));
        click(serMe, R.id.tvIdentitySwitch);
        assertEquals(EmployerMainActivity.class.getName(), next(normal).getComponent().getClassName());
        assertEquals("emp", SessionUtils.getType());
        // Switching back restores the type "emp" and keeps the same user id.
        assertEquals(id, SessionUtils.getUserId());
    }

    @Test
    public void sesameScoreOutOfRangeIsRefusedAndResentWithANewPicture() throws Exception {
        String id = signIn("13909000005");
        // Opens the credit screen directly, with no earlier credit record in the zhima extra.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), SesameActivity.class).putExtra("zhima", (java.io.Serializable) null);
        Activity sesame = Harness.launch(first);
        click(sesame.getWindow().getDecorView(), R.id.iv_dentity_add);
        pick(sesame, Color.GREEN);
        ((EditText) sesame.findViewById(R.id.etZhiMaScore)).setText("200");
        click(sesame.getWindow().getDecorView(), R.id.btSave);
        Harness.idleUntil(sesame::isFinishing, 10_000);

        EmployerMainActivity main = Robolectric.buildActivity(EmployerMainActivity.class).setup().get();
        View me = meTab(main, main.getTabHost());
        // A score of 200 is saved but then reported as failed on the Me tab.
        Harness.idleUntil(() -> text(me, R.id.tvZhiMaStatus).equals("认证失败"), 10_000);
        click(me, R.id.RlZhiMaRg);
        Activity again = Harness.launch(next(main));
        assertEquals("200", ((EditText) again.findViewById(R.id.etZhiMaScore)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btSave).getVisibility());
        click(again.getWindow().getDecorView(), R.id.btSave);
        // Reopening shows the old score, but saving again needs a new picture.
        assertEquals("请重新上传认证图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void e14_messagesCountedListedAndRead() throws Exception {
        String id = signIn("13909000002");
        // real events: the registration, a sign-in and two orders
        Harness.post("center/emp/sign", "empId", id, "signDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        for (int i = 0; i < 2; i++) {
            // Two orders placed through the multipart endpoint, each producing one order message.
            upload("emp/expressionOrder", "file1", new byte[]{1, 2, 3}, "empId", id, "cateId", "114", "serveId", "203", "email", "a@b.cn", "orderPrice", "20");
        }
        ActivityController<MsglistAty> ctl = Robolectric.buildActivity(MsglistAty.class).setup();
        ListView kinds = ctl.get().findViewById(R.id.mListView);
        // Kind 0 counts the registration and sign-in messages, kind 1 has none, and kind 2 has the
        // two order messages. The flag shows only for kinds with a count above zero.
        Harness.idleUntil(() -> "2".equals(((UserMsg) kinds.getAdapter().getItem(0)).getCount()), 10_000);
        assertEquals("0", ((UserMsg) kinds.getAdapter().getItem(1)).getCount());
        assertEquals("2", ((UserMsg) kinds.getAdapter().getItem(2)).getCount());
        assertEquals(View.VISIBLE, kinds.getChildAt(0).findViewById(R.id.tvFlag).getVisibility());
        assertEquals(View.GONE, kinds.getChildAt(1).findViewById(R.id.tvFlag).getVisibility());

        // system messages, newest first; reading one marks it read in the backend
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        Activity system = Harness.launch(next(ctl.get()));
        assertEquals(PlatemMsglistAty.class, system.getClass());
        ListView list = system.findViewById(R.id.mListView);
        Harness.idleUntil(() -> list.getCount() >= 4, 10_000);
        List<String> texts = new ArrayList<>();
        Harness.texts(list, texts);
        // The sign-in comes before the registration in the list, so messages are newest first.
        assertTrue(texts.toString(), texts.indexOf("签到成功") >= 0 && texts.indexOf("签到成功") < texts.indexOf("注册成功"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent read = next(system);
        Activity web = Harness.launch(read);
        Map<String, Object> msg = Harness.backend().store.find("messages", "id", read.getStringExtra("id"));
        // Opening a message marks it read on the backend row. The row is found by the id extra the
        // list passed on.
        Harness.idleUntil(() -> "1".equals(String.valueOf(msg.get("isRead"))), 10_000);
        assertEquals("消息详情", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        String page = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The details screen loads the backend's page for that message id.
        assertEquals(Harness.backend().baseUrl() + "getSystemMessDetail?mesId=" + msg.get("id"), page);
        ctl.pause().resume();
        // After resuming, the unread count of kind 0 drops from 2 to 1.
        Harness.idleUntil(() -> "1".equals(((UserMsg) kinds.getAdapter().getItem(0)).getCount()), 10_000);

        // order messages
        kinds.performItemClick(kinds.getChildAt(2), 2, 2);
        Activity orders = Harness.launch(next(ctl.get()));
        assertEquals(MsgListActivity.class, orders.getClass());
        ListView orderList = orders.findViewById(R.id.mListView);
        Harness.idleUntil(() -> orderList.getCount() >= 4, 10_000);
        texts.clear();
        Harness.texts(orderList, texts);
        // One 订单提交成功 message for each of the two orders.
        assertEquals(2, texts.stream().filter("订单提交成功"::equals).count());
        Harness.screenshot(orders, "e14_order_messages");
    }

    @Test
    public void e15_settingsVersionAboutAndLogout() throws Exception {
        String id = signIn("13909000003");
        SettingAty setting = Robolectric.buildActivity(SettingAty.class).setup().get();
        View root = setting.getWindow().getDecorView();
        click(root, R.id.rvUpdating);
        // With no newer version in the store, the check reports that there is no update.
        Harness.idleUntil(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        // a newer version is published with its package; the check downloads it
        byte[] apk = "new package".getBytes("UTF-8");
        // The package is uploaded first, and the URL returned in the data field is what the
        // version row points to.
        String url = new com.google.gson.JsonParser().parse(upload("emp/uploadPic", "file", apk, "empId", id))
                .getAsJsonObject().get("data").getAsString();
        // appNum 2 is taken as newer than the installed version, because the check below starts
        // the download.
        Map<String, Object> version = Harness.backend().store.insert("appVersions", Store.row("appNum", 2L, "androidPacketUrl", url));
        try {
            click(root, R.id.rvUpdating);
            Harness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 10_000);
            Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(url, update.getStringExtra("Key_Down_Url"));
            // The service is run by hand, because Robolectric only records the startService call.
            Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
            TextView progress = setting.findViewById(R.id.tvUpdate);
            File saved = new File(setting.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "芝麻绿豆.apk");
            // the layout starts at "检查更新" and the service's last broadcast sets it back
            Harness.idleUntil(() -> saved.length() == apk.length && "检查更新".equals(progress.getText().toString()), 10_000);
            assertEquals("new package", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        } finally {
            // Removes the version row even on failure, so later tests still see no update.
            Harness.backend().store.table("appVersions").remove(version);
        }

        click(root, R.id.rvAbout);
        Activity about = Harness.launch(next(setting));
        assertEquals("当前版本 V1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        click(root, R.id.llLogout);
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        // Logout leads to LoginActivity and leaves an empty user id in the session.
        assertEquals("", SessionUtils.getUserId());
    }

    @Test
    public void e15_helpFeedbackAndPhotoBrowsing() throws Exception {
        String id = signIn("13909000004");
        Activity help = Robolectric.buildActivity(ClientAndHelpActivity.class).setup().get();
        ListView questions = help.findViewById(R.id.listView);
        // Three help questions are loaded.
        Harness.idleUntil(() -> questions.getChildCount() == 3, 10_000);
        View first = questions.getChildAt(0);
        assertEquals("如何预约服务？", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        first.findViewById(R.id.llTitle).performClick();
        // Tapping a title expands its answer, which then has a height.
        Harness.idleUntil(() -> first.findViewById(R.id.tvContent).getHeight() > 0, 10_000);
        click(help.getWindow().getDecorView(), R.id.tvSmart);
        assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast());
        Harness.screenshot(help, "e15_help");

        Activity feedback = Robolectric.buildActivity(FeedbackAty.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("13909000004");
        click(feedback.getWindow().getDecorView(), R.id.btSave);
        // Feedback with a phone number but no text is refused.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望能预约夜间保洁");
        click(feedback.getWindow().getDecorView(), R.id.btSave);
        Harness.idleUntil(feedback::isFinishing, 10_000);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The saved feedback is stored under this account's id.
        assertEquals("希望能预约夜间保洁", Harness.backend().store.find("feedbacks", "userId", id).get("content"));

        // the photos picked for an after-sale request open full screen
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ApplyAfterSaleAty.class)
                .putExtra("orderId", "1").putExtra("orderNo", "NO1").putExtra("serviceName", "日常保洁");
        Activity after = Harness.launch(apply);
        android.widget.GridView grid = after.findViewById(R.id.gridview);
        // The grid starts with just the add cell.
        Harness.idleUntil(() -> grid.getChildCount() == 1, 10_000);
        ((android.view.ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        pick(after, Color.RED, Color.YELLOW);
        // Two picked photos plus the add cell make three grid entries.
        Harness.idleUntil(() -> grid.getAdapter().getCount() == 3, 10_000);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity photos = Harness.launch(next(after));
        HackyViewPager pager = photos.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer pages through only the two photos and opens at the one tapped.
        assertEquals(1, pager.getCurrentItem());
    }
}
