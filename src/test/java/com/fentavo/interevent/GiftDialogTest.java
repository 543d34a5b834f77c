/*
 * Shows the gift panel on the main screen the way a call screen would. Its listener stamps each
 * pick with the peer's id, keeps it in the test's list and posts it on the default EventBus for
 * sending. Helpers seed the backpack on the stub server by reflection, find the panel's tabs among
 * its child fragments, and return the catalogue's first page. The tests cover picking a gift with
 * a count and giving the last backpack gift. They also cover the two recharge sheets, each of
 * which ends unpaid with the balance left at 100.
 */
package com.fentavo.interevent;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.gift.select.BaseGiftFragment;
import com.fentavo.commonlibrary.gift.select.factory.GiftFragmentFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.app.service.locator.ServiceLocator;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pick a gift in the gift panel of a call, and the short-balance prompt with its recharge sheet. */
@RunWith(HostRunner.class)
@Config(qualifiers = "h780dp") // a phone's height: the recharge sheet takes the screen's height less 180dp
public class GiftDialogTest {

    /**
     * Collects what the panel hands its listener; JUnit makes a new instance for each test, so the
     * list starts empty each time.
     */
    private final List<SendGiftBean> picked = new ArrayList<>();

    /** The gift panel as a call screen opens it: picks go to the call's peer, through the main screen's send. */
    private BaseGiftFragment giftPanel(String peerPhone) {
        // The peer's server id as text, the form setAccount takes.
        String peer = String.valueOf(ChargeSteps.account(peerPhone).id);
        BaseGiftFragment panel = ServiceLocator.get(GiftFragmentFactory.class).createGiftFragment();
        panel.setListener(bean -> {
            bean.setAccount(peer);
            picked.add(bean);
            EventBus.getDefault().post(bean);
        });
        // Shown on the top screen's fragment manager under the gift_dialog tag, then loaded with
        // the signed-in user's getAccountYx value.
        panel.show(((FragmentActivity) Host.top()).getSupportFragmentManager(), "gift_dialog");
        panel.loadGiftsByKeyword(UserPrefs.getAccountYx());
        Host.settle();
        // The panel counts as ready once its cash text reads 100, the starting coins of a new
        // account.
        Host.waitFor("the cash", () -> "100".equals(ChargeSteps.text(panel.getView(), R.id.tvCash)));
        return panel;
    }

    /**
     * The server puts its gift of this index into the phone's backpack, as a sign-in reward does. The
     * store lives outside the test's class loader, so its JSON is reached by reflection.
     */
    private static void giveFromTheServer(String phone, int gift) {
        try {
            Field data = Store.class.getDeclaredField("data");
            data.setAccessible(true);
            Object root = data.get(LoginSteps.server());
            // The root is used as a JSON object: getAsJsonArray on the gifts key, then get with
            // the index.
            Object gifts = root.getClass().getMethod("getAsJsonArray", String.class).invoke(root, "gifts");
            Object g = gifts.getClass().getMethod("get", int.class).invoke(gifts, gift);
            // The parameter type is taken from the element's own class, so the lookup matches
            // without naming that class here.
            Method add = Class.forName("stubserver.MiscRoutes").getDeclaredMethod("addToBackpack", Store.class, Store.User.class, g.getClass());
            add.setAccessible(true);
            add.invoke(null, LoginSteps.server(), ChargeSteps.account(phone), g);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure aborts the test as an IllegalStateException wrapping the
            // cause.
            throw new IllegalStateException(e);
        }
    }

