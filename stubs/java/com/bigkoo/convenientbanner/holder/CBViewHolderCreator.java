// Stand-in for ConvenientBanner's CBViewHolderCreator: makes the holder of each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    /** A new Holder for one page. */
    Object createHolder();
}
