/*
 * Runs the sign-in screen, with a phone-number-plus-SMS-code path and QQ, Sina and Weixin paths
 * through UMShareAPI. Every path ends by posting a cmd 1002 JSON request. Replies come back
 * through onInfoReceived: a UserInfo with an id stores userId, calls connectRongIM with its token
 * on a worker thread, broadcasts the login and closes the screen. thirdPartyId and phoneNumber are
 * shared state, set on a click and read later by the request builders.
 */
package com.jalvero.scenevideoplay.module.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.define.GetDefineInfo;
import com.jalvero.scenevideoplay.info.person.UserInfo;
import com.jalvero.scenevideoplay.module.register.RegisterActivity;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	@Bind(R.id.etPhoneNum)
	EditText etPhoneNum;
	@Bind(R.id.etInputDefine)
	EditText etInputDefine;
	@Bind(R.id.btnGetPhoneDefine)
	Button btnGetPhoneDefine;
	@Bind(R.id.tvErrorPhoneOrDefine)
	TextView tvErrorPhoneOrDefine;

	/**
	 * countdownTimer and countdown drive the resend button's lockout, and only the UI thread
	 * changes countdown.
	 */
	private Timer countdownTimer;
	private int countdown;
	private String phoneNumber;
	private UMShareAPI umShareApi = null;
	/**
	 * thirdPartyId codes the login path: 1 is QQ, 2 Weixin, 3 Sina and 4 phone. It is sent and
	 * saved along with the account.
	 */
	private String thirdPartyId = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void onInfoReceived(BaseInfo info) {
		if (info instanceof GetDefineInfo && ((GetDefineInfo) info).isResult()) {
			showSuccessToast("验证码发送成功！");
		}
		if (info instanceof UserInfo) {
			final UserInfo userInfo = (UserInfo) info;
			if (userInfo.getResult() != null) {
				// Type 6 answers submitVerifyCode; the reply's result flag hides or shows the
				// retry message.
				if (userInfo.getType() == 6) {
					showError(userInfo.getResult(), "验证失败！请重新获取验证码！");
				}
			}
			LogUtils.d(".......................userInfo = " + userInfo.toString());
			switch (info.getCmd()) {
			case 1002:// 登录
				// The assignment sets the inherited userId, which onRestart also checks; with no
				// id the screen stays open.
				if ((userId = userInfo.getId()) != null) {
					showSuccessToast("登录成功");
					// connectRongIM runs on a new thread so the UI thread is not held, and finish
					// follows without waiting for it.
					new Thread() {
						@Override
						public void run() {
							((PlayApplication) getApplication())
									.connectRongIM(userInfo.getTuemToken());
						}
					}.start();

					sendLoginStateBroadcast(true);
					finish();
				}
				break;
			}
		}
	}

	@Override
	public void onServiceReady() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Logged in meanwhile by the register screen opened from here.
		if (userId != null) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks, which would otherwise keep posting updates to this
		// screen's button after it is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Clears the loading dialog that createLoadingDialog put into Config, since that dialog
		// was built on this activity.
		Config.dialog = null;
	}

	@Override
	public void initData() {
		createLoadingDialog();
		umShareApi = UMShareAPI.get(LoginActivity.this);// 第三方登录
	}

	@Override
	public void initViews() {
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public int getTitleIconRes() {
		return 0;
	}

	private void loginWithAccount(String account) {
		UserInfo info = new UserInfo();
		info.setCmd(1002);
		info.setType(4);
		info.setAccount(account);
		sendRequest(info);
	}

	private void createLoadingDialog() {
		ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
		dialog.setIndeterminate(true);
		dialog.setMessage("加载中");
		Config.dialog = dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("auth", "on activity re 2");
		// Forwarding the result lets umShareApi finish the doOauthVerify started in onClick so
		// that it can reach authListener.
		umShareApi.onActivityResult(requestCode, resultCode, data);
		Log.d("auth", "on activity re 3");
	}

	@OnClick({ R.id.btnGetPhoneDefine, R.id.login_btn, R.id.btnLoginQQ,
			R.id.btnLoginSina, R.id.btnLoginWeixin, R.id.regist_btn })
	public void onClick(View v) {
		SHARE_MEDIA platform = null;
		switch (v.getId()) {
		case R.id.btnGetPhoneDefine:
			String phoneNum = checkPhoneNumber();
			if (phoneNum != null) {
				btnGetPhoneDefine.setClickable(false);
				startCountdown();
				sendVerifyCode(phoneNum);
			}
			break;
		case R.id.login_btn:
			thirdPartyId = "4";
			String define = checkVerifyCode();
			if (define != null) {
				submitVerifyCode(define);
			}
			break;
		case R.id.btnLoginQQ:
			platform = SHARE_MEDIA.QQ;
			thirdPartyId = "1";
			break;
		case R.id.btnLoginSina:
			platform = SHARE_MEDIA.SINA;
			thirdPartyId = "3";
			break;
		case R.id.btnLoginWeixin:
			platform = SHARE_MEDIA.WEIXIN;
			thirdPartyId = "2";
			break;
		case R.id.regist_btn:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
		// Only the three social cases set platform, so only they start a UMShareAPI authorization.
		if (platform != null) {
			umShareApi.doOauthVerify(LoginActivity.this, platform, authListener);
		}
		
	}

	private UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				final Map<String, String> data) {
			// only the keys are logged, the values hold the auth tokens
			LogUtils.d("............................... map = " + data.keySet().toString());
			Log.e(getLocalClassName(), data.keySet().toString());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The request runs on the UI thread and uses the openid entry of the returned
					// map as the account.
					requestThirdPartyLogin(data.get("openid"));
				}
			});
			LogUtils.d("........................... 授权成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			LogUtils.d("........................... 授权失败");
			Toast.makeText(getApplicationContext(), "Authorize fail",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "取消登录！", Toast.LENGTH_SHORT)
					.show();
		}
	};

	private void requestThirdPartyLogin(String openid) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", 1002);
			json.put("type", 4);
			// thirdPartyId is read at callback time, so it reflects the last button that set it.
			json.put("thirdPartyId", thirdPartyId);
			LogUtils.d("..................thirdPartyId = " + thirdPartyId);
			json.put("account", openid);
			// The openid and path id are saved before the request is posted, whatever its outcome.
			UserPrefs.saveThirdParty(LoginActivity.this, openid, thirdPartyId);
			postJsonEvent(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送验证码
	 */
	public void sendVerifyCode(String phoneNum) {
		// Kept for submitVerifyCode, though checkVerifyCode overwrites it with the current field
		// text before the code is submitted.
		phoneNumber = phoneNum;
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", 1002);
			json.put("type", 5);
			json.put("phoneNumber", phoneNum);
			postJsonEvent(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交验证码，登录或注册
	 */
	public void submitVerifyCode(String verifyCode) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", 1002);
			json.put("type", 6);
			json.put("VerificationCode", verifyCode);
			json.put("phoneNumber", phoneNumber);
			postJsonEvent(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String checkPhoneNumber() {
		String phoneNumber = etPhoneNum.getText().toString().trim();
		// 填写手机号存在的各种情况识别
		String format = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|70)\\d{8}$";
		boolean isRigth = phoneNumber.matches(format);
		showError(isRigth, "电话号码有误！");
		// A valid number also sets id 4 and is saved through UserPrefs, so every check, including
		// the one inside checkVerifyCode, saves it again.
		if (isRigth) {
			thirdPartyId = "4";
			UserPrefs.saveThirdParty(LoginActivity.this, phoneNumber,
					thirdPartyId);// 存储第三方登录信息
		} else {
			phoneNumber = null;
		}
		return phoneNumber;
	}

	// 点击登录触发事件
	private String checkVerifyCode() {
		String commit = null;
		// An invalid number stops here and its message stays; when the number is valid, the code
		// check's showError replaces that message.
		String phoneNumber = checkPhoneNumber();
		if (phoneNumber != null) {
			this.phoneNumber = phoneNumber;
			String VerifyCode = etInputDefine.getText().toString().trim();
			// The whole input must be 4 to 6 digits, so 1234 and 123456 pass and 12a4 fails.
			String format = "[0-9]{4,6}";
			boolean isRigth = VerifyCode.matches(format);
			showError(isRigth, "请输入正确的验证码！");
			if (isRigth) {
				commit = VerifyCode;
			}
		}
		return commit;
	}

	/**
	 * The text is set even on success, but the view is then INVISIBLE, so it keeps its space in
	 * the layout.
	 */
	private void showError(boolean isSuccess, String error) {
		tvErrorPhoneOrDefine.setVisibility(isSuccess ? View.INVISIBLE
				: View.VISIBLE);
		tvErrorPhoneOrDefine.setText(error);
	}

	/**
	 * 获取验证码按钮上的文字显示
	 */
	public void startCountdown() {
		countdownTimer = new Timer();
		// Each tick shows countdown and then decrements it. The label runs from 60s down to 0s
		// over 61 ticks one second apart, the first with no delay. After that countdown is -1, so
		// the label and clickability come back and the timer stops.
		countdown = 60;
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						btnGetPhoneDefine.setText(countdown-- + "s");
						if (countdown <= -1) {
							btnGetPhoneDefine.setText(getString(R.string.get_define));
							btnGetPhoneDefine.setClickable(true);
							countdownTimer.cancel();
						}
					}
				});
			}
		}, 0, 1000);
	}
}
