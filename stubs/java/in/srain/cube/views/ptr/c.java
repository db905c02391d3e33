// Stand-in for Ultra Pull-To-Refresh's PtrHandler under its obfuscated name (in.srain.cube.views.ptr.c).
package in.srain.cube.views.ptr;

import android.view.View;

public interface c {

    /** checkCanDoRefresh. */
    boolean a(PtrFrameLayout frame, View content, View header);

    /** onRefreshBegin. */
    void a(PtrFrameLayout frame);
}
