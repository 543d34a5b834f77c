/*
 * Supplies the common library's gift-selection fragment: each createGiftFragment call returns a
 * new GiftDialog instance.
 */
package com.fentavo.interevent.factory;

import com.fentavo.commonlibrary.gift.select.BaseGiftFragment;
import com.fentavo.commonlibrary.gift.select.factory.GiftFragmentFactory;
import com.fentavo.interevent.GiftDialog;

public class PresenterFactory implements GiftFragmentFactory {
    @Override
    public BaseGiftFragment createGiftFragment() {
        return new GiftDialog();
    }

}
