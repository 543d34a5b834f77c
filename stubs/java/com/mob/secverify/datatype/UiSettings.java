// Stand-in for MobTech SecVerify: looks of the built-in auth page (animations and status-bar theme have no effect here).
package com.mob.secverify.datatype;

import android.graphics.drawable.Drawable;

public class UiSettings {
    /** Login button height in dp (0: the page's default) and background. */
    public final int loginBtnHeight;
    public final Drawable loginBtnImg;
    /** The app's own agreements, named beside the carrier's terms on the built-in page (not linked there). */
    public final String agreementName1, agreementName2;

    private UiSettings(Builder b) {
        loginBtnHeight = b.loginBtnHeight;
        loginBtnImg = b.loginBtnImg;
        agreementName1 = b.agreementName1;
        agreementName2 = b.agreementName2;
    }

    public static class Builder {
        private int loginBtnHeight;
        private Drawable loginBtnImg;
        private String agreementName1, agreementName2;

        public Builder setTranslateAnim(boolean translateAnim) {
            return this;
        }

        public Builder setImmersiveTheme(boolean immersiveTheme) {
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean black) {
            return this;
        }

        public Builder setFadeAnim(boolean fadeAnim) {
            return this;
        }

        public Builder setLoginBtnHeight(int heightDp) {
            this.loginBtnHeight = heightDp;
            return this;
        }

        public Builder setLoginBtnImgId(Drawable background) {
            this.loginBtnImg = background;
            return this;
        }

        public Builder setCusAgreementNameId1(String name) {
            this.agreementName1 = name;
            return this;
        }

        public Builder setCusAgreementUrl1(String url) {
            return this;
        }

        public Builder setCusAgreementNameId2(String name) {
            this.agreementName2 = name;
            return this;
        }

        public Builder setCusAgreementUrl2(String url) {
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
