// Stand-in for the NIM UI kit's OnlineStateContentProvider: the app's text for a contact's online state.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    /** Short text shown under the contact's name in the chat screen; null shows nothing. */
    String getSimpleDisplay(String account);
}
