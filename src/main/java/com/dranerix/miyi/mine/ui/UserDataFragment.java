/*
 * Shows a user's profile tab: a level badge and ID, job and signature text, two flow layouts of
 * tag chips, and a swipeable stack of question-and-answer cards. The host pushes data in through
 * showUserData and showLevel. initView must run before either of them, because it binds the views
 * and creates the card adapter they use. showUserData keeps its lists in fields, renders the
 * chips, turns answers into ToMeBean cards in the shared toMeBeans list, and shows or hides each
 * section depending on whether it has data. The time spent between onResume and onPause is
 * reported as an analytics event.
 */
package com.dranerix.miyi.mine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentavo.commonlibrary.adapter.QuestionSlideAdapter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.slide.CardSlideCallback;
import com.fentavo.commonlibrary.slide.OverLayCardLayoutManager;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.LevelUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.nex3z.flowlayout.FlowLayout;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.view.ToMeView;
import com.dranerix.miyi.mine.presenter.ToMePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataFragment extends LazyMvpFragment<ToMeView, ToMePresenter> implements ToMeView {


    @InjectView(R.id.tvIdentity)
    TextView identityView;
    @InjectView(R.id.tvIdentityEnglishName)
    TextView identityEnglishView;
    @InjectView(R.id.tvRight)
    TextView rightView;
    @InjectView(R.id.tvUserId)
    TextView userIdView;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectView(R.id.llVisibleLike)
    LinearLayout likeVisibleLayout;

    @InjectView(R.id.llVisibleMe)
    LinearLayout meVisibleLayout;

    @InjectView(R.id.tv_gx_tag)
    TextView gxTagView;

    /**
     * Backing list of cardAdapter. refreshAnswerCards clears and refills this same instance and
     * hands it back to the adapter, so the swipe callback reorders what is on screen.
     */
    private List<ToMeBean> toMeBeans = new ArrayList<>();
    private List<UserDetailsBean.TagBean> tagBeans = new ArrayList<>();
    private List<UserDetailsBean.AnswerBean> answerBeans = new ArrayList<>();
    private QuestionSlideAdapter cardAdapter;
    /**
     * Runs the delayed second pass of showLikeTags; onDestroy drops anything it still has pending.
     */
    private Handler handler = new Handler();

    @InjectView(R.id.xcPersonality)
    FlowLayout personalityLayout;

    @InjectView(R.id.xcLike)
    FlowLayout likeLayout;

    @InjectView(R.id.tvJob)
    TextView jobView;
    @InjectView(R.id.tvSignature)
    TextView signatureView;

    @InjectView(R.id.rlLevelBg)
    RelativeLayout levelBgLayout;
    //获取成就的标签
    @InjectView(R.id.ivUserAchievementIcon)
    ImageView achievementIcon;
    /**
     * Filled by showUserData and read by showPersonalityTags and showLikeTags; nothing renders
     * them until showUserData runs.
     */
    private List<String> labels = new ArrayList<>();
    private String jobText, signatureText;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_user_data;
    }

    @Override
    protected ToMePresenter newPresenter() {
        return new ToMePresenter();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this, rootView);
        gxTagView.setText(AppContext.isIsMan() ? "个性标签" : "Ta喜欢的标签");
        initCardView();
    }


    @Override
    protected void initData() {
    }

    /**
     * Stacks the cards with OverLayCardLayoutManager and lets ItemTouchHelper drive swipes through
     * CardSlideCallback. The inflated empty view is shown while the adapter holds no cards.
     */
    private void initCardView() {
        cardAdapter = new QuestionSlideAdapter(R.layout.card_item, toMeBeans);
        recyclerView.setLayoutManager(new OverLayCardLayoutManager(requireActivity()));
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setEmptyView(LayoutInflater.from(requireActivity()).inflate(R.layout.empty_no_data, null));
        CardSlideCallback itemTouchCallback = new CardSlideCallback();
        itemTouchCallback.setOnSlideListener(new CardSlideCallback.OnSlideListener() {
            @Override
            public void onSwiped(int oldPosition, int newPosition) {
                //每次滑动触发，把滑走的卡片放回最底层
                cardAdapter.getData().add(0, cardAdapter.getData().remove(oldPosition));
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio) {

            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        cardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


            }
        });

    }


    /**
     * Rebuilds the personality chips from labels. removeAllViews comes first so that repeated
     * calls replace the chips instead of adding to them. It also writes jobText and signatureText,
     * and the string concatenation turns a null value into the text "null".
     */
    private void showPersonalityTags() {

        if (personalityLayout == null) return;
        personalityLayout.removeAllViews();
        jobView.setText("" + jobText);
        signatureView.setText("" + signatureText);
        // One params object is shared by every chip. MarginLayoutParams margins are raw pixels, so
        // the 5 px gap does not scale with screen density.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
        for (int i = 0; i < labels.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(labels.get(i));
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.app_font_color_gray));
            tv.setBackground(ResourcesUtil.setResourceId(R.drawable.label_normal));
            personalityLayout.addView(tv, layoutParams);
        }


    }

    /**
     * Same chip rendering as showPersonalityTags, but it uses the names from tagBeans and fills
     * likeLayout.
     */
    private void showLikeTags() {
        if (personalityLayout == null) return;
        likeLayout.removeAllViews();
        jobView.setText("" + jobText);
        signatureView.setText("" + signatureText);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
        for (int i = 0; i < tagBeans.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText("" + tagBeans.get(i).getName());
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.app_font_color_gray));
            tv.setBackground(ResourcesUtil.setResourceId(R.drawable.label_normal));
            likeLayout.addView(tv, layoutParams);
        }


    }

    /**
     * Entry point for profile data. tagTempData and cardData are read with size() inside
     * showLikeTags and refreshAnswerCards before the null checks below, so both must be non-null.
     * The lists are kept by reference, not copied.
     */
    public void showUserData(String job, String signature, List<String> tempLabels, List<UserDetailsBean.TagBean> tagTempData, List<UserDetailsBean.AnswerBean> cardData) {
        this.jobText = job;
        this.signatureText = signature;
        this.labels = tempLabels;
        this.tagBeans = tagTempData;
        this.answerBeans = cardData;
        showPersonalityTags();
        showLikeTags();
        // Renders the like chips a second time 1000 ms later; the pending run is cancelled in
        // onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLikeTags();
            }
        }, 1000);
        refreshAnswerCards();
        // Each section is visible only when its list is non-empty; a null or empty list hides it
        // with GONE so it takes no space.
        if (tagBeans != null && tagBeans.size() > 0) {
            likeVisibleLayout.setVisibility(View.VISIBLE);
        } else {
            likeVisibleLayout.setVisibility(View.GONE);
        }
        if (answerBeans != null && answerBeans.size() > 0) {
            meVisibleLayout.setVisibility(View.VISIBLE);
        } else {
            meVisibleLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Maps each AnswerBean to a ToMeBean (id, answer, question, questionId) and then reverses the
     * list, so answers [a, b, c] become cards [c, b, a]. The adapter is re-fed and refreshed only
     * when at least one card exists.
     */
    private void refreshAnswerCards() {
        toMeBeans.clear();
        for (int i = 0; i < answerBeans.size(); i++) {
            ToMeBean toMeBean = new ToMeBean();
            toMeBean.setId(answerBeans.get(i).getId());
            toMeBean.setAnswer(answerBeans.get(i).getAnswer());
            toMeBean.setQuestion(answerBeans.get(i).getQuestion());
            toMeBean.setQuestionId(answerBeans.get(i).getQuestionId());
            toMeBeans.add(toMeBean);
        }
        if (toMeBeans != null && toMeBeans.size() > 0) {
            Collections.reverse(toMeBeans);
            cardAdapter.setNewInstance(toMeBeans);
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToMeList(List<ToMeBean> mDatas) {

    }


    /**
     * Styles the header from the level: LevelUtil supplies the background, the achievement icon,
     * the title, the English name, the colour and the right-hand icon. The layout is then made
     * visible, and uid is shown as "ID <uid>".
     */
    public void showLevel(int level, int uid) {
        //随着等级切换背景
        levelBgLayout.setBackground(LevelUtil.setBgIcon(level));
        //随着等级切换成就icon
        achievementIcon.setImageDrawable(LevelUtil.setImgIcon(level));
        identityView.setText(LevelUtil.getLevel(level));
        rightView.setTextColor(LevelUtil.getColor(level));
        DrawableUtils.setDrawableRight(rightView, LevelUtil.getRightIcon(level), requireContext());
        identityEnglishView.setText(LevelUtil.getEnglishNames(level));
        levelBgLayout.setVisibility(View.VISIBLE);
        userIdView.setText("ID " + uid);
        // Tapping the ID copies the numeric uid, without the "ID " prefix, to the clipboard.
        userIdView.setOnClickListener(v -> copyId(uid, v));
    }

    private void copyId(int id, View v) {
        ClipboardUtil.copy(id + "");
        ToastUtil.s(getContext(), "ID已复制");
    }


    /**
     * Stores url in the arguments Bundle under the key "url".
     */
    public static UserDataFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        UserDataFragment fragment = new UserDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Timestamps in milliseconds that bracket one visible period of the tab.
     */
    private long enterTime = 0l, leaveTime = 0l;

    @Override
    public void onResume() {
        super.onResume();
        enterTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        leaveTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds. For example, resumed at 10,000 ms and
        // paused at 75,500 ms gives 65 s, which sectionTime then maps to a bucket for the event.
        long stopTime = (leaveTime - enterTime) / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("time", "" + UmengEventUtil.sectionTime(stopTime));
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_ziliaotabtime", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every queued callback, so the delayed showLikeTags cannot touch views after the
        // fragment is destroyed.
        if (handler != null && handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }
}
