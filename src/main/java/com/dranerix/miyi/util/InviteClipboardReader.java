/*
 * Reads the clipboard and, when the text starts with "my_frompid=", stores the remainder in
 * AppContext.lastTag.
 */
package com.dranerix.miyi.util;

import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.dranerix.miyi.app.AppContext;

public class InviteClipboardReader {

    /**
     * 从剪切板中读取邀请信息并用过lastTag保存
     */
    public static void readInviteFromClipboard(){
        String cliptxt = ClipboardUtil.getParse();
        // Otherwise lastTag keeps its value.
        if (cliptxt.startsWith("my_frompid=")) {
            AppContext.lastTag = cliptxt.replace("my_frompid=", "");
        }
    }

}
