/*
 * Hosts H5 pages in a JS-bridge web view and answers their calls. loadData first configures
 * settings and bridge handlers, then reads the "web_url", "title" and "fromRanking" extras to pick
 * a title bar and load the page. WebPageClient drives the loading indicator and the error layout.
 * Bridge handlers return account data, start invite-image sharing through WebPresenter, route URLs
 * through H5UrlDispatcher, record analytics events and open a verification dialog. Page
 * file-chooser requests are answered with an image picker, and onResume/onPause measure time on
 * the page for an analytics event.
 */
package com.fentavo.commonlibrary.charge.Web;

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
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.H5UrlBean;
import com.fentavo.commonlibrary.bean.OpenCert;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.WebBean;
import com.fentavo.commonlibrary.dialog.YidunAliveDialog;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.NetworkUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.util.WxShareUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statusbar.helper.ActivityHelper;

/**
 * h5 页面
 */

public class WebViewActivity extends AbsBaseActivity implements WebView2 {

    private BridgeWebView webView;
    private LinearLayout noDataLayout;
    private TextView titleView, fuhaoTab, nvshenTab;
    private RelativeLayout titleBar, rankingTitleBar;
    private ImageView backButton, rankingBackButton, tipsButton;

    private String webUrl, pageTitle;
    /**
     * Set in onResume and onPause. Their difference in seconds is reported as the "yaoq_time"
     * event.
     */
    private long resumeTime = 0, pauseTime = 0;
    /**
     * When true, the ranking title bar with its two tabs replaces the normal title bar.
     */
    private boolean fromRanking;

