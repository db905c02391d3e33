// Stand-in for Ultra Pull-To-Refresh's PtrDefaultHandler under its obfuscated name (in.srain.cube.views.ptr.b_2).
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class b_2 {

    /** checkContentCanBePulledDown. */
    public static boolean b(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
