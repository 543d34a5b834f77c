package com.fentavo.interevent;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.commonlibrary.ui.widget.refresh.SmartSwipeRefreshLayout;
import com.fentavo.interevent.api.WithdrawApi;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** System messages, ten a page, the next page on a pull-up. */
@RunWith(HostRunner.class)
public class SystemMessageActivityTest {

    /** Waits (frames and animations running) until the list holds this many messages. */
    private static void waitForMessages(RecyclerView list, int count) {
        Host.waitFor(count + " messages", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == count;
        });
    }

    @Test
    public void messagesComeTenAPageAndAPullUpLoadsTheRest() {
        ChargeSteps.signedInMan("13766600061");
        Store.User me = ChargeSteps.account("13766600061");
        me.balance = 1200;
        me.realCert = 1;
        // twelve withdraw requests, each of which the server answers with a system message
        WithdrawApi api = RetrofitClient.getRetrofit().create(WithdrawApi.class);
        for (int i = 0; i < 12; i++) {
            api.withdraw(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"money\":\"10\",\"type\":\"0\"}")).blockingFirst();
        }
        int all = me.messages.size();

        Host.tap("ll_mine");
        Host.tap("btn_system_messsage");
        Activity screen = LoginSteps.reach(SystemMessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitForMessages(list, 10);
        assertEquals("提现申请", ChargeSteps.text(ChargeSteps.row(list, 0), R.id.tvTitle));
        assertEquals("您的10元提现申请已提交审核", ChargeSteps.text(ChargeSteps.row(list, 0), R.id.tvContent));

        // the pull-up takes once the first page's refresh has closed (at once on a quick answer, after its animation on a slow one)
        SmartSwipeRefreshLayout pull = screen.findViewById(R.id.refreshLayout);
        Host.waitFor("the pull-up", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pull.autoLoadMore();
        });
        waitForMessages(list, all);
    }
}
