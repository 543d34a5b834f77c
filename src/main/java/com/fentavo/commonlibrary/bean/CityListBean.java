/*
 * Three nested levels, each with a string v; the top and middle levels also hold a list n of the
 * next level down, while NBean, the deepest, has only v. Any n may be null.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class CityListBean {
    private String v;
    private List<NBeanX> n;

    public String getV() {
        return v;
    }

    public List<NBeanX> getN() {
        return n;
    }

    public static class NBeanX {
        private String v;
        private List<NBean> n;

        public String getV() {
            return v;
        }

        public List<NBean> getN() {
            return n;
        }

        public static class NBean {
            private String v;

            public String getV() {
                return v;
            }
        }
    }
}