    /** The panel's tab of this type: the catalogue or the backpack. */
    private static <F extends Fragment> F tab(BaseGiftFragment panel, Class<F> type) {
        F found = null;
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            // Keeps the last matching fragment, so if several match the last one listed wins; the
            // result is null when none matches.
            found = type.isInstance(f) ? type.cast(f) : found;
        }
        return found;
    }

    /** The first page of the catalogue. */
    private static RecyclerView gifts(BaseGiftFragment panel) {
        ViewPager pages = tab(panel, GiftPageFragment.class).getView().findViewById(R.id.viewPager_gift_vp);
        // Waits until the pager has made at least one page view, then takes child 0 as the first
        // page's grid.
        Host.waitFor("the gifts", () -> pages.getChildCount() > 0);
        return (RecyclerView) pages.getChildAt(0);
    }

    @Test
    public void aGiftIsPickedWithItsCountAndTheCallerSendsIt() {
        ChargeSteps.signedInMan("13766600041");
        BaseGiftFragment panel = giftPanel("13900000001");
        panel.getView().findViewById(R.id.llSendNum).performClick();
        // The count picker is a PopupWindow, found as the latest one Robolectric recorded.
        PopupWindow counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 2 of the counts is 5, as the count text then shows.
        ChargeSteps.tapRow(counts.getContentView().findViewById(R.id.recyclerViewNums), 2, 0);
        assertEquals("5", ChargeSteps.text(panel.getView(), R.id.tvNums));

        ChargeSteps.tapRow(gifts(panel), 0, 0);
        // Tapping a gift hands exactly one bean to the listener, carrying the name and the count
        // of 5.
        assertEquals(1, picked.size());
        assertEquals("玫瑰", picked.get(0).getContent());
        assertEquals(5, picked.get(0).getGiftNums());
        // Five roses bring the balance from 100 down to 50, so each costs 10 coins once the main
        // screen sends them.
        Host.waitFor("the coins spent", () -> ChargeSteps.account("13766600041").cash == 50);
    }

    @Test
    public void theLastGiftOfTheBackpackGoesAndTheBackpackShowsEmpty() {
        ChargeSteps.signedInMan("13766600044");
        // Gift index 0 of the server's list goes into the backpack before the panel loads, so the
        // backpack tab has it.
        giveFromTheServer("13766600044", 0);
        BaseGiftFragment panel = giftPanel("13900000001");
        panel.getView().findViewById(R.id.llBackPack).performClick();
        // The backpack tab is a different fragment type from the catalogue's but uses the same
        // pager id.
        ViewPager pages = tab(panel, GiftPagerFragment.class).getView().findViewById(R.id.viewPager_gift_vp);
        Host.waitFor("the backpack", () -> pages.getChildCount() > 0);
        ChargeSteps.tapRow((RecyclerView) pages.getChildAt(0), 0, 0);
        // Giving the only gift empties the server's backpack.
        Host.waitFor("the rose given", () -> ChargeSteps.account("13766600044").backpack.isEmpty());
        // as a call screen does when the balance changes
        panel.loadGiftsByCategory(100);
        // After the reload, the pager adapter counts zero pages.
        Host.waitFor("the empty backpack", () -> pages.getAdapter().getCount() == 0);
    }

    @Test
    public void aGiftAboveTheBalanceOpensThePromptAndItsSheetPaysUnpaid() {
        ChargeSteps.signedInMan("13766600042");
        ChargeSteps.installPayApps();
        BaseGiftFragment panel = giftPanel("13900000001");
        // Row 4 is a gift priced above the 100 coins, so the pick ends in the short-balance prompt
        // instead of a send.
        ChargeSteps.tapRow(gifts(panel), 4, 0);
        BalanceNewDialog prompt = ChargeSteps.waitForDialog(BalanceNewDialog.class);
        assertEquals("余额不足", ChargeSteps.text(prompt.getWindow().getDecorView(), R.id.balanceNewTitle));
        prompt.findViewById(R.id.btnChargell).performClick();
        Host.follow();

        // The sheet is reached through the prompt class's static chargeDialog field.
        Dialog sheet = BalanceNewDialog.chargeDialog;
        View content = sheet.getWindow().getDecorView();
        // Both pay types must be listed before an amount is tapped.
        Host.waitFor("the pay types", () -> ((RecyclerView) content.findViewById(R.id.recyclerChangeNewView)).getAdapter().getItemCount() == 2);
        ChargeSteps.tapRow(content.findViewById(R.id.recyclerViewMoney), 0, 0);
        // Pays with the default type and the first amount; the attempt ends in the failure toast
        // and no coins are added.
        content.findViewById(R.id.llPay).performClick();
        ChargeSteps.waitForToast("糟糕，充值出现了问题");
        assertEquals(100, ChargeSteps.account("13766600042").cash);
    }

    @Test
    public void theSheetOfThePanelsRechargeButtonPaysByWeChatUnpaid() {
        ChargeSteps.signedInMan("13766600043");
        ChargeSteps.installPayApps();
        BaseGiftFragment panel = giftPanel("13900000001");
        // The panel's own recharge button opens BalanceDialog's sheet directly, without the
        // short-balance prompt.
        panel.getView().findViewById(R.id.tvGiftCharge).performClick();
        Host.settle();

        View content = BalanceDialog.chargeDialog.getWindow().getDecorView();
        RecyclerView types = content.findViewById(R.id.recyclerChangeNewView);
        Host.waitFor("the pay types", () -> types.getAdapter().getItemCount() == 2);
        // Picks the second pay type, where the other sheet kept the default; this flow ends in the
        // unpaid check rather than the failure toast.
        ChargeSteps.tapRow(types, 1, 0);
        ChargeSteps.tapRow(content.findViewById(R.id.recyclerViewMoney), 0, 0);
        content.findViewById(R.id.llPay).performClick();
        Host.follow();
        ChargeSteps.waitForToast("订单未支付");
        assertEquals(100, ChargeSteps.account("13766600043").cash);
    }
}
