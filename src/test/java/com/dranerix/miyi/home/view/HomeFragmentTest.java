/*
 * Drives the home tab of a freshly logged-in main screen through MainSteps and Host. The fragments
 * are found through the support fragment manager and the home pager's TabPagerAdapter, and the
 * rows through each list's BaseQuickAdapter. The server store, reached through MainSteps.me, is
 * read to check greetings and matching and changed to pass the liveness check. The tests cover the
 * tag lists' paging and refresh, greeting as a man and as a woman, the ranking link, the friends
 * page with its cards and recommendations, and the two match screens.
 */
package com.dranerix.miyi.home.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.dranerix.miyi.login.view.InputInfoNewActivity;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.fentavo.commonlibrary.adapter.TabPagerAdapter;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: tag lists, greeting, the ranking, the friends/recommended home and matching. */
@RunWith(HostRunner.class)
public class HomeFragmentTest {

    /**
     * The cast fails if the tag names another kind of fragment.
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("homeFragment");
    }

    /**
     * Page i as the home pager's adapter gives it; 0 is the first tag.
     */
    private static Fragment page(HomeFragment home, int i) {
        return ((TabPagerAdapter) home.mViewPager.getAdapter()).getItem(i);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<HomeUserListBean.Result, ?> rows(RecyclerView list) {
        // The cast is unchecked; it only holds while the lists use BaseQuickAdapter over
        // HomeUserListBean.Result rows.
        return (BaseQuickAdapter<HomeUserListBean.Result, ?>) list.getAdapter();
    }

    /** The first tag's list, loaded. */
    private static UserFragment firstList(MainActivity main) {
        // The pager's adapter is only set once the tags have loaded, so pages can't be asked for
        // before that.
        Host.waitFor("the tags", () -> home(main).mViewPager.getAdapter() != null);
        UserFragment list = (UserFragment) page(home(main), 0);
        // The list's view may not exist yet when the page is taken, so its RecyclerView is checked
        // for null before its rows.
        Host.waitFor("the first list", () -> list.mRecyclerView != null && !rows(list.mRecyclerView).getData().isEmpty());
        return list;
    }

    @Test
    public void eachTagListsUsersThatRefreshAndPage_aRowOpensTheProfile() {
        MainActivity main = MainSteps.logInAsMan("13766600101");
        UserFragment list = firstList(main);
        ViewPager pager = home(main).mViewPager;
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        // The first tab and the last tab must carry these fixed titles.
        assertEquals("蜜友", pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1));

        int loaded = rows(list.mRecyclerView).getData().size();
        list.refreshLayout.autoLoadMore();
        Host.settle();
        // Loading more may add no rows, so only "no fewer" is checked.
        assertTrue(rows(list.mRecyclerView).getData().size() >= loaded);
        list.refreshLayout.autoRefresh();
        Host.settle();
        // A refresh reloads from the first page, so the count falls back to the first load's size.
        assertEquals(loaded, rows(list.mRecyclerView).getData().size());

        int uid = rows(list.mRecyclerView).getData().get(0).getUid();
        Intent profile = MainSteps.tapFor(list.mRecyclerView.getLayoutManager().findViewByPosition(0));
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        // The row's uid must arrive as the userId extra of the profile request.
        assertEquals(uid, profile.getIntExtra("userId", 0));

        // another tag's list loads when its page is chosen
        pager.setCurrentItem(1);
        UserFragment online = (UserFragment) page(home(main), 1);
        // The second page's list loads only after it is chosen, so its adapter may still be null
        // and is checked first.
        Host.waitFor("the second list", () -> online.mRecyclerView.getAdapter() != null && !rows(online.mRecyclerView).getData().isEmpty());
    }

    @Test
    public void aManGreetsFromARowThenChatsWithTheGreetedUser() {
        String phone = "13766600102";
        UserFragment list = firstList(MainSteps.logInAsMan(phone));
        HomeUserListBean.Result first = rows(list.mRecyclerView).getData().get(0);
        // The greeting button sits inside the first row's view.
        View greet = list.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.meetChatText);

        greet.performClick();
        Host.waitFor("the greeting", () -> MainSteps.me(phone).hellos.contains(first.getUid()));
        Host.settle();
        assertEquals("一键搭讪成功~", ShadowToast.getTextOfLatestToast());
        // The greeting updates the row's own bean in place, so the object read before the tap now
        // has sayHello 1.
        assertEquals(1, first.getSayHello());

