/*
 * Chat-input action that, once external-storage read and write permissions are both granted, opens
 * the image picker for one image with no crop and no camera tile, and sends the picked file as an
 * image message. onClick only starts the picker. The picked file comes back through onPicked,
 * which builds a chat-room image message when the container's session type is ChatRoom and an
 * ordinary image message otherwise, then passes it to sendMessage.
 */
package com.netease.nim.uikit.business.session.actions;

import android.Manifest;

import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

/**
 * 从相册选择
 */
public class ImageFromAlbumAction extends PickImageAction {

    public ImageFromAlbumAction() {
        super(R.drawable.action_image, R.string.input_panel_photo, true);
    }

    @Override
    public void onClick() {
        PermissionRequest.with(getContainer().activity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The picker opens only when every requested permission is granted. A
                        // partial grant does nothing and shows no dialog.
                        if (isAll) {
                            int requestCode = makeRequestCode(4);
                            // The settings are written onto the object
                            // DefaultImagePickerOption.getInstance() returns, not onto a freshly
                            // built option.
                            ImagePickerOption option = DefaultImagePickerOption.getInstance()
                                    .setCrop(false);
                            option.setPickType(ImagePickerOption.PickType.Image)
                                    .setMultiMode(false)
                                    .setSelectMax(1)
                                    .setShowCamera(false);

                            ImagePickerLauncher.selectImage(getActivity(), requestCode, option);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // The no-permission dialog appears only when quick is true; otherwise a
                        // denial passes silently.
                        if (quick)
                            DialogUtil.showNoPermissionDialog(getContainer().activity, denied);
                    }
                });
    }

    @Override
    protected void onPicked(File file) {
        // getContainer() is null-checked here, so a null container falls through to MessageBuilder
        // with getSessionType(). The file's own name is passed as the name argument in both
        // builders.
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
