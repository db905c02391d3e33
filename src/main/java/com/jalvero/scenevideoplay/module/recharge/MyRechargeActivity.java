/*
 * Shows the user's account name and coin balance and lets them buy one of seven coin packages
 * through WeChat Pay, using the BeeCloud SDK. initData fills the labels from UserPrefs, attaches
 * MyRechargeAdapter to the grid and prepares the progress dialog. onClick reads the chosen price
 * from the adapter, shows the dialog and starts the payment. mCallback receives the outcome,
 * closes the dialog, stores a message in result and posts to handler, which shows a toast or an
 * install prompt. On success the bill id is reported with sendBillRequest, and any returned bill
 * id is also queried and logged.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.recharge.GoldEntity;
import com.jalvero.scenevideoplay.view.MyGridView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的充值
 */

public class MyRechargeActivity extends BaseActivity {
	private static final String LOG_TAG = "ShoppingCartActivity";

	/**
	 * Labels for the grid cells, in the same order as the prices in
	 * MyRechargeAdapter.getSelectedAmount. Index 0 is the cheapest package, so a change here must
	 * be matched there.
	 */
	private String[] mOptionsTitles = {"6元（60宠币）", "18元（180宠币）",
			"30元（301宠币）", "98元（989宠币）",
			"168元（1698宠币）", "328元（3332宠币）",
			"518元（5283宠币）"};
	private MyRechargeAdapter mAdapter;

	private ProgressDialog mPgDlg;
	/**
	 * Set by mCallback before it posts to handler, and read by handler when it shows the toast.
	 */
	private String result;
	private GoogleApiClient mGoogleApiClient;

	private double money_of_thebill;

