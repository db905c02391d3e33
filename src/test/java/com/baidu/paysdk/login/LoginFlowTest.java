package com.baidu.paysdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.baidu.paysdk.ui.WebViewActivity;
import com.baidu.wallet.api.LoginCallback;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final List<String> results = new ArrayList<String>();

    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(int loginType, String token) {
            results.add("success " + loginType + " " + token);
        }

        @Override
        public void onFail(int errorCode, String message) {
            results.add("fail " + errorCode + " " + message);
        }
    };

    private LoginActivity open(Application app, LoginManager manager) {
        manager.login(callback);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    @Test
    public void webLoginStoresCookieAndBackFails() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager manager = new LoginManager(app);
        assertFalse(manager.isLogin());

        LoginActivity page = open(app, manager);
        WebView web = (WebView) page.findViewById(ResUtils.id(page, "cust_webview"));
        String loginUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(loginUrl, loginUrl.startsWith(ResUtils.getString(page, "ebpay_pass_url") + "/login?tpl=bp"));
        Button switchButton = (Button) page.findViewById(ResUtils.id(page, "btn_Login_or_reg"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, loginUrl, null);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        assertEquals("注册", switchButton.getText().toString());
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "sms:10690000"));
        shadowOf(app).checkActivities(false);

        CookieManager.getInstance().setCookie("http://www.baidu.com", "BDUSS=tok123");
        client.onPageStarted(web, "http://www.baidu.com/?done=1", null);
        assertEquals("[success 0 tok123]", results.toString());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        assertTrue(manager.isLogin());
        assertEquals("tok123", manager.getLoginToken());
        manager.saveLoginData(app, null);
        assertEquals("tok123", manager.getLoginData().get("pass_bduss"));
        manager.startPage("http://127.0.0.1/help");
        Intent web2 = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web2.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help", web2.getStringExtra("jump_url"));

        manager.handlerWalletError(5003);
        assertEquals("", manager.getLoginToken());
        assertFalse(manager.isLogin());

        results.clear();
        LoginActivity again = open(app, manager);
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("[fail -1 null]", results.toString());
        assertTrue(again.isFinishing());
    }
}
