/*
 * Returns a BaseGiftFragment, so callers need not know the concrete picker class.
 */
package com.fentavo.commonlibrary.gift.select.factory;

import com.fentavo.commonlibrary.gift.select.BaseGiftFragment;

public interface GiftFragmentFactory {
    BaseGiftFragment createGiftFragment();
}
