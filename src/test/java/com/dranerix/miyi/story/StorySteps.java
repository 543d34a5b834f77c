package com.dranerix.miyi.story;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.api.StoryApi;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.time.Duration;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the dynamics jobs as a user takes them: a signed-in start, the 动态 tab, its feeds and their rows. */
public final class StorySteps {

    private StorySteps() {
    }

    /** A man signs up by SMS and completes his profile: the main screen; his account on the server. */
    public static Store.User logIn(String phone) {
        MainSteps.logInAsMan(phone);
        return LoginSteps.server().account(phone);
    }

    /** A dynamic of the signed-in user, posted through the app's own API client (public, not pinned). */
    public static void post(String content) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);
        map.put("images", new String[0]);
        map.put("isTop", 0);
        map.put("visible", 0);
        map.put("location", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        RetrofitClient.getRetrofit().create(StoryApi.class).createStoryData(body).blockingFirst();
    }

    /** The 动态 tab, then its page (0 推荐, 1 关注) once its first rows are laid out. */
    public static Fragment openPage(int page) {
        Host.tap("ll_store");
        Fragment story = ((FragmentActivity) Host.top()).getSupportFragmentManager().findFragmentByTag("storyFragment");
        Fragment feed = story.getChildFragmentManager().getFragments().get(page);
        layOut();
        return feed;
    }

    /** The fragment's list: its dynamics, or with R.id.rvFor its talk list. */
    public static RecyclerView list(Fragment feed, int id) {
        return feed.getView().findViewById(id);
    }

    /** The laid-out row at this position of the list. */
    public static View row(RecyclerView list, int position) {
        layOut();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view with this id in the row, then lets the request come back. */
    public static void tap(View row, int id) {
        row.findViewById(id).performClick();
        layOut();
    }

    /** Lets the requests come back and the screen be laid out. */
    public static void layOut() {
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
