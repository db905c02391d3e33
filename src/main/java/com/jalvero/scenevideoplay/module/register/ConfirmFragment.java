/*
 * Screen for entering the verification code sent to a phone number. It reads the number from its
 * arguments, shows it, and starts a 60-second resend countdown and a delayed soft keyboard. Its
 * hosting context must implement OnConfirmInteractionListener. Through that listener it reports a
 * valid code, asks for a resend, and queries whether the last send worked. The countdown Timer is
 * shared between startCountdown, the resend click and onDestroy.
 */
package com.jalvero.scenevideoplay.module.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class ConfirmFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tvDefineTo)
    TextView tvDefineTo;
    @Bind(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @Bind(R.id.etInputDefine)
    EditText etInputDefine;
    @Bind(R.id.tvDefineErrorPrompt)
    TextView tvDefineErrorPrompt;
    @Bind(R.id.btnGetPhoneDefine)
    Button btnGetPhoneDefine;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    private static final String KEY_PHONE_NUM = "phoneNum";
    private String phoneNum;
    private OnConfirmInteractionListener listener;

    /**
     * Puts the number into the fragment's arguments rather than a field, so onCreate reads it from
     * the same place whether the fragment is new or recreated.
     */
    public static ConfirmFragment newInstance(String phoneNumStr) {
        ConfirmFragment fragment = new ConfirmFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE_NUM, phoneNumStr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the listener's isCodeSent flag, so the host must have updated that flag before calling
     * this.
     */
    public void refreshSendHint() {
        tvDefineTo.setText(listener.isCodeSent() ? getString(R.string.define_send) : getString(
                R.string.define_send_error));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNum = getArguments().getString(KEY_PHONE_NUM);
        }
    }

    @Override
    protected void initViews() {
        tvPhoneNum.setText(phoneNum);
        startCountdown();
        // The 500 ms delay gives the view time to be laid out and attached before focus and the
        // keyboard are requested.
        etInputDefine.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etInputDefine);
            }
        }, 500);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_confirm, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the interface, so later listener calls need no
        // type check.
        if (context instanceof OnConfirmInteractionListener) {
            listener = (OnConfirmInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    private void submitCode(String validCode) {
        if (listener != null) {
            listener.onCodeEntered(validCode);
        }
    }

    private void showKeyboard(EditText et) {
        et.setFocusableInTouchMode(true);
        et.setFocusable(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    private Timer timer;
    /**
     * Counts the seconds shown on the resend button. It is changed only inside the runnable posted
     * to the UI thread.
     */
    private int countdown = 60;

    /**
     * Any running timer is cancelled first, so repeated calls never leave two tasks decrementing
     * countdown. The task runs at once and then every 1000 ms.
     */
    public void startCountdown() {
        btnGetPhoneDefine.setClickable(false);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        countdown = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the button's text and
                // clickability are set on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnGetPhoneDefine.setText(getString(R.string.get_define_once_again) + (countdown--) + "s");
                        // Trace: the first tick shows 60 and leaves 59. The tick that shows 0
                        // leaves -1. That tick restores the text, re-enables the button and stops
                        // the timer: 61 ticks in all.
                        if (countdown == -1) {
                            btnGetPhoneDefine.setText(getString(R.string.get_define));
                            btnGetPhoneDefine.setClickable(true);
                            timer.cancel();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private String getValidCode() {
        String code = etInputDefine.getText().toString().trim();
        // matches() needs the whole string to match, so "1234" and "123456" pass while "123" and
        // "1234567" do not. An invalid code shows the error prompt and returns null.
        boolean valid = code.matches("[0-9]{4,6}");
        tvDefineErrorPrompt.setVisibility(valid ? View.INVISIBLE : View.VISIBLE);
        return valid ? code : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @OnClick({R.id.btnGetPhoneDefine, R.id.btnRegister})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetPhoneDefine:
                // Disabled at once, before the resend request and countdown start. startCountdown
                // only re-enables it when the countdown ends.
                btnGetPhoneDefine.setClickable(false);
                listener.onResendRequested(phoneNum);
                startCountdown();
                break;
            case R.id.btnRegister:
                String validCode = getValidCode();
                if (validCode != null) {
                    submitCode(validCode);
                }
                break;
        }
    }

    public interface OnConfirmInteractionListener {
        void onCodeEntered(String code);

        boolean isCodeSent();

        void onResendRequested(String phoneNum);
    }
}
