// Stand-in for the NIM SDK's ResponseCode: the result codes the in-process IM stand-in answers with.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** Wrong account or token at login. */
    int RES_EUIDPASS = 302;
    int RES_ETIMEOUT = 408;
    /** A missing or malformed argument. */
    int RES_EPARAM = 414;
    /** The call needs a logged-in account and there is none. */
    int RES_EXCEPTION = 1000;
    /** The receiver has the sender on its black list. */
    int RES_IN_BLACK_LIST = 7101;
}
