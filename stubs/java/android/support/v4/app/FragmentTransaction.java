// Stand-in for the Android support library's FragmentTransaction (android.support.v4.app): a recorded list of operations.
package android.support.v4.app;

import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> replaced = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManagerImpl mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    private int mEnterAnim, mPopEnterAnim;

    FragmentTransaction(FragmentManagerImpl manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment fragment) {
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    /**
     * Package-private here though public in the library, and a new tag overwrites the old one,
     * where the library throws IllegalStateException on a changed tag.
     */
    FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        if (tag != null) {
            fragment.mTag = tag;
        }
        fragment.mContainerId = fragment.mFragmentId = containerViewId;
        return op(ADD, fragment);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        // No check here; the library throws IllegalArgumentException for a containerViewId of 0.
        fragment.mContainerId = fragment.mFragmentId = containerViewId;
        return op(REPLACE, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment);
    }

    FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment);
    }

    FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment);
    }

    /**
     * The name is ignored; the library keeps it on the back-stack entry.
     */
    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    /**
     * exit and popExit are ignored; the library uses them to animate leaving fragments.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        mEnterAnim = enter;
        mPopEnterAnim = popEnter;
        return this;
    }

    /** Runs on the main looper, or earlier when the host moves on; returns the back-stack index or -1. */
    public int commit() {
        return mManager.enqueue(this);
    }

    /**
     * Runs even after addToBackStack; the library's commitNow throws IllegalStateException then.
     */
    void commitNow() {
        mManager.execute(this);
    }

    /** Applies the operations, or undoes them in reverse order when popped off the back stack. */
    void run(boolean pop) {
        if (mAddToBackStack) {
            for (Op op : mOps) {
                op.fragment.mBackStackNesting += pop ? -1 : 1;
                for (Fragment f : op.replaced) {
                    f.mBackStackNesting += pop ? -1 : 1;
                }
            }
        }
        ArrayList<Fragment> touched = new ArrayList<>();
        for (int i = 0; i < mOps.size(); i++) {
            Op op = mOps.get(pop ? mOps.size() - 1 - i : i);
            Fragment f = op.fragment;
            touched.add(f);
            switch (op.cmd) {
                case ADD:
                    if (pop) mManager.removeFragment(f); else mManager.addFragment(f);
                    break;
                case REPLACE:
                    if (pop) {
                        mManager.removeFragment(f);
                        for (Fragment old : op.replaced) {
                            mManager.addFragment(old);
                        }
                    } else {
                        op.replaced.clear();
                        for (Fragment old : mManager.addedIn(f.mContainerId)) {
                            if (old != f) {
                                op.replaced.add(old);
                                if (mAddToBackStack) old.mBackStackNesting++;
                                mManager.removeFragment(old);
                            }
                        }
                        mManager.addFragment(f);
                    }
                    break;
                case REMOVE:
                    if (pop) mManager.addFragment(f); else mManager.removeFragment(f);
                    break;
                case HIDE:
                case SHOW:
                    boolean hide = (op.cmd == HIDE) != pop;
                    if (f.mHidden != hide) {
                        f.mHidden = hide;
                        f.mHiddenChanged = !f.mHiddenChanged;
                    }
                    break;
                case DETACH:
                    if (pop) mManager.attachFragment(f); else mManager.detachFragment(f);
                    break;
                case ATTACH:
                    if (pop) mManager.detachFragment(f); else mManager.attachFragment(f);
                    break;
            }
        }
        mManager.moveActiveToCurrentState();
        int anim = pop ? mPopEnterAnim : mEnterAnim;
        for (Fragment f : touched) {
            if (f.mHiddenChanged) {
                f.mHiddenChanged = false;
                if (f.mView != null) {
                    f.mView.setVisibility(f.mHidden ? View.GONE : View.VISIBLE);
                }
                f.onHiddenChanged(f.mHidden);
            }
            if (anim != 0 && f.mView != null && f.mAdded && !f.mHidden && f.mHost != null) {
                f.mView.startAnimation(AnimationUtils.loadAnimation(f.mHost, anim));
            }
        }
    }
}
