/*
 * Chat-input action that, once the camera permission is granted, starts ImageTakeActivity to take
 * a single photo and sends the result as an image message. Unlike the album action, it sets the
 * picker options on ImagePicker.getInstance() and launches the activity itself with a bare intent.
 * The returned file reaches onPicked, which picks the chat-room or ordinary message builder by the
 * container's session type before calling sendMessage.
 */
package com.netease.nim.uikit.business.session.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageTakeActivity;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class ImageTakePhotoAction extends PickImageAction {

    public ImageTakePhotoAction() {
        super(R.drawable.action_camera, R.string.input_panel_video2, true);
    }

    @Override
    public void onClick() {
        PermissionRequest.with(getContainer().activity)
                .permissions(Manifest.permission.CAMERA)
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Nothing is launched unless isAll is true.
                        if (isAll) {
                            int requestCode = makeRequestCode(4);
                            Activity activity = getActivity();
                            ImagePickerOption option = DefaultImagePickerOption.getInstance();
                            option.setPickType(ImagePickerOption.PickType.Image)
                                    .setShowCamera(true)
                                    .setMultiMode(false)
                                    .setSelectMax(1)
                                    .setCrop(false);
                            // The intent built below carries no extras, so these settings are
                            // stored only on the ImagePicker instance before the launch.
                            ImagePicker.getInstance().setOption(option);
                            Intent intent = new Intent(activity, ImageTakeActivity.class);
                            // Because the caller's activity starts the intent, the result is
                            // delivered to that activity's onActivityResult under requestCode.
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // A denial shows the dialog only when quick is true.
                        if (quick)
                            DialogUtil.showNoPermissionDialog(getContainer().activity, denied);
                    }
                });
    }

    @Override
    protected void onPicked(File file) {
        // A null container is handled by falling back to MessageBuilder with getSessionType().
        IMMessage message = getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom ?
                ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(),
                file,
                file.getName()) : MessageBuilder.createImageMessage(getAccount(),
                getSessionType(),
                file,
                file.getName());
        sendMessage(message);
    }
}
