/*
 * Compares an update descriptor with the installed version, offers the update in a
 * CheckUpdateDialog, downloads the package with ApkDownloader while a progress dialog shows the
 * percent, then installs it. checkUpdate runs the check once per instance on a new thread.
 * performUpdateCheck parses updateInfo as version, url, text and force flag; when the online
 * version is newer, the dialog's download button calls showProgressDialog and downloadApk. The
 * listener and subscriber drive progressDialog through the shared progressShown flag. onNext calls
 * installApk, which checks package name and signatures before clearing the stored token and
 * starting the system installer.
 */
package com.dranerix.miyi.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.fentavo.commonlibrary.util.ToastHelper;
import com.dranerix.miyi.R;
import com.dranerix.miyi.util.FileLogger;
import com.dranerix.miyi.widget.CheckUpdateDialog;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import rx.Subscriber;

public class UpdateChecker {
    private String updateInfo;
    private String baseUrl;
    private UpdateProgressDialog progressDialog;
    private Activity activity;
    /**
     * Cleared after the first check attempt, whatever its outcome, so later checkUpdate calls do
     * nothing.
     */
    private boolean needsCheck = true;
    private boolean updateFound = false;
    /**
     * Set only after progressDialog.show succeeds on the UI thread; onProgress ignores updates
     * until then.
     */
    private boolean progressShown = false;

    public UpdateChecker(String baseUrl, String updateInfo, Activity activity) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.updateInfo = updateInfo;
    }

    //检查更新
    public void checkUpdate(final boolean showToast) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock and flag let at most one check run even when checkUpdate is called
                // concurrently; needsCheck is cleared even when activity is null.
                synchronized (UpdateChecker.this) {
                    if (needsCheck) {
                        if (activity != null) {
                            performUpdateCheck(baseUrl, activity, showToast);
                        }
                        needsCheck = false;
                    }
                }
            }
        }).start();
    }

    private void performUpdateCheck(String baseUrl, final Context context, final boolean showToast) {
        try {
            // Built before the update dialog so that the download button reuses it.
            final ApkDownloader downloader = new ApkDownloader(baseUrl, new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(final int progress) {
                    if (progressShown) {
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress(progress);
                                    // Reaching 100 closes the dialog; the percent comes from
                                    // ProgressResponseBody and fits setMax(100).
                                    if (progress >= 100) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            try {
                                ToastHelper.showShortLoopToast(activity, activity.getResources().getString(R.string.network_is_not_available));
                                progressDialog.dismiss();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(String ex) {
                    try {
                        progressDialog.dismiss();
                        ToastHelper.showShortLoopToast(activity, activity.getResources().getString(R.string.network_is_not_available));
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            });
            // The folder under the external storage root is created before updateInfo is checked,
            // so it exists even when no update is offered; the mkdirs result is ignored.
            final File apkDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/miyi");
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }

            // An empty or null updateInfo ends the check silently, without the up-to-date toast.
            if (TextUtils.isEmpty(updateInfo)) {
                return;
            }
            // Expects at least four comma-separated parts. Fewer throw
            // ArrayIndexOutOfBoundsException, which the outer catch takes, so nothing is shown. A
            // comma inside the text shifts the parts, and the force flag then comes from the text.
            String[] split = updateInfo.split(",");
            // Compared part by part, e.g. "1.2.10" is older than "1.3.0".
            String online = split[0];
            final String updateUrl = split[1];
            String content = split[2];
            // parseBoolean gives true only for "true" in any letter case; "1" or "yes" give false.
            boolean isFoce = Boolean.parseBoolean(split[3]);
            //获取当前版本
            String local = getAppVersion(context);

            // A non-numeric version part makes compareVersion throw NumberFormatException, which
            // the outer catch swallows, with no dialog or toast.
            if (compareVersion(online, local) > 0) {
                try {
                    updateFound = true;
                    CheckUpdateDialog dialog = new CheckUpdateDialog(isFoce, updateUrl, content);
                    dialog.show(activity.getFragmentManager(), "");
                    dialog.setDownloadListener(new CheckUpdateDialog.DownloadListener() {
                        @Override
                        public void download() {
                            showProgressDialog(activity.getResources().getString(R.string.verson_updating));
                            // Saves to miyi.apk in the folder above, replacing any earlier
                            // download.
                            downloadApk(downloader, updateUrl, apkDir.getAbsolutePath() + "/miyi.apk");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //已是最新
                if (showToast) {
                    ToastHelper.showShortLoopToast(context, activity.getResources().getString(R.string.verson_update_text));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearToken() {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the token is gone before
        // installApk starts the installer.
        SharedPreferences prefs = activity.getSharedPreferences("itcast", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("token");
        editor.commit();
    }

    private void showProgressDialog(final String title) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new UpdateProgressDialog(activity);
                    // Style 1 selects the count-and-percent layout in UpdateProgressDialog; it has
                    // to be set before show, which builds the layout.
                    progressDialog.setStyle(1);
                    progressDialog.setTitle(title);
                    progressDialog.setIcon(R.drawable.my_logo);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    // A max of 100 matches the integer percent given to onProgress, so 25 shows as
                    // 25/100.
                    progressDialog.setMax(100);
                    progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            // Consuming the back key keeps the dialog open during the download
                            // even though it is cancelable, and outside touches are disabled too.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    });
                    try {
                        progressDialog.show();
                        progressShown = true;
                    } catch (Exception e) {
                        FileLogger.error("CheckUtils", "正在下载" + e.toString());
                        progressDialog.dismiss();
                        progressShown = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0, so "1.2" equals
     * "1.2.0". Negative, zero or positive as a is older, the same or newer.
     */
    static int compareVersion(String a, String b) {
        // Splits on literal dots; "2.0" against "1.9.9" returns 1 at the first part without
        // reading the rest.
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Integer.parseInt throws on empty or non-numeric parts, such as "1.0-beta" or an
            // empty version string.
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private String getAppVersion(Context context) {
        // Starts empty, so an unknown package returns "", which compareVersion cannot parse; a
        // null versionName becomes the text "null" through +=.
        String ver = "";
        PackageManager manager = context.getPackageManager();
        try {
            ver += manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    private void downloadApk(ApkDownloader downloader, String url, final String path) {
        downloader.download(url, path, new Subscriber<InputStream>() {
            @Override
            public void onCompleted() {
                // Drops the subscription after completion; the install already ran in onNext.
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastHelper.showShortToast(activity, activity.getResources().getString(R.string.network_is_not_available));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNext(InputStream file) {
                // writeToFile has already consumed the stream; onNext only means copying ended, so
                // installApk checks the file itself.
                installApk(path);
            }
        });
    }

    private boolean isSignedLikeApp(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            // Reads the signatures of the downloaded archive and of this installed app; the
            // archive info is null when the file cannot be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Compared as sets, so order and duplicates don't matter: one shared certificate on
            // both sides gives true, and an extra certificate on either side gives false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(String path) {
        File file = new File(path);
        // A missing file, or a package whose name or signatures differ from this app, is deleted
        // and reported with the network error toast.
        if (!file.exists() || !isSignedLikeApp(file)) {
            file.delete();
            try {
                ToastHelper.showShortToast(activity, activity.getResources().getString(R.string.network_is_not_available));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        clearToken();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //运行7.0及以上版本
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            // The authority must match a declared FileProvider whose paths cover this file, or
            // getUriForFile throws IllegalArgumentException.
            Uri apkUriN = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUriN, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }
}
