/*
 * Wraps the im_gift list; each ImGiftBean holds one gift's display data, with its price both as
 * the int coin and as the text coinStr.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class GiftListBean {
    private List<ImGiftBean> im_gift;

    public List<ImGiftBean> getIm_gift() {
        return im_gift;
    }

    public static class ImGiftBean {
        private int id;
        private String name;
        private boolean dialog;
        private String icon;
        private String swf;
        private int coin;
        private String identifier;
        private String coinStr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * isDialog reads false when the value is absent.
         */
        public boolean isDialog() {
            return dialog;
        }

        public String getIcon() {
            return icon;
        }

        public String getSwf() {
            return swf;
        }

        /**
         * coin and coinStr are separate fields, so nothing here keeps them in step.
         */
        public int getCoin() {
            return coin;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getCoinStr() {
            return coinStr;
        }
    }
}
