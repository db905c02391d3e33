/*
 * Lets the user edit a nickname passed in under the "nickname" extra and returns the trimmed
 * result to the caller. Both the save icon and the Enter key lead to onClick, which sets
 * RESULT_NICK_NAME with the new name only when the name is non-empty, and then finishes.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.util.ChineseLengthFilter;

public class ResetNickNameActivity extends BaseActivity {

	/**
	 * MyDetailActivity compares this value with resultCode, not requestCode.
	 */
	public static final int RESULT_NICK_NAME = 0x42;

	@Bind(R.id.imgTitleRight)
	ImageView imgTitleRight;

	@Bind(R.id.etInputNickname)
	EditText etInputNickname;

	private String nickName;

	@Override
	public int getLayoutId() {
		return R.layout.activity_set_nick_name;
	}

	@Override
	public void onInfoReceived(BaseInfo info) {
	}

	@Override
	public void onServiceReady() {
	}

	@Override
	public void initViews() {
		// Input passes through a ChineseLengthFilter built with 12; when the filter reports going
		// over, a toast is shown.
		ChineseLengthFilter lengthFilter = new ChineseLengthFilter(12);
		InputFilter[] filters = {lengthFilter};
		etInputNickname.setFilters(filters);
		// The text and the keyboard are set 500 ms later. nickName is read when the runnable runs,
		// so readNickName in initData must have set it by then.
		etInputNickname.postDelayed(new Runnable() {
			@Override
			public void run() {
				etInputNickname.setText(nickName);
				showKeyboard(etInputNickname);
			}
		}, 500);
		lengthFilter.setOverLimitListener(new ChineseLengthFilter.OnOverLimitListener() {
			@Override
			public void onOverLimit() {
				showSuccessToast("昵称字数已超出！");
			}
		});
	}

	@Override
	public void initData() {
		initEnterKey();
		showSaveButton();
		readNickName();
	}

	private void readNickName() {
		nickName = getIntent().getStringExtra("nickname");
	}

	private void showKeyboard(EditText etInputNickname) {
		etInputNickname.setFocusableInTouchMode(true);
		etInputNickname.setFocusable(true);
		etInputNickname.requestFocus();
		InputMethodManager inputManager =
				(InputMethodManager) etInputNickname.getContext().getSystemService(INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(etInputNickname, 0);
	}

	private void showSaveButton() {
		imgTitleRight.setVisibility(View.VISIBLE);
		imgTitleRight.setImageResource(R.mipmap.save);
	}

	private void initEnterKey() {
		etInputNickname.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Both key down and key up reach this listener, so acting only on ACTION_UP saves
				// once per Enter press; returning true consumes the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					saveNickName(etInputNickname.getText().toString());
					InputMethodManager inputManager =
							(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(etInputNickname.getWindowToken(), 0);
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Passes control to onClick, which reads and trims the field text again.
	 */
	private void saveNickName(String name) {
		onClick();
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public int getTitleIconRes() {
		return R.mipmap.mynickname;
	}

	@OnClick(R.id.imgTitleRight)
	public void onClick() {
		String changedName = etInputNickname.getText().toString().trim();
		// A blank name sets no result, so the caller gets RESULT_CANCELED and keeps its old name;
		// finish runs in both cases.
		if (!TextUtils.isEmpty(changedName)) {
			Intent intent = new Intent(ResetNickNameActivity.this,
					MyDetailActivity.class);
			intent.putExtra("nickname", changedName);
			setResult(RESULT_NICK_NAME, intent);
		}
		finish();
	}

}
