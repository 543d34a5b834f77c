/*
 * Builds a non-focusable, full-width popup banner for an incoming call invitation that shows the
 * caller's nickname, avatar and a message chosen by call type. The constructor inflates the layout
 * and caches its child views in fields, then hands off to setPopWindow, which fills those views
 * and configures the window. Callers attach their own handlers to the accept and reject icons
 * through the two getters.
 */
package com.netease.nim.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.netease.nim.uikit.R;

public class PopUtil extends PopupWindow {

	private Context mContext;

	private View mPopWindow;

	private LinearLayout floatWindowsLL;

	private TextView txtNickname;

	private TextView txtToastMessage;

	private ImageView iv_reject, iv_accept;

	private NiceImageView ivFloatWindowsImg;

	public PopUtil(Context pContext, int pType, String pExtra, String nickname, String pHeadImg) {
		mContext = pContext;

		// Inflated with a null parent, so the root's layout attributes are not applied and the
		// size set in setPopWindow governs the banner.
		mPopWindow = LayoutInflater.from(mContext).inflate(R.layout.layout_video_windows, null);
		floatWindowsLL = mPopWindow.findViewById(R.id.floatWindowsLL);
		txtNickname = mPopWindow.findViewById(R.id.txtNickname);
		txtToastMessage = mPopWindow.findViewById(R.id.txtToastMessage);
		iv_reject = mPopWindow.findViewById(R.id.iv_reject);
		iv_accept = mPopWindow.findViewById(R.id.iv_accept);
		ivFloatWindowsImg = mPopWindow.findViewById(R.id.ivFloatWindowsImg);
		setPopWindow(pType, pExtra, nickname, pHeadImg);
	}

	public void setPopWindow(int pType, String pExtra, String nickname, String pHeadImg) {
		String str = ImApiRepository.TYPE_VIDEO == pType ? "邀请与你语音聊天~" : "邀请与你视频聊天~";
		txtNickname.setText(nickname);
		txtToastMessage.setText(str);
		ImageLoader.loadImage(mContext, ImApiRepository.TYPE_VIDEO == pType ? R.drawable.call_accept : R.drawable.call_accept, iv_accept);
		ImageLoader.loadImage(mContext, pHeadImg, ivFloatWindowsImg);

		setContentView(mPopWindow);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(dip2px(mContext, 40));
		// Neither focusable nor dismissed by outside touches, so the screen beneath keeps
		// receiving input and the banner stays until code dismisses it.
		setFocusable(false);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public ImageView getIvReject() {
		return iv_reject;
	}

	public ImageView getIvAccept() {
		return iv_accept;
	}

	/**
	 * Multiplies by display density and adds 0.5 before truncating, which rounds positive values
	 * to the nearest pixel; for example, 40 dp at density 2.75 gives 110.5, which becomes 110.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
