// Stand-in for ConvenientBanner's Holder (obfuscated com.bigkoo.convenientbanner.b.b_2): builds and fills one page.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b_2<T> {

    /** createView. */
    View a(Context context);

    /** UpdateUI: shows item data at position in the view made by a(Context). */
    void a(Context context, int position, T data);
}
