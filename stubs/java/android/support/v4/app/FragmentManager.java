// Stand-in for the Android support library's FragmentManager (android.support.v4.app); FragmentManagerImpl does the work.
package android.support.v4.app;

public abstract class FragmentManager {
    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentById(int id);

    public abstract Fragment findFragmentByTag(String tag);

    public abstract boolean popBackStackImmediate();

    public abstract int getBackStackEntryCount();

    public abstract void addOnBackStackChangedListener(OnBackStackChangedListener listener);

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
