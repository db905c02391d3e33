// Stand-in for Ultra Pull-To-Refresh's PtrDefaultHandler: the "content is at its top" check.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler {

    /** True when content cannot scroll further up, so a pull may start. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
