/*
 * Collects the text, pictures, visibility and pin choice for a new dynamic and drives the
 * presenter through a sequential upload. publish clears the URL list and calls uploadNext, which
 * requests upload parameters while pictures remain. showUploadParams then sends the picture at
 * index imageUrls.size() to the signed URL, and showUploadSuccess records its final URL and loops
 * back. Once every picture has a URL, createStory is sent. The visibility choice arrives as an
 * EventBus event, and any error hides the loading state and shows the message.
 */
package com.dranerix.miyi.story.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.bean.PermissionSettingBean;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.adapter.MediaGridAdapter;
import com.dranerix.miyi.story.contract.view.PermissionSettingView;
import com.dranerix.miyi.story.presenter.StoryPublishPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Publishes a dynamic: text, up to nine pictures, who can see it (PermissionSettingActivity) and
 * whether it is pinned. On 发布 the pictures go up one after another through signed URLs, then the
 * dynamic is created with their final URLs and the feed is told to reload (JumpMessageBean 9).
 */
public class PublishActivity extends AbsBaseActivity implements PermissionSettingView {

    /**
     * The picker is limited to nine minus the pictures already chosen, so the grid never holds
     * more than nine.
     */
    private static final int MAX_IMAGES = 9;

    @InjectView(R.id.etContent)
    EditText etContent;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.tvPermission)
    TextView tvPermission;
    @InjectView(R.id.switchTop)
    CompoundButton switchTop;

    private MediaGridAdapter imageAdapter;
    /**
     * Picked pictures in display order. They are handed to the adapter; the picker appends here
     * and then notifies the adapter.
     */
    private final List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Final URLs of the pictures uploaded so far, in the order of mediaList.
     */
    private final List<String> imageUrls = new ArrayList<>();
    /**
     * Final URL from the latest upload parameters, held until the signed upload of that picture
     * succeeds.
     */
    private String pendingUrl;
    /**
     * The screen starts as public with visible 0 until a choice event arrives.
     */
    private String permissionText = "公开";
    private int visible = 0;

    @Override
    protected BasePresenter createPresenter() {
        return new StoryPublishPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        setToolBarTitle("发布动态");
        ViewInjector.inject(this);
        tvPermission.setText(permissionText);
        imageAdapter = new MediaGridAdapter(this, this::pickImages);
        imageAdapter.setMaxCount(MAX_IMAGES);
        imageAdapter.setMediaList(mediaList);
        imageAdapter.setOnCheckStatusListener((position, list, targetId) -> {
            // The delete callback removes the entry at the tapped position from the list it is
            // given and redraws the grid.
            list.remove(position);
            imageAdapter.notifyDataSetChanged();
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected void initClickListener() {
        // The current label is passed along so the permission screen can show the present choice.
        findView(R.id.rlPermission).setOnClickListener(v -> PermissionSettingActivity.Companion.start(this, permissionText));
        setToolBarRight("发布", o -> publish());
    }

    @Override
    protected void loadData() {

    }

    private void pickImages() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(MAX_IMAGES - mediaList.size())
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // Status 1 is the adapter's plain tile with a delete icon.
                        for (LocalMedia media : list) {
                            media.setNum(1);
                        }
                        mediaList.addAll(list);
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void publish() {
        showLoading();
        // Clearing first makes every publish start from the first picture, even after an earlier
        // attempt stopped part-way.
        imageUrls.clear();
        uploadNext();
    }

    /**
     * Uploads the next picture not yet uploaded; when none is left, creates the dynamic.
     */
    private void uploadNext() {
        StoryPublishPresenter presenter = (StoryPublishPresenter) getPresenter();
        // The number of URLs doubles as the index of the next picture. With 3 pictures the
        // sequence is params, upload and success three times, then createStory with all 3 URLs.
        // With no pictures the dynamic is created at once with an empty array.
        if (imageUrls.size() < mediaList.size()) {
            presenter.loadUploadParams("timeline", true);
        } else {
            // Pinned is sent as 1 or 0, and visible is the id chosen on the permission screen, 0
            // by default; the stored city is sent along with them.
            presenter.createStory(etContent.getText().toString(), imageUrls.toArray(new String[0]),
                    switchTop.isChecked() ? 1 : 0, visible, UserPrefs.getCity());
        }
    }

    @Override
    public void showUploadParams(UploadParamsBean uploadParams, boolean refresh) {
        pendingUrl = uploadParams.getFinalUrl();
        // The compressed file is uploaded, since the picker is opened with isCompress(true).
        File file = new File(mediaList.get(imageUrls.size()).getCompressPath());
        ((StoryPublishPresenter) getPresenter()).uploadSignedFile(uploadParams.getSignURL(), file, refresh);
    }

    @Override
    public void showUploadSuccess(boolean refresh) {
        // A URL is added only after its upload succeeds, so the list never holds a picture whose
        // upload failed.
        imageUrls.add(pendingUrl);
        uploadNext();
    }

    @Override
    public void onCreateSuccess() {
        hideLoading();
        ToastUtil.s(getContext(), "发布成功");
        EventBus.getDefault().post(new JumpMessageBean(9));
        finish();
    }

    @Override
    public void showPermissionStories(List<PermissionStoryBean> permissions, boolean isRefresh) {
    }

    /**
     * The choice made on PermissionSettingActivity (flag true; false is an existing dynamic's).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionSettingBean(PermissionSettingBean bean) {
        if (bean.isFlag()) {
            permissionText = bean.getTitle();
            // Label and id are kept together so the next publish sends the visible value that
            // matches the label shown.
            visible = bean.getId();
            tvPermission.setText(permissionText);
        }
    }

    @Override
    public void onError(String msg, int code) {
        // An error at any step ends the chain with no further upload or create call, and the next
        // publish restarts from the first picture.
        hideLoading();
        ToastUtil.s(getContext(), msg + "");
    }
}