    // 文件选择相关
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending WebView file-chooser callbacks. openImagePicker's listener answers and clears
     * whichever one is set, and it ignores a result when both are null.
     */
    private ValueCallback<Uri[]> filePathCallbacks;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createWebPresenter, so a subclass can supply its own WebPresenter. The
        // share handlers cast getPresenter() to WebPresenter, so the presenter must be one.
        return createWebPresenter();
    }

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

    @Override
    protected void initView() {
        webView = findViewById(R.id.bridgeImp);
        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        noDataLayout = findViewById(R.id.llNoData);
        titleBar = findViewById(R.id.rlTitle);
        rankingTitleBar = findViewById(R.id.rlRanking);
        rankingBackButton = findViewById(R.id.ivBackRanking);
        fuhaoTab = findViewById(R.id.tvFuHao);
        nvshenTab = findViewById(R.id.tvNvShen);
        tipsButton = findViewById(R.id.ivTips);
    }

    @Override
    protected void initClickListener() {
        // Both back buttons finish through toolbarFinish. The hardware back key goes through
        // onKeyDown instead, which walks back through web history first.
        backButton.setOnClickListener(this::onBackClick);
        rankingBackButton.setOnClickListener(this::onRankingBackClick);
        fuhaoTab.setOnClickListener(this::onFuhaoClick);
        nvshenTab.setOnClickListener(this::onNvshenClick);
        tipsButton.setOnClickListener(this::onTipsClick);
    }

    /**
     * 常规标题栏返回按钮点击事件
     */
    private void onBackClick(View view) {
        toolbarFinish();
    }

    /**
     * 排行榜返回按钮点击事件
     */
    private void onRankingBackClick(View view) {
        toolbarFinish();
    }

    /**
     * 富豪榜标签点击事件
     */
    private void onFuhaoClick(View view) {
        // Bold marks the selected tab. The new ranking URL loads in the same web view, so the
        // ranking title bar stays.
        fuhaoTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nvshenTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        webView.loadUrl(H5RouterUtil.getFuhaobangUrl());
    }

    /**
     * 女神榜标签点击事件
     */
    private void onNvshenClick(View view) {
        fuhaoTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        nvshenTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Mirror of onFuhaoClick with the tab styles swapped.
        webView.loadUrl(H5RouterUtil.getNvshenbangUrl());
    }

    /**
     * 提示按钮点击事件
     */
    private void onTipsClick(View view) {
        // Shows a fixed explanation of how contribution and charm values relate. Nothing is sent
        // to the page.
        ToastUtil.s(getContext(), "【富豪的贡献值和女神的魅力值定义为：例如1000金币的礼物，送出方贡献1000，收礼方获得魅力500。】");
    }

    @Override
    protected void loadData() {
        // Settings, WebPageClient and the bridge handlers are in place before the first loadUrl
        // below, so the page's first scripts can already reach the bridge.
        initWebSettings();
        initJsBridge();

        // 处理页面跳转参数
        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("web_url");
            pageTitle = getIntent().getStringExtra("title");
            fromRanking = getIntent().getBooleanExtra("fromRanking", false);

            // The title changes only when a non-empty "title" extra was passed. start() passes
            // none, so the layout's own text stays.
            if (!TextUtils.isEmpty(pageTitle)) {
                titleView.setText(pageTitle + "");
            }

            // 切换UI显示样式
            if (fromRanking) {
                rankingTitleBar.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
            } else {
                rankingTitleBar.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
            }

            webView.loadUrl(webUrl);
        }
    }

    // 无标题页面启动
    public static void start(Context context, String url) {
        // Carries only "web_url". The title keeps its layout text and fromRanking defaults to
        // false.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    // 带标题页面启动
    public static void startWithTitle(Context context, String webUrl, String pageTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("title", pageTitle);
        context.startActivity(intent);
    }

    /**
     * Called by WebPageClient when a page starts and finishes. The two methods wrap the base
     * class's loading view.
     */
    public void showWebLoading() {
        showLoading();
    }

    public void hideWebLoading() {
        hideLoading();
    }

    /**
     * 初始化JS Bridge
     */
    private void initJsBridge() {
        ActivityHelper.attach(this);
        // 设置默认处理器
        webView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("");
            }
        });

        // JS调用 getAccountInfo
        webView.registerHandler("getAccountInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // Pages from any other site get an empty answer, not the account.
                if (!H5RouterUtil.isAppPage(webView.getUrl())) {
                    callBackFunction.onCallBack("");
                    return;
                }
                try {
                    // The reply is a JSON object with "uid", "token" and "summer". "summer" comes
                    // from the saved theme, or is 1 when no theme is saved, e.g.
                    // {"uid":"…","token":"…","summer":1}.
                    String uid = UserPrefs.getAccountYx();
                    String token = UserPrefs.getTokenYx();

                    // 构建用户账号信息
                    JsonObject accountInfo = new JsonObject();
                    accountInfo.addProperty("uid", uid);
                    accountInfo.addProperty("token", token);

                    ThemeBean themeBean = SP.getTheme();
                    if (themeBean != null) {
                        accountInfo.addProperty("summer", themeBean.getSummer());
                    } else {
                        accountInfo.addProperty("summer", 1);
                    }

                    // If building the reply throws, the exception is printed and this call gets no
                    // callback.
                    callBackFunction.onCallBack(accountInfo.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // JS调用 shareWechat
        webView.registerHandler("shareWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data is ignored. The stored account id and token go with the
                // invite-image request, and the tag "wx" later makes shareImage send to a friend
                // chat.
                String uid = UserPrefs.getAccountYx();
                String token = UserPrefs.getTokenYx();
                ((WebPresenter) getPresenter()).shareInviteImage(token, uid, "wx");
                // Replies at once. The image download and the share finish later, through
                // WebPresenter and shareImage.
                function.onCallBack("");
            }
        });

        // JS调用 shareWechatTimeline
        webView.registerHandler("shareWechatTimeline", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same flow as shareWechat. The "center" tag makes shareImage use the moments
                // target, as any tag other than "wx" does.
                String uid = UserPrefs.getAccountYx();
                String token = UserPrefs.getTokenYx();
                ((WebPresenter) getPresenter()).shareInviteImage(token, uid, "center");
                function.onCallBack("");
            }
        });

        // JS调用 getShareURL
        webView.registerHandler("getShareURL", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5UrlBean h5UrlBean = new H5UrlBean();
                // Reads the stored "shareUrl" preference, or an empty string when unset, wraps it
                // in an H5UrlBean and returns it serialized by Gson.
                h5UrlBean.setUrl((String) SP.get("shareUrl", ""));
                String shareUrl = new Gson().toJson(h5UrlBean);
                function.onCallBack(shareUrl);
            }
        });

        // JS调用 openURL
        webView.registerHandler("openURL", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data is the raw JSON message, which H5UrlDispatcher parses for its "url"
                // field. Its own errors are swallowed there, so the reply below is always sent.
                H5UrlDispatcher.handleUrl(data, WebViewActivity.this);
                function.onCallBack("");
            }
        });

        // JS调用 umengTrack
        webView.registerHandler("umengTrack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only these six names are recorded. Empty or unknown data records nothing, and
                // the page gets an empty reply either way.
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
        // JS调用 openCert
        webView.registerHandler("openCert", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    // The dialog opens only when the page sends data. The type field parsed from
                    // the OpenCert JSON is passed to the verification welcome screen when the
                    // button is tapped.
                    if (!TextUtils.isEmpty(s)) {
                        YidunAliveDialog mAliveDialog = new YidunAliveDialog(getContext(), 3);
                        mAliveDialog.show();

                        OpenCert openCert = new Gson().fromJson(s, OpenCert.class);
                        mAliveDialog.getButtonLayout().setOnClickListener(v -> {
                            ARouter.getInstance().
                                    build("/app/YiDunWelcomeActivity").
                                    withInt("alive_type_flag", openCert.getType()).
                                    navigation();
                            mAliveDialog.dismiss();
                        });
                        // The service option opens the support chat through MeiQiaUtil.start, then
                        // closes the dialog.
                        mAliveDialog.getServiceLayout().setOnClickListener(v -> {
                            MeiQiaUtil.start(getContext());

                            mAliveDialog.dismiss();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Replies whether or not the data parsed.
                callBackFunction.onCallBack("");
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the time window that onPause closes.
        resumeTime = System.currentTimeMillis();
    }


    protected WebPresenter createWebPresenter() {
        return new WebPresenter();
    }

    /**
     * 初始化WebSettings
     */
    private void initWebSettings() {
        // JavaScript must be on for the bridge to work. DOM storage and the database give page
        // scripts local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // 网络不可用时使用本地缓存
        if (NetworkUtil.isNetAvailable(getContext())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.getSettings().setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets a secure page load some insecure
            // content, such as images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // 在user-agent末尾追加 "app" 标识
        String userAgent = webView.getSettings().getUserAgentString() + "app";
        webView.getSettings().setUserAgentString(userAgent);

        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            // 文件选择
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Keeps the callback for the picker result. Returning true tells WebView the app
                // will answer it.
                filePathCallbacks = filePathCallback;
                openImagePicker();
                return true;
            }

            // 文件选择（旧接口）
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileUploadCallback = valueCallback;
                openImagePicker();
            }
        });

        // Set last, with the no-data layout as its error view.
        webView.setWebViewClient(new WebPageClient(webView, noDataLayout, this));
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        // The picker returns a single compressed image, with min and max both 1, so the listener
        // reads each item's compressed path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isWeChatStyle(true)// 是否使用微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .maxSelectNum(1)// 最大选择数量
                .minSelectNum(1)// 最小选择数量
                .isReturnEmpty(false)// 是否直接返回空集合
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 屏幕方向
                .isPreviewImage(true)// 是否预览图片
                .isCamera(true)// 是否显示拍照入口
                .isZoomAnim(true)// 图片列表放大缩小效果
                .isCompress(true)// 是否压缩图片
                .isGif(true)// 是否显示GIF
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)//裁剪输出质量
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // With no pending request, the pick is dropped.
                        if (fileUploadCallback == null && filePathCallbacks == null) {
                            return;
                        }

                        for (LocalMedia media : result) {
                            // Items without a compressed path are skipped.
                            if (!TextUtils.isEmpty(media.getCompressPath())) {
                                String videoPath = media.getCompressPath();

                                // 单个Uri回调
                                if (fileUploadCallback != null) {
                                    fileUploadCallback.onReceiveValue(Uri.fromFile(new File(videoPath)));
                                    // Cleared after use so a later pick cannot call a callback
                                    // that was already answered. WebView expects each callback to
                                    // be answered once.
                                    fileUploadCallback = null;
                                }

                                // Uri数组回调
                                if (filePathCallbacks != null) {
                                    filePathCallbacks.onReceiveValue(new Uri[]{Uri.fromFile(new File(videoPath))});
                                    filePathCallbacks = null;
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                        // 处理取消情况
                        if (fileUploadCallback != null) {
                            // Passing null reports that no file was chosen. Without a reply, the
                            // page's file request would stay pending.
                            fileUploadCallback.onReceiveValue(null);
                            fileUploadCallback = null;
                        }
                        if (filePathCallbacks != null) {
                            filePathCallbacks.onReceiveValue(null);
                            filePathCallbacks = null;
                        }
                        Log.i("zxc", "PictureSelector Cancel");
                    }
                });
    }

    /**
     * eventBus event
     * 按事件类型分发H5路由
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebEvent(WebBean event) {

        // Wraps the event type as the url of an H5UrlBean so H5UrlDispatcher parses it like a
        // bridge message. An event type such as "r_charge" therefore takes the same route as an
        // openURL call with that url.
        H5UrlBean h5UrlBean = new H5UrlBean();
        h5UrlBean.setUrl(event.type);
        String urlJson = new Gson().toJson(h5UrlBean);
        H5UrlDispatcher.handleUrl(urlJson, WebViewActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Leaving the earnings page also records "shouyi_fanh". webUrl is the URL from the
            // Intent, not the page currently shown.
            if (webUrl.equals(H5RouterUtil.getEarningsUrl())) {
                UmengEventUtil.onEvent(BaseApp.getInstance(), "shouyi_fanh");
            }

            pauseTime = System.currentTimeMillis();
            // Elapsed whole seconds. A resume at 10 000 ms and a pause at 75 500 ms give 65 500 /
            // 1000 = 65, which UmengEventUtil.sectionTime buckets before it is sent as "time".
            long time = (pauseTime - resumeTime) / 1000;
            Map map = new HashMap<>();
            map.put("time", "" + UmengEventUtil.sectionTime(time));
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yaoq_time", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareImage(Bitmap bmp, String platform) {
        // Clears any loading view before the share starts.
        hideLoading();
        try {
            // Compression runs on a background thread, and the share call returns to the UI thread
            // through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //压缩图片，否则微信分享不了
                    Bitmap bitmap = WxShareUtil.compressImage(bmp);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "wx" sends to a friend chat. Every other tag, "center" included,
                            // goes to moments.
                            if (platform.equals("wx")) {
                                WxShareUtil.WxBitmapShare(WebViewActivity.this, bitmap, WxShareUtil.WECHAT_FRIEND);
                            } else {
                                WxShareUtil.WxBitmapShare(WebViewActivity.this, bitmap, WxShareUtil.WECHAT_MOMENT);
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
    public void onError(String errorMsg, int code) {
        // Shows the message from a failed invite-image request. Appending "" shows the text "null"
        // when errorMsg is null.
        hideLoading();
        ToastUtil.s(getContext(), errorMsg + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through web history. Only when no history is left does it
        // finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, used for toasts, dialogs and network checks here.
        return WebViewActivity.this;
    }
}
