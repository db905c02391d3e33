// Stand-in for Ultra Pull-To-Refresh's PtrClassicFrameLayout: the pull frame with a text header and last update time.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String PREFS = "ptr_classic_last_update";

    private final TextView title;
    private String lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setVisibility(INVISIBLE);
        header = title;
        addView(title, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Keeps the last update time under the class name of o, so each screen shows its own. */
    public void setLastUpdateTimeRelateObject(Object o) {
        lastUpdateKey = o.getClass().getName();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void showState(int state, boolean pastThreshold) {
        title.setVisibility(state == STATE_IDLE ? INVISIBLE : VISIBLE);
        String text = state == STATE_REFRESHING ? "加载中..." : pastThreshold ? "释放刷新" : "下拉刷新";
        long last = lastUpdateKey == null ? 0 : prefs().getLong(lastUpdateKey, 0);
        if (last > 0 && state == STATE_PULLING) {
            long minutes = (System.currentTimeMillis() - last) / 60000;
            text += "\n上次更新: " + (minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes / 60 + "小时前");
        }
        title.setText(text);
    }

    @Override
    protected void onRefreshDone() {
        if (lastUpdateKey != null) {
            prefs().edit().putLong(lastUpdateKey, System.currentTimeMillis()).apply();
        }
    }
}
