/*
 * Provides a search box whose text is passed to the attached host. A search starts either when
 * Enter is released in etSearch or when the seacher button is tapped; both paths call search and
 * hide the soft keyboard, while btnXX only clears the text. onAttach requires the host to
 * implement OnSearchListener. search passes text on only while attached, since onDetach clears the
 * listener.
 */
package com.jalvero.scenevideoplay.module.main.menu.add;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;

public class InputFragment extends BaseFragment {
    @Bind(R.id.seacher)
    Button btn_seacher;
    @Bind(R.id.etSearch)
    EditText etSearch;

    private OnSearchListener listener;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_input, container, false);
    }

    @Override
    protected void initViews() {
        initListeners();
    }

    private void initListeners() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only ACTION_UP counts, so one Enter press, which also sends an ACTION_DOWN,
                // starts a single search. Returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search(etSearch.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    result = true;
                }
                return result;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnSearchListener; any other host fails at attach time with a
        // RuntimeException.
        if (context instanceof OnSearchListener) {
            listener = (OnSearchListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields so the fragment does not keep the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btnXX, R.id.seacher})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnXX:
                etSearch.setText("");
                break;
            case R.id.seacher:
                search(etSearch.getText().toString());
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                break;
        }
    }

    public void search(String name) {
        // The listener is null between onDetach and the next onAttach, and in that case the search
        // text is dropped.
        if (listener != null) {
            listener.onSearch(name);
        }
    }

    public interface OnSearchListener {
        void onSearch(String name);
    }
}
