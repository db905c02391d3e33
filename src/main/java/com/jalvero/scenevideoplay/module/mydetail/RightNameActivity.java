/*
 * Real-name entry screen: the title bar shows a save icon, and the name field takes focus and
 * opens the soft keyboard shortly after setup. Tapping save checks both fields, then posts a cmd
 * 1007, type 3 JSON event with the name and ID number, returns RESULT_OK and closes.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RightNameActivity extends BaseActivity {

    @Bind(R.id.imgTitleRight)
    ImageView imgTitleRight;
    @Bind(R.id.etInputRightName)
    EditText etInputRightName;
    @Bind(R.id.etInputIdNumber)
    EditText etInputIdNumber;
    @Override
    public int getLayoutId() {
        return R.layout.activity_right_name;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {

    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public void initData() {
        initTitleBar();
    }

    @Override
    public void initViews() {

        // Focus and the keyboard are requested 500 ms after setup rather than immediately, by
        // posting the work to the field's own message queue.
        etInputRightName.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusEditText(etInputRightName);
            }
        }, 500);
    }

    /**
     * Makes the field focusable in touch mode, takes focus, then asks the input method service to
     * show the keyboard for it with no flags.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    private void initTitleBar() {
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.mipmap.save);
    }

    /**
     * Builds the request as a JSON object and posts its string form; a JSONException only prints a
     * stack trace, so nothing is sent in that case.
     */
    private void submitRealName(String name, String num){
        JSONObject object = new JSONObject();
        try {
            object.put("cmd", 1007);
            object.put("type", 3);
            object.put("realName", name);
            object.put("idCard", num);
            postJsonEvent(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.myrealname;
    }

    @OnClick(R.id.imgTitleRight)
    public void onClick() {
        String name = etInputRightName.getText().toString().trim();
        String idNumber = etInputIdNumber.getText().toString().trim();
        // Both values are trimmed first, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            showSuccessToast(getString(R.string.please_input_your_info));
        } else {
            // 15 digits, or 17 digits followed by a digit or X
            if (idNumber.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
                // The result is set and the screen finishes right after posting, without waiting
                // for any reply.
                submitRealName(name, idNumber);
                setResult(RESULT_OK);
                finish();
            } else {
                showSuccessToast(getString(R.string.id_card_error));
            }
        }
    }
}
