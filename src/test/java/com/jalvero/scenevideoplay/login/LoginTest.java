/*
 * Drives the login and register screens against the server. It covers phone login with a code the
 * server issues, local input checks, a wrong code, logins through three third-party buttons, phone
 * registration, and a restart that logs in again from saved prefs. Most flows open the main
 * screen, tap its left-menu login button and open the screen that tap starts. The main controller
 * is kept in mainScreen, so assertLoggedIn can read its menu and closeMain can destroy it. Every
 * tap goes through click, which idles the looper after it, and every wait polls with the looper
 * running.
 */
package com.jalvero.scenevideoplay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.module.login.LoginActivity;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.register.RegisterActivity;
import com.jalvero.scenevideoplay.module.welcome.WelcomeActivity;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;

/** Log in by phone or a third party, register, and stay logged in on the next start. */
public class LoginTest extends ScreenTestBase {
    /**
     * Set by openLoginFromMenu and kept out of controllers, so closeMain destroys it separately;
     * the restart test destroys it itself and then nulls it.
     */
    private ActivityController<MainActivity> mainScreen;

    @After
    public void closeMain() {
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    @Test
    public void phoneLoginFromLeftMenu() {
        LoginActivity login = openLoginFromMenu();
        enter(login, R.id.etPhoneNum, "13800000001");
        click(login, R.id.btnGetPhoneDefine);
        // The code request is type 5 and carries the number entered.
        waitForRequest("\"type\":5", "\"phoneNumber\":\"13800000001\"");
        waitForToast("验证码发送成功！");
        TextView getCode = (TextView) login.findViewById(R.id.btnGetPhoneDefine);
        // Once the code is sent, the button stops taking taps and must show "58s" within the wait.
        assertFalse(getCode.isClickable());
        waitForText(getCode, "58s");
        // server.codeFor returns the code the server issued for that number, so the test never
        // guesses it.
        enter(login, R.id.etInputDefine, server.codeFor("13800000001"));
        click(login, R.id.login_btn);
        // The login request is type 6 and carries that same code.
        waitForRequest("\"type\":6", "\"VerificationCode\":\"" + server.codeFor("13800000001") + "\"");
        assertLoggedIn(login, "10001", "小明");
    }

    @Test
    public void codeAskedOnAnEarlierVisitLogsInTheNumberEntered() {
        LoginActivity first = open(LoginActivity.class, null);
        enter(first, R.id.etPhoneNum, "13800000001");
        click(first, R.id.btnGetPhoneDefine);
        waitForRequest("\"type\":5");
        // Leaves the first screen after a code has been issued for this number.
        first.onBackPressed();
        LoginActivity login = open(LoginActivity.class, null);
        enter(login, R.id.etPhoneNum, "13800000001");
        enter(login, R.id.etInputDefine, server.codeFor("13800000001"));
        click(login, R.id.login_btn);
        // No new code is requested on this visit: the code issued earlier must still log the
        // number in.
        waitForFinish(login);
        assertEquals("10001", BaseActivity.userId);
    }

    @Test
    public void malformedNumberOrCodeShowsErrorAndSendsNothing() {
        LoginActivity login = open(LoginActivity.class, null);
        TextView error = (TextView) login.findViewById(R.id.tvErrorPhoneOrDefine);
        // Ten digits, one short, is refused on the screen itself.
        enter(login, R.id.etPhoneNum, "1380000001");
        click(login, R.id.btnGetPhoneDefine);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("电话号码有误！", error.getText().toString());
        enter(login, R.id.etPhoneNum, "13800000001");
        // A code containing a letter is refused as well.
        enter(login, R.id.etInputDefine, "12a");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的验证码！", error.getText().toString());
        // Only this valid request may reach the server.
        click(login, R.id.btnGetPhoneDefine);
        waitForRequest("\"type\":5");
        // requests go out in order, so the code request being the first means the others sent nothing
        assertTrue(server.received().get(0).contains("\"type\":5"));
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        enter(login, R.id.etPhoneNum, "13800000003");
        click(login, R.id.btnGetPhoneDefine);
        waitForRequest("\"type\":5");
        // Picks a code the server did not issue: "1111" if the issued code is "0000", otherwise
        // "0000".
        enter(login, R.id.etInputDefine, "0000".equals(server.codeFor("13800000003")) ? "1111" : "0000");
        click(login, R.id.login_btn);
        waitForText((TextView) login.findViewById(R.id.tvErrorPhoneOrDefine), "验证失败！请重新获取验证码！");
        // The refusal leaves no user set and keeps the screen open.
        assertNull(BaseActivity.userId);
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginCreatesThenFindsTheAccount() {
        // Three platforms, then the first one again; each button sends the thirdPartyId at the
        // same index in platformIds.
        int[] buttons = {R.id.btnLoginQQ, R.id.btnLoginWeixin, R.id.btnLoginSina, R.id.btnLoginQQ};
        String[] platformIds = {"1", "2", "3", "1"};
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < buttons.length; i++) {
            // Cleared each round, so waitForRequest cannot match the previous round's line.
            server.clearReceived();
            LoginActivity login = open(LoginActivity.class, null);
            click(login, buttons[i]);
            String request = waitForRequest("\"cmd\":1002", "\"type\":4", "\"thirdPartyId\":\"" + platformIds[i] + "\"");
            waitForFinish(login);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            // The account sent in the request equals the one the screen saved.
            assertTrue(request, request.contains("\"account\":\"" + UserPrefs.getAccount(login) + "\""));
            ids.add(BaseActivity.userId);
        }
        // The repeated first platform finds the same user, and the other two create new ones: 3
        // distinct ids out of 4 logins.
        assertEquals(ids.get(0), ids.get(3));
        assertEquals(3, new HashSet<>(ids).size());
    }

    @Test
    public void registerByPhoneThenLoggedIn() {
        LoginActivity login = openLoginFromMenu();
        // The controller that openNext added inside openLoginFromMenu.
        ActivityController<?> loginScreen = controllers.get(controllers.size() - 1);
        click(login, R.id.regist_btn);
        RegisterActivity register = openNext(login, RegisterActivity.class);
        // Pauses and stops the login screen, since the register screen now covers it.
        loginScreen.pause().stop();
        // Advances the paused looper's clock by one second, so delayed work due in that time runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        enter(register, R.id.etPhoneNum, "13912345678");
        click(register, R.id.btnNext);
        waitForRequest("\"type\":5", "\"phoneNumber\":\"13912345678\"");
        waitForToast("成功发送验证码！");
        assertEquals("13912345678", ((TextView) register.findViewById(R.id.tvPhoneNum)).getText().toString());
        TextView resend = (TextView) register.findViewById(R.id.btnGetPhoneDefine);
        assertFalse(resend.isClickable());
        // The resend button counts down and must show "重新发送58s" within the wait.
        waitForText(resend, "重新发送58s");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clears the recorded toasts, so the check below only sees toasts shown after this point.
        ShadowToast.reset();
        enter(register, R.id.etInputDefine, server.codeFor("13912345678"));
        click(register, R.id.btnRegister);
        waitForRequest("\"type\":6", "\"phoneNumber\":\"13912345678\"");
        assertLoggedIn(register, "10005", "用户10005");
        // No second code-sent toast was shown after the reset.
        assertFalse(ShadowToast.showedToast("成功发送验证码！"));
        // back from the register screen, the login screen behind it closes too
        loginScreen.restart().resume();
        // Restarting and resuming the login screen is enough to make it finish.
        assertTrue(login.isFinishing());
    }

    @Test
    public void nextStartLogsInAgainWithSavedAccount() {
        LoginActivity login = openLoginFromMenu();
        click(login, R.id.btnLoginWeixin);
        assertLoggedIn(login, "10005", "用户10005");
        String account = UserPrefs.getAccount(login);
        // the run ends; the next start reads the saved login and connects again
        mainScreen.destroy();
        mainScreen = null;
        // Cleared so the restart's requests can be checked from the first one.
        server.clearReceived();
        ((PlayApplication) PlayApplication.getContext()).onCreate();
        final WelcomeActivity welcome = open(WelcomeActivity.class, PlayApplication.getContext().getPackageManager()
                .getLaunchIntentForPackage(PlayApplication.getContext().getPackageName()));
        String request = waitForRequest("\"cmd\":1002", "\"type\":4");
        assertTrue(request, request.contains("\"account\":\"" + account + "\"") && request.contains("\"thirdPartyId\":\"2\""));
        // The login line must be the very first request after the restart.
        assertTrue(server.received().get(0).equals(request));
        // the server answers while the splash still shows
        waitForFinish(welcome);
        MainActivity main = openNext(welcome, MainActivity.class);
        waitForText((TextView) main.findViewById(R.id.tvLeftMenuUName), "用户10005");
        // The logged-in menu hides the login button and shows the vip layout.
        assertEquals(View.GONE, main.findViewById(R.id.btnMainLeftLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_vip).getVisibility());
        // The main screen starts nothing further, such as the login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The main screen, its left menu's login button, and the login screen over it (main stopped behind). */
    private LoginActivity openLoginFromMenu() {
        // Built here rather than through open, so it stays outside controllers and is closed by
        // closeMain.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = mainScreen.get();
        click(main, R.id.btnMainLeftLogin);
        LoginActivity login = openNext(main, LoginActivity.class);
        // Pauses and stops the main screen as it would be behind the login screen.
        mainScreen.pause().stop();
        return login;
    }

    /** The screen closes with "登录成功", the user is saved and in IM, and the main screen's menu shows them. */
    private void assertLoggedIn(Activity screen, final String id, String name) {
        // Waits for the screen to finish first, so the success toast and the saved user can be
        // read.
        waitForFinish(screen);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, BaseActivity.userId);
        assertEquals(name, UserPrefs.getUserInfoMap(screen).get(UserPrefs.KEY_U_NAME));
        waitFor("IM connected as " + id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the IM client's current user id until it equals the expected id.
                return id.equals(RongIMClient.getCurrentUserId());
            }
        });
        waitForText((TextView) mainScreen.get().findViewById(R.id.tvLeftMenuUName), name);
    }

    /** A tap; ButterKnife takes the next tap only once the main looper has run. */
    private static void click(Activity screen, int id) {
        // Each tap is followed by idle, because ButterKnife takes the next tap only once the main
        // looper has run.
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the whole text at once, with no key events.
     */
    private static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void waitForFinish(final Activity screen) {
        waitFor("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled, because the screen finishes only after the server's reply arrives on
                // another thread.
                return screen.isFinishing();
            }
        });
    }

    private static void waitForText(final TextView view, final String text) {
        waitFor("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown needs the view and all its ancestors to be visible and attached, so
                // hidden text never satisfies the wait.
                return view.isShown() && text.equals(view.getText().toString());
            }
        });
    }

    private static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast matches any toast shown since the last reset, not only the latest
                // one.
                return ShadowToast.showedToast(text);
            }
        });
    }
}
