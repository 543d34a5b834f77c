/*
 * Replaces the body of the SDK's one-key login page with a custom layout, while the SDK's own
 * login button and agreement checkbox still carry out the actual login. onCreate hides the SDK
 * body and title, inflates the custom view, picks an operator-specific hint from the operator
 * code, and builds a consent sentence with clickable agreement links. onResume copies the phone
 * text from the SDK and wires the custom login button. That button forwards a click to the SDK
 * button only after the custom tick is selected. setupViews must have completed before onResume
 * runs, because onResume dereferences views assigned there.
 */
package com.dranerix.miyi.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.MobSDK;
import com.mob.secverify.ui.component.LoginAdapter;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;

public class OneKeyLoginAdapter extends LoginAdapter {

    /**
     * Operator codes compared against getOperatorName(); each selects both the slogan hint and the
     * service-terms title and URL.
     */
    private final String unicomCode = "CUCC";
    private final String mobileCode = "CMCC";
    private final String telecomCode = "CTCC";

    private RelativeLayout titleLayout;
    private Button loginButton;
    private TextView securityPhoneText;
    private ViewGroup bodyView;
    private LinearLayout container;
    private Activity activity;
    private CheckBox agreementCheckbox;
    /**
     * Read once in setupViews and again in buildAgreementText; equals is called on it, so a null
     * value throws inside the try in setupViews.
     */
    private String operatorName;
    private String serviceHint;

