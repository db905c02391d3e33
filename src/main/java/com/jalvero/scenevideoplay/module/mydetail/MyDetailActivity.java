/*
 * Shows the signed-in user's profile as a two-column list and lets each row be edited through a
 * dialog, a picker or another screen. Cached user info from UserPrefs seeds the name, avatar,
 * badge and id; once the service is ready, a detail request fills sex, birth date, location and
 * verification state. Edits go through updateField, which posts a command-1007 JSON event and
 * changes the shared valueList at once. The server's reply arrives later in onInfoReceived, mostly
 * as a success or failure toast. Avatar changes run through AvatarUploader via onActivityResult;
 * the uploader is given the Ks3Client built in initSigner.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.event.ChangeName;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.set.BirthdayReset;
import com.jalvero.scenevideoplay.info.set.GetUserInfo;
import com.jalvero.scenevideoplay.info.set.HeadImgSet;
import com.jalvero.scenevideoplay.info.set.NickNameReset;
import com.jalvero.scenevideoplay.info.set.SexReset;
import com.jalvero.scenevideoplay.mapping.BadgeResolver;
import com.jalvero.scenevideoplay.module.recharge.RechargeActivity;
import com.jalvero.scenevideoplay.util.AvatarUploader;
import com.jalvero.scenevideoplay.util.DividerItemDecoration;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.jalvero.scenevideoplay.util.SignHttpClient;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.jalvero.scenevideoplay.view.CustomLinearLayoutManager;
import com.ksyun.ks3.services.AuthListener;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;
import com.lidroid.xutils.util.LogUtils;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDetailActivity extends BaseActivity implements
		com.c.a.a_2.a_3 {

	@Bind(R.id.imgUHead)
	ImageView imgUHead;

	@Bind(R.id.btnHeadChange)
	PercentFrameLayout btnHeadChange;

	@Bind(R.id.rvMyDetail)
	RecyclerView rvMyDetail;
	@Bind(R.id.img_myprivilege)
	ImageView img_myprivilege;
	@Bind(R.id.txt_myId)
	TextView txt_myId;

	/**
	 * Parallel lists that MyDetailAdapter reads by position and holds as the same objects. Indexes
	 * 0 to 5 follow the row order: name, sex, birth date, location, verification, privilege.
	 */
	private List<String> titleList;
	private List<String> valueList;
	private MyDetailAdapter adapter;
	private Ks3Client signer;
	/**
	 * onActivityResult matches REQUEST_RIGHT_NAME by request code, but it matches the nickname
	 * result by ResetNickNameActivity's result code instead.
	 */
	public static final int REQUEST_NICK_NAME = 2448;
	/**
	 * Index 0 is the woman string and index 1 the man string; the chosen entry's text is what is
	 * sent to the server.
	 */
	private String[] sexItems;
	private DatePickerDialog birthdayDialog;
	private AlertDialog sexDialog;
	private com.c.a.a_2 areaDialog;
	private String userName;
	private boolean alphaListenerAdded;
	private AvatarUploader headUploader;
	public static final int REQUEST_RIGHT_NAME = 2457;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_detail;
	}

	@Override
	public void onInfoReceived(BaseInfo info) {
		if (info instanceof HeadImgSet) {
			// Boolean.TRUE.equals treats anything other than a true value, null included, as
			// failure.
			if (Boolean.TRUE.equals(((HeadImgSet) info).isResult()))
				showSuccessToast(getString(R.string.pic_reset_success));
			else
				showSuccessToast(getString(R.string.pic_reset_fail));
		} else if (info instanceof NickNameReset) {
			// A changed nickname is stored in prefs and in userName, so the next nickname edit
			// starts from it. It is also posted as a sticky event, so subscribers registered later
			// still receive it.
			NickNameReset nickNameReset = (NickNameReset) info;
			UserPrefs.setUName(this, nickNameReset.getResult().getChangeName());
			userName = nickNameReset.getResult().getChangeName();
			showSuccessToast(getString(R.string.nick_reset_success));
			EventBus.getDefault().postSticky(new ChangeName(nickNameReset.getResult().getChangeName()));
		} else if (info instanceof SexReset) {
			if (((SexReset) info).isResult())
				showSuccessToast(getString(R.string.sex_reset_success));
			else
				showSuccessToast(getString(R.string.sex_reset_fail));
		} else if (info instanceof BirthdayReset) {
			if (((BirthdayReset) info).isResult())
				showSuccessToast(getString(R.string.birthday_reset_success));
			else
				showSuccessToast(getString(R.string.birthday_reset_fail));
		} else if (info instanceof GetUserInfo) {
			// Missing fields fall back to defaults: the woman string, today's date, and the
			// beijing string. Row 0 keeps the prefs name, and row 5 stays empty.
			GetUserInfo result = (GetUserInfo) info;
			if (result.getSex() == null)
				valueList.set(1, getString(R.string.woman));
			else
				valueList.set(1, result.getSex());
			if (result.getBirth() == null)
				valueList.set(2, getToday());
			else
				valueList.set(2, result.getBirth());
			if (result.getLoc() == null)
				valueList.set(3, getString(R.string.beijing));
			else
				valueList.set(3, result.getLoc());
			if (result.isIdcard()) {
				valueList.set(4, getString(R.string.ok_define));
			} else {
				valueList.set(4, getString(R.string.no_define));
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onServiceReady() {
		// The detail request is sent each time the service reports ready; its GetUserInfo reply
		// fills rows 1 to 4.
		requestUserDetail();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		// Order matters here. initNameAndHead puts the user name at index 0 before initTitles
		// appends the titles and the five remaining values. Both lists must be filled before
		// initDetailList() hands them to the adapter.
		titleList = new ArrayList<>();
		valueList = new ArrayList<>();
		initNameAndHead();
		initTitles();
		initDetailList();
		initSigner();
		sexItems = new String[]{getString(R.string.woman),
				getString(R.string.man)};
		// signer is created by initSigner just above; building the uploader before that
		// would pass null.
		this.headUploader = new AvatarUploader(this, signer);
		Map<String, String> map = UserPrefs.getUserInfoMap(this);
		// The cached map must hold a numeric "vip" entry, because Integer.parseInt throws on a
		// missing or non-numeric value and ends initData here.
		img_myprivilege.setImageResource(BadgeResolver.getVipIcon(Integer.parseInt(map.get("vip"))));
		String id = map.get("id");
		txt_myId.setText(id);
	}

	private void initNameAndHead() {
		String headPortrait;
		Map<String, String> map = UserPrefs.getUserInfoMap(this);
		headPortrait = map.get("headPo");
		userName = map.get("uName");
		valueList.add(userName);
		// DiskCacheStrategy.NONE keeps the avatar out of Glide's disk cache, so a later load never
		// reads an older copy from disk. The placeholder and the error image are the same default
		// head.
		Glide.with(this).load(GlideLoader.normalizeUrl(headPortrait)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.user_head_big).error(R.mipmap.user_head_big).into(new RoundedBitmapTarget(this, imgUHead));
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public int getTitleIconRes() {
		return R.mipmap.mydata;
	}

	@OnClick(R.id.btnHeadChange)
	public void onClick() {
		this.headUploader.showPickerDialog();
	}

	/**
	 * Joins the three parts with hyphens, so {"P","C","D"} becomes "P-C-D"; when the first part
	 * equals the literal, the result is just "C-D". The address then goes to updateField as AREA,
	 * which sets row 3 and posts type 7.
	 */
	@Override
	public void a(String[] area) {
		// 省份为北京市时不显示省份
		String address = (area[0].equals("北京市") ? "" : area[0] + "-") + area[1] + "-" + area[2];
		updateField(EditField.AREA, address);
	}

	private void requestUserDetail() {
		JSONObject json = new JSONObject();
		try {
			// This is the same command 1007 that updateField uses for writes, here with type 9.
			json.put("cmd", 1007);
			json.put("type", 9);
			postJsonEvent(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initSigner() {
		// For each authorization request, the listener collects the method, content type, date,
		// MD5, resource and headers into a map, and SignHttpClient.postSign computes the string
		// that is returned.
		signer = new Ks3Client(new AuthListener() {
			@Override
			public String onCalculateAuth(String method, String contentType, String date, String contentMd5, String resource, String ksHeaders) {
				StringBuffer buffer = new StringBuffer();
				try {
					Map<String, String> params = new HashMap<>();
					params.put("HTTPVerb", method);
					params.put("ContentType", contentType);
					params.put("date", date);
					params.put("ContentMD5", contentMd5);
					params.put("CanonicalizedResource", resource);
					params.put("CanonicalizedKssHeaders", ksHeaders + "\n");
					LogUtils.d("************************************   params = " + params.toString());
					String key = SignHttpClient.postSign(params);
					LogUtils.d("************************************   key = " + key);
					return key;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Reached only when postSign throws; nothing is ever appended to buffer, so an
				// empty string is returned.
				return buffer.toString();
			}
		}, MyDetailActivity.this);
		Ks3ClientConfiguration conf = Ks3ClientConfiguration.getDefaultConfiguration();
		signer.setConfiguration(conf);
	}

	private void initTitles() {
		titleList.add(getString(R.string.name));
		titleList.add(getString(R.string.sex));
		titleList.add(getString(R.string.birthdaty));
		titleList.add(getString(R.string.local));
		titleList.add(getString(R.string.right_name_define));
		titleList.add(getString(R.string.myprivilege));
		// Six titles but only five placeholders, because valueList index 0 already holds the name
		// from initNameAndHead; both lists end at size six.
		for (int i = 0; i < 5; i++) {
			valueList.add("");
		}
	}

	/**
	 * Today's date as yyyy/MM/dd; showBirthdayPicker splits it on "/" into three numeric parts.
	 */
	private String getToday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		return format.format(new Date());
	}

	private void initDetailList() {
		CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		manager.setAutoMeasureEnabled(true);
		rvMyDetail.setLayoutManager(manager);
		rvMyDetail.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		// The adapter keeps these exact list objects, so later valueList.set calls appear after
		// notifyDataSetChanged without creating a new adapter.
		adapter = new MyDetailAdapter(titleList, valueList);
		rvMyDetail.setAdapter(adapter);
		adapter.setOnItemClickListener(new MyDetailAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				MyDetailActivity.this.onItemClick(position);
			}
		});
	}

	private void onItemClick(int position) {
		Intent toRightName;
		// Positions follow the titleList order built in initTitles.
		switch (position) {
			case 0:
				Intent intent = new Intent(MyDetailActivity.this, ResetNickNameActivity.class);
				// The current userName pre-fills the edit screen, which sends the new name back
				// under the same "nickname" key.
				intent.putExtra("nickname", userName);
				startActivityForResult(intent,
						REQUEST_NICK_NAME);
				break;
			case 1:
				showSexPicker();
				break;
			case 2:
				showBirthdayPicker();
				break;
			case 3:
				showAreaPicker();
				break;
			case 4:
				toRightName = new Intent(MyDetailActivity.this, RightNameActivity.class);
				// On return, onActivityResult requests the details again so that row 4 shows the
				// new verification state.
				startActivityForResult(toRightName, REQUEST_RIGHT_NAME);
				break;
			case 5:
				// The recharge screen is started without waiting for a result; execution then
				// falls into default, which only breaks.
				startActivity(new Intent(MyDetailActivity.this, RechargeActivity.class));
			default:
				break;
		}
	}

	private void showAreaPicker() {
		FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
		// Any earlier fragment tagged "dialog" is removed in the same transaction, so it is not
		// left underneath the new one.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
		if (fragment != null) {
			mFragTransaction.remove(fragment);
		}
		// The back-stack entry lets Back dismiss the picker; the listener below, added at the first
		// open only, restores full window alpha once the stack is empty.
		mFragTransaction.addToBackStack(null);
		areaDialog = new com.c.a.a_2();
		areaDialog.a(com.c.a.c_2.ALL);
		setWindowAlpha(0.5f);
		// Set before show, because custom animations apply only to operations added to the
		// transaction after this call.
		mFragTransaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out);
		areaDialog.show(mFragTransaction, "dialog");
		if (!alphaListenerAdded) {
			alphaListenerAdded = true;
			getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
				@Override
				public void onBackStackChanged() {
					if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
						setWindowAlpha(1f);
					}
				}
			});
		}
	}

	private void showBirthdayPicker() {
		if (birthdayDialog == null) {
			// The dialog opens on today's month and day, eighteen years back. The month part is
			// reduced by 1 because DatePickerDialog counts months from 0: "07" parses to 7 and is
			// passed as 6. The dialog is built once, so this start date is computed only on the
			// first open.
			String[] birthday = getToday().split("/");
			birthdayDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {
							// Adds the 1 back and writes the date without zero padding, so month
							// index 2 and day 5 give ".../3/5", unlike getToday's two-digit form.
							updateField(EditField.BIRTHDAY,
									year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
						}
					}, Integer.parseInt(birthday[0]) - 18, Integer.parseInt(birthday[1]) - 1, Integer.parseInt(birthday[2]));
		}
		birthdayDialog.show();
	}

	private void showSexPicker() {
		if (sexDialog == null) {
			sexDialog = new AlertDialog.Builder(this)
					.setSingleChoiceItems(sexItems, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// The tapped item's text, not its index, is sent through
									// updateField as SEX (row 1, type 5); item 0 is pre-checked
									// when the dialog is built.
									updateField(EditField.SEX, sexItems[which]);
									sexDialog.dismiss();
								}
							}).create();
		}
		sexDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// The nickname result is matched by result code alone, whatever the request code was.
		switch (resultCode) {
			case ResetNickNameActivity.RESULT_NICK_NAME:
				// The update runs 500 ms later on a Handler for the main thread; data is final so
				// that the runnable can read it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						updateField(EditField.NICKNAME,
								data.getStringExtra("nickname"));
					}
				}, 500);
				break;
		}
		// A cancelled result skips both the request-code dispatch and the super call.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case AvatarUploader.REQUEST_CROP:
					if (data != null)
						headUploader.handleActivityResult(null, imgUHead, data);
					break;
				case AvatarUploader.REQUEST_CAMERA:
					// After the camera, the photo is read back from FACE_IMAGE_FILE in the
					// external cache directory and handed to cropImage.
					headUploader.cropImage(Uri.fromFile(new File(getExternalCacheDir(), AvatarUploader.FACE_IMAGE_FILE)));
					break;
				case AvatarUploader.REQUEST_PICK:
					headUploader.cropImage(data.getData());
					break;
				case REQUEST_RIGHT_NAME:
					requestUserDetail();
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 更新个人资料
	 *
	 * @param field 需要更新的字段
	 * @param value 更新后的值
	 */
	private void updateField(EditField field, String value) {
		int index = 0;  //列表中需要更改的位置
		int type = 1;   //上传到服务器的type
		String postField = null;   //需要写给服务器的字段名称
		// The defaults serve NICKNAME: row 0, type 1, field "newName". For example, SEX with the
		// man string posts cmd 1007, type 5 and sex set to that string, and changes row 1.
		switch (field) {
			case NICKNAME:  //昵称
				postField = "newName";
				break;
			case SEX:   //性别
				index = 1;
				type = 5;
				postField = "sex";
				break;
			case BIRTHDAY:  //出生日期
				index = 2;
				type = 6;
				postField = "birth";
				break;
			case AREA:  //地区
				index = 3;
				type = 7;
				postField = "loc";
				break;
			case RIGHT_NAME:    //实名认证
				type = 0;
				break;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", 1007);
			json.put("type", type);
			json.put(postField, value);
			postJsonEvent(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The row changes at once, before the server replies; a failure reply for sex or birth
		// date only shows a toast and leaves the row as set.
		valueList.set(index, value);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Each constant picks the row index, the server type and the field name in updateField.
	 */
	enum EditField {NICKNAME, SEX, BIRTHDAY, AREA, RIGHT_NAME}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
