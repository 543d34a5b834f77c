/*
 * Lets the user edit their profile. It reloads the profile through UserFixPresenter on every
 * resume and fills the text rows, review-status labels, avatar and photo grid from the returned
 * bean. Each row opens its own editor activity, but a row whose review status is 0 is disabled
 * instead. The avatar and grid photos are uploaded in three presenter round trips: fetch signed
 * upload params, upload the compressed file to the signed URL, then register the final URL. The
 * view callbacks below chain these steps, and shared counters and buffers track when every file of
 * a batch has finished a step. Grid photos can be reordered by dragging, and removed either
 * locally or through a server delete.
 */
package com.dranerix.miyi.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.JobBean;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.bean.SkillesIdBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.bean.UserFixBean;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.interevent.WebViewActivity;
import com.nex3z.flowlayout.FlowLayout;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.listener.OnItemLongClickListener;
import com.dranerix.miyi.login.view.EditManLoveActivity;
import com.dranerix.miyi.login.view.EditWomanLoveActivity;
import com.dranerix.miyi.mine.adapter.MediaGridAdapter;
import com.dranerix.miyi.mine.view.EditInfoView;
import com.dranerix.miyi.mine.dialog.DialogBottomChangeAvatar;
import com.dranerix.miyi.mine.presenter.UserFixPresenter;
import com.dranerix.miyi.setting.EditBirthdayActivity;
import com.dranerix.miyi.setting.EditCityActivity;
import com.dranerix.miyi.setting.EditHeightActivity;
import com.dranerix.miyi.setting.EditJobActivity;
import com.dranerix.miyi.setting.EditSignActivity;
import com.dranerix.miyi.setting.EditUserNameActivity;
import com.dranerix.miyi.story.ui.PublishActivity;
import com.fentavo.commonlibrary.util.report.FullyGridLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives EditInfoView callbacks from the presenter and turns each one into a UI update or the
 * next step of an upload.
 */
public class EditPersonDetailsActivity extends AbsBaseActivity implements EditInfoView {
	@BindView(R.id.tvAudit)
	TextView tvAudit;
	@BindView(R.id.rlSkills)
	RelativeLayout rlSkills;

	@BindView(R.id.xcSkills)
	FlowLayout xcSkills;
	@BindView(R.id.llMeLike)
	LinearLayout llMeLike;
	@BindView(R.id.llToMe)
	LinearLayout llToMe;
	@BindView(R.id.tvLike)
	TextView tvLike;
	@BindView(R.id.tvToMe)
	TextView tvToMe;

	@BindView(R.id.tv_nickname)
	TextView etNickName;
	@BindView(R.id.ll_nickname)
	LinearLayout llNickname;
	@BindView(R.id.ivAvatar)
	ImageView ivAvatar;
	@BindView(R.id.tv_height)
	TextView tvHeight;
	@BindView(R.id.ll_height)
	LinearLayout llHeight;
	@BindView(R.id.tv_city)
	TextView tvCity;
	@BindView(R.id.ll_city)
	LinearLayout llCity;
	@BindView(R.id.etSignature)
	TextView etSignature;
	@BindView(R.id.rlJob)
	LinearLayout rlJob;

	@BindView(R.id.tvBirthdayName)
	TextView tvBirthdayName;
	@BindView(R.id.spinner_job)
	TextView spinner_job;

