// Stand-in for the ConvenientBanner library (not served by any registry): only the members the app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes one {@link Holder} per banner page. */
public interface CBViewHolderCreator {
    Object createHolder();
}
