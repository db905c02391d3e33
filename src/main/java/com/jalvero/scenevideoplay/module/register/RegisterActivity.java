/*
 * Hosts the two-step registration flow. initData adds the phone screen. A valid number swaps in
 * the confirmation screen and posts a code request. Each server reply arrives at onInfoReceived: a
 * send result updates codeSent and the confirmation hint, and a successful user reply finishes the
 * activity. The entered code is posted together with the number stored by the last code request.
 */
package com.jalvero.scenevideoplay.module.register;

import android.support.v4.app.FragmentTransaction;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.define.GetDefineInfo;
import com.jalvero.scenevideoplay.info.person.UserInfo;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements ConfirmFragment
        .OnConfirmInteractionListener, PhoneFragment.OnPhoneInteractionListener {
    private String phoneNumber;
    private ConfirmFragment confirmFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {
        if (info instanceof UserInfo) {
            final UserInfo userInfo = (UserInfo) info;
            // getResult returns a Boolean, so the null check avoids an unboxing exception when the
            // reply has no result.
            Boolean isOk = userInfo.getResult();
            if (isOk != null && isOk) {
                // 判断注册是否成功
                userId = userInfo.getId();
                if (userId != null) {
                    showSuccessToast("登录成功");
                    // connectRongIM runs on a new thread so this callback does not wait for it.
                    // The broadcast and finish() follow at once, without waiting for the
                    // connection.
                    new Thread() {
                        @Override
                        public void run() {
                            ((PlayApplication) getApplication()).connectRongIM(userInfo.getTuemToken());
                        }
                    }.start();
                    sendLoginStateBroadcast(true);
                    finish();
                }
            }

        }
        // A separate if, not else, so a reply is checked against both types. refreshSendHint reads
        // codeSent, which is why codeSent is assigned first.
        if (info instanceof GetDefineInfo) {
            codeSent = ((GetDefineInfo) info).isResult();
            if (codeSent) showSuccessToast("成功发送验证码！");
            confirmFragment.refreshSendHint();
        }
    }

    @Override
    public void showErrorCode(Integer errorType) {
        super.showErrorCode(errorType);
        String reason = "";
        // Known error codes are turned into a message, and any other code gets the default text.
        // The message is only passed to the debug log.
        switch (errorType) {
            case 1000:
                reason = "账号或者密码错误";
                break;
            case 1001:
                reason = "已经有相同账号，请重新注册";
                break;
            case 1002:
                reason = "账号不合法";
                break;
            case 1003:
                reason = "密码不合法";
                break;
            case 1004:
                reason = "账号服务器连接失败";
                break;
            case 1005:
                reason = "传参错误";
                break;
            case 1006:
                reason = "重复登陆";
                break;
            case 1007:
                reason = "已经有重复的名称";
                break;
            default:
                reason = "未知错误";
                break;
        }
        LogUtils.d("................................ " + reason);
    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public void initData() {
        showPhoneFragment();

    }

    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.user_register);
    }

    @Override
    public int getTitleIconRes() {
        return 0;
    }


    private void showPhoneFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses add, not replace, and does not go on the back stack, so it is the base screen of
        // the container.
        fragmentTransaction.add(R.id.layoutRegisterFragment, PhoneFragment.newInstance());
        fragmentTransaction.commit();
    }

    @Override
    public void onPhoneEntered(String phone) {
        showConfirmFragment(phone);
        requestVerificationCode(phone);
    }

    private void showConfirmFragment(String phone) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        confirmFragment = ConfirmFragment.newInstance(phone);
        fragmentTransaction.replace(R.id.layoutRegisterFragment, confirmFragment);
        // Pushing the replace onto the back stack lets Back return to the phone screen.
        // confirmFragment is kept so send results can refresh its hint.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private boolean codeSent;

    public void requestVerificationCode(String phoneNum) {
        // Stored so verifyCode can send the number alongside the code. A resend overwrites it with
        // the number passed in.
        phoneNumber = phoneNum;
        JSONObject jo = new JSONObject();
        try {
            jo.put("cmd", 1002);
            jo.put("type", 5);
            jo.put("phoneNumber", phoneNum);
            postJsonEvent(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void verifyCode(String code) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("cmd", 1002);
            jo.put("type", 6);
            jo.put("VerificationCode", code);
            // Uses the number from the last requestVerificationCode call. If none was made, this
            // field is still null.
            jo.put("phoneNumber", phoneNumber);
            postJsonEvent(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCodeEntered(String code) {
        verifyCode(code);
    }

    @Override
    public boolean isCodeSent() {
        return codeSent;
    }

    @Override
    public void onResendRequested(String phoneNum) {
        requestVerificationCode(phoneNum);
    }
}