	@BindView(R.id.tvAUdioSHowLabel)
	TextView tvAUdioSHowLabel;
	@BindView(R.id.llYuYinXiu)
	LinearLayout llYuYinXiu;
	@BindView(R.id.llSing)
	LinearLayout llSing;
	@BindView(R.id.llTags)
	LinearLayout llTags;
	@BindView(R.id.tvTags)
	TextView tvTags;


	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.ivPublish)
	ImageView ivPublish;
	@BindView(R.id.tvAvatarStatus)
	TextView tvAvatarStatus;
	@BindView(R.id.tvAboutAvatar)
	TextView tvAboutAvatar;

	@BindView(R.id.tvNickStatus)
	TextView tvNickStatus;
	@BindView(R.id.tvSignStatus)
	TextView tvSignStatus;
	@BindView(R.id.tvYuYinXiuStatus)
	TextView tvYuYinXiuStatus;


	private MediaGridAdapter imageAdapter;
	private ItemTouchHelper itemTouchHelper;
	private boolean isItemClickable = true;
	private boolean isItemDraggable = true;
	/**
	 * Capacity of the photo grid; the gallery picker is also limited to the slots that remain.
	 */
	private int maxImageCount = 6;
	/**
	 * Per-batch buffers for grid uploads: signed URLs and final URLs in the order the responses
	 * arrive, and local compressed paths in the order the images were picked.
	 */
	private List<String> signUrls = new ArrayList<>();
	private List<String> finalUrls = new ArrayList<>();
	private List<String> compressPaths = new ArrayList<String>();
	/**
	 * Last loaded profile bean, or null before the first load; the height row ignores taps while
	 * it is null.
	 */
	private UserFixBean userInfo;

	private String tempText = "";
	/**
	 * Passed to the job editor; stays -1 until a profile has loaded.
	 */
	private int jobId = -1;
	private int selectedJobId = -1;
	private String newAvatarUrl = "";
	/**
	 * Holds the local compressed file while an avatar upload is pending, and the server head image
	 * string otherwise.
	 */
	private String avatarPath = "";
	/**
	 * True from picking an avatar until hideLoading2, so that a reload in between keeps avatarPath
	 * pointing at the file being uploaded.
	 */
	private boolean avatarUploading = false;
	private String nickName;
	private String birthdayText;
	private String city;
	private String birthday;
	/**
	 * Shared with the adapter through setMediaList, so removing from it here changes what the grid
	 * shows.
	 */
	private List<LocalMedia> mediaList = new ArrayList<>();
	/**
	 * Allows only one server image delete at a time; cleared again by onSaveSuccess or onError.
	 */
	private boolean isImageActionIdle = true;
	// position of the network image whose deletion is pending
	private int removePosition;
	private List<JobBean> jobs = new ArrayList<>();

	private int[] placeholderIds = new int[3];

	private List<UserFixBean.SkillsBean> skills = new ArrayList<>();
	private List<PersonTagBean> personTags = new ArrayList<>();

	/**
	 * Review status values from the server: -1 before loading; 0 shows the check string and blocks
	 * editing; 1 and 2 allow editing.
	 */
	private int avatarStatus = -1;
	private int nickNameStatus = -1;
	private int signatureStatus = -1;
	private List<UserFixBean.AnswerBean> answers = new ArrayList<>();
	private List<UserDetailsBean.TagBean> tags = new ArrayList<>();
	private int audioShowStatus = -1;
	/**
	 * Ids of the current skills, handed to the love editors and rebuilt by showSkills.
	 */
	private List<Integer> skillIds = new ArrayList<>();

	/**
	 * Delegates to newPresenter, which makes the UserFixPresenter casts on getPresenter() below
	 * valid.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	protected UserFixPresenter newPresenter() {
		return new UserFixPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setHasToolBar(true);
		setStatusBarFlag(false, 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fix_person_details;
	}

	@Override
	protected void initView() {
		setToolBarTitle("编辑个人信息");
		setupImageGrid();
		showLoading();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initClickListener() {
		// The voice-show row is offered only when AppContext reports that the user is not a man.
		if (!AppContext.isIsMan()) {
			llYuYinXiu.setVisibility(View.VISIBLE);
		} else {
			llYuYinXiu.setVisibility(View.GONE);
		}
		ivPublish.setOnClickListener(this::openPublish);
		llYuYinXiu.setOnClickListener(this::onAudioClick);
		tvAboutAvatar.setOnClickListener(this::openOptimizeAvatar);
		llMeLike.setOnClickListener(this::openHobbyEdit);
		llToMe.setOnClickListener(this::openToMeEdit);
		llNickname.setOnClickListener(this::onNicknameClick);
		llHeight.setOnClickListener(this::onHeightClick);
		llCity.setOnClickListener(this::onCityClick);
		tvBirthdayName.setOnClickListener(this::onBirthdayClick);
		rlJob.setOnClickListener(this::onJobClick);
		llSing.setOnClickListener(this::onSignClick);
		llTags.setOnClickListener(this::onLoveClick);
		ivAvatar.setOnClickListener(this::onAvatarClick);
	}

	private void openPublish(View view) {
		startActivity(new Intent(getContext(), PublishActivity.class));
	}

	/**
	 * A status of 0 disables the row and returns without opening the editor; -1, meaning no voice
	 * info has loaded, falls through and opens it.
	 */
	private void onAudioClick(View view) {
		if (audioShowStatus == 0) {
			llYuYinXiu.setEnabled(false);
			return;
		} else if (audioShowStatus == 1) {
			llYuYinXiu.setEnabled(true);
		} else if (audioShowStatus == 2) {
			llYuYinXiu.setEnabled(true);
		}

		startActivity(new Intent(this, EditAudioSignActivity.class));
	}

	private void openOptimizeAvatar(View view) {
		WebViewActivity.start(EditPersonDetailsActivity.this, H5RouterUtil.getOptimizeHeadImage(), "优化头像");
	}

	private void openHobbyEdit(View view) {
		EditHobbyActivity.start(EditPersonDetailsActivity.this, tags);
	}

	private void openToMeEdit(View view) {
		EditToMeActivity.start(EditPersonDetailsActivity.this, answers);
	}


	/**
	 * Same gating as the voice row: status 0 disables the row, and any other value opens the name
	 * editor with the current nickname.
	 */
	private void onNicknameClick(View view) {
		if (nickNameStatus == 0) {
			llNickname.setEnabled(false);
			return;
		} else if (nickNameStatus == 1) {
			llNickname.setEnabled(true);
		} else if (nickNameStatus == 2) {
			llNickname.setEnabled(true);
		}
		EditUserNameActivity.start(EditPersonDetailsActivity.this, nickName);
	}

	private void onHeightClick(View view) {
		// Taps that arrive before the first profile load are ignored, because the height comes
		// from the bean.
		if (userInfo == null) return;
		EditHeightActivity.start(EditPersonDetailsActivity.this, userInfo.getHeight());
	}

	private void onCityClick(View view) {
		EditCityActivity.start(EditPersonDetailsActivity.this, city);
	}

	private void onBirthdayClick(View view) {
		EditBirthdayActivity.start(EditPersonDetailsActivity.this, birthday);
	}

	private void onJobClick(View view) {
		EditJobActivity.start(EditPersonDetailsActivity.this, jobId);
	}

	private void onSignClick(View view) {
		if (signatureStatus == 0) {
			llSing.setEnabled(false);
			return;
		} else if (signatureStatus == 1) {
			llSing.setEnabled(true);
		} else if (signatureStatus == 2) {
			llSing.setEnabled(true);
		}
		EditSignActivity.start(EditPersonDetailsActivity.this, etSignature.getText().toString());
	}

	/**
	 * Picks the editor by gender. The chosen skills come back as a SkillesIdBean event handled in
	 * onSkillsId.
	 */
	private void onLoveClick(View view) {
		if (AppContext.isIsMan()) {
			EditManLoveActivity.startWithSkills(EditPersonDetailsActivity.this, skillIds, true);
		} else {
			EditWomanLoveActivity.startWithSkills(EditPersonDetailsActivity.this, skillIds, true);
		}

	}

	/**
	 * The dialog's listener opens the picker and then dismisses the dialog.
	 */
	private void onAvatarClick(View view) {
		DialogBottomChangeAvatar dialog = new DialogBottomChangeAvatar();
		dialog.showDialog(getSupportFragmentManager());
		dialog.setListener(view1 -> onAvatarPicked(dialog, view1));
	}

	private void onAvatarPicked(DialogBottomChangeAvatar dialog, View view1) {
		openAvatarPicker();
		dialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((UserFixPresenter) getPresenter()).loadFixInfo();
		awaitingSkillsUpdate = false;
	}

	private void openAvatarPicker() {
		// Status 0 disables the avatar and skips the picker; -1, 1 and 2 open it.
		if (avatarStatus == 0) {
			ivAvatar.setEnabled(false);
			return;
		} else if (avatarStatus == 1) {
			ivAvatar.setEnabled(true);
		} else if (avatarStatus == 2) {
			ivAvatar.setEnabled(true);
		}

		// Exactly one image, cropped to 1:1 and compressed, or taken with the camera.
		PictureSelector.create(EditPersonDetailsActivity.this)
				.openGallery(PictureMimeType.ofImage())
				.imageEngine(GlideEngine.createGlideEngine())
				.isWeChatStyle(true)
				.isUseCustomCamera(false)
				.maxSelectNum(1)
				.minSelectNum(1)
				.isReturnEmpty(false)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				.isPreviewImage(true)
				.isCamera(true)
				.isZoomAnim(true)
				.isEnableCrop(true)
				.withAspectRatio(1, 1)
				.isCompress(true)
				.isGif(true)
				.showCropFrame(true)
				.isOpenClickSound(false)
				.cutOutQuality(90)
				.minimumCompressSize(100)
				.forResult(new OnResultCallbackListener<LocalMedia>() {
					@Override
					public void onResult(List<LocalMedia> list) {
						for (LocalMedia localMedia : list) {
							// Only results that have a compressed path start an upload. The local
							// file is previewed at once, and passing true routes the params
							// response to the avatar branch of showUploadParams.
							if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
								avatarPath = localMedia.getCompressPath();
								avatarUploading = true;
								showLoading();
								setDialogSetting(false, false);
								ImageLoader.loadUrlRadiusCircle(EditPersonDetailsActivity.this.getContext(), localMedia.getCompressPath() + "", ivAvatar, 16);
								((UserFixPresenter) getPresenter()).loadUploadParams("user", true);
							}
						}
					}

					@Override
					public void onCancel() {
						Log.i("zxc", "PictureSelector Cancel");
					}
				});
	}

	private void setupImageGrid() {
		// Three columns with 8dp spacing between cells.
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, 1, false);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
		imageAdapter = new MediaGridAdapter(this, imageActionListener);
		imageAdapter.setMaxCount(maxImageCount);

		recyclerView.setAdapter(imageAdapter);

		imageAdapter.setOnCheckStatusListener(new MediaGridAdapter.OnCheckStatusListener() {
			@Override
			public void onCheck(int position, List<LocalMedia> mediaSelectList, int targetId) {
				// A non-zero id marks an image loaded from the server. Its removal waits for the
				// server delete and is done in onSaveSuccess at removePosition; taps made while a
				// delete is pending are ignored. Items with id 0 are only local and are removed at
				// once.
				if (mediaSelectList.get(position).getId() != 0) {
					if (isImageActionIdle) {
						isImageActionIdle = false;
						removePosition = position;
						showLoading();
						((UserFixPresenter) getPresenter()).deleteUserImage(targetId);
					}
				} else {
					mediaList.remove(position);
					imageAdapter.notifyItemRemoved(position);
					// Rebinds the items after the removed one so their positions are current.
					imageAdapter.notifyItemRangeChanged(position, mediaList.size());
				}
			}
		});

		imageAdapter.setItemLongClickListener((OnItemLongClickListener) (viewHolder, position, v) -> {
			onImageItemClick(viewHolder, position, v);
		});


		itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// Dims the item being dragged unless it has view type 1.
				if (viewHolder.getItemViewType() != 1) {
					viewHolder.itemView.setAlpha(0.7f);
				}
				// Drag is allowed in all four directions; swipe flags are 0, so onSwiped never has
				// work.
				return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
				try {
					int fromPosition = source.getAdapterPosition();
					int toPosition = target.getAdapterPosition();
					// Dropping onto a type 1 item leaves the order unchanged.
					if (target.getItemViewType() != 1) {
						// Adjacent swaps shift the items in between. For example, from 0 to 2 does
						// swap(0,1) then swap(1,2): A,B,C becomes B,C,A.
						if (fromPosition < toPosition) {// 分别把中间所有的item的位置重新交换
							for (int i = fromPosition; i < toPosition; i++) {
								Collections.swap(imageAdapter.getMediaList(), i, i + 1);
							}
						} else {
							for (int i = fromPosition; i > toPosition; i--) {
								Collections.swap(imageAdapter.getMediaList(), i, i - 1);
							}
						}
						imageAdapter.notifyItemMoved(fromPosition, toPosition);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returns true even when the move was skipped or threw.
				return true;
			}

			@Override
			public boolean isLongPressDragEnabled() {
				// Long-press dragging is on here as well as the explicit startDrag in
				// onImageItemClick.
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

			}
		});
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}

	private void onImageItemClick(RecyclerView.ViewHolder viewHolder, int position, View v) {

		isItemClickable = true;
		isItemDraggable = true;
		int size = imageAdapter.getMediaList().size();
		// When the list holds maxImageCount items, the last position is not dragged. For example,
		// with 6 items a long press at position 5 does nothing, while any position in a 5-item
		// list drags.
		if (size != maxImageCount) {
			itemTouchHelper.startDrag(viewHolder);
		} else {
			if (viewHolder.getLayoutPosition() != size - 1) {
				itemTouchHelper.startDrag(viewHolder);
			}
		}
	}

	@Override
	public void showUserFix(UserFixBean bean) {
		hideLoading();
		// userInfo is assigned before the null check, so a null bean also clears it.
		userInfo = bean;
		if (bean == null) return;

		String like = "";
		if (bean.getTag() != null && bean.getTag().size() > 0) {
			for (int i = 0; i < bean.getTag().size(); i++) {
				// Joins tag names with "/", for example tags A, B, C give "A/B/C".
				like += bean.getTag().get(i).getName() + (i == bean.getTag().size() - 1 ? "" : "/");
			}
		}
		// The answer text is updated only when the list is non-empty.
		if (bean.getAnswer() != null && bean.getAnswer().size() > 0) {
			int size = bean.getAnswer().size();
			tvToMe.setText(size == 0 ? "还没回答问题哦~" : "已完成" + bean.getAnswer().size() + "个");
		}
		tags = bean.getTag();
		tvLike.setText(TextUtils.isEmpty(like) ? "还没添加爱好哦~" : like);
		answers = bean.getAnswer();
		// While an avatar upload is pending, the local path is kept for showUploadParams.
		if (!avatarUploading) {
			avatarPath = bean.getHeadImage() + "";
		}
		jobId = bean.getJob_id();
		city = bean.getCity();
		birthday = bean.getBirthday();
		nickName = bean.getNickName();
		avatarStatus = bean.getHeadImageStatus();
		nickNameStatus = bean.getNickNameStatus();
		signatureStatus = bean.getSignatureStatus();
		tvBirthdayName.setText(birthday + "");
		// Status 0 shows the check string, 1 shows "更换头像", 2 shows the refuse string, and 1 and 2
		// re-enable the avatar.
		if (bean.getHeadImageStatus() == 0) {
			tvAvatarStatus.setText(R.string.edit_state_check);
		} else if (bean.getHeadImageStatus() == 1) {
			tvAvatarStatus.setText("更换头像");
			ivAvatar.setEnabled(true);
		} else if (bean.getHeadImageStatus() == 2) {
			tvAvatarStatus.setText(R.string.edit_state_refuse);
			ivAvatar.setEnabled(true);
		}

		if (nickNameStatus == 0) {
			tvNickStatus.setText(R.string.edit_state_check);
			tvNickStatus.setVisibility(View.VISIBLE);
		} else if (nickNameStatus == 1) {
			tvNickStatus.setVisibility(View.GONE);
			llNickname.setEnabled(true);
		} else if (nickNameStatus == 2) {
			tvNickStatus.setText(R.string.edit_state_refuse);
			tvNickStatus.setVisibility(View.VISIBLE);
			llNickname.setEnabled(true);
		}

		if (signatureStatus == 0) {
			tvSignStatus.setText(R.string.edit_state_check);
			tvSignStatus.setVisibility(View.VISIBLE);
		} else if (signatureStatus == 1) {
			tvSignStatus.setVisibility(View.GONE);
			llSing.setEnabled(true);
		} else if (signatureStatus == 2) {
			tvSignStatus.setText(R.string.edit_state_refuse);
			tvSignStatus.setVisibility(View.VISIBLE);
			llSing.setEnabled(true);
		}
		// Without voice info, the placeholder label is shown and audioShowStatus keeps its
		// previous value.
		if (bean.getVoiceInfo() != null) {
			audioShowStatus = bean.getVoiceInfo().getAudioShowStatus();
			tvAUdioSHowLabel.setVisibility(View.GONE);
			if (audioShowStatus == 0) {
				tvYuYinXiuStatus.setText(R.string.edit_state_check);
				tvYuYinXiuStatus.setVisibility(View.VISIBLE);
			} else if (audioShowStatus == 1) {
				tvYuYinXiuStatus.setText(R.string.edit_state_pass);
				tvYuYinXiuStatus.setVisibility(View.VISIBLE);
				llYuYinXiu.setEnabled(true);
			} else if (audioShowStatus == 2) {
				tvYuYinXiuStatus.setText(R.string.edit_state_refuse);
				tvYuYinXiuStatus.setVisibility(View.VISIBLE);
				llYuYinXiu.setEnabled(true);
			}
		} else {
			tvAUdioSHowLabel.setVisibility(View.VISIBLE);
			tvAUdioSHowLabel.setText("还没有语音秀哦~");
		}
		// Rebuilt from the server on every load. Server images carry their id (non-zero) and review
		// status (in num), which the delete path in onCheck and the adapter rely on.
		mediaList.clear();
		ImageLoader.loadUrlRadiusCircle(EditPersonDetailsActivity.this.getContext(), bean.getHeadImage() + "", ivAvatar, 16);
		if (bean.getImages() != null && bean.getImages().size() > 0) {
			for (int i = 0; i < bean.getImages().size(); i++) {
				// Each server image becomes a LocalMedia carrying its id, its status in num and
				// its URL as path.
				LocalMedia localMedia = new LocalMedia();
				localMedia.setId(bean.getImages().get(i).getId());
				localMedia.setNum(bean.getImages().get(i).getStatus());
				localMedia.setPath(bean.getImages().get(i).getImage() + "");
				mediaList.add(localMedia);
			}
		}
		imageAdapter.setMediaList(mediaList);
		imageAdapter.notifyDataSetChanged();
		etNickName.setText(bean.getNickName());
		// A height of 0 is shown as "不显示"; otherwise it is shown in cm, for example 170 gives
		// "170cm".
		tvHeight.setText(bean.getHeight() == 0 ? "不显示" : bean.getHeight() + "cm");
		tvCity.setText(bean.getCity());
		etSignature.setText(bean.getSignature() + "");
		spinner_job.setText(bean.getJob() + "");
		birthdayText = bean.getBirthday() + "";

		// When the server returns no skills, the list is emptied but showSkills is not called, so
		// tvTags and skillIds keep their previous contents.
		skills.clear();
		if (bean.getSkills() != null && bean.getSkills().size() > 0) {
			skills = bean.getSkills();
			showSkills(bean.getSkills());
		}
		selectedJobId = bean.getJob_id();
	}

	@Override
	public void onSaveSuccess() {
		hideLoading();
		isImageActionIdle = true;
		this.mediaList.remove(removePosition);
		imageAdapter.notifyItemRemoved(removePosition);
		imageAdapter.notifyItemRangeChanged(removePosition, this.mediaList.size());
	}

	@Override
	public void showLoading3() {
		hideLoading();
		if (imageAdapter != null) {
			for (int i = 0; i < finalUrls.size(); i++) {
				LocalMedia localMedia = new LocalMedia();
				localMedia.setNum(0);
				localMedia.setPath(finalUrls.get(i) + "");
				mediaList.add(localMedia);
			}
			imageAdapter.setMediaList(mediaList);
			imageAdapter.notifyDataSetChanged();
			signUrls.clear();
			finalUrls.clear();
			compressPaths.clear();
			pCount = 0;
			// Back to -1 so that the next batch starts counting from 0.
			signUploadCount.set(-1);
			uploadCount.set(-1);
			((UserFixPresenter) getPresenter()).loadFixInfo();
		}
	}

	@Override
	public void hideLoading2() {
		hideLoading();
		ImageLoader.loadUrlRadiusCircle(EditPersonDetailsActivity.this.getContext(), newAvatarUrl + "", ivAvatar, 16);
		avatarStatus = 0;
		ivAvatar.setEnabled(false);
		tvAvatarStatus.setText(R.string.edit_state_check);
		newAvatarUrl = "";
		avatarUploading = false;
	}


	@Override
	public void onSubmitFinish() {
		showSkills(skills);
	}

	/**
	 * Rebuilds skillIds and joins names with " / ", using name for men and girl_name otherwise.
	 * For example, A and B give "A / B".
	 */
	private void showSkills(List<UserFixBean.SkillsBean> skillsBean) {
		skillIds.clear();
		String wait = "";
		for (int i = 0; i < skillsBean.size(); i++) {
			skillIds.add(skillsBean.get(i).getId());
			if (BaseApp.isIsMan()) {
				wait += skillsBean.get(i).getName() + (i == skillsBean.size() - 1 ? "" : " / ");
			} else {
				wait += skillsBean.get(i).getGirl_name() + (i == skillsBean.size() - 1 ? "" : " / ");
			}

		}
		tvTags.setText(wait);
	}

	@Override
	public void onError(String msg, int code) {
		isImageActionIdle = true;
		hideLoading();
		if (code == 500) {
			ToastUtils.s(getContext(), "糟糕~网络出了点问题,请重新上传个人信息");
			finish();
		} else {
			ToastUtils.s(getContext(), msg + "");
		}
	}


	/**
	 * pCount is the size of the current photo batch; the counters start at -1 so the first
	 * increment yields 0.
	 */
	private int pCount = 0;
	private AtomicInteger signUploadCount = new AtomicInteger(-1);
	private AtomicInteger uploadCount = new AtomicInteger(-1);

	@Override
	public void showUploadParams(UploadParamsBean bean, boolean onlyChange) {
		// Batch branch: each response appends one signed/final URL pair. With pCount 3, the third
		// response brings the size to 3 and all three files are uploaded, signUrls[i] paired with
		// compressPaths[i]; earlier responses upload nothing.
		if (!onlyChange) {
			signUrls.add(bean.getSignURL());
			finalUrls.add(bean.getFinalUrl() + "");
			Log.e("zxc", signUploadCount.incrementAndGet() + "<<<");
			if (signUrls.size() >= pCount) {
				for (int i = 0; i < finalUrls.size(); i++) {
					((UserFixPresenter) getPresenter()).uploadSignedFile(signUrls.get(i), new File(compressPaths.get(i)), false);
				}
			}
		} else {
			// Avatar branch: remembers the final URL for updateAvatar and uploads the file at
			// avatarPath.
			newAvatarUrl = bean.getFinalUrl();
			((UserFixPresenter) getPresenter()).uploadSignedFile(bean.getSignURL() + "", new File(avatarPath), true);
		}
	}

	private boolean awaitingSkillsUpdate = false;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSkillsId(SkillesIdBean idBean) {
		personTags = idBean.personTagBeanList;
		if (personTags.size() > 0) {
			List<UserFixBean.SkillsBean> skills = new ArrayList<>();
			for (int i = 0; i < personTags.size(); i++) {
				UserFixBean.SkillsBean bean = new UserFixBean.SkillsBean();
				bean.setId(personTags.get(i).getId());
				bean.setGirl_name(personTags.get(i).getGirl_name());
				bean.setName(personTags.get(i).getName());
				skills.add(bean);
			}
			this.skills = skills;
			int[] ids = new int[skills.size()];
			for (int i = 0; i < this.skills.size(); i++) {
				ids[i] = this.skills.get(i).getId();
			}
			awaitingSkillsUpdate = true;
			((UserFixPresenter) getPresenter()).updateLoveSkills(ids);
		}
	}

	@Override
	public void showUploadSuccess(boolean onlyChange) {
		if (!onlyChange) {
			// an + 1 counts the finished uploads. With pCount 3, the counter goes -1 to 0, 1, 2,
			// and the third success registers every final URL.
			int an = uploadCount.incrementAndGet();
			Log.e("zxc", an + ">>>>>>>>>>");
			if (an + 1 >= pCount) {
				for (int i = 0; i < finalUrls.size(); i++) {
					((UserFixPresenter) getPresenter()).uploadPictures(finalUrls.get(i));
				}
			}
		} else {
			((UserFixPresenter) getPresenter()).updateAvatar(newAvatarUrl);
		}
	}

	/**
	 * Result handler for grid photo picks. It resets the batch state and requests one set of
	 * upload params for each picked image.
	 */
	private class PickedImagesCallback implements OnResultCallbackListener<LocalMedia> {
		private WeakReference<MediaGridAdapter> adapterRef;

		public PickedImagesCallback(MediaGridAdapter adapter) {
			this.adapterRef = new WeakReference<>(adapter);
		}

		@Override
		public void onResult(List<LocalMedia> list) {
			showLoading();
			setDialogSetting(false, false);
			// Resetting before the requests keeps leftovers from an earlier batch out of the
			// counts and index pairing in showUploadParams.
			pCount = list.size();
			signUploadCount.set(-1);
			uploadCount.set(-1);
			signUrls.clear();
			finalUrls.clear();
			compressPaths.clear();
			for (LocalMedia media : list) {
				compressPaths.add(media.getCompressPath() + "");
				((UserFixPresenter) getPresenter()).loadUploadParams("user", false);
			}
			adapterRef.get();
		}

		@Override
		public void onCancel() {
			Log.i("zxc", "PictureSelector Cancel");
		}
	}

	/**
	 * Opens the gallery for the grid's add cell, limited to the remaining slots; with 4 images
	 * shown, up to 2 more can be picked.
	 */
	private MediaGridAdapter.OnAddClickListener imageActionListener = new MediaGridAdapter.OnAddClickListener() {
		@Override
		public void onAddClick() {
			PictureSelector.create(EditPersonDetailsActivity.this)
					.openGallery(PictureMimeType.ofImage())
					.imageEngine(GlideEngine.createGlideEngine())
					.isWeChatStyle(true)
					.isUseCustomCamera(false)
					.maxSelectNum(maxImageCount - mediaList.size())
					.selectionMode(1)
					.isReturnEmpty(false)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					.isPreviewImage(true)
					.isCamera(true)
					.isZoomAnim(true)
					.isCompress(true)
					.isGif(true)
					.isOpenClickSound(false)
					.cutOutQuality(90)
					.minimumCompressSize(100)
					.forResult(new PickedImagesCallback(imageAdapter));
		}
	};


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