        // The row is looked up again after the greeting rather than reusing the earlier view; once
        // selected, the same button opens the chat instead of greeting.
        View greeted = list.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.meetChatText);
        assertTrue(greeted.isSelected());
        Intent chat = MainSteps.tapFor(greeted);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aWomanGreetsOnlyOnceHerLivenessIsChecked() {
        String phone = "13766600107";
        // A woman is logged in step by step, since logInAsMan only covers a man;
        // completeProfile(false) leads to the real-person check screen.
        MainSteps.freshEventBus();
        LoginSteps.logInWithSms(phone, null);
        LoginSteps.reach(InputInfoActivity.class);
        LoginSteps.completeProfile(false);
        LoginSteps.reach(InputInfoNewActivity.class);
        // she leaves the real-person check for later: the next start opens the main screen
        Host.start();
        UserFragment list = firstList((MainActivity) LoginSteps.reach(MainActivity.class));
        HomeUserListBean.Result first = rows(list.mRecyclerView).getData().get(0);
        View greet = list.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.meetChatText);

        // Before her liveness is checked, the tap asks for the check screen and sends no greeting.
        Intent check = MainSteps.tapFor(greet);
        assertEquals(InputInfoNewActivity.class.getName(), check.getComponent().getClassName());
        assertFalse(MainSteps.me(phone).hellos.contains(first.getUid()));

        // Setting livingState on the server lets the very same tap send the greeting.
        MainSteps.me(phone).livingState = 1;
        greet.performClick();
        Host.waitFor("the greeting", () -> MainSteps.me(phone).hellos.contains(first.getUid()));
    }

    @Test
    public void theTrophyOpensTheWealthRanking() {
        MainActivity main = MainSteps.logInAsMan("13766600103");
        Intent ranking = MainSteps.tapFor(home(main).ic_rank_trophy);
        // The trophy opens the wealth ranking page and marks the request with fromRanking.
        assertEquals(H5RouterUtil.getFuhaobangUrl(), ranking.getStringExtra("web_url"));
        assertTrue(ranking.getBooleanExtra("fromRanking", false));
    }

    @Test
    public void theFriendsHomeShowsTheBannerCardsRecommendationsAndTheFullList() {
        MainActivity main = MainSteps.logInAsMan("13766600104");
        firstList(main);
        ViewPager pager = home(main).mViewPager;
        // The friends home is the last page of the home pager.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Host.settle();
        FriendShipFragment friends = find(main, FriendShipFragment.class);
        Host.waitFor("the banner", () -> friends.banner.getChildCount() > 0);
        CommonFriendFragment cards = find(main, CommonFriendFragment.class);
        Host.waitFor("the cards", () -> !rows(cards.recyclerView).getData().isEmpty());
        // one page per tag
        Set<Integer> tags = new HashSet<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Set.add returns false for a repeated tagId, so any two card pages with the same tag
            // fail the test.
            assertTrue(!(f instanceof CommonFriendFragment) || tags.add(f.getArguments().getInt("tagId")));
        }
        // The friends pager must have exactly one page for each distinct tag found.
        assertEquals(tags.size(), friends.viewPager.getAdapter().getItemCount());
        Intent profile = MainSteps.tapFor(cards.recyclerView.getLayoutManager().findViewByPosition(0));
        // A card opens the profile with person_flag 2.
        assertEquals(2, profile.getIntExtra("person_flag", 0));

        RecommendFragment recommended = find(main, RecommendFragment.class);
        // Both grids must hold more than one item before the "more" entry is tried.
        Host.waitFor("the grids", () -> recommended.recyclerView.getAdapter().getItemCount() > 1
                && recommended.forRecyclerView.getAdapter().getItemCount() > 1);
        recommended.recForMoreView.performClick();
        // Host.follow gives the screen the tap asked for, which must be the full recommendation
        // list.
        Activity all = Host.follow();
        assertEquals(RecForActivity.class, all.getClass());
        RecForActivity full = (RecForActivity) all;
        Host.waitFor("the full list", () -> full.recyclerView.getAdapter().getItemCount() > 1);
    }

    @Test
    public void aMatchModeIsPickedWatchedAndCancelled() {
        String phone = "13766600105";
        MainSteps.logInAsMan(phone);
        Host.tap("tvVideoMatch");
        MatchActivity pick = (MatchActivity) Host.top();
        assertEquals("视频速配", pick.matchTitle.getText().toString());

        MatchDetailActivity matching = (MatchDetailActivity) Host.tap("openAdapterLL");
        // The server records the match type the pick sent; 208 is the value this mode's tap must
        // produce.
        Host.waitFor("matching", () -> MainSteps.me(phone).matchType == 208);
        // Two seconds of the matching screen's clock let the radar add its child views.
        shadowOf(matching.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(matching.radarViewGroup.getChildCount() > 0);

        Host.tap("iv_close");
        Host.waitFor("the cancel", () -> matching.isFinishing());
        // Closing cancels the match on the server, so its type falls back to 0.
        assertEquals(0, MainSteps.me(phone).matchType);
    }

    @Test
    public void luckyMatchShowsTheCardStack() {
        MainSteps.logInAsMan("13766600106");
        LuckyMatchActivity lucky = (LuckyMatchActivity) Host.tap("tvLuckyMatch");
        // The lucky-match card stack must hold exactly 8 cards.
        assertEquals(8, lucky.rv.getAdapter().getItemCount());
    }

    /**
     * Returns the first added fragment of the type; with none, the AssertionError fails the test
     * and names the missing class.
     */
    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
