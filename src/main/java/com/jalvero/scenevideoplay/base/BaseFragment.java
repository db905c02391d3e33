/*
 * Base fragment that binds its ButterKnife views after createContentView and unbinds them when the
 * view is destroyed, so initViews can use bound fields.
 */
package com.jalvero.scenevideoplay.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * A screen part: its view comes from createContentView, is bound, then initViews runs.
 */
public abstract class BaseFragment extends Fragment {

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings end with the view, since the fragment itself may outlive it.
        ButterKnife.unbind(this);
    }

    public void showErrorToast(String text) {
        // getContext is null while the fragment is detached.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
