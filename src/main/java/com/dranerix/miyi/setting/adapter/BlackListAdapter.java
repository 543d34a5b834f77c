/*
 * Binds rows of blocked users, showing the nickname, "ID:" plus the numeric id, and the avatar.
 * Each row's two controls are forwarded to an OnItemActionListener together with the row's
 * position. A tap on the EasySwitchButton is only reported. An attempt to uncheck the SwitchButton
 * is undone and then reported, so the caller decides what happens.
 */
package com.dranerix.miyi.setting.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.bean.BlackBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;
import com.dranerix.miyi.util.switchButton.EasySwitchButton;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackBean.ResultBean, BaseViewHolder> {

  private boolean showSwitch = true;

  /**
   * Both row handlers call it without a null check, so it must be set before any row can be
   * tapped.
   */
  private OnItemActionListener listener;

  public BlackListAdapter(int layoutResId, List<BlackBean.ResultBean> data) {
    super(layoutResId, data);
  }

  public void setListener(OnItemActionListener listener) {
    this.listener = listener;
  }

  public void setShowSwitch(boolean showSwitch) {
    this.showSwitch = showSwitch;
  }

  @Override protected void convert(final BaseViewHolder helper, BlackBean.ResultBean item) {
    helper.setText(R.id.tvTitle, item.getNickName() + "");
    helper.setText(R.id.tvId, "ID:" + item.getNumId());
    ImageLoader.loadImage(getContext(), item.getHeadImage(), (ImageView) helper.getView(R.id.iv_avatar));
    // The views are looked up on every bind. These fields only ever hold the views of the row
    // bound most recently, and the handlers use their own view arguments instead.
    blackSwitch = (EasySwitchButton) helper.getView(R.id.blackSwitchImg);
    switchButton = (SwitchButton) helper.getView(R.id.switchButton);
    blackSwitch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // getAdapterPosition is read when the row is tapped, not when it is bound, so the position
        // stays correct after rows above are inserted or removed.
        listener.onBlackClick((EasySwitchButton) v, helper.getAdapterPosition());
      }
    });
    // Setting the listener on every bind replaces the one left over from the row's earlier
    // binding.
    switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is forced back to checked, and the listener gets the view to decide the
        // outcome. Forcing it back fires this listener again, with isChecked true, which is skipped.
        if (isChecked) return;
        buttonView.setChecked(true);
        listener.onSwitchChanged(buttonView, helper.getAdapterPosition());
      }
    });
  }

  private SwitchButton switchButton;
  private EasySwitchButton blackSwitch;

  public interface OnItemActionListener {
    void onSwitchChanged(CompoundButton v, int position);

    void onBlackClick(EasySwitchButton v, int position);
  }
}
