// Stand-in for the Android support library's FragmentManagerImpl (android.support.v4.app): runs fragment lifecycles after its host.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class FragmentManagerImpl extends FragmentManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final FragmentActivity mActivity;
    private final Fragment mParent;
    int mCurState = Fragment.INITIALIZING;
    /** Fragments this manager holds: added, detached, or kept by the back stack. */
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final ArrayList<OnBackStackChangedListener> mBackStackListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecPending = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };

    FragmentManagerImpl(FragmentActivity activity) {
        mActivity = activity;
        mParent = null;
    }

    FragmentManagerImpl(Fragment parent) {
        mActivity = null;
        mParent = parent;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    @Override
    public Fragment findFragmentById(int id) {
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (f.mAdded && f.mFragmentId == id) return f;
        }
        for (Fragment f : mActive) {
            if (f.mFragmentId == id) return f;
        }
        return null;
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            // A null tag throws NullPointerException here, where the support library returns null.
            if (f.mAdded && tag.equals(f.mTag)) return f;
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    @Override
    public boolean popBackStackImmediate() {
        execPendingActions();
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).run(true);
        reportBackStackChanged();
        return true;
    }

    @Override
    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    @Override
    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mBackStackListeners.add(listener);
    }

    private void reportBackStackChanged() {
        for (OnBackStackChangedListener l : new ArrayList<>(mBackStackListeners)) {
            l.onBackStackChanged();
        }
    }

    /**
     * Nothing here refuses a transaction once the host is destroyed or its state is saved, unlike
     * the support library, which throws IllegalStateException then.
     */
    int enqueue(FragmentTransaction t) {
        int index = -1;
        if (t.mAddToBackStack) {
            index = mBackStack.size();
            for (FragmentTransaction p : mPending) {
                if (p.mAddToBackStack) index++;
            }
        }
        mPending.add(t);
        if (mPending.size() == 1) {
            mHandler.post(mExecPending);
        }
        return index;
    }

    /**
     * Re-entry while transactions are running is not rejected here, whereas the support library
     * throws IllegalStateException for it.
     */
    void execPendingActions() {
        mHandler.removeCallbacks(mExecPending);
        while (!mPending.isEmpty()) {
            execute(mPending.remove(0));
        }
    }

    void execute(FragmentTransaction t) {
        if (t.mAddToBackStack) {
            mBackStack.add(t);
        }
        t.run(false);
        if (t.mAddToBackStack) {
            reportBackStackChanged();
        }
    }

    void addFragment(Fragment f) {
        // Adding a fragment that is already added just sets its flags again, where the support
        // library throws IllegalStateException ("Fragment already added").
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        f.mFragmentManager = this;
        f.mAdded = true;
        f.mDetached = false;
    }

    void removeFragment(Fragment f) {
        f.mAdded = false;
    }

    void detachFragment(Fragment f) {
        f.mDetached = true;
        f.mAdded = false;
    }

    void attachFragment(Fragment f) {
        addFragment(f);
    }

    ArrayList<Fragment> addedIn(int containerId) {
        ArrayList<Fragment> found = new ArrayList<>();
        for (Fragment f : mActive) {
            if (f.mAdded && f.mContainerId == containerId) found.add(f);
        }
        return found;
    }

    /** Moves every fragment to this manager's state, or lower when it is detached or removed. */
    void dispatch(int state) {
        mCurState = state;
        moveActiveToCurrentState();
    }

    void moveActiveToCurrentState() {
        for (Fragment f : new ArrayList<>(mActive)) {
            int target = mCurState;
            if (!f.mAdded) {
                target = f.mDetached || f.mBackStackNesting > 0 ? Math.min(mCurState, Fragment.CREATED) : Fragment.INITIALIZING;
            }
            moveToState(f, target);
            if (!f.mAdded && target == Fragment.INITIALIZING && f.mState == Fragment.INITIALIZING) {
                mActive.remove(f);
                f.mFragmentManager = null;
                f.mFromLayout = false;
            }
        }
    }

    private FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    private void moveToState(Fragment f, int newState) {
        if (f.mState < newState) {
            if (f.mState == Fragment.INITIALIZING) {
                f.mHost = host();
                f.mParentFragment = mParent;
                f.mFragmentManager = this;
                f.onAttach(f.mHost);
                f.onCreate(null);
                f.mState = Fragment.CREATED;
                if (f.mFromLayout) {
                    createView(f, null);
                }
                dispatchChild(f, Fragment.CREATED);
            }
            if (newState > Fragment.CREATED && f.mState == Fragment.CREATED) {
                if (!f.mFromLayout) {
                    createView(f, f.mContainerId != 0 ? findContainer(f) : null);
                }
                f.onActivityCreated(null);
                f.mState = Fragment.ACTIVITY_CREATED;
                dispatchChild(f, Fragment.ACTIVITY_CREATED);
            }
            if (newState > Fragment.ACTIVITY_CREATED && f.mState == Fragment.ACTIVITY_CREATED) {
                f.onStart();
                f.mState = Fragment.STARTED;
                dispatchChild(f, Fragment.STARTED);
            }
            if (newState > Fragment.STARTED && f.mState == Fragment.STARTED) {
                f.onResume();
                f.mState = Fragment.RESUMED;
                dispatchChild(f, Fragment.RESUMED);
            }
        } else if (f.mState > newState) {
            if (f.mState == Fragment.RESUMED) {
                dispatchChild(f, Fragment.STARTED);
                f.onPause();
                f.mState = Fragment.STARTED;
            }
            if (newState < Fragment.STARTED && f.mState == Fragment.STARTED) {
                dispatchChild(f, Fragment.ACTIVITY_CREATED);
                f.onStop();
                f.mState = Fragment.ACTIVITY_CREATED;
            }
            if (newState < Fragment.ACTIVITY_CREATED && f.mState == Fragment.ACTIVITY_CREATED) {
                dispatchChild(f, Fragment.CREATED);
                f.onDestroyView();
                if (f.mContainer != null && f.mView != null) {
                    f.mContainer.removeView(f.mView);
                }
                f.mView = null;
                f.mContainer = null;
                f.mState = Fragment.CREATED;
            }
            if (newState < Fragment.CREATED && f.mState == Fragment.CREATED) {
                dispatchChild(f, Fragment.INITIALIZING);
                f.onDestroy();
                f.onDetach();
                f.mState = Fragment.INITIALIZING;
                f.mHost = null;
                f.mParentFragment = null;
                f.mChildFragmentManager = null;
            }
        }
    }

    private static void dispatchChild(Fragment f, int state) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatch(state);
        }
    }

    private ViewGroup findContainer(Fragment f) {
        View v = null;
        if (mParent != null) {
            if (mParent.mView != null) v = mParent.mView.findViewById(f.mContainerId);
        } else {
            v = mActivity.findViewById(f.mContainerId);
        }
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for fragment " + f);
        }
        return (ViewGroup) v;
    }

    private void createView(Fragment f, ViewGroup container) {
        f.mContainer = container;
        f.mView = f.onCreateView(LayoutInflater.from(f.mHost), container, null);
        if (f.mView != null) {
            if (container != null) {
                container.addView(f.mView);
            }
            if (f.mHidden) {
                f.mView.setVisibility(View.GONE);
            }
            f.onViewCreated(f.mView, null);
        }
    }

    /** Creates the fragment of a layout's fragment tag, or takes back the one already held under its id or tag. */
    View onCreateView(View parent, Context context, AttributeSet attrs) {
        String fname = attrs.getAttributeValue(null, "class");
        if (fname == null) {
            fname = attrs.getAttributeValue(ANDROID_NS, "name");
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        int containerId = parent != null ? parent.getId() : View.NO_ID;
        // Unlike the support library, no error is raised when the tag has no id, no tag and no
        // parent id. The same holds when the fragment found was already inflated by this layout:
        // it is simply reused.
        Fragment f = id != View.NO_ID ? findFragmentById(id) : null;
        if (f == null && tag != null) {
            f = findFragmentByTag(tag);
        }
        if (f == null) {
            try {
                // A failure to instantiate comes out as a plain RuntimeException here, rather than
                // the support library's Fragment.InstantiationException.
                f = (Fragment) context.getClassLoader().loadClass(fname).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Unable to instantiate fragment " + fname, e);
            }
            f.mFromLayout = true;
            f.mFragmentId = id != View.NO_ID ? id : containerId;
            f.mContainerId = containerId;
            f.mTag = tag;
            addFragment(f);
        }
        moveToState(f, Math.max(mCurState, Fragment.CREATED));
        if (f.mView == null) {
            throw new IllegalStateException("Fragment " + fname + " did not create a view.");
        }
        if (id != View.NO_ID) {
            f.mView.setId(id);
        }
        if (f.mView.getTag() == null) {
            f.mView.setTag(tag);
        }
        return f.mView;
    }
}
