/*
 * Pairs an int id with a text, both read-only, and writes and reads them through a Parcel in a
 * fixed order.
 */
package com.fentavo.commonlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常用语. Parcelable because the list is handed to UsefulExpressionsManageActivity as an Intent extra.
 */
public class UserGreetListBean implements Parcelable {
    private int id;
    private String text;

    /**
     * Reads in the same order writeToParcel writes, int then string; a different order on either
     * side would misassign or fail to read the values.
     */
    protected UserGreetListBean(Parcel in) {
        id = in.readInt();
        text = in.readString();
    }

    /**
     * The platform rebuilds instances through a public static field with exactly this name.
     * newArray only allocates a null-filled array.
     */
    public static final Creator<UserGreetListBean> CREATOR = new Creator<UserGreetListBean>() {
        @Override
        public UserGreetListBean createFromParcel(Parcel in) {
            return new UserGreetListBean(in);
        }

        @Override
        public UserGreetListBean[] newArray(int size) {
            return new UserGreetListBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
    }
}
