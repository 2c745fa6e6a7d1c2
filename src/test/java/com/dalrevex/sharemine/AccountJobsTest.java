/*
 * Drives the app's account flows under Robolectric: starting, the guide, push handling,
 * registering, logging in with a password or an SMS code, resetting and changing the password, and
 * filling employer and provider profiles. Each test taps real views, runs the main looper, and
 * then checks the next started screen, the latest toast, SessionUtils, or records read back from
 * Harness.backend().store. The helpers at the bottom do the plumbing. open launches a screen;
 * click resets the debounce, taps and idles; next takes the intent a screen started; started waits
 * for that intent after an HTTP reply. Codes come from the store's smsCodes records, and dialogs
 * are driven by pick, pickDate, pickArea and crop, which act on the latest dialog or started
 * screen, so each must follow the tap that opens it.
 */
package com.dalrevex.sharemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrevex.sharemine.view.common.ui.LoginActivity;
import com.dalrevex.sharemine.view.common.ui.RegisterActivity;
import com.dalrevex.sharemine.view.common.ui.SplashActivity;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.employer.ui.ChangePwdAty;
import com.dalrevex.sharemine.view.employer.ui.MatchIngOrderActivity;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.time.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** S1–S7: start, register, log in, passwords and profiles, run through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * Runs before every test: calls Harness.backend() before any screen opens and resets the
     * debounce, as click and clickIn also do before each tap.
     */
    @Before
    public void setUp() throws Exception {
        Harness.backend();
        Harness.resetDebounce();
    }

    // ---------- S1 启动、引导页、推送 ----------

    @Test
    public void s1_firstLaunchShowsGuideThenLoginOrMainScreen() throws Exception {
        // The launcher intent is the one the package manager resolves for the app, so afterWelcome
        // starts the real entry screen rather than a named class.
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // On the very first launch the welcome screen hands over to SplashActivity, the guide; the
        // later launches below go elsewhere once the guide has run.
        assertEquals(SplashActivity.class.getName(), name(afterWelcome(launcher)));

        Activity guide = open(SplashActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Polls for up to 10 s until the guide's pager adapter reports three pages, since it may
        // not be filled when the screen is created.
        Harness.idleUntil(() -> pager.getAdapter().getCount() == 3, 10_000);
        View go = guide.findViewById(R.id.ivGuide);
        // The enter button is hidden on the first page; moving to item 2, the third and last page,
        // and idling must make it visible.
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, go.getVisibility());
        Harness.screenshot(guide, "s1_guide");
        go.performClick();
        assertEquals(LoginActivity.class.getName(), name(next(guide)));
        // Tapping enter opens the login screen and clears the first-login flag, which is why the
        // next launch goes to login instead of the guide.
        assertTrue(!SessionUtils.getFirstLogin());

        // 以后启动：未登录去登录页，已登录按身份去主页
        assertEquals(LoginActivity.class.getName(), name(afterWelcome(launcher)));
        // Once a user id is stored, the screen after the welcome one depends on the stored type:
        // "emp" opens the employer main screen and "ser" the provider main screen.
        SessionUtils.putUserId("101");
        SessionUtils.putType("emp");
        assertEquals(EmployerMainActivity.class.getName(), name(afterWelcome(launcher)));
        SessionUtils.putType("ser");
        assertEquals(NormalMainActivity.class.getName(), name(afterWelcome(launcher)));
    }

    @Test
    public void s1_pushMessagesBecomeTheAppsBroadcasts() throws Exception {
        // Push intents are addressed with the app's package name as category; the receiver must
        // turn each one into one of the app's own broadcasts, carrying the push's extra JSON in a
        // "message" extra.
        Context app = RuntimeEnvironment.getApplication();
        Intent notice = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"matchNo\":\"M100\"}");
        app.sendBroadcast(notice);
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "订单已更新").putExtra("cn.jpush.android.EXTRA", "{\"orderId\":\"7\"}");
        app.sendBroadcast(message);
        idle();
        List<String> sent = new ArrayList<>();
        // Each broadcast the application sent is turned into "action message", or just the action
        // when there is no message extra, so one list of strings can be searched; the list is
        // printed when an assertion fails.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent.add(i.getAction() + (i.hasExtra("message") ? " " + i.getStringExtra("message") : ""));
        }
        // A notification with a matchNo must yield both a refrashorder broadcast with the JSON and
        // a bare match_order broadcast; a custom message yields a refrashorder broadcast with its
        // own extra.
        assertTrue(sent.toString(), sent.contains("com.dalrevex.refrashorder {\"matchNo\":\"M100\"}"));
        assertTrue(sent.toString(), sent.contains("com.dalrevex.match_order"));
        assertTrue(sent.toString(), sent.contains("com.dalrevex.refrashorder {\"orderId\":\"7\"}"));

        // 点开匹配通知进匹配中的订单；"reset" 通知让已登录的用户回到登录页并清空会话
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"matchNo\":\"M100\"}"));
        idle();
        // The opened notification starts its screen from the application context, so the intent is
        // read from the application's shadow rather than from an activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchIngOrderActivity.class.getName(), name(opened));
        assertEquals("isBack", opened.getStringExtra("flag"));
        // The id is stored just before the reset push, so the empty id asserted afterwards can
        // only come from the push clearing it.
        SessionUtils.putUserId("101");
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"reset\"}"));
        idle();
        assertEquals(LoginActivity.class.getName(), name(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertEquals("", SessionUtils.getUserId());
    }

    // ---------- S3 密码登录 ----------

    @Test
    public void s3_passwordLoginAsEmployerAndProvider() throws Exception {
        // Each test registers its own mobile number, so lookups by mobile in the store find this
        // test's records.
        String mobile = "13950000301";
        String id = Harness.register(mobile, "abc123");
        // The id from register is posted as both empId and serId, so the account has a nickname in
        // both tables and can log in with either identity.
        Harness.post("emp/empPerfectData", "empId", id, "nick", "李梅", "sex", "1");
        Harness.post("serve/serPerfectData", "serId", id, "nickName", "李梅", "name", "李梅", "sex", "1");

        Activity login = open(LoginActivity.class);
        // 离开手机号框时查是否已注册
        login.findViewById(R.id.etPhone).requestFocus();
        // 13950000399 is never registered, so moving focus to the password field must bring the
        // not-registered toast once the backend answers.
        type(login, R.id.etPhone, "13950000399");
        login.findViewById(R.id.etPwd).requestFocus();
        // The toast comes only after the HTTP reply, so it is polled for up to 10 s instead of
        // read at once.
        Harness.idleUntil(() -> "该手机号未注册，请先注册".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        type(login, R.id.etPhone, mobile);
        click(login, R.id.btEmployerLogin);
        // Read without waiting: an empty password fails the 6-16 length rule before any request is
        // made.
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPwd, "abc999");
        // A six-character wrong password passes the length rule and reaches the backend, whose
        // answer gives 密码错误.
        click(login, R.id.btEmployerLogin);
        Harness.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        type(login, R.id.etPwd, "abc123");
        click(login, R.id.btEmployerLogin);
        // The correct password starts the employer main screen after the reply; the session then
        // holds the registered id, type "emp" and the nickname posted above.
        assertEquals(EmployerMainActivity.class.getName(), name(started(login)));
        assertEquals(id, SessionUtils.getUserId());
        assertEquals("emp", SessionUtils.getType());
        assertEquals("李梅", SessionUtils.getUserNiceName());

        // 服务人员登录并记住密码：再次打开登录页时手机号和密码已填好
        Activity provider = open(LoginActivity.class);
        // Nothing has been remembered yet, so a fresh login screen starts with an empty password
        // field.
        assertEquals("", text(provider, R.id.etPwd));
        type(provider, R.id.etPhone, mobile);
        type(provider, R.id.etPwd, "abc123");
        ((CheckBox) provider.findViewById(R.id.ch_parent)).setChecked(true);
        // With ch_parent ticked before this provider login, the next login screen opened below
        // must prefill both the mobile and the password.
        click(provider, R.id.btNormalLogin);
        assertEquals(NormalMainActivity.class.getName(), name(started(provider)));
        assertEquals("ser", SessionUtils.getType());
        assertEquals(mobile, SessionUtils.getEmphone());
        Activity again = open(LoginActivity.class);
        assertEquals(mobile, text(again, R.id.etPhone));
        assertEquals("abc123", text(again, R.id.etPwd));
    }

    // ---------- S2 注册 ----------

    @Test
    public void s2_registerWithSmsCodeThenCompleteProfile() throws Exception {
        String mobile = "13950000201";
        Activity login = open(LoginActivity.class);
        // btRegister starts the registration screen; next takes that intent and Harness.launch
        // brings the screen up.
        click(login, R.id.btRegister);
        Activity reg = Harness.launch(next(login));
        type(reg, R.id.et_phone, mobile);
        // sendCode waits for the countdown label; sms then reads the code of type "reg" stored for
        // this number.
        sendCode(reg);
        String code = sms(mobile, "reg");
        type(reg, R.id.et_pwd, "reg123");
        click(reg, R.id.bt_nextstep);
        // Submitting checks in order: a missing code first, then the unticked agreement, each
        // stopping with its own toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_code, code);
        click(reg, R.id.bt_nextstep);
        assertEquals("请阅读注册协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.ch_parent)).setChecked(true);
        click(reg, R.id.bt_nextstep);
        // A successful sign-up leaves a record for the number in both emp and serve, and the
        // profile screen it starts gets the emp record's id as its "id" extra.
        Intent complete = started(reg);
        Map<String, Object> emp = Harness.backend().store.find("emp", "mobile", mobile);
        // The password is stored as typed.
        assertEquals("reg123", emp.get("password"));
        assertNotNull(Harness.backend().store.find("serve", "mobile", mobile));
        assertEquals(String.valueOf(emp.get("id")), complete.getStringExtra("id"));

        // 完善资料：昵称与性别
        Activity info = Harness.launch(complete);
        // The profile screen shows the number it was opened for; saving with no nickname is
        // refused locally.
        assertEquals(mobile, text(info, R.id.tvPhone));
        click(info, R.id.btSave);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(info, R.id.etNickName, "小周");
        click(info, R.id.tvSex);
        // pick(1) takes the second entry of the sex wheel, which reads 女.
        pick(1);
        assertEquals("女", text(info, R.id.tvSex));
        Harness.screenshot(info, "s2_complete_user_info");
        click(info, R.id.btSave);
        // Saving posts the profile and the screen finishes after the reply. emp is the map read
        // earlier, and its nick and sex are asserted after the save, so the store hands back the
        // live record.
        Harness.idleUntil(info::isFinishing, 10_000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(emp.get("id")), SessionUtils.getUserId());
        assertEquals("小周", emp.get("nick"));
        assertEquals("女", emp.get("sex"));

        // 资料是这个人的：两种身份登录都进主页
        Activity employer = open(LoginActivity.class);
        // One login screen serves both identities: after the employer login starts its screen the
        // same activity stays usable, and the provider button also logs in with the same password.
        type(employer, R.id.etPhone, mobile);
        type(employer, R.id.etPwd, "reg123");
        click(employer, R.id.btEmployerLogin);
        assertEquals(EmployerMainActivity.class.getName(), name(started(employer)));
        click(employer, R.id.btNormalLogin);
        assertEquals(NormalMainActivity.class.getName(), name(started(employer)));

        // 已注册的手机号不能再取注册验证码
        Activity again = open(RegisterActivity.class);
        // A fresh registration screen checks the number before sending a code, so an already
        // registered number only gets a toast.
        type(again, R.id.et_phone, mobile);
        click(again, R.id.tvCode);
        Harness.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    // ---------- S4 验证码登录 ----------

    @Test
    public void s4_smsCodeLoginAsEmployerAndProvider() throws Exception {
        String mobile = "13950000401";
        String id = Harness.register(mobile, "abc123");
        Harness.post("emp/empPerfectData", "empId", id, "nick", "王先生", "sex", "0");
        Harness.post("serve/serPerfectData", "serId", id, "nickName", "王先生", "name", "王强", "sex", "0");

        Activity login = open(LoginActivity.class);
        // lvCode switches the login screen to code mode, which must show rvCode.
        click(login, R.id.lvCode);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rvCode).getVisibility());
        type(login, R.id.etPhone, "13950000499");
        click(login, R.id.tvCode);
        Harness.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        type(login, R.id.etPhone, mobile);
        click(login, R.id.btEmployerLogin);
        // In code mode an empty code stops the employer login with a toast before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        sendCode(login);
        // Types a code that cannot match the stored one: 111111 if the stored "log" code is
        // 000000, otherwise 000000.
        type(login, R.id.etCode, "000000".equals(sms(mobile, "log")) ? "111111" : "000000");
        click(login, R.id.btEmployerLogin);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // sms reads the stored "log" code for the number, and typing it lets the employer login
        // through.
        type(login, R.id.etCode, sms(mobile, "log"));
        click(login, R.id.btEmployerLogin);
        assertEquals(EmployerMainActivity.class.getName(), name(started(login)));
        assertEquals(id, SessionUtils.getUserId());
        assertEquals("emp", SessionUtils.getType());
        assertEquals("王先生", SessionUtils.getUserNiceName());

        // A second login screen, this time as provider, requests a code again, and the test types
        // the "log" code read from the store for the same number.
        Activity again = open(LoginActivity.class);
        click(again, R.id.lvCode);
        type(again, R.id.etPhone, mobile);
        sendCode(again);
        type(again, R.id.etCode, sms(mobile, "log"));
        click(again, R.id.btNormalLogin);
        assertEquals(NormalMainActivity.class.getName(), name(started(again)));
        assertEquals("ser", SessionUtils.getType());
        assertEquals(mobile, SessionUtils.getEmphone());
    }

    // ---------- S5 找回密码、修改密码 ----------

    @Test
    public void s5_forgottenPasswordBackToLoginThenChangePassword() throws Exception {
        String mobile = "13950000501";
        String id = Harness.register(mobile, "old123");
        Harness.post("emp/empPerfectData", "empId", id, "nick", "赵女士", "sex", "1");

        Activity login = open(LoginActivity.class);
        // tvForgetPwd opens the reset screen. Its intent is kept in findIntent so the reset
        // screen's result can later be delivered to login against it.
        click(login, R.id.tvForgetPwd);
        Intent findIntent = next(login);
        Activity find = Harness.launch(findIntent);
        type(find, R.id.et_phone, mobile);
        sendCode(find);
        click(find, R.id.bt_nextstep);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_code, sms(mobile, "forget"));
        type(find, R.id.et_pwd, "new456");
        // A differing second password is refused locally, after the code and the first password
        // were typed.
        type(find, R.id.et_pwd_again, "new457");
        click(find, R.id.bt_nextstep);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_pwd_again, "new456");
        click(find, R.id.bt_nextstep);
        // The screen finishes only after the reply; by then the new password is stored for both
        // the emp and serve records of the number.
        Harness.idleUntil(find::isFinishing, 10_000);
        assertEquals("new456", Harness.backend().store.find("emp", "mobile", mobile).get("password"));
        assertEquals("new456", Harness.backend().store.find("serve", "mobile", mobile).get("password"));

        // 新密码带回登录页，用它登录
        shadowOf(login).receiveResult(findIntent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        assertEquals("new456", text(login, R.id.etPwd));
        type(login, R.id.etPhone, mobile);
        click(login, R.id.btEmployerLogin);
        assertEquals(EmployerMainActivity.class.getName(), name(started(login)));

        // 修改密码（设置页打开）：验证码发到登录的手机号
        Activity change = open(ChangePwdAty.class);
        // No phone is typed on this screen; sms finds the "pwd" code by the number that has just
        // logged in.
        sendCode(change);
        click(change, R.id.btSave);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Appending "0" makes the typed code one digit longer than the stored one, so it cannot
        // match; for example, a stored 123456 becomes 1234560.
        type(change, R.id.et_code, sms(mobile, "pwd") + "0");
        type(change, R.id.et_pwd, "chg789");
        type(change, R.id.etEndPwd, "chg789");
        click(change, R.id.btSave);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_code, sms(mobile, "pwd"));
        click(change, R.id.btSave);
        // The success toast comes after the HTTP reply, so it is polled; the emp record then holds
        // the changed password.
        Harness.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("chg789", Harness.backend().store.find("emp", "mobile", mobile).get("password"));
    }

    // ---------- S6 雇主完善资料 ----------

    @Test
    public void s6_employerCompletesProfile() throws Exception {
        // 注册后以雇主登录：资料未完善，先填昵称性别、换头像
        String mobile = "13950000601";
        // The account is registered but no profile is posted, so the employer login opens the
        // profile screen instead of the main one, with type "emp" in its intent.
        String id = Harness.register(mobile, "emp123");
        Activity login = open(LoginActivity.class);
        type(login, R.id.etPhone, mobile);
        type(login, R.id.etPwd, "emp123");
        click(login, R.id.btEmployerLogin);
        Activity info = Harness.launch(started(login));
        assertEquals("emp", info.getIntent().getStringExtra("type"));
        // crop picks and crops an image; the emp record's picture is set asynchronously
        // afterwards, so it is polled.
        crop(info, R.id.ivHead);
        Map<String, Object> emp = Harness.backend().store.find("emp", "id", id);
        Harness.idleUntil(() -> emp.get("picture") != null, 10_000);
        type(info, R.id.etNickName, "孙先生");
        click(info, R.id.tvSex);
        // pick(0) takes the first sex entry, stored as 男.
        pick(0);
        click(info, R.id.btSave);
        assertEquals(EmployerMainActivity.class.getName(), name(started(info)));
        // A full save starts the employer main screen and marks the record perfect.
        assertEquals(true, emp.get("perfect"));
        assertEquals("男", emp.get("sex"));

        // 服务人员切换到雇主身份且雇主资料未完善：EmployerPerfecInfoAty
        String mobile2 = "13950000602";
        String id2 = Harness.register(mobile2, "ser123");
        Harness.post("serve/serPerfectData", "serId", id2, "nickName", "钱师傅", "name", "钱进", "sex", "0");
        // The account has only a provider profile. providerMine leaves the mine tab loaded and
        // earlier started intents drained, so started(main) gets the screen that the identity
        // switch opens.
        Activity main = providerMine(id2);
        click(main, R.id.tvIdentitySwitch);
        Activity perfect = Harness.launch(started(main));
        // The phone field is prefilled with the account's mobile; saving with no nickname is
        // refused.
        assertEquals(mobile2, text(perfect, R.id.et_person_tel));
        click(perfect, R.id.btEmployerLogin);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(perfect, R.id.et_person_name, "钱先生");
        click(perfect, R.id.rvSex);
        pick(0);
        click(perfect, R.id.rvTime);
        // The year wheel counts from 1900, so item 90 is 1990 and the screen shows the age as the
        // current year minus 1990; a current year Y shows Y − 1990.
        pickDate(90);
        assertEquals(String.valueOf(LocalDate.now().getYear() - 1990), text(perfect, R.id.tvTime));
        click(perfect, R.id.ll_select_city);
        // pickArea(3, 0, 2) takes province index 3, its first city and that city's third district;
        // the text joins the three names with spaces, and the record keeps the district's id as
        // cityId.
        pickArea(3, 0, 2);
        assertEquals("广东省 广州市 天河区", text(perfect, R.id.tv_city));
        type(perfect, R.id.etAddress, "天河路 100 号");
        crop(perfect, R.id.ivHead);
        Map<String, Object> emp2 = Harness.backend().store.find("emp", "id", id2);
        Harness.idleUntil(() -> emp2.get("picture") != null, 10_000);
        Harness.screenshot(perfect, "s6_employer_perfect_info");
        // Saving a complete form starts the employer main screen and switches the session type to
        // "emp"; the record gets the address, nickname and the age derived above.
        click(perfect, R.id.btEmployerLogin);
        assertEquals(EmployerMainActivity.class.getName(), name(started(perfect)));
        assertEquals("emp", SessionUtils.getType());
        assertEquals(true, emp2.get("perfect"));
        assertEquals("440106", emp2.get("cityId"));
        assertEquals("天河路 100 号", emp2.get("address"));
        assertEquals("钱先生", emp2.get("nick"));
        assertEquals(String.valueOf(LocalDate.now().getYear() - 1990), emp2.get("age"));
    }

    // ---------- S7 服务人员完善资料 ----------

    @Test
    public void s7_providerCompletesProfile() throws Exception {
        String mobile = "13950000701";
        String id = Harness.register(mobile, "ser123");
        Activity main = providerMine(id);
        // tvCompleteInfo on the mine tab opens the provider profile screen, which shows the
        // account's mobile.
        click(main, R.id.tvCompleteInfo);
        Activity info = Harness.launch(next(main));
        assertEquals(mobile, text(info, R.id.tvMobile));
        click(info, R.id.tvDone);
        assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());
        // The avatar is cropped through llAvar; the serve record's avatar field is set after the
        // upload, so it is polled.
        crop(info, R.id.llAvar);
        Map<String, Object> serve = Harness.backend().store.find("serve", "id", id);
        Harness.idleUntil(() -> serve.get("avatar") != null, 10_000);
        type(info, R.id.etNickName, "吴阿姨");
        type(info, R.id.etRealName, "吴芳");
        click(info, R.id.rvGender);
        pick(1);
        click(info, R.id.rvSelect);
        // pickArea(3, 1, 0) shows only the city name here, unlike the employer form.
        pickArea(3, 1, 0);
        assertEquals("深圳市", text(info, R.id.tvJiGuan));
        type(info, R.id.etNative, "汉族");
        type(info, R.id.etCardNum, "44030019800101002X");
        click(info, R.id.rvChineseLan);
        pick(0);
        click(info, R.id.rvEnlishLan);
        pick(1);
        click(info, R.id.rvLocalLan);
        pick(0);
        click(info, R.id.rvWorkAddress);
        pickArea(1, 0, 0);
        assertEquals("上海市", text(info, R.id.tvworkAddress));
        click(info, R.id.rvWorkType);
        // pick(0) on the work-type wheel picks the value later stored as postType 兼职, and it must
        // reveal the industry row, which then becomes required.
        pick(0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rvWorkHangYe).getVisibility());
        click(info, R.id.tvDone);
        assertEquals("请输入从事行业", ShadowToast.getTextOfLatestToast());
        type(info, R.id.etHangYe, "餐饮");
        type(info, R.id.etMineInfo, "做饭保洁十年");
        Harness.screenshot(info, "s7_complete_info");
        click(info, R.id.tvDone);
        // The screen finishes after the reply; each wheel pick and typed field must then appear in
        // the serve record, checked field by field.
        Harness.idleUntil(info::isFinishing, 10_000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, serve.get("perfect"));
        assertEquals("吴阿姨", serve.get("nickName"));
        assertEquals("女", serve.get("sex"));
        assertEquals("深圳市", serve.get("nativePlace"));
        assertEquals("兼职", serve.get("postType"));
        assertEquals("日语", serve.get("isForeignLanguage"));
        assertEquals(true, serve.get("commonWord"));
    }

    // ---------- 工具 ----------

    /** 启动页播完动画后打开的页面 */
    private static Intent afterWelcome(Intent launcher) throws Exception {
        // Launches the welcome screen and polls up to 50 times. Each round advances the main
        // looper by 100 ms and sleeps 10 ms, so its animation gets up to 5 s of looper time to
        // start the next screen.
        Activity welcome = Harness.launch(launcher);
        for (int i = 0; i < 50 && shadowOf(welcome).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The welcome screen must also finish itself, not just start the next screen.
        assertTrue(welcome.isFinishing());
        return next(welcome);
    }

    /** 已登录的服务人员打开主页的“我的”页，等资料加载完 */
    private static Activity providerMine(String id) throws Exception {
        // Stores a provider session with the first-login flag off and opens the provider main
        // screen directly, skipping the login screen.
        SessionUtils.putUserId(id);
        SessionUtils.putType("ser");
        SessionUtils.putFirstLogin(false);
        Activity main = open(NormalMainActivity.class);
        ((NormalMainActivity) main).getTabHost().setCurrentTab(2);
        // Tab 2 is the mine tab; the wait ends once its level text, loaded from the backend,
        // starts with "Lev".
        Harness.idleUntil(() -> text(main, R.id.tvLevel).startsWith("Lev"), 10_000);
        // 主页启动时的权限请求
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        return main;
    }

    /** 等页面打开下一个页面（HTTP 答复之后） */
    private static Intent started(Activity a) throws Exception {
        // Polls with peek for up to 10 s, which leaves the intent in place for next to take.
        Harness.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10_000);
        return next(a);
    }

    /** 发到这个手机号的短信验证码 */
    private static String sms(String mobile, String type) throws Exception {
        // Returns the code of the first smsCodes record for the mobile whose type matches ("reg",
        // "log", "forget" or "pwd" in these tests); throws an AssertionError naming both when none
        // matches.
        for (Map<String, Object> c : Harness.backend().store.where("smsCodes", "mobile", mobile)) {
            if (type.equals(c.get("type"))) {
                return (String) c.get("code");
            }
        }
        throw new AssertionError("no " + type + " code for " + mobile);
    }

    /** 单列滚轮对话框：选第 item 项后点确定 */
    private static void pick(int item) throws Exception {
        // Acts on the most recently shown dialog, so it must be called right after the tap that
        // opens it; setting the content wheel and tapping cancel_btn must close the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.content)).setCurrentItem(item);
        clickIn(d, R.id.cancel_btn);
    }

    /** 生日对话框：年份滚轮（从 1900 起）选第 item 项、本月 1 日后点确定 */
    private static void pickDate(int yearItem) throws Exception {
        // The year wheel's index is years since 1900. The month wheel is zero-based, so the
        // current month is set as getMonthValue() − 1; for example, March becomes item 2.
        Dialog d = ShadowDialog.getLatestDialog();
        // the wheels open at today
        assertEquals(LocalDate.now().getYear() - 1900, ((WheelView) d.findViewById(R.id.year)).getCurrentItem());
        ((WheelView) d.findViewById(R.id.year)).setCurrentItem(yearItem);
        ((WheelView) d.findViewById(R.id.month)).setCurrentItem(LocalDate.now().getMonthValue() - 1);
        clickIn(d, R.id.cancel_btn);
    }

    /** 地区对话框：依次选省、市、区后点确定 */
    private static void pickArea(int province, int city, int district) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        // The area picker's first three children are the province, city and district wheels, set
        // in that order before the dialog is closed.
        ViewGroup picker = d.findViewById(R.id.tp_choose_city);
        ((WheelView) picker.getChildAt(0)).setCurrentItem(province);
        ((WheelView) picker.getChildAt(1)).setCurrentItem(city);
        ((WheelView) picker.getChildAt(2)).setCurrentItem(district);
        clickIn(d, R.id.cancel_btn);
    }

    /**
     * Resets the debounce, taps the dialog button, idles, and asserts that the dialog is no longer
     * showing, so the tap was accepted.
     */
    private static void clickIn(Dialog d, int id) throws Exception {
        Harness.resetDebounce();
        d.findViewById(id).performClick();
        idle();
        assertTrue(!d.isShowing());
    }

    /** 点头像：相册选一张图，裁剪页保存，裁剪结果回到本页 */
    private static void crop(Activity a, int id) throws Exception {
        // Tapping the avatar view must start MultiImageSelectorActivity.
        click(a, id);
        Intent picker = next(a);
        assertEquals(MultiImageSelectorActivity.class.getName(), name(picker));
        // Writes a 200×200 solid-colour PNG to the cache directory, so the crop screen has a real
        // image file to open.
        File photo = new File(a.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // Returns the file's path in the "select_result" list as the selector's result; the screen
        // then starts the crop screen, which is launched and saved.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent tailorIntent = next(a);
        Activity tailor = Harness.launch(tailorIntent);
        click(tailor, R.id.tvSave);
        assertTrue(tailor.isFinishing());
        // Feeds the crop screen's result code and intent back to the profile screen; callers then
        // poll for the picture or avatar field that this leads to.
        shadowOf(a).receiveResult(tailorIntent, shadowOf(tailor).getResultCode(), shadowOf(tailor).getResultIntent());
    }

    /**
     * Only intents with an explicit component can be named; an implicit intent has no component
     * and would throw here.
     */
    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return Harness.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** 点获取验证码，等倒计时开始 */
    private static void sendCode(Activity a) throws Exception {
        click(a, R.id.tvCode);
        // The wait ends when the code button's label ends in "s", taken as the countdown running.
        Harness.idleUntil(() -> text(a, R.id.tvCode).endsWith("s"), 10_000);
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent, so each started screen can be taken only
        // once; a missing one fails with the starting screen's name.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started from " + a.getClass().getSimpleName(), i);
        return i;
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed ones need idleFor, as
        // afterWelcome uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, as typing would, but moves no focus, so s3 requests focus itself
     * where leaving a field matters.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Resets the debounce before each tap so taps in quick succession are all taken, then idles so
     * the work the click posts runs before the next assertion.
     */
    private static void click(Activity a, int id) throws Exception {
        Harness.resetDebounce();
        a.findViewById(id).performClick();
        idle();
    }
}
