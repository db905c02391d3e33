// Stand-in for ConvenientBanner's Holder: builds and fills one page.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    /** Shows item data at position in the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
