package com.baidu.wallet.core.plugins.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.paysdk.paystate.PayManager;
import com.baidu.paysdk.ui.PayActivity;
import com.baidu.wallet.core.plugins.dialogs.PluginDialogHandler;
import com.baidu.wallet.core.plugins.dialogs.PluginServiceHandler;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    static final List<String> calls = new ArrayList<String>();

    public static class Screen extends PluginDialogHandler {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            calls.add("create");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }
    }

    public static class Worker extends PluginServiceHandler {
        @Override
        public void onHandleIntent(Intent intent) {
            calls.add("intent " + intent.getStringExtra("job") + " " + (service != null));
        }
    }

    private static Intent hostIntent(Class host, String component) {
        return new Intent(RuntimeEnvironment.getApplication(), host)
                .putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", component)
                .putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME", "com.baidu.wallet.core.plugins.host")
                .putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 2);
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResUtils.id(dialog.getContext(), id)).performClick();
    }

    @Test
    public void hostsForwardLifecycleAndDialogButtonsAct() {
        calls.clear();
        ThemedPluginActivity host = Robolectric.buildActivity(ThemedPluginActivity.class,
                hostIntent(ThemedPluginActivity.class, "PluginHostTest$Screen")).setup().pause().get();
        assertEquals("[create, resume, pause]", calls.toString());
        assertSame(host, host.pluginHandler.hostActivity);
        assertEquals(ResUtils.getStyleId(host, "EbpayThemeActivit"), (int) shadowOf(host).callGetThemeResId());
        final Intent noApp = new Intent("com.example.NO_APP");
        shadowOf(host.getApplication()).checkActivities(true);
        assertThrows(ActivityNotFoundException.class, () -> host.startActivity(noApp));
        assertThrows(ActivityNotFoundException.class, () -> host.startActivityForResult(noApp, 3));
        assertThrows(ActivityNotFoundException.class, () -> host.launchActivity(noApp, -1));
        shadowOf(host.getApplication()).checkActivities(false);

        final List<Integer> payResults = new ArrayList<Integer>();
        PayManager.getInstance().setCallback(new PayActivity.PayCallback() {
            @Override
            public void onPayResult(int stateCode, String payDesc) {
                payResults.add(stateCode);
            }
        });
        host.showDialog(4);
        Dialog exitPay = ShadowDialog.getLatestDialog();
        click(exitPay, "ebpay_dialog_left");
        assertFalse(exitPay.isShowing());
        assertEquals("[2]", payResults.toString());

        host.showDialog(11);
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        click(noNetwork, "ebpay_dialog_left");
        assertFalse(noNetwork.isShowing());
        assertEquals("android.settings.SETTINGS", shadowOf(host).getNextStartedActivity().getAction());

        host.showDialog(12);
        click(ShadowDialog.getLatestDialog(), "ebpay_dialog_right");
        assertTrue(host.isFinishing());

        TranslucentPluginActivity empty = Robolectric.buildActivity(TranslucentPluginActivity.class,
                hostIntent(TranslucentPluginActivity.class, "")).create().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void proxyServiceHandsIntentToHandler() {
        calls.clear();
        PluginProxyService service = Robolectric.buildService(PluginProxyService.class).create().get();
        service.onHandleIntent(hostIntent(PluginProxyService.class, "PluginHostTest$Worker").putExtra("job", "sync"));
        service.onHandleIntent(hostIntent(PluginProxyService.class, "PluginHostTest$Screen").putExtra("job", "show"));
        assertEquals("[intent sync true]", calls.toString());
    }
}
