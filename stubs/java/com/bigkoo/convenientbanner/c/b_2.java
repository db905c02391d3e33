// Stand-in for ConvenientBanner's OnItemClickListener (obfuscated com.bigkoo.convenientbanner.c.b_2).
package com.bigkoo.convenientbanner.c;

public interface b_2 {

    /** onItemClick. */
    void a(int position);
}
