/*
 * Runs the report screen. It loads report reasons from the presenter into a single-choice list,
 * lets the user add a description and pictures or one video, and submits a report against the user
 * id passed in the intent. Picked media are uploaded before they appear in the grid: each image
 * first asks the presenter for upload parameters, and once all signed URLs are back every
 * compressed file is uploaded. The final URLs are shown only after the last upload reports in. A
 * video goes through the same two steps alone and then limits the grid to one item, and the chosen
 * reason's config decides which sections show and which checks submit applies.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.util.FileQUtil;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.NetworkUtil;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.util.report.FullyGridLayoutManager;
import com.fentavo.commonlibrary.util.report.GridImageAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;

/**
 * Also acts as the touch listener of the description box, so its text can scroll inside the
 * scrolling page.
 */
public class ReportActivity extends AbsBaseActivity implements View.OnTouchListener, ReportView {
    private List<ReportBean> mList = new ArrayList<>();
    private ReportAdapter mAdapter;
    /**
     * Stays -1 when the userId extra is missing or not a number, because initView catches the
     * parse failure.
     */
    private int mUserId = -1;
    /**
     * Position in mList of the chosen reason; -1 means none is chosen, which blocks submit.
     */
    private int mSelectedIndex = -1; // 记录当前选中的索引
    private boolean dragEnable = true;
    private boolean longPressDragEnable = true;
    private boolean swipeEnable = true;
    private RecyclerView rvReport;
    private GridImageAdapter mAdapterPhoto;
    private ItemTouchHelper mHelper;
    private TextView tvReport;
    private ImageView ivSelected;
    private LinearLayout reportUserAccountLL;
    private LinearLayout reportDecsLL;
    private LinearLayout uploadImageLL;
    private EditText etCode;
    private TextView tvLimit;
    private RecyclerView rvPhoto;
    /**
     * Grid capacity: 5 for pictures, dropped to 1 once a video is uploaded, and set back to 5 on
     * the next add.
     */
    private int maxSelectNum = 5;
    /**
     * Parallel lists for one image batch (compressed local paths, signed upload URLs, final URLs),
     * paired by index and cleared when the batch finishes or fails.
     */
    private List<String> paths_compress = new ArrayList<>();
    private List<String> paths_sign = new ArrayList<>();
    private List<String> paths_response = new ArrayList<>();
    private int type = 1;
    private String videoPath = "";
    private String videoUrl = "";
    private boolean isVideo = false;
    /**
     * Counts finished image uploads of the current batch starting from -1, so after n uploads it
     * holds n - 1.
     */
    private AtomicInteger series = new AtomicInteger(-1);
    /**
     * Items shown in the grid; after upload they hold the final URLs rather than local paths, and
     * those paths are what submit sends.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 0 when the grid is empty, 1 for pictures, 2 after a video upload.
     */
    private int selectMode = 0;
    /**
     * 选择图片监控
     **/
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Opens the gallery for images only and allows only the free slots: with 2 items in the
        // grid and a limit of 5, the picker accepts 3 more; results go to MediaResultCallback,
        // which starts the uploads.
        @Override
        public void onAddPicClick() {
            // Adding again after a video lifts the one-item video limit back to five.
            if (isVideo) {
                maxSelectNum = 5;
                mAdapterPhoto.setSelectMax(maxSelectNum);
            }
            // 进入相册
            (selectMode != PictureMimeType.ofAll() && 2 != selectMode ?
                    PictureSelector.create(ReportActivity.this).openGallery(PictureMimeType.ofImage())//图片
                    :
                    PictureSelector.create(ReportActivity.this).openGallery(PictureMimeType.ofImage()))//图片
                    .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .maxSelectNum(maxSelectNum - selectList.size()) // 最大图片选择数量 int
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .isWithVideoImage(false)
                    .videoMaxSecond(15) // 显示多少秒以内的视频or音频也可适用 int
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                    .isPreviewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .isGif(true)// 是否显示gif图片
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(80)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new MediaResultCallback(mAdapterPhoto)); //结果回调
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 调用父类onCreate之前操作！！！！
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    protected void initView() {
        setToolBarTitle("举报中心");

        // A missing extra makes parseInt throw; the exception is caught here, leaving mUserId at
        // -1.
        if (getIntent() != null) {
            try {
                mUserId = Integer.parseInt(getIntent().getStringExtra("userId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rvReport = findView(R.id.recyclerView);
        tvReport = findView(R.id.tvReport);
        ivSelected = findView(R.id.ivSelected);
        reportUserAccountLL = findView(R.id.reportUserAccountLL);
        reportDecsLL = findView(R.id.reportDecsLL);
        uploadImageLL = findView(R.id.uploadImageLL);
        etCode = findView(R.id.etCode);
        tvLimit = findView(R.id.tv_limit_num);
        rvPhoto = findView(R.id.recyclerViewPhoto);
    }

    @Override
    protected void initClickListener() {
        // The toolbar action logs a page-view event and opens the example screen.
        setToolBarRight("举报示例", (Consumer<Object>) o -> {
            // 页面浏览：举报示例
            UmengEventUtil.onEvent(BaseApp.getInstance(), "report_example");
            startActivity(new Intent(getContext(), ReportExampleActivity.class));
        });

        // Submit checks in order: a reason is chosen, the description (when shown) is empty or at
        // least 10 characters, and at least one picture exists when the upload section shows; then
        // it reports, going through the blacklist first if the toggle is on.
        tvReport.setOnClickListener(v -> {
            if (mSelectedIndex == -1) {
                ToastUtil.s(getContext(), "请选择举报原因~");
                return;
            }

            String desc = etCode.getText().toString();

            if (reportDecsLL.getVisibility() == View.VISIBLE) {
                // An empty description passes; only a non-empty one shorter than 10 characters is
                // refused, so 5 characters stop here.
                if (!TextUtils.isEmpty(desc) && desc.length() < 10) {
                    ToastUtil.s(getContext(), "举报描述不少于10个字~");
                    return;
                }
            }

            // Paths of the grid items, which after upload are the final URLs, sent as the report's
            // images.
            String[] strings = new String[selectList.size()];
            for (int i = 0; i < selectList.size(); i++) {
                strings[i] = selectList.get(i).getPath();
            }
            if (uploadImageLL.getVisibility() == View.VISIBLE) {
                if (selectList.size() == 0) {
                    ToastUtil.s(getContext(), "请添加图片~");
                    return;
                }
            }

            // Toggle on: blacklist first, and setBlacklist's callbacks then send the report.
            if (ivSelected.isSelected()) {
                setBlacklist(true, desc, strings);
            } else {
                ((ReportPresenter) getPresenter()).reportUser(mUserId, mAdapter.getData().get(mSelectedIndex).getId(), desc, strings);
            }
        });

        // The checkbox and its whole row flip the same selected state, which submit reads.
        ivSelected.setOnClickListener(v -> {
            if (ivSelected.isSelected()) {
                ivSelected.setSelected(false);
            } else {
                ivSelected.setSelected(true);
            }
        });

        reportUserAccountLL.setOnClickListener(v -> {
            if (ivSelected.isSelected()) {
                ivSelected.setSelected(false);
            } else {
                ivSelected.setSelected(true);
            }
        });

        // Keeps the counter in step with the text and trims input past 150 characters.
        etCode.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            private int charMaxNum = 150;
            private int number;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // charMaxNum - number equals the current length, so 20 characters show as 20/150字.
                number = charMaxNum - s.length();
                tvLimit.setText(charMaxNum - number + "/150" + "字");
                selectionStart = etCode.getSelectionStart();
                selectionEnd = etCode.getSelectionEnd();

                // Over the limit, the character before the cursor is removed and the text is
                // reset; setText runs this watcher again with the shorter text.
                if (temp.length() > charMaxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etCode.setText(s);
                    etCode.setSelection(tempSelection);//恢复光标位置
                }
            }
        });

        // Lets the description box scroll its own text inside the page; see onTouch.
        etCode.setOnTouchListener(this);
    }

    @Override
    protected void loadData() {
        // Adapters are built before the list request so onReportList has mAdapter to fill.
        initReportView();
        initReportPhotos();

        // Loading is hidden again in onReportList or onError.
        showLoading();
        ((ReportPresenter) getPresenter()).loadReportList();
    }

    protected ReportPresenter newPresenter() {
        return new ReportPresenter();
    }

    /**
     * 举报Recycler 初始化
     */
    private void initReportView() {
        mAdapter = new ReportAdapter(R.layout.item_report_title, mList);
        rvReport.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReport.setAdapter(mAdapter);

        // Choosing a reason records its position and highlights it. It then shows or hides the
        // description and picture sections from that reason's config, which also switches submit's
        // checks on or off.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectedIndex = position;
            mAdapter.setSelectedPosition(position);
            if (!mList.get(position).getConfig().isShowContent()) {
                reportDecsLL.setVisibility(View.GONE);
            } else {
                reportDecsLL.setVisibility(View.VISIBLE);
            }
            if (!mList.get(position).getConfig().isShowUploadImage()) {
                uploadImageLL.setVisibility(View.GONE);
            } else {
                uploadImageLL.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initReportPhotos() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ReportActivity.this,
                3, GridLayoutManager.VERTICAL, false);
        rvPhoto.setLayoutManager(manager);

        // 8dp spacing between the three columns, none at the outer edges.
        int spanCount = 3; // 3 columns
        boolean includeEdge = false;
        rvPhoto.addItemDecoration(new GridSpacingItemDecoration(spanCount, ScreenUtils.dip2px(ReportActivity.this, 8), includeEdge));

        mAdapterPhoto = new GridImageAdapter(ReportActivity.this, onAddPicClickListener);
        rvPhoto.setAdapter(mAdapterPhoto);
        mAdapterPhoto.setOnDelClickListenner(new GridImageAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(int position, List<LocalMedia> data, int adapterPosition) {
                // Removes from selectList by the clicked position, then recomputes selectMode: 1
                // if any remaining path contains .jpg, 0 if the grid is empty, otherwise
                // unchanged.
                selectList.remove(position);

                if (selectList.size() > 0) {
                    // 剩余项中含有jpg时标记为图片类型
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).getPath().contains(".jpg")) {
                            selectMode = 1;
                        }
                    }
                } else {
                    selectMode = 0;
                }

                // Rebinds the items after the removed one so their positions stay right.
                mAdapterPhoto.notifyItemRemoved(position);
                mAdapterPhoto.notifyItemRangeChanged(position, selectList.size());
            }
        });

        // Long press starts a drag by hand; when the data size equals maxSelectNum, the holder at
        // the last layout position is not dragged.
        mAdapterPhoto.setItemLongClickListener((holder, position, v) -> {
            dragEnable = true;
            longPressDragEnable = true;
            int size = mAdapterPhoto.getData().size();
            if (size != maxSelectNum) {
                mHelper.startDrag(holder);
            } else {
                if (holder.getLayoutPosition() != size - 1) {
                    // 已选满时最后一项不可拖动
                    mHelper.startDrag(holder);
                }
            }
        });

        mHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Items of any view type other than 1 are dimmed while they can be dragged;
                // dragging is allowed in all four directions, and swiping is off (0).
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                return makeMovementFlags(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN
                                | ItemTouchHelper.LEFT
                                | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                try {
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    // Dropping onto a view type 1 item moves nothing.
                    if (target.getItemViewType() != 1) {
                        // Adjacent swaps move one item and keep the rest in order: moving from 0
                        // to 2 over [a,b,c] does swap(0,1) then swap(1,2), leaving [b,c,a].
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(mAdapterPhoto.getData(), i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(mAdapterPhoto.getData(), i, i - 1);
                            }
                        }
                        mAdapterPhoto.notifyItemMoved(fromPosition, toPosition);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when nothing was swapped.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder v, int i) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drag also starts through the helper itself, alongside the explicit
                // startDrag in the long-click listener.
                return true;
            }
        });
        mHelper.attachToRecyclerView(rvPhoto);
    }

    /**
     * 举报 列表
     *
     * @param list
     */
    @Override
    public void onReportList(List<ReportBean> list) {
        hideLoading();

        // A null or empty list leaves the reasons unchanged; new items are appended to mList
        // rather than replacing it.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mAdapter.setNewInstance(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Number of JPEG images in the current pick, set in MediaResultCallback and used to tell when
     * all signatures and uploads of the batch are in.
     */
    private int total = 0;

    @Override
    public void onUploadParams(UploadParamsBean response, boolean videoType) {
        // Images: collects each signed and final URL, and once as many signatures as images are
        // in, uploads every compressed file to the signed URL of the same index; with total 3,
        // nothing is uploaded until the third response.
        if (!videoType) {
            paths_sign.add(response.getSignURL());
            paths_response.add(response.getFinalUrl() + "");
            //所有图片都拿到签名地址后统一上传
            if (paths_sign.size() >= total) {
                for (int i = 0; i < paths_response.size(); i++) {
                    ((ReportPresenter) getPresenter()).uploadFile(paths_sign.get(i), new File(paths_compress.get(i)), false);
                }
            }
        } else {
            // Video: keeps the final URL for the grid and uploads the local file to the signed
            // URL.
            videoUrl = response.getFinalUrl();
            if (!TextUtils.isEmpty(videoPath)) {
                //上传视频
                ((ReportPresenter) getPresenter()).uploadFile(response.getSignURL() + "", new File(videoPath), true);
            }
        }
    }

    /**
     * 图片上传
     *
     * @param videoType
     */
    @Override
    public void onImageUploaded(boolean videoType) {
        if (!videoType) {
            // series starts at -1, so after the third upload it is 2, and 2 + 1 reaches a total of
            // 3.
            int count = series.incrementAndGet(); //累加
            if (count + 1 >= total) { //全部图片上传成功后
                // Final URLs are added to the grid only after the whole batch; then the batch
                // state is reset for the next pick.
                for (int i = 0; i < paths_response.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(paths_response.get(i) + "");
                    selectList.add(localMedia);
                }

                isVideo = false;
                selectMode = 1;
                mAdapterPhoto.setList(selectList);
                mAdapterPhoto.notifyDataSetChanged();

                paths_sign.clear();
                paths_response.clear();
                paths_compress.clear();
                total = 0;
                series.set(-1);
                hideLoading();
            }
        } else {
            //上传视频
            isVideo = true;
            // A video fills the grid alone: mode 2 and capacity 1.
            selectMode = 2;
            hideLoading();

            LocalMedia localMedia = new LocalMedia();
            localMedia.setMimeType("video/mp4");
            localMedia.setPath(videoUrl);
            selectList.add(localMedia);

            maxSelectNum = 1;
            mAdapterPhoto.setSelectMax(maxSelectNum);
            mAdapterPhoto.setList(selectList);
            mAdapterPhoto.notifyDataSetChanged();
        }
    }

    @Override
    public void onBlackListed(boolean addBlack, String desc, String[] images) {
        // Logs whether the blacklist was turned on or off, then sends the report with the chosen
        // reason.
        if (addBlack) {
            // 开启拉黑
            UmengEventUtil.onEvent(BaseApp.getInstance(),"open_lahei");
        } else {
            // 取消拉黑
            UmengEventUtil.onEvent(BaseApp.getInstance(), "close_lahei");
        }

        ((ReportPresenter) getPresenter()).reportUser(mUserId, mAdapter.getData().get(mSelectedIndex).getId(), desc, images);
    }

    @Override
    public void onReportSuccess() {
        ToastUtil.s(getContext(), "已举报");
        // Closes the screen once the report is accepted.
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the description can scroll, the parent is asked not to intercept touches so drags
        // move the text, and the request is dropped on ACTION_UP; returning false keeps normal
        // EditText handling.
        if (v.getId() == R.id.etCode) {
            if (canScrollEditText(etCode)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * True when the text is taller than the visible area. With layout height 100 and visible
     * height 200, the difference is -100 and scrollY 0 gives false; with 300 and 200, the
     * difference is 100 and scrollY 0 gives true.
     */
    private boolean canScrollEditText(EditText view) {
        int scrollY = view.getScrollY();    //已滚动的距离
        int scrollRange = view.getLayout().getHeight();    //EditText的实际高度
        int scrollExtent = view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom();    //EditText的可见高度
        int scrollDifference = scrollRange - scrollExtent;      //实际高度与可见高度之差，如果为0则说明不能滚动
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onError(String msg, int requestCode) {
        // Any failure drops the current image batch, so the next pick starts from total 0 and
        // series -1; then the message is shown.
        hideLoading();
        paths_sign.clear();
        paths_response.clear();
        paths_compress.clear();
        total = 0;
        series.set(-1);
        ToastUtil.s(getContext(), msg + "");
    }

    /**
     * Receives the picker's result, holding the photo adapter through a WeakReference.
     */
    private class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MediaResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            setDialogSetting(false, false);
            // Counts only image/jpeg items; other image types are neither counted nor uploaded.
            total = 0;
            for (LocalMedia media : result) {
                if ("image/jpeg".equals(media.getMimeType())) {
                    total++;
                }
            }

            for (LocalMedia localMedia : result) {
                if (localMedia.getMimeType().equals("video/mp4")) {
                    //视频
                    if (!TextUtils.isEmpty(localMedia.getPath())) {
                        videoPath = localMedia.getPath();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (videoPath.startsWith("content://")) {
                                File file = FileQUtil.uriToFileApiQ(getContext(), Uri.parse(videoPath));
                                if (file == null) continue;
                                videoPath = file.getAbsolutePath();
                            } else {
                                videoPath = localMedia.getPath();
                            }
                        } else {
                            videoPath = localMedia.getPath();
                        }

                        showLoading();
                        setDialogSetting(false, false);
                        ((ReportPresenter) getPresenter()).uploadParams("video", true);
                    }
                } else if (localMedia.getMimeType().equals("image/jpeg")) {
                    //图片
                    paths_compress.add(localMedia.getCompressPath() + "");

                    // Each JPEG asks for its own upload parameters; onUploadParams collects the
                    // answers.
                    showLoading();
                    setDialogSetting(false, false);
                    ((ReportPresenter) getPresenter()).uploadParams("dynamic", false);
                }
            }
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 拉黑
     *
     * @param flag
     */
    private void setBlacklist(boolean flag, String desc, String[] images) {
        // Without network nothing is sent, not even the report.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastHelper.showToast(getContext(), R.string.network_is_not_available);
            return;
        }

        // Adding to the IM blacklist: on success, addBlack gets the report data; on failure or
        // exception, the report is still sent without the blacklist.
        if (flag) {
            //拉黑
            NIMClient.getService(FriendService.class).addToBlackList(String.valueOf(mUserId)).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ((ReportPresenter) getPresenter()).addBlack("add", Integer.parseInt(String.valueOf(mUserId)), true, desc, images);
                }

                @Override
                public void onFailed(int code) {
                    // 408 gets the network message; any other code gets a retry message.
                    if (code == 408) {
                        ToastHelper.showToast(getContext(), R.string.network_is_not_available);
                    } else {
                        ToastHelper.showToast(getContext(), "拉黑失败,请重试");
                    }
                    ((ReportPresenter) getPresenter()).reportUser(mUserId, mAdapter.getData().get(mSelectedIndex).getId(), desc, images);
                }

                @Override
                public void onException(Throwable exception) {
                    ToastHelper.showToast(getContext(), "拉黑失败,请重试");
                    ((ReportPresenter) getPresenter()).reportUser(mUserId, mAdapter.getData().get(mSelectedIndex).getId(), desc, images);
                }

            });
        } else {
            //取消拉黑
            NIMClient.getService(FriendService.class).removeFromBlackList(String.valueOf(mUserId)).setCallback(new RequestCallback<Void>() {
                // Removing from the blacklist: success goes to addBlack with "del", while failures
                // only show a message and send no report.
                @Override
                public void onSuccess(Void param) {
                    ((ReportPresenter) getPresenter()).addBlack("del", Integer.parseInt(String.valueOf(mUserId)), false, desc, images);
                }

                @Override
                public void onFailed(int code) {
                    if (code == 408) {
                        ToastHelper.showToast(getContext(), R.string.network_is_not_available);
                    } else {
                        ToastHelper.showToast(getContext(), "操作失败,请重试");
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    ToastHelper.showToast(getContext(), "操作失败,请重试");
                }

            });
        }
    }
}
