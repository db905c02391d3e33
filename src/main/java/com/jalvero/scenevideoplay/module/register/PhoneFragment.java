/*
 * Screen for entering a phone number. It shows the keyboard after a short delay, checks the number
 * against a pattern on the next click, and passes a valid number to the hosting context through
 * OnPhoneInteractionListener. Each click calls UserPrefs.saveThirdParty with null, then calls it
 * again with the number only when it is valid.
 */
package com.jalvero.scenevideoplay.module.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.util.UserPrefs;

public class PhoneFragment extends BaseFragment {

    @Bind(R.id.etPhoneNum)
    EditText etPhoneNum;
    @Bind(R.id.tvErrorPhone)
    TextView tvErrorPhone;
    private OnPhoneInteractionListener listener;

    public static PhoneFragment newInstance() {
        return new PhoneFragment();
    }

    @Override
    protected void initViews() {
        // Delayed 500 ms so focus and the keyboard are requested after the view is attached.
        etPhoneNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etPhoneNum);
            }
        }, 500);
    }

    private void showKeyboard(EditText et) {
        et.setFocusableInTouchMode(true);
        et.setFocusable(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_phone, container, false);
    }

    private String getValidPhone() {
        String phone = etPhoneNum.getText().toString().trim();
        // Requires 11 digits: a leading 1, one of the listed two-digit groups, then 8 digits.
        // "13812345678" and "17012345678" pass; "17112345678" fails because 71 is not listed.
        boolean valid = phone.matches("^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|70)\\d{8}$");
        tvErrorPhone.setVisibility(valid ? View.INVISIBLE : View.VISIBLE);
        if (valid){
            UserPrefs.saveThirdParty(getContext(), phone, "4");
        }
        return valid ? phone : null;
    }

    public void notifyPhoneEntered(String validPhone) {
        if (listener != null) {
            listener.onPhoneEntered(validPhone);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface or attach fails. The listener is cleared in
        // onDetach, which is why notifyPhoneEntered checks it for null.
        if (context instanceof OnPhoneInteractionListener) {
            listener = (OnPhoneInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        // Runs before validation, so when the number is invalid this null call is the last
        // saveThirdParty call made.
        UserPrefs.saveThirdParty(getContext(), null, "4");
        String phone = getValidPhone();
        if (phone != null) {
            notifyPhoneEntered(phone);
        }
    }

    public interface OnPhoneInteractionListener {
        void onPhoneEntered(String phone);
    }
}
