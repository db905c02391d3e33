// Stand-in for the Android support library's FragmentManager (android.support.v4.app); ac does the work.
package android.support.v4.app;

public abstract class FragmentManager {
    /** beginTransaction */
    public abstract FragmentTransaction a();

    public abstract FragmentTransaction beginTransaction();

    /** findFragmentById */
    public abstract Fragment a(int id);

    public abstract Fragment findFragmentByTag(String tag);

    public abstract boolean popBackStackImmediate();

    public abstract int getBackStackEntryCount();

    public abstract void addOnBackStackChangedListener(OnBackStackChangedListener listener);

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
