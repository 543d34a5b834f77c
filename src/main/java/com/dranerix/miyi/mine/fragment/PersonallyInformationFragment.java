/*
 * Displays one user's profile, taken from fragment arguments rather than fetched: numeric ID,
 * city, height, job, constellation, signature, up to three skill labels, hobby tag chips, and a
 * list of interview question/answer pairs. newInstance packs the user id and the profile bean into
 * a Bundle. initView reads them back, attaches the interview adapter to its RecyclerView, and
 * calls fillUserInfo, which fills each section and passes the answers through showInterviewAnswers
 * to setInterviewList. All of this relies on the ButterKnife-bound view fields already being set.
 * Of the view callbacks, only onError does anything: it hides loading and shows the message as a
 * toast.
 */
package com.dranerix.miyi.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.ui.widget.RTextView;
import com.fentavo.commonlibrary.util.AppUtils;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.nex3z.flowlayout.FlowLayout;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.adapter.PersonalInterviewAdapter;
import com.dranerix.miyi.mine.presenter.UserDetailsPresenter;
import com.dranerix.miyi.mine.view.UserDetailsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonallyInformationFragment extends MvpFragment<UserDetailsView, UserDetailsPresenter> implements UserDetailsView {
    @BindView(R.id.personDetailsContentLL)
    LinearLayout personDetailsContentLL;
    @BindView(R.id.ll_empty_friend)
    LinearLayout ll_empty_friend;
    @BindView(R.id.ll_empty_information)
    LinearLayout ll_empty_information;
    @BindView(R.id.dynamicInformationLL)
    LinearLayout dynamicInformationLL;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;
    @BindView(R.id.tv_userinfo_title)
    TextView tvUserinfoTitle;
    @BindView(R.id.tv_user_city)
    TextView tvUserCity;
    @BindView(R.id.tv_user_constellation)
    TextView tvUserConstellation;
    @BindView(R.id.tv_user_height)
    TextView tvUserHeight;
    @BindView(R.id.tv_user_job)
    TextView tvUserJob;
    @BindView(R.id.tv_tag_title)
    TextView tvTagTitle;
    @BindView(R.id.ll_empty_intention)
    LinearLayout llEmptyIntention;
    @BindView(R.id.fl_intention)
    FlowLayout flIntention;
    @BindView(R.id.intentionLinear)
    LinearLayout intentionLinear;
    @BindView(R.id.intention1)
    RTextView intention1;
    @BindView(R.id.intention2)
    RTextView intention2;
    @BindView(R.id.intention3)
    RTextView intention3;
    @BindView(R.id.tv_hobby_title)
    TextView tvHobbyTitle;
    @BindView(R.id.fl_hobby)
    FlowLayout flHobby;
    @BindView(R.id.ll_empty_hobby)
    LinearLayout llEmptyHobby;
    @BindView(R.id.tv_interview_title)
    TextView tvInterviewTitle;
    @BindView(R.id.ll_empty_interview)
    LinearLayout llEmptyInterview;
    @BindView(R.id.recyclerView_interview)
    RecyclerView recyclerViewInterview;
    @BindView(R.id.switchLinear)
    LinearLayout switchLinear;
    @BindView(R.id.switchImg1)
    ImageView switchImg1;
    @BindView(R.id.switchImg2)
    ImageView switchImg2;
    @BindView(R.id.switchImg3)
    ImageView switchImg3;
    @BindView(R.id.switchImg4)
    ImageView switchImg4;
    @BindView(R.id.switchImg5)
    ImageView switchImg5;
    @BindView(R.id.switchImg6)
    ImageView switchImg6;
    @BindView(R.id.switchImg7)
    ImageView switchImg7;
    @BindView(R.id.switchImg8)
    ImageView switchImg8;
    @BindView(R.id.switchImg9)
    ImageView switchImg9;
    @BindView(R.id.switchImg10)
    ImageView switchImg10;
    @BindView(R.id.tv_person_id)
    TextView tvPersonId;

    /**
     * Profile shown by this fragment, read from the "userDetailsBean" argument in initView.
     */
    private UserDetailsBean userDetailsBean;
    private int userId;
    private PersonalInterviewAdapter interviewAdapter;
    /**
     * Bundle key shared by newInstance and initView for the user id; both sides must use the same
     * string.
     */
    public static String USER_ID_KEY = "userId";
    /**
     * True until fillUserInfo has run once, whether it finished or threw, so hobby chips are
     * appended to flHobby at most once per fragment instance.
     */
    private boolean firstLoad = true;

    /**
     * Builds the fragment with its arguments; the bean is stored as a Serializable, so
     * UserDetailsBean has to be serializable for the Bundle to carry it.
     */
    public static PersonallyInformationFragment newInstance(String userAvatar, int userId, UserDetailsBean userDetailsBean) {
        Bundle args = new Bundle();
        args.putInt(USER_ID_KEY, userId);
        args.putSerializable("userDetailsBean", userDetailsBean);
        PersonallyInformationFragment fragment = new PersonallyInformationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personally_information;
    }

    @Override
    protected UserDetailsPresenter createPresenter() {
        return new UserDetailsPresenter();
    }

    @Override
    protected void initView() {
        // getArguments() is non-null only when the fragment was created through newInstance, which
        // sets the arguments.
        userId = getArguments().getInt(USER_ID_KEY);
        userDetailsBean = (UserDetailsBean) getArguments().getSerializable("userDetailsBean");

        interviewAdapter = new PersonalInterviewAdapter();
        recyclerViewInterview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewInterview.setAdapter(interviewAdapter);
        // The adapter shows this inflated layout whenever its list is empty, so the interview
        // section still shows something when there are no answers.
        interviewAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));

        // Runs only after the adapter is attached, because fillUserInfo ends by pushing answers
        // into it.
        fillUserInfo(userDetailsBean);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Returns the host activity, which is null when the fragment is detached; the toasts and
     * inflaters below depend on it.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showUserDetails(UserDetailsBean data) {

    }

    @Override
    public void showDetailsEmpty() {

    }

    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        // Appending "" turns a null message into the text "null" instead of passing null on.
        ToastUtils.s(getContext(), msg + "");
    }

    /**
     * Fills every profile section in order: ID, basic info, signature, skills, hobbies, then
     * interview answers. If the bean is null, the first call on it throws, and the catch below
     * still hides loading.
     */
    private void fillUserInfo(UserDetailsBean userDetailsBean) {
        try {
            userDetailsBean.isRealNew();
            GenderEnum.MALE.toString().equals(userDetailsBean.getGender());
            // The ID is shown as "ID:" followed by getNumId(), and tapping it copies the bare
            // value.
            tvPersonId.setText("ID:" + userDetailsBean.getNumId());
            tvPersonId.setOnClickListener(v -> copyUserId(userDetailsBean, v));
            tvTagTitle.setText(GenderEnum.MALE.getValue().equals(userDetailsBean.getGender()) ? "个人标签" : "个人标签");

            tvUserCity.setText(TextUtils.isEmpty(userDetailsBean.getCity()) ? getResources().getString(R.string.user_profile_state_unknow) : userDetailsBean.getCity());
            // Height counts as unknown when it is empty or exactly "0". For example, "175" shows
            // as "175cm", while "0" shows the unknown-state string.
            tvUserHeight.setText(TextUtils.isEmpty(userDetailsBean.getHeight()) || userDetailsBean.getHeight().equals("0") ? getResources().getString(R.string.user_profile_state_unknow) : userDetailsBean.getHeight() + "cm");
            tvUserJob.setText(userDetailsBean.getJob());
            tvUserConstellation.setText(userDetailsBean.getConstellation());
            // The empty placeholder and the signature text are toggled opposite each other, so
            // exactly one of them is visible.
            ll_empty_friend.setVisibility(userDetailsBean.getSignature() != null && !TextUtils.isEmpty(userDetailsBean.getSignature()) ? View.GONE : View.VISIBLE);
            tvUserSign.setVisibility(userDetailsBean.getSignature() != null && !TextUtils.isEmpty(userDetailsBean.getSignature()) ? View.VISIBLE : View.GONE);
            tvUserSign.setText(userDetailsBean.getSignature());

            updateSwitchState(0);
            // The whole info block is replaced by its empty placeholder if any one of city,
            // constellation, height or job is empty. A height of "0" is not empty, so it keeps the
            // block visible and only shows the unknown text.
            if (TextUtils.isEmpty(userDetailsBean.getCity()) || TextUtils.isEmpty(userDetailsBean.getConstellation()) || TextUtils.isEmpty(userDetailsBean.getHeight()) || TextUtils.isEmpty(userDetailsBean.getJob())) {
                ll_empty_information.setVisibility(View.VISIBLE);
                dynamicInformationLL.setVisibility(View.GONE);
            } else {
                ll_empty_information.setVisibility(View.GONE);
                dynamicInformationLL.setVisibility(View.VISIBLE);
            }

            // When the list is null or empty, neither the empty view nor intentionLinear is
            // touched, so both keep whatever visibility the layout gives them.
            List<String> skills = userDetailsBean.getSkills();
            if (skills != null && skills.size() > 0) {
                llEmptyIntention.setVisibility(View.GONE);
                intentionLinear.setVisibility(View.VISIBLE);
                // The corner radius in pixels is computed once for the device density and shared
                // by all three labels.
                int radius = AppUtils.dip2px(getContext(), 100);
                // Only indices 0 to 2 reach a label. With five skills, for example, indices 3 and
                // 4 match no branch and are dropped.
                for (int i = 0; i < skills.size(); i++) {
                    if (i == 0) {
                        intention1.setText(skills.get(0));
                        intention1.setCornerRadius(radius);
                    }
                    if (i == 1) {
                        intention2.setText(skills.get(1));
                        intention2.setCornerRadius(radius);
                    }
                    if (i == 2) {
                        intention3.setText(skills.get(2));
                        intention3.setCornerRadius(radius);
                    }
                }

            }
            // flHobby is never cleared here, so this guard is what keeps a second fill from adding
            // a duplicate set of chips.
            if (firstLoad) {
                List<UserDetailsBean.TagBean> tag = userDetailsBean.getTag();
                if (tag != null && tag.size() > 0) {
                    llEmptyHobby.setVisibility(View.GONE);
                    for (UserDetailsBean.TagBean tagBean : tag) {
                        // A new chip is inflated for each tag, with a 40dp height in pixels used
                        // both as its height and as its corner radius.
                        RTextView hobbyViews = (RTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_intention_item, null, false);
                        int height = AppUtils.dip2px(getContext(), 40);
                        hobbyViews.setBackgroundColorNormal(getResources().getColor(R.color.tag_normal_bg_color));
                        hobbyViews.setTextColor(getResources().getColor(R.color.tag_normal_text_color));
                        hobbyViews.setCornerRadius(height);
                        hobbyViews.setText(tagBean.getName());
                        hobbyViews.setHeight(height);
                        flHobby.addView(hobbyViews);
                    }
                }
            }
            showInterviewAnswers(userDetailsBean.getAnswer());
            hideLoading();
            // This is cleared only after the hobby section has run, so it reflects whether chips
            // were attempted.
            firstLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            firstLoad = false;
        }
    }

    private void copyUserId(UserDetailsBean userDetailsBean, View view) {
        // Appending "" turns the numeric ID into the text placed on the clipboard.
        ClipboardUtil.copy(userDetailsBean.getNumId() + "");
        ToastHelper.showToast(getContext(), "复制成功");
    }

    /**
     * 面试问答列表
     */
    private void showInterviewAnswers(List<UserDetailsBean.AnswerBean> answer) {

        try {
            // Each answer is copied into a ToMeBean, the item type the interview adapter accepts.
            List<ToMeBean> bean = new ArrayList<>();
            if (answer != null && answer.size() > 0) {
                for (int i = 0; i < answer.size(); i++) {
                    ToMeBean toMeBean = new ToMeBean();
                    toMeBean.setId(answer.get(i).getId());
                    toMeBean.setAnswer(answer.get(i).getAnswer());
                    toMeBean.setQuestion(answer.get(i).getQuestion());
                    toMeBean.setQuestionId(answer.get(i).getQuestionId());
                    bean.add(toMeBean);
                }
            }
            recyclerViewInterview.setVisibility(answer.size() > 0 ? View.VISIBLE : View.GONE);
            //直接刷新数据
            if (bean.size() > 0) {
                llEmptyInterview.setVisibility(View.GONE);
                Collections.reverse(bean);
                setInterviewList(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoading();
    }

    /**
     * 面试列表数据的处理
     */
    private void setInterviewList(List<ToMeBean> interviewList) {
        // Undoes the reversal made by the caller before indices are assigned.
        Collections.reverse(interviewList);
        for (int i = 0; i < interviewList.size(); i++) {
            // Bit 0 set means the index is odd, so rows 0, 1, 2, 3 get bg false, true, false,
            // true, alternating the row background.
            if ((i & 1) != 0) {
                interviewList.get(i).setBg(true);
            } else {
                interviewList.get(i).setBg(false);
            }
            // Each item's index matches its final position in the list handed to the adapter.
            interviewList.get(i).setIndex(i);
        }

        // Replaces the adapter's whole data set with this list, not appending to it.
        interviewAdapter.setNewInstance(interviewList);
    }

    private void updateSwitchState(int curDot) {

    }
}
