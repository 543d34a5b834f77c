/*
 * One page of a user list: an offset plus the result rows, each with an id, numId, nickname and
 * head image. offset is 0 and result is null when not filled, so a loop over getResult needs a
 * null check.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class BlackBean {
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String nickName;
        private int numId;
        private String headImage;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getNumId() {
            return numId;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