    private View loginView;
    private ImageView logoImage;
    private TextView mobileText;
    private TextView sloganText;
    private LinearLayout agreementContainer;
    private TextView agreementText;
    private ImageView agreementCheck;
    private Button mobLoginButton;
    private TextView otherLoginText;
    /**
     * Assigned by buildAgreementText only for the three known operators and read when the
     * service-terms phrase is clicked, not when the text is built.
     */
    private String agreementUrl;


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the SDK's views exist before the getters below fetch them.
        setupViews();
    }

    //对自定义控件初始化
    private void setupViews() {
        // Any exception is only printed, and the remaining steps are skipped, leaving later fields
        // such as mobileText or agreementCheck null for onResume.
        try {
            bodyView = getBodyView();
            container = (LinearLayout) getContainerView();
            activity = getActivity();
            titleLayout = getTitlelayout();
            loginButton = getLoginBtn();
            securityPhoneText = getSecurityPhoneText();
            agreementCheckbox = getAgreementCheckbox();
            operatorName = getOperatorName();

            // Stays empty for any operator code other than the three constants, so the slogan then
            // shows no text.
            serviceHint = "";
            if (operatorName.equals(unicomCode)) {
                serviceHint = activity.getString(R.string.service_name);
            } else if (operatorName.equals(mobileCode)) {
                serviceHint = activity.getString(R.string.sec_verify_page_one_key_login_hint_service_applier_cmcc);
            } else if (operatorName.equals(telecomCode)) {
                serviceHint = activity.getString(R.string.sec_verify_page_one_key_login_hint_service_applier);
            }

            // Hides the SDK's own body and title so only the inflated layout shows; loginButton
            // and agreementCheckbox are kept as references and used later even while hidden.
            bodyView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);


            loginView = View.inflate(activity, R.layout.layout_mob_login, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Added with MATCH_PARENT in both directions so the custom layout fills the container,
            // which is cast to LinearLayout to match these params; the container's background is
            // then removed.
            container.addView(loginView, layoutParams);
            container.setBackground(null);

            logoImage = loginView.findViewById(R.id.iv_logo);
            mobileText = loginView.findViewById(R.id.tv_mobile);
            mobLoginButton = loginView.findViewById(R.id.btn_login);
            otherLoginText = loginView.findViewById(R.id.tv_other);
            agreementContainer = loginView.findViewById(R.id.agreement_container);
            sloganText = loginView.findViewById(R.id.sec_verify_page_login_slogan);
            sloganText.setText(serviceHint);


            // Opens LoginNewActivity on top of this page without finishing it.
            otherLoginText.setOnClickListener(this::onOtherLoginClick);
            mobileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

           // Must follow the lookup of agreementContainer and the setting of operatorName, because
           // the privacy row is added to that container and its text depends on the operator.
           initPrivacyView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOtherLoginClick(View view) {
        activity.startActivity(new Intent(activity, LoginNewActivity.class));
    }

    /**
     * The tick is the selected state of an ImageView, not a CheckBox; it is kept apart from the
     * SDK's agreementCheckbox until the login click syncs them.
     */
    private void initPrivacyView() {
        View agreementView = View.inflate(activity, R.layout.layout_mob_login_privacy, null);
        agreementText = agreementView.findViewById(R.id.tvColorClick);
        agreementCheck = agreementView.findViewById(R.id.sec_verify_page_one_key_login_checkbox);
        // LinkMovementMethod is what routes touches on the ClickableSpans in the text to their
        // onClick methods.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(buildAgreementText());
        agreementContainer.addView(agreementView);

        agreementCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the selected flag; the drawable for each state comes from the
                // inflated layout.
                agreementCheck.setSelected(!agreementCheck.isSelected());
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a link phrase leaves a selection on it; only plain taps toggle the tick.
                if (agreementText.getSelectionStart() == -1 && agreementText.getSelectionEnd() == -1) {
                    agreementCheck.setSelected(!agreementCheck.isSelected());
                }

            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, refreshing the phone text and replacing the login listener each
        // time.
        super.onResume();
        // Copies the text shown in the SDK's hidden security-phone view into the custom mobile
        // text.
        mobileText.setText(getSecurityPhoneText().getText());

        mobLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gates on the custom tick only; an unticked state shows a toast and nothing is
                // forwarded to the SDK.
                if (!agreementCheck.isSelected()) {
                    ToastHelper.showToast(activity, "同意用户协议及隐私政策后，才可以登录注册哦~");
                } else {
                    UmengEventUtil.onEvent(AppContext.getInstance(), "sjhm_yjdl");
                    //隐私条款默认选中
                    agreementCheckbox.setChecked(true);
                    agreementCheck.setSelected(true);

                    //调用原有登录
                    loginButton.performClick();
                }

            }
        });


    }


    /**
     * Builds one string with the phrases in fixed order, colours all of it with the base colour,
     * then adds red clickable spans. For CMCC, the 7-character prefix is followed by a
     * 12-character service title at [7,19), a joining character at 19, the user agreement at
     * [20,26), another joining character at 26, and the privacy policy at [27,33). For an unknown
     * operator, the service title is empty, indexOf gives 0, and its spans cover no characters.
     */
    private SpannableString buildAgreementText() {
        final String serviceAgreement;
        if (operatorName.equals(mobileCode)) {
            serviceAgreement = "《中国移动认证服务条款》";
            agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (operatorName.equals(unicomCode)) {
            serviceAgreement = "《中国联通认证服务条款》";
            agreementUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (operatorName.equals(telecomCode)) {
            serviceAgreement = "《中国电信认证服务条款》";
            agreementUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        } else {
            serviceAgreement = "";
        }

        String userAgreement = "《用户协议》";
        String privacyPolicy = "《隐私政策》";

        String wholeText = "我已阅读并同意" + serviceAgreement + "和" + userAgreement + "和" + privacyPolicy + "并授权蜜意使用本机号码";

        // This colour resource is applied to the whole sentence as the base colour; the three
        // phrases are overlaid in red afterwards.
        int serviceColor = MobSDK.getContext().getResources().getColor(R.color.colorWhite);
        int userColor = Color.parseColor("#F9253D");
        int privacyColor = Color.parseColor("#F9253D");
        int servicePrivacyColor = Color.parseColor("#F9253D");

        final SpannableString spannableString = new SpannableString(wholeText);
        int position;


        int tableAgreementRange = wholeText.indexOf(serviceAgreement);
        int foregroundColor = serviceColor;
        // The full-length base span is set first, and the narrower red spans set later cover the
        // phrases.
        spannableString.setSpan(new ForegroundColorSpan(foregroundColor), 0, wholeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan tableAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                // The URL is read from the field at click time, so it is whatever the last call to
                // buildAgreementText stored.
                WebViewActivity.start(activity, agreementUrl, serviceAgreement);
            }
        };
        spannableString.setSpan(tableAgreementClickableSpan, tableAgreementRange, tableAgreementRange + serviceAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(servicePrivacyColor), tableAgreementRange, tableAgreementRange + serviceAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        if (!TextUtils.isEmpty(userAgreement)) {
            position = wholeText.indexOf(userAgreement);
            foregroundColor = userColor;
            ClickableSpan privacyAgreementClickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebViewActivity.start(activity, H5RouterUtil.getUserAgreementUrl(), "用户协议");
                }
            };
            spannableString.setSpan(privacyAgreementClickableSpan, position, position + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(foregroundColor), position, position + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        if (!TextUtils.isEmpty(privacyPolicy)) {
            // lastIndexOf returns the same position as indexOf here, because the privacy phrase
            // appears once in the sentence.
            position = wholeText.lastIndexOf(privacyPolicy);
            foregroundColor = privacyColor;
            ClickableSpan developerPrivacyClickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebViewActivity.start(activity, H5RouterUtil.getUserPrivateUrl(), "隐私政策");

                }
            };
            spannableString.setSpan(developerPrivacyClickableSpan, position, position + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(foregroundColor), position, position + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannableString;
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the SDK's own teardown.
        super.onDestroy();
    }
}
