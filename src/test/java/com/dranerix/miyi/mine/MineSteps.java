package com.dranerix.miyi.mine;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.home.adapter.HomeGridAdapter;
import com.dranerix.miyi.login.LoginSteps;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the Mine tab and profile jobs as a user takes them. */
public final class MineSteps {

    private MineSteps() {
    }

    /** Signs up by SMS and completes the profile as a man or a woman: the main screen; the account on the server. */
    public static Store.User logIn(String phone, boolean man) {
        if (man) {
            MainSteps.logInAsMan(phone);
            return LoginSteps.server().account(phone);
        }
        MainSteps.freshEventBus();
        // a new woman passes the real-person check first
        LoginSteps.realPersonCheck(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.tap("tvAliveAuthorize");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        LoginSteps.reach(MainActivity.class);
        return LoginSteps.server().account(phone);
    }

    /** The server stand-in's data. */
    public static Store server() {
        return LoginSteps.server();
    }

    /** Closes the screen on top and goes back to the one below. */
    public static Activity back() {
        Host.top().finish();
        return Host.follow();
    }

    /** 我的 → my home page. */
    public static Activity openOwnProfile() {
        Host.tap("ll_mine");
        return Host.tap("tvToUserHome");
    }

    /** The home tab's grid of users, then this user's card: their profile. */
    public static Activity openProfileFromHome(Store.User user) {
        Host.tap("ll_home");
        Host.waitFor("the home grid", () -> homeGrid(Host.top().getWindow().getDecorView()) != null);
        RecyclerView grid = homeGrid(Host.top().getWindow().getDecorView());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((HomeGridAdapter) adapter).getData().get(i).getUid() == user.id) {
                grid.scrollToPosition(i + adapter.getHeaderLayoutCount());
                Host.settle();
                grid.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView.performClick();
                return Host.follow();
            }
        }
        throw new AssertionError(user.nickName + " is not on the home grid");
    }

    private static RecyclerView homeGrid(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof HomeGridAdapter
                && ((HomeGridAdapter) ((RecyclerView) v).getAdapter()).getData().size() > 0) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = homeGrid(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
