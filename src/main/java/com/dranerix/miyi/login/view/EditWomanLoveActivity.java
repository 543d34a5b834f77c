/*
 * Lets a female user choose three tags from a three-column grid filled by PersonTagPresenter, then
 * either returns them to the screen that opened it or submits them with the edited profile.
 * startWithSkills launches fix-person mode with tag ids to preselect, and startWithData launches
 * profile mode with a UserDataEditModel. Choices are stored as grid positions in selectedTags, and
 * every change calls updateProgress, which resizes and animates the bottom bar by one column per
 * tag. Confirm converts the positions to ids through tags, so tags has to be the list the adapter
 * displays.
 */
package com.dranerix.miyi.login.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.bean.SkillesIdBean;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.login.adapter.PersonTagAdapter;
import com.dranerix.miyi.login.model.UserDataEditModel;
import com.dranerix.miyi.login.presenter.PersonTagPresenter;
import com.dranerix.miyi.login.view.contract.PersonTagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于修改资料
 */

public class EditWomanLoveActivity extends AbsBaseActivity implements PersonTagView {

    @InjectView(R.id.recyclerView)
    RecyclerView tagRecyclerView;
    @InjectView(R.id.tvProgress)
    TextView progressText;


    /**
     * Backs the grid; positions in selectedTags index into it, and it is replaced whole when tags
     * are loaded.
     */
    private List<PersonTagBean> tags = new ArrayList<>();
    /**
     * Holds grid positions, not ids, so the entries only have meaning against the current tags
     * list. Taps keep it at three or fewer.
     */
    private Set<Integer> selectedTags = new HashSet<>();
    private PersonTagAdapter tagAdapter;
    /**
     * Chooses the confirm outcome: post an EventBus result and close, or submit through the
     * presenter.
     */
    private boolean fromFixPerson;

    private List<Integer> pendingSkills = new ArrayList<>();
    /**
     * Ids to preselect in fix-person mode, resolved to positions in onPersonTagsLoaded.
     */
    private List<Integer> preselectedSkills = new ArrayList<>();

    protected PersonTagPresenter newPresenter() {
        return new PersonTagPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Extra keys shared by the start helpers and initView.
     */
    public static String DATA_EXTRA = "data";
    public static String SKILLS_EXTRA = "skills";
    public static String FROM_FIX_PERSON_EXTRA = "from_fix_person";
    /**
     * Profile from startWithData; its skills are overwritten on confirm.
     */
    UserDataEditModel userData = new UserDataEditModel();
    @InjectView(R.id.rlBottom)
    RelativeLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    public static void startWithData(Context context, UserDataEditModel data) {
        Intent intent = new Intent(context, EditWomanLoveActivity.class);
        intent.putExtra(DATA_EXTRA, data);
        context.startActivity(intent);
    }

    public static void startWithSkills(Context context, List<Integer> skills, boolean fromFixPerson) {
        Intent intent = new Intent(context, EditWomanLoveActivity.class);
        // The cast requires a serializable List implementation, such as ArrayList; any other list
        // type fails at this cast.
        intent.putExtra(SKILLS_EXTRA, (Serializable) skills);
        intent.putExtra(FROM_FIX_PERSON_EXTRA, fromFixPerson);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolBarTitle("");
        // Injection must run before the views are used below.
        ViewInjector.inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A cast of a wrongly typed extra throws inside this block. The exception is printed,
            // and the defaults are kept.
            try {
                fromFixPerson = intent.getBooleanExtra(FROM_FIX_PERSON_EXTRA, false);
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (fromFixPerson) {
                        preselectedSkills = (List) bundle.getSerializable(SKILLS_EXTRA);
                    } else {
                        userData = (UserDataEditModel) intent.getSerializableExtra(DATA_EXTRA);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Creates tagAdapter, which initClickListener relies on to attach its item listener.
        setupRecyclerView();
    }

    @Override
    protected void initClickListener() {
        progressText.setOnClickListener(this::onConfirmClick);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A second tap on a chosen tag deselects it; the boxed position is removed by
                // value.
                if (selectedTags.contains(position)) {
                    selectedTags.remove(position);
                    tagAdapter.setSelectedPositions(selectedTags);
                    updateProgress();
                    return;
                }
                // No more than three tags can be chosen; an extra tap only shows a toast.
                if (selectedTags.size() >= 3) {
                    ToastUtils.s(EditWomanLoveActivity.this, "最多只能选择三个标签");
                    return;
                }
                selectedTags.add(position);
                updateProgress();
                tagAdapter.setSelectedPositions(selectedTags);
            }
        });
    }

