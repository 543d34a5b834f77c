package com.fentavo.interevent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.util.DeepLinkRouter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Steps the wallet, gift and match tests share, as a user takes them. */
public final class ChargeSteps {

    private ChargeSteps() {
    }

    /** A new man signed in by SMS, on the main screen. */
    public static Activity signedInMan(String phone) {
        return MainSteps.logInAsMan(phone);
    }

    /** The server's account of this phone (its coins, points and earnings). */
    public static Store.User account(String phone) {
        return LoginSteps.server().account(phone);
    }

    /** Alipay and WeChat are installed on the phone. */
    public static void installPayApps() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(pm).installPackage(weChat);
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.PayActivity";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
    }

    /** Follows a link the way a banner or an H5 page hands it on. */
    public static Activity open(String link) {
        DeepLinkRouter.routeFromJson("{\"url\":\"" + link + "\"}", Host.top());
        return Host.follow();
    }

    /** The page of this type in the top screen's pager. */
    public static <F extends Fragment> F page(Class<F> type) {
        Host.waitFor(type.getSimpleName(), () -> find(type) != null && find(type).getView() != null);
        return find(type);
    }

    private static <F extends Fragment> F find(Class<F> type) {
        for (Fragment f : ((FragmentActivity) Host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits until the list shows row position (frames drawn), and returns that row. */
    public static View row(RecyclerView list, int position) {
        Host.waitFor("the rows", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view childId of row position (the row itself for 0). */
    public static void tapRow(RecyclerView list, int position, int childId) {
        View row = row(list, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        Host.follow();
    }

    /** Follows the app (the screens it starts, such as the payment's answer) until this dialog shows. */
    public static <D extends Dialog> D waitForDialog(Class<D> type) {
        Host.waitFor(type.getSimpleName(), () -> {
            Host.follow();
            return MainSteps.shown(type) != null;
        });
        return MainSteps.shown(type);
    }

    /** Follows the app until this toast shows. */
    public static void waitForToast(String text) {
        Host.waitFor("the toast " + text, () -> {
            Host.follow();
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
