/*
 * Shows a full-screen portrait splash, then opens MainActivity. A Timer sends MSG_GO_MAIN after
 * three seconds. If a cached ad reply holds ads, applyAdData sums their times into a countdown,
 * cancels that timer and starts a once-a-second countdown through the handler, which swaps ad
 * images and opens MainActivity at zero. The network fetch in loadAd only stores its reply in the
 * cache, so new ads take effect on a later launch, and all view work runs in the handler while the
 * Timer thread only sends it a message.
 */
package com.jalvero.scenevideoplay.module.welcome;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.welcome.WelcomeAd;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.util.NetCache;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.Header;

public class WelcomeActivity extends AppCompatActivity {

    private static final int MSG_GO_MAIN = 0x123;
    private static final int MSG_COUNTDOWN = 0x124;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    private ImageView adImage;
    private TextView countdownText;
    private Vector<WelcomeAd.AdEntity> adList;
    private Timer timer;
    /**
     * Sum of the cached ad times, counted down by one for each MSG_COUNTDOWN.
     */
    private int countdownSeconds = 0;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_MAIN:
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                    break;
                case MSG_COUNTDOWN:
                    // Decremented before display: a total of 3 shows "2s", "1s", then "0s" and
                    // sends MSG_GO_MAIN.
                    countdownText.setText(String.valueOf(--countdownSeconds) + "s");
                    if (countdownSeconds == 0) {
                        handler.sendEmptyMessage(MSG_GO_MAIN);
                    } else {
                        // Each tick charges one second to the first ad with time left. An ad whose
                        // time falls below zero is removed and the next ad is charged in the same
                        // tick; the loop stops at the first ad still in time. An ad with time 2 is
                        // shown on two ticks and removed on the third.
                        Iterator<WelcomeAd.AdEntity> iterator = adList.iterator();
                        while (iterator.hasNext()) {
                            WelcomeAd.AdEntity adEntity = iterator.next();
                            adEntity.setADTime(adEntity.getADTime() - 1);
                            if (adEntity.getADTime() < 0) {
                                iterator.remove();
                            } else {
                                if (adEntity.getUrl() != null) {
                                    Glide.with(WelcomeActivity.this)
                                            .load(adEntity.getUrl())
                                            .asBitmap()
                                            .placeholder(adImage.getDrawable())
                                            .error(R.mipmap.wel)
                                            .into(adImage);
                                }
                                break;
                            }
                        }
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_welcome);

        initViews();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages stops a pending countdown or MSG_GO_MAIN from opening
        // MainActivity after this activity is gone.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        adImage = (ImageView) findViewById(R.id.imgAdvertising);
        countdownText = (TextView) findViewById(R.id.tvSecond);
        adList = new Vector<>();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_GO_MAIN);
            }
        }, 3000);

        adImage.setImageResource(R.mipmap.wel);
    }

    private void loadAd() {
        // load cached ad info
        String info = NetCache.getCache(this, "ad_welcome");
        // Only a reply cached earlier drives the ads shown now.
        if (info != null) {
            WelcomeAd welcomeAd = new com.google.gson.Gson().fromJson(info, WelcomeAd.class);
            applyAdData(welcomeAd);
        }

        new com.loopj.android.http.AsyncHttpClient().get("http://203.0.113.10:8080/beginAd", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String info = new String(bytes);
                NetCache.putCache(WelcomeActivity.this, info, "ad_welcome");
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void applyAdData(WelcomeAd welcomeAd) {
        // Without ads, the three-second timer stays in charge.
        if (welcomeAd != null && welcomeAd.getAd() != null && welcomeAd.getAd().size() != 0) {
            countdownSeconds = 0;
            for (WelcomeAd.AdEntity adEntity : welcomeAd.getAd()) {
                adList.add(adEntity);
                countdownSeconds += adEntity.getADTime();
            }
            // The fixed timer is cancelled so it cannot end the splash during the countdown, whose
            // first tick comes after two seconds.
            timer.cancel();
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 2000);
        }
    }

}