    private void onConfirmClick(View view) {
        // At least three tags are needed before anything is sent.
        if (selectedTags.size() < 3) {
            ToastUtil.s(getContext(), "至少选择3个标签");
            return;
        }
        Integer[] selectedSkills = new Integer[selectedTags.size()];
        // Turns the set into an indexable list, in the HashSet's iteration order.
        Iterator<Integer> selectedIterator = selectedTags.iterator();
        List<Integer> selectedList = new ArrayList<>();
        while (selectedIterator.hasNext()) {
            Integer position = selectedIterator.next();
            selectedList.add(position);
        }
        // Maps each position to its tag id. For example, positions {1, 3, 4} over ids [2, 6, 8,
        // 10, 14] give [6, 10, 14].
        for (int i = 0; i < selectedList.size(); i++) {
            for (int j = 0; j < tags.size(); j++) {
                selectedSkills[i] = tags.get(selectedList.get(i)).getId();
            }
        }

        if (fromFixPerson) {
            // Copies id, name and girl_name into new beans for the EventBus result.
            List<PersonTagBean> skills = new ArrayList<>();
            for (int j = 0; j < selectedList.size(); j++) {
                PersonTagBean skill = new PersonTagBean();
                skill.setId(tags.get(selectedList.get(j)).getId());
                skill.setName(tags.get(selectedList.get(j)).getName());
                skill.setGirl_name(tags.get(selectedList.get(j)).getGirl_name());
                skills.add(skill);
            }
            SkillesIdBean skillsIdBean = new SkillesIdBean(skills);
            EventBus.getDefault().post(skillsIdBean);
            // Closes at once, so the opener must be subscribed to EventBus to receive the result.
            finish();
        } else {
            // Arrays.asList yields a fixed-size list over the array. The presenter handles the
            // submission while the screen stays open.
            userData.skills = Arrays.asList(selectedSkills);
            ((PersonTagPresenter) getPresenter()).submitUserInfo(userData);
        }
        // Recorded in either mode.
        UmengEventUtil.onEvent(AppContext.getInstance(),"label.women");
    }

    @Override
    protected void loadData() {
        // Hidden again by onPersonTagsLoaded or onError.
        showLoading();
        ((PersonTagPresenter) getPresenter()).requestPersonTags();
    }

    private void setupRecyclerView() {
        // Starts on the empty initial list; loaded tags arrive through setNewInstance.
        tagAdapter = new PersonTagAdapter(R.layout.item_person_tag, tags);
        tagRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tagRecyclerView.setAdapter(tagAdapter);
    }

    private void updateProgress() {
        // width of one grid column; the progress bar grows one column per selected tag
        float unitWidth = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 13) * 2) / 3f;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
        // Worked example: a 720px screen where 13dp is 26px gives unitWidth (720 - 52) / 3 ≈
        // 222.67, so three tags give (int) 668.0 = 668px.
        layoutParams2.width = (int)(unitWidth * selectedTags.size());
        progressText.setLayoutParams(layoutParams2);

        // The width is set directly first, then animated from currentWidth to the new target.
        animateWidth(currentWidth, layoutParams2.width);

        // The n/3 text switches to the next-step label at three.
        progressText.setText(selectedTags.size() + "/3");

        if (selectedTags.size() == 3) {
            progressText.setText("下一步");
        }
        // The bottom bar shows only while something is chosen.
        if (selectedTags.size() >= 1) {

            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Kept so that onDestroy can cancel the most recent animation.
     */
    private ValueAnimator widthAnimator;
    /**
     * Target of the last finished run, and the start point of the next one.
     */
    int currentWidth = 0;
    int unusedCounter = 0;
    private void animateWidth(int from, int to) {
        // Animates the width as an int over 250 ms.
        widthAnimator = ValueAnimator.ofInt(from, to);
        widthAnimator.setDuration(250);
        widthAnimator.start();
        widthAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // currentWidth is set only when a run ends.
                currentWidth = to;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt makes the animated value an Integer.
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
                layoutParams2.width = animatedValue;
                progressText.setLayoutParams(layoutParams2);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_what_person;
    }

    @Override
    public void onPersonTagsLoaded(List<PersonTagBean> tags) {
        hideLoading();
        // Replaced before the preselected ids are mapped, so the mapped positions index into this
        // new list.
        this.tags = tags;
        if (preselectedSkills.size() > 0) {
            // Maps ids to positions. For example, ids [8] over tags with ids [5, 8, 12] select
            // position {1}.
            for (int i = 0; i < this.tags.size(); i++) {
                for (int j = 0; j < preselectedSkills.size(); j++) {
                    if (this.tags.get(i).getId() == preselectedSkills.get(j).intValue()) {
                        selectedTags.add(i);
                    }
                }
            }
            tagAdapter.setSelectedPositions(selectedTags);
            bottomLayout.setVisibility(View.VISIBLE);
            // updateProgress runs here and again after setNewInstance.
            updateProgress();
        }
        // Gives the adapter the loaded list in place of the empty initial one.
        tagAdapter.setNewInstance(tags);
        updateProgress();
    }

    @Override
    public void onPersonTagsEmpty() {
        // With no tags, the first_info flag is set and the app moves to MainActivity; unlike the
        // male screen, no gender is stored here.
        ToastUtils.s(getContext(), "已为您推荐蜜友~");
        SP.put("first_info", true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // A null message prints as "null" through the concatenation.
        ToastUtils.s(getContext(), "" + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (widthAnimator != null) {
            // Stops frame callbacks from touching progressText after destruction.
            widthAnimator.cancel();
            widthAnimator = null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
