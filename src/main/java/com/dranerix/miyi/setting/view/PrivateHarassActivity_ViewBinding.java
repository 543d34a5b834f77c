/*
 * Binds the views of the do-not-disturb screen to a PrivateHarassActivity. The constructor finds
 * the today-luck row and five switches in the given root view and writes them into the activity's
 * fields. It gives each switch a click listener that calls the activity's onViewClicked, where the
 * switch's id picks which setting changes. unbind clears those fields and listeners once and
 * throws on a second call.
 */
package com.dranerix.miyi.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.dranerix.miyi.R;

public class PrivateHarassActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null here marks the binding as already undone.
   */
  private PrivateHarassActivity target;

  /**
   * The switch views are also held here because unbind nulls the activity's fields before it
   * removes each click listener.
   */
  private View viewSwitchByTodayIcon;

  private View viewSwitchSendMsgByStrange;

  private View viewSwitchAllowAudioByStrange;

  private View viewSwitchAllowVideoByStrange;

  private View viewSwitchNightNoNotify;

  public PrivateHarassActivity_ViewBinding(final PrivateHarassActivity target, View source) {
    this.target = target;

    View view;
    // The row only gets its field set, with no listener, so unbind has nothing to detach for it.
    target.todayLuckIconRl = Utils.findRequiredViewAsType(source, R.id.todayLuckIconRl, "field 'todayLuckIconRl'", RelativeLayout.class);
    // The description string appears in the exception raised when this id is missing from source.
    // castView raises one when the view is not a SwitchButton.
    view = Utils.findRequiredView(source, R.id.switch_by_todayIcon, "field 'switchByTodayIcon' and method 'onViewClicked'");
    target.switchByTodayIcon = Utils.castView(view, R.id.switch_by_todayIcon, "field 'switchByTodayIcon'", SwitchButton.class);
    viewSwitchByTodayIcon = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been handled, so a quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_send_msg_by_strange, "field 'switchSendMsgByStrange' and method 'onViewClicked'");
    target.switchSendMsgByStrange = Utils.castView(view, R.id.switch_send_msg_by_strange, "field 'switchSendMsgByStrange'", SwitchButton.class);
    viewSwitchSendMsgByStrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_allow_audio_by_strange, "field 'switchAllowAudioByStrange' and method 'onViewClicked'");
    target.switchAllowAudioByStrange = Utils.castView(view, R.id.switch_allow_audio_by_strange, "field 'switchAllowAudioByStrange'", SwitchButton.class);
    viewSwitchAllowAudioByStrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_allow_video_by_strange, "field 'switchAllowVideoByStrange' and method 'onViewClicked'");
    target.switchAllowVideoByStrange = Utils.castView(view, R.id.switch_allow_video_by_strange, "field 'switchAllowVideoByStrange'", SwitchButton.class);
    viewSwitchAllowVideoByStrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_night_no_notify, "field 'switchNightNoNotify' and method 'onViewClicked'");
    target.switchNightNoNotify = Utils.castView(view, R.id.switch_night_no_notify, "field 'switchNightNoNotify'", SwitchButton.class);
    viewSwitchNightNoNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivateHarassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayLuckIconRl = null;
    target.switchByTodayIcon = null;
    target.switchSendMsgByStrange = null;
    target.switchAllowAudioByStrange = null;
    target.switchAllowVideoByStrange = null;
    target.switchNightNoNotify = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    viewSwitchByTodayIcon.setOnClickListener(null);
    viewSwitchByTodayIcon = null;
    viewSwitchSendMsgByStrange.setOnClickListener(null);
    viewSwitchSendMsgByStrange = null;
    viewSwitchAllowAudioByStrange.setOnClickListener(null);
    viewSwitchAllowAudioByStrange = null;
    viewSwitchAllowVideoByStrange.setOnClickListener(null);
    viewSwitchAllowVideoByStrange = null;
    viewSwitchNightNoNotify.setOnClickListener(null);
    viewSwitchNightNoNotify = null;
  }
}