	@Bind(R.id.account_txt)
	TextView accountTxt;
	@Bind(R.id.balance_txt)
	TextView balanceTxt;
	@Bind(R.id.switchmath_gride)
	MyGridView switchmathGride;
	@Bind(R.id.toyes_recharge)
	Button toyesRecharge;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_recharge;
	}

	/**
	 * Only a GoldEntity updates the balance. The value is shown with a "CB" suffix and also stored
	 * in UserPrefs, so showAccount reads the same figure next time.
	 */
	@Override
	public void onInfoReceived(BaseInfo info) {
		if (info instanceof GoldEntity) {
			GoldEntity gold = (GoldEntity) info;
			balanceTxt.setText(gold.getGold() + "CB");
			UserPrefs.setGold(MyRechargeActivity.this, gold.getGold());
		}
	}

	@Override
	public void onServiceReady() {

	}

	@Override
	public void initData() {
		// showAccount reads the name and balance saved in UserPrefs, which onInfoReceived updates
		// whenever a GoldEntity arrives.
		showAccount();
		mAdapter = new MyRechargeAdapter(MyRechargeActivity.this, mOptionsTitles);
		switchmathGride.setAdapter(mAdapter);

		// 如果填的充值渠道相关的id信息不全
		String tipMsg = cn.beecloud.BCPay.initWechatPay(this,
				"YOUR_WX_APP_ID"/** 替换成你的appId **/

		);

		// The code treats a non-null return as a failed WeChat Pay setup and tells the user with a
		// long toast.
		if (tipMsg != null) {
			Toast.makeText(this, "微信打开失败", Toast.LENGTH_LONG).show();
		}

		// Created once and reused: onClick shows it, and either the payment callback or the
		// no-WeChat branch dismisses it. Because it is cancelable, Back can also close it.
		mPgDlg = new ProgressDialog(MyRechargeActivity.this);
		mPgDlg.setMessage("处理中，请稍候...");
		mPgDlg.setIndeterminate(true);
		mPgDlg.setCancelable(true);

		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(com.google.android.gms.appindexing.AppIndex.API).build();

	}

	public void showAccount() {
		Map infoMap = UserPrefs.getUserInfoMap(this);
		accountTxt.setText((CharSequence) infoMap.get("uName"));
		// The saved gold value is cast to String, so the map must hold it as text under the key
		// gold.
		balanceTxt.setText((String) infoMap.get("gold") + "CB");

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
		return R.mipmap.mrecharge;
	}

	/**
	 * Receives the payment outcome from BeeCloud. Each branch sets result, and message.what stays
	 * 2 (toast). The one exception is a FAIL reporting FAIL_PLUGIN_NOT_INSTALLED, which changes it
	 * to 1 so handler offers the UnionPay plugin install.
	 */
	cn.beecloud.async.BCCallback mCallback = new cn.beecloud.async.BCCallback() {

		@Override
		public void done(BCResult baseResponse) {
			BCPayResult response = (BCPayResult) baseResponse;

			mPgDlg.dismiss();

			String transactionType = response.getResult();
			String billId = response.getId();

			// The message is obtained before the branches so each one can change what, and one
			// sendMessage after them covers every outcome.
			Message message = handler.obtainMessage();
			message.what = 2;

			if (transactionType.equals("SUCCESS")) {
				result = "用户支付成功";

				// Only SUCCESS reports the bill to the server. The other outcomes change only the
				// message text.
				sendBillRequest(billId);

			} else if (transactionType.equals("CANCEL")) {
				result = "用户取消支付";
			} else if (transactionType.equals("FAIL")) {
				result = "支付失败, 原因: " + response.getErrCode() + " # "
						+ response.getErrMsg() + " # " + response.getDetailInfo();

				// For example, an errMsg of PAY_FACTOR_NOT_SET with detail text starting with
				// 支付宝参数 replaces the generic failure text with a fixed notice.
				if (response.getErrMsg().equals("PAY_FACTOR_NOT_SET")
						&& response.getDetailInfo().startsWith("支付宝参数")) {
					result = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
				}

				Log.e(LOG_TAG, result);
				if (response.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")) {
					message.what = 1;
				}
			} else if (transactionType.equals("UNKNOWN")) {
				result = "订单状态未知";
			} else {
				result = "invalid return";
			}

			handler.sendMessage(message);

			/**
			 * 获取订单号，查询订单详情时使用
			 */
			if (response.getId() != null) {
				// This check runs for every outcome, so a cancelled or failed payment that still
				// carries a bill id is also queried and logged.
				Log.w(LOG_TAG, "bill id retrieved : " + response.getId());
				printBillDetails(response.getId());

			}
		}
	};

	/**
	 * Created when the activity is constructed, so it posts to that thread's looper and the toast
	 * or dialog is shown there. Returning true marks every message as handled, including unknown
	 * what values.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				Toast.makeText(MyRechargeActivity.this, result,
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MyRechargeActivity.this);
				builder.setTitle("提示");

				builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
				// The confirm label 确定 is on the negative button, which installs the plugin. The
				// positive button carries the cancel label and only closes the dialog.
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 安装银联支付控件
								com.unionpay.UPPayAssistEx.installUPPayPlugin(MyRechargeActivity.this);

								dialog.dismiss();
							}
						});
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});

				builder.create().show();
				break;
			default:
				break;
			}

			return true;
		}
	});

	/**
	 * Reports a paid bill through postJsonEvent as JSON with cmd 1015, type 4 and objectId set to
	 * the bill id. If building the JSON throws, the stack trace is printed and nothing is sent.
	 */
	private void sendBillRequest(String mBillId) {
		JSONObject body = new JSONObject();
		try {
			body.put("cmd", 1015);
			body.put("type", 4);
			body.put("objectId", mBillId);
			postJsonEvent(body.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the base teardown, clears BeeCloud's payment state and detaches its WeChat and
		// Baidu handlers.
		cn.beecloud.BCPay.clear();
		cn.beecloud.BCPay.detachWechat();
		cn.beecloud.BCPay.detachBaiduPay();
	}

	/**
	 * 查询订单详情
	 */
	void printBillDetails(String bId) {
		// Queries BeeCloud asynchronously for the bill with this id and only logs the reply. Bill
		// fields are read only when the result code is 0; any other code logs just the code,
		// message and error detail.
		cn.beecloud.BCQuery.getInstance().queryBillByIDAsync(bId,
				new cn.beecloud.async.BCCallback() {

					@Override
					public void done(BCResult baseResponse) {
						cn.beecloud.entity.BCQueryBillResult response = (cn.beecloud.entity.BCQueryBillResult) baseResponse;

						Log.d(LOG_TAG, "------ response info ------");
						Log.d(LOG_TAG,
								"------getResultCode------"
										+ response.getResultCode());
						Log.d(LOG_TAG,
								"------getResultMsg------"
										+ response.getResultMsg());
						Log.d(LOG_TAG,
								"------getErrDetail------"
										+ response.getErrDetail());

						if (response.getResultCode() == 0) {
							Log.d(LOG_TAG, "------- bill info ------");

							// 获取单据的详细数据
							cn.beecloud.entity.BCBillOrder bill = response
									.getBill();

							Log.d(LOG_TAG, "订单唯一标识符：" + bill.getId());
							Log.d(LOG_TAG, "订单号:" + bill.getBillNum());
							Log.d(LOG_TAG, "订单金额, 单位为分:"
									+ bill.getTotalFee());
							Log.d(LOG_TAG,
									"渠道类型:"
											+ cn.beecloud.entity.BCReqParams.BCChannelTypes
													.getTranslatedChannelName(bill.getChannel()));
							Log.d(LOG_TAG,
									"子渠道类型:"
											+ cn.beecloud.entity.BCReqParams.BCChannelTypes
													.getTranslatedChannelName(bill.getSubChannel()));
							Log.d(LOG_TAG, "订单是否成功:" + bill.getPayResult());

							if (bill.getPayResult()) {
								Log.d(LOG_TAG,
										"渠道返回的交易号，未支付成功时，是不含该参数的:"
												+ bill.getTradeNum());
							} else {
								Log.d(LOG_TAG,
										"订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:"
												+ bill.getRevertResult());
							}

							// getCreatedTime is treated as epoch milliseconds by wrapping it in a
							// Date.
							Log.d(LOG_TAG, "订单创建时间:"
									+ new Date(bill.getCreatedTime()));

							Log.d(LOG_TAG, "扩展参数:" + bill.getOptional());

							Log.w(LOG_TAG, "订单是否已经退款成功(用于后期查询): "
									+ bill.getRefundResult());

							Log.w(LOG_TAG,
									"渠道返回的详细信息，按需处理: "
											+ bill.getMessageDetail());
						}
					}
				});
	}

	@OnClick(R.id.toyes_recharge)
	public void onClick() {

		// The adapter returns a price in yuan, while amounts here are in fen (cents), so the third
		// package, 30, is sent as 3000.
		int billAmount = mAdapter.getSelectedAmount() * 100;

		mPgDlg.show();

		Map<String, String> optional = new HashMap<String, String>();
		// The inherited userId is attached to the bill as optional data under the key userId.
		optional.put("userId", userId);

		// Payment starts only when WeChat is installed and supports payment. Otherwise the dialog
		// shown above is closed at once and the user is told why.
		if (cn.beecloud.BCPay.isWXAppInstalledAndSupported()
				&& cn.beecloud.BCPay.isWXPaySupported()) {
			// 调用微信支付
			cn.beecloud.BCPay.getInstance(MyRechargeActivity.this)
					.reqWXPaymentAsync("微信支付",
							billAmount,
							TimestampFormatter.currentTimestamp(),
							optional, mCallback);

		} else {
			Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持",
					Toast.LENGTH_LONG).show();
			mPgDlg.dismiss();
		}

	}
}
