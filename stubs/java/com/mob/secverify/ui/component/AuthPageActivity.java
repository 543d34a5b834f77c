// Stand-in for MobTech SecVerify: the built-in auth page (title, masked number, login button, agreement), shown through the app's LoginAdapter.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

import java.util.UUID;

public class AuthPageActivity extends Activity {
    /** Page events: the page is showing, the user left it without logging in. */
    public static final int PAGE_OPENED = 6119140, PAGE_CLOSED = 6119150;

    private static UiSettings settings;
    private static Class<? extends LoginAdapter> adapterClass;
    private static OAuthPageEventCallback eventCallback;
    private static PageCallback pageCallback;
    private static GetTokenCallback tokenCallback;
    private static String number;
    private static AuthPageActivity current;

    LinearLayout container;
    RelativeLayout titleLayout;
    LinearLayout bodyView;
    Button loginButton;
    TextView phoneText;
    CheckBox agreementCheckbox;
    String operator;
    private LoginAdapter adapter;

    public static void open(Context context, UiSettings uiSettings, Class<? extends LoginAdapter> adapter,
                            OAuthPageEventCallback events, String phoneNumber, String operatorName,
                            PageCallback page, GetTokenCallback token) {
        settings = uiSettings;
        adapterClass = adapter;
        eventCallback = events;
        number = phoneNumber;
        pageCallback = page;
        tokenCallback = token;
        Intent intent = new Intent(context, AuthPageActivity.class).putExtra("operator", operatorName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void close() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        operator = getIntent().getStringExtra("operator");
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new RelativeLayout(this);
        TextView title = new TextView(this);
        title.setText("一键登录");
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(title, titleParams);
        container.addView(titleLayout, -1, dp(48));

        bodyView = new LinearLayout(this);
        bodyView.setOrientation(LinearLayout.VERTICAL);
        bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneText = new TextView(this);
        phoneText.setText(number.substring(0, 3) + "****" + number.substring(7));
        phoneText.setTextSize(24);
        bodyView.addView(phoneText);
        loginButton = new Button(this);
        loginButton.setText("本机号码一键登录");
        if (settings.loginBtnImg != null) {
            loginButton.setBackground(settings.loginBtnImg);
        }
        bodyView.addView(loginButton, -1, settings.loginBtnHeight > 0 ? dp(settings.loginBtnHeight) : -2);
        agreementCheckbox = new CheckBox(this);
        String carrier = "CMCC".equals(operator) ? "中国移动" : "CUCC".equals(operator) ? "中国联通" : "中国电信";
        agreementCheckbox.setText("同意《" + carrier + "认证服务条款》"
                + (settings.agreementName1 != null ? "和《" + settings.agreementName1 + "》" : "")
                + (settings.agreementName2 != null ? "《" + settings.agreementName2 + "》" : ""));
        bodyView.addView(agreementCheckbox);
        container.addView(bodyView, -1, -2);
        setContentView(container);

        loginButton.setOnClickListener(v -> onLoginClick());
        try {
            adapter = adapterClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + adapterClass, e);
        }
        adapter.attach(this);
        adapter.onCreate();
        if (eventCallback != null) {
            eventCallback.initCallback(new OAuthPageEventCallback.OAuthPageEventResultCallback() {
            });
        }
        pageCallback.pageCallback(PAGE_OPENED, "auth page opened");
    }

    private void onLoginClick() {
        if (!agreementCheckbox.isChecked()) {
            Toast.makeText(this, "请先同意服务条款", Toast.LENGTH_SHORT).show();
            return;
        }
        // The token here is the plain phone number and the opToken a random UUID, unlike
        // SecVerify, whose tokens come from the carrier and must be exchanged on a server for the
        // number.
        tokenCallback.onComplete(new VerifyResult(number, UUID.randomUUID().toString(), operator));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
    }

    @Override
    public void onBackPressed() {
        pageCallback.pageCallback(PAGE_CLOSED, "auth page closed by the user");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        adapter.onDestroy();
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
