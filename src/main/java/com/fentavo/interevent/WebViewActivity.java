/*
 * Hosts a JS-bridge WebView that shows a URL passed in the launching Intent. The page sits under
 * either a plain title bar or a two-tab ranking bar that switches between two ranking pages.
 * loadData configures the WebView and registers named bridge handlers before loading the URL, so
 * page scripts can ask for account data, start sharing, open in-app routes, log analytics events
 * or open a dialog. The share handlers go through InviteImagePresenter, which reports back through
 * onInviteImageLoaded or onError. File uploads from the page go to an image picker whose result
 * answers whichever WebView callback is pending, and onResume and onPause time each visit for an
 * analytics event.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import statusbar.helper.ActivityHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.H5UrlBean;
import com.fentavo.commonlibrary.bean.OpenCert;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.WebBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.YidunAliveDialog;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.util.WxShareUtil;
import com.fentavo.interevent.view.InviteImageView;
import com.fentavo.interevent.withdraw.InviteImagePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends AbsBaseActivity implements InviteImageView {

    private String webUrl;
    private String webTitle;
    private BridgeWebView webView;

    private ImageView backButton;
    /**
     * Holds the single-Uri callback from openFileChooser, while filePathCallback holds the array
     * callback from onShowFileChooser. The picker result answers whichever is set and then clears
     * it.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;

    private LinearLayout noDataView;
    private TextView titleView;

    private RelativeLayout titleBar;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the InviteImagePresenter from newPresenter. The share handlers cast
        // getPresenter() to that type, so an override of newPresenter must keep returning it.
        return newPresenter();
    }

    private RelativeLayout rankingBar;
    private ImageView rankingBackButton;
    private TextView fuHaoTab;
    private TextView nvShenTab;

    private ImageView tipsIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Read from the Intent in loadData. When true, the ranking bar is shown instead of the title
     * bar.
     */
    private boolean fromRanking;

    @Override
    protected void initView() {
        webView = findViewById(R.id.bridgeImp);
        backButton = findViewById(R.id.ivBack);

        titleView = findViewById(R.id.tvTitle);
        noDataView = findViewById(R.id.llNoData);
        titleBar = findViewById(R.id.rlTitle);

        rankingBar = findViewById(R.id.rlRanking);
        rankingBackButton = findViewById(R.id.ivBackRanking);
        fuHaoTab = findViewById(R.id.tvFuHao);
        nvShenTab = findViewById(R.id.tvNvShen);

        tipsIcon = findViewById(R.id.ivTips);
    }

    @Override
    protected void initClickListener() {
        backButton.setOnClickListener(this::onBackClick);

        rankingBackButton.setOnClickListener(this::onBackRankingClick);
        fuHaoTab.setOnClickListener(this::onFuHaoClick);
        nvShenTab.setOnClickListener(this::onNvShenClick);

        tipsIcon.setOnClickListener(this::onTipsClick);
    }

    private void onBackClick(View view) {
        toolbarFinish();
    }

    private void onBackRankingClick(View view) {
        toolbarFinish();
    }

    /**
     * Makes this tab bold and the other normal, then loads the matching ranking page in the same
     * WebView. Because the page is loaded in place, back navigation also steps through tab pages
     * loaded earlier.
     */
    private void onFuHaoClick(View view) {
        fuHaoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nvShenTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        webView.loadUrl(H5RouterUtil.getFuhaobangUrl());
    }

    private void onNvShenClick(View view) {
        fuHaoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        nvShenTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        webView.loadUrl(H5RouterUtil.getNvshenbangUrl());
    }

    private void onTipsClick(View view) {
        ToastUtil.s(getContext(), "【富豪的贡献值和女神的魅力值定义为：例如1000金币的礼物，送出方贡献1000，收礼方获得魅力500。】");
    }

    @Override
    protected void loadData() {
        // Settings and bridge handlers are in place before the first loadUrl, so scripts on the
        // page can call the handlers as soon as it runs.
        initWebSettings();
        registerJsHandlers();

        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("web_url");
            webTitle = getIntent().getStringExtra("title");
            fromRanking = getIntent().getBooleanExtra("fromRanking", false);

            // An empty or missing title leaves the layout's own text unchanged.
            if (!TextUtils.isEmpty(webTitle)) {
                titleView.setText(webTitle + "");
            }

            if (fromRanking) {
                rankingBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
            } else {
                rankingBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
            }

            webView.loadUrl(webUrl);
        }
    }

    /**
     * The extra keys must match the ones loadData reads. This overload leaves the title unset and
     * fromRanking false.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, boolean fromRanking) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        intent.putExtra("fromRanking", fromRanking);
        context.startActivity(intent);
    }

    public void displayLoading() {
        showLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    private void registerJsHandlers() {
        ActivityHelper.attach(this);

        // Messages sent without a handler name get an empty reply.
        webView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("");
            }
        });

        webView.registerHandler("getAccountInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Pages from any other site get an empty answer, not the account.
                if (!H5RouterUtil.isAppPage(webView.getUrl())) {
                    function.onCallBack("");
                    return;
                }
                // The reply carries uid and token plus two theme flags, and both flags default to
                // 1 when no theme is stored. If building the reply throws, the exception is
                // printed and no reply is sent.
                try {
                    String accid = UserPrefs.getAccountYx();
                    String token = UserPrefs.getTokenYx();

                    JsonObject json = new JsonObject();
                    json.addProperty("uid", accid);
                    json.addProperty("token", token);
                    ThemeBean summer = SP.getTheme();
                    if (summer != null) {
                        json.addProperty("summer", summer.getSummer());
                        json.addProperty("incomeShow", summer.getMissionShow());
                    } else {
                        json.addProperty("summer", 1);
                        json.addProperty("incomeShow", 1);
                    }
                    function.onCallBack(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Replies at once, before the invite image arrives. The image comes back through
        // onInviteImageLoaded with type "wx", which shares it to a single chat.
        webView.registerHandler("shareWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String accid = UserPrefs.getAccountYx();
                String token = UserPrefs.getTokenYx();
                ((InviteImagePresenter) getPresenter()).loadInviteImage(token, accid, "wx");
                function.onCallBack("");
            }
        });

        // Works like shareWechat but passes type "center". onInviteImageLoaded sends it to the
        // moments feed, because any type other than "wx" goes there.
        webView.registerHandler("shareWechatTimeline", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String accid = UserPrefs.getAccountYx();
                String token = UserPrefs.getTokenYx();
                ((InviteImagePresenter) getPresenter()).loadInviteImage(token, accid, "center");
                function.onCallBack("");
            }
        });

        webView.registerHandler("getShareURL", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Reads the stored shareUrl, which is empty if it was never saved, and replies
                // with it as H5UrlBean JSON.
                H5UrlBean urlBean = new H5UrlBean();
                urlBean.setUrl((String) SP.get("shareUrl", ""));
                function.onCallBack(new Gson().toJson(urlBean));
            }
        });

        webView.registerHandler("openURL", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data string goes unchanged to H5JumpHandler, which decides where to
                // navigate.
                H5JumpHandler.handleUrl(data, WebViewActivity.this);
                function.onCallBack("");
            }
        });

        webView.registerHandler("umengTrack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Only these six event names are forwarded; any other name, or empty data, is
                // dropped. The page gets an empty reply in every case.
                if (!TextUtils.isEmpty(data)) {
                    if (data.equals("yaoq_lingj")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yaoq_lingj");
                    } else if (data.equals("kefu")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "kefu");
                    } else if (data.equals("yaoq_jilu")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yaoq_jilu");
                    } else if (data.equals("shouyi_lijitixian")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "shouyi_lijitixian");
                    } else if (data.equals("shouyi_yaoqbanner")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "shouyi_yaoqbanner");
                    } else if (data.equals("yaoq_time")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yaoq_time");
                    }
                }

                function.onCallBack("");
            }
        });

        webView.registerHandler("openCert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Data is parsed as an OpenCert JSON object. The dialog's button layout opens the
                // /app/YiDunWelcomeActivity route with that object's type as alive_type_flag, and
                // the service layout calls MeiQiaUtil.start. Both buttons dismiss the dialog. Any
                // exception is printed and the empty reply is still sent.
                try {
                    if (!TextUtils.isEmpty(data)) {
                        YidunAliveDialog dialog = new YidunAliveDialog(getContext(), 3);
                        dialog.show();

                        OpenCert openCert = new Gson().fromJson(data, OpenCert.class);
                        dialog.getButtonLayout().setOnClickListener(view -> {
                            ARouter.getInstance().build("/app/YiDunWelcomeActivity")
                                    .withInt("alive_type_flag", openCert.getType()).navigation();
                            dialog.dismiss();
                        });

                        dialog.getServiceLayout().setOnClickListener(view -> {
                            MeiQiaUtil.start(getContext());
                            dialog.dismiss();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                function.onCallBack("");
            }
        });
    }

    /**
     * Set in onResume and onPause; their difference is the visit length logged in onPause.
     */
    private long pageStartTime = 0;
    private long pageEndTime = 0;

    @Override
    protected void onResume() {
        super.onResume();

        // The timer restarts on every resume, so each pause logs only the time since the last
        // resume.
        pageStartTime = System.currentTimeMillis();
    }

    protected InviteImagePresenter newPresenter() {
        return new InviteImagePresenter();
    }

    @android.annotation.SuppressLint("setJavaScriptEnabled")
    private void initWebSettings() {
        //网页支持javaScript
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript has to be on for the bridge handlers to be callable from the page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages are always fetched from the network, ignoring cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //5.0以上允许加载http和https混合的页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, which is why the version is checked.
            // Compatibility mode lets https pages load some http content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Appends "app" with no separator, so a user agent ending in "Safari/537.36" becomes one
        // ending in "Safari/537.36app", which page scripts can test for.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "app");

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Keeps the callback for the picker result. Returning true tells WebView that the
                // app will answer it.
                WebViewActivity.this.filePathCallback = filePathCallback;
                openImagePicker();  //启动相册
                return true;
            }

            // Has no @Override because it is not part of the public WebChromeClient API. It stores
            // the single-Uri callback for the same picker.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                WebViewActivity.this.fileCallback = uploadFile;
                openImagePicker();       //启动相册
            }
        });

        webView.setWebViewClient(new WebErrorClient(webView, noDataView, this));

    }


    private void openImagePicker() {
        // Opens the gallery for exactly one image, with camera, preview and compression turned on.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .isGif(true)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A result that arrives with no pending callback is ignored.
                        if (fileCallback == null && filePathCallback == null)
                            return;

                        String path;

                        for (LocalMedia media : result) {
                            // Prefers the compressed file and falls back to the real path. With
                            // one image selected, the first non-empty path answers both callbacks
                            // and clears them.
                            path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getRealPath();
                            if (!TextUtils.isEmpty(path)) {

                                if (fileCallback != null) {
                                    fileCallback.onReceiveValue(Uri.fromFile(new File(path)));
                                    fileCallback = null;
                                }

                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(path))});
                                    filePathCallback = null;
                                }

                            }
                        }
                        // Any callback still pending, for example because no path was usable, is
                        // answered with null, so WebView is not left waiting for a file.
                        onCancel();
                    }

                    @Override
                    public void onCancel() {
                        if (fileCallback != null) {
                            fileCallback.onReceiveValue(null);
                            fileCallback = null;
                        }

                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        Log.i("zxc", "PictureSelector Cancel");
                    }
                });

    }

    /**
     * Runs on the main thread. The event's type becomes the url field of an H5UrlBean and goes
     * through the same H5JumpHandler as the openURL bridge call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebEvent(WebBean webBean) {
        H5UrlBean urlBean = new H5UrlBean();
        urlBean.setUrl(webBean.type);
        H5JumpHandler.handleUrl(new Gson().toJson(urlBean), WebViewActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Only the earnings page logs the extra return event. If webUrl is null, this call
            // throws and the catch skips the timing event as well.
            if (webUrl.equals(H5RouterUtil.getEarningsUrl())) {
                UmengEventUtil.onEvent(BaseApp.getInstance(), "shouyi_fanh");
            }

            pageEndTime = System.currentTimeMillis();
            // The time is in whole seconds, truncated: resumed at 10,000 ms and paused at 73,500
            // ms gives 63. sectionTime turns that into the logged time value.
            long pageTime = (pageEndTime - pageStartTime) / 1000;
            Map map = new HashMap<>();
            map.put("time", "" + UmengEventUtil.sectionTime(pageTime));
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yaoq_time", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history, and closes the activity only when
        // there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInviteImageLoaded(Bitmap bitmap, String type) {
        hideLoading();

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap image = WxShareUtil.compressImage(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type.equals("wx")) {
                                WxShareUtil.WxBitmapShare(WebViewActivity.this, image, WxShareUtil.WECHAT_FRIEND);
                            } else {
                                WxShareUtil.WxBitmapShare(WebViewActivity.this, image, WxShareUtil.WECHAT_MOMENT);
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Clears the loading indicator and shows the message; a null message is shown as "null".
        hideLoading();

        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
