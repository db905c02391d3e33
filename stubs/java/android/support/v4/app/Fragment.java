// Stand-in for the Android support library's Fragment (android.support.v4.app), run by its own FragmentManager.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    Bundle mArguments;
    FragmentActivity mHost;
    FragmentManagerImpl mFragmentManager;
    FragmentManagerImpl mChildFragmentManager;
    Fragment mParentFragment;
    int mFragmentId;
    int mContainerId;
    String mTag;
    boolean mAdded, mDetached, mHidden, mHiddenChanged, mFromLayout;
    int mBackStackNesting;
    ViewGroup mContainer;
    View mView;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    /**
     * With no host this fails with NullPointerException, where the support library throws
     * IllegalStateException for a fragment not attached; startActivity below behaves the same way.
     */
    public String getString(int resId) {
        return mHost.getString(resId);
    }

    public FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManagerImpl(this);
            mChildFragmentManager.mCurState = mState;
        }
        return mChildFragmentManager;
    }

    public Fragment getParentFragment() {
        return mParentFragment;
    }

    public View getView() {
        return mView;
    }

    public boolean isAdded() {
        return mHost != null && mAdded;
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    /**
     * Overrides that skip the super call go unnoticed here, unlike the support library, which
     * throws SuperNotCalledException.
     */
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
