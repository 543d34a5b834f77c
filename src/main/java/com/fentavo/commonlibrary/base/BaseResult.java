/*
 * Generic response envelope with a status code, a description and a typed payload.
 */
package com.fentavo.commonlibrary.base;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {
    public int code;
    public String desc;
    public T data;
    public boolean isSuccess() {
        // Success means code 0, not AppConstants.SUCCESS_CODE.
        return code == 0;
    }
}
