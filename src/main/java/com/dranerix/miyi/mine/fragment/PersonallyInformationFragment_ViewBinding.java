/*
 * Connects PersonallyInformationFragment's annotated view fields to the inflated layout. The
 * constructor looks up each view by id under the given source view and assigns it to the matching
 * fragment field. unbind clears the link and sets every one of those fields back to null. Each
 * lookup is a required lookup, so binding fails with an exception naming the field if a view is
 * missing from the layout or is not the expected type. One binding object serves one fragment for
 * one bind/unbind cycle, and a second unbind is rejected.
 */
package com.dranerix.miyi.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.RTextView;
import com.nex3z.flowlayout.FlowLayout;
import com.dranerix.miyi.R;

/**
 * Returned to the caller as an Unbinder, whose single method releases the view references.
 */
public class PersonallyInformationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is null once unbind has run, and unbind uses that
   * null to detect a repeated call.
   */
  private PersonallyInformationFragment target;

  /**
   * Must run on the UI thread, after the fragment's layout has been inflated into source.
   */
  @UiThread
  public PersonallyInformationFragment_ViewBinding(PersonallyInformationFragment target,
      View source) {
    this.target = target;

    // The quoted description is used only in the error message when this id is absent or has the
    // wrong type.
    target.personDetailsContentLL = Utils.findRequiredViewAsType(source, R.id.personDetailsContentLL, "field 'personDetailsContentLL'", LinearLayout.class);
    target.ll_empty_friend = Utils.findRequiredViewAsType(source, R.id.ll_empty_friend, "field 'll_empty_friend'", LinearLayout.class);
    target.ll_empty_information = Utils.findRequiredViewAsType(source, R.id.ll_empty_information, "field 'll_empty_information'", LinearLayout.class);
    target.dynamicInformationLL = Utils.findRequiredViewAsType(source, R.id.dynamicInformationLL, "field 'dynamicInformationLL'", LinearLayout.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    target.tvUserinfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_title, "field 'tvUserinfoTitle'", TextView.class);
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
    target.tvUserConstellation = Utils.findRequiredViewAsType(source, R.id.tv_user_constellation, "field 'tvUserConstellation'", TextView.class);
    target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
    target.tvTagTitle = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'tvTagTitle'", TextView.class);
    target.llEmptyIntention = Utils.findRequiredViewAsType(source, R.id.ll_empty_intention, "field 'llEmptyIntention'", LinearLayout.class);
    // Cast to the FlowLayout class from the flow-layout library, so the layout must use that exact
    // type for this id.
    target.flIntention = Utils.findRequiredViewAsType(source, R.id.fl_intention, "field 'flIntention'", FlowLayout.class);
    target.intentionLinear = Utils.findRequiredViewAsType(source, R.id.intentionLinear, "field 'intentionLinear'", LinearLayout.class);
    // The three skill labels must be RTextView instances, because the fragment calls
    // setCornerRadius on them.
    target.intention1 = Utils.findRequiredViewAsType(source, R.id.intention1, "field 'intention1'", RTextView.class);
    target.intention2 = Utils.findRequiredViewAsType(source, R.id.intention2, "field 'intention2'", RTextView.class);
    target.intention3 = Utils.findRequiredViewAsType(source, R.id.intention3, "field 'intention3'", RTextView.class);
    target.tvHobbyTitle = Utils.findRequiredViewAsType(source, R.id.tv_hobby_title, "field 'tvHobbyTitle'", TextView.class);
    target.flHobby = Utils.findRequiredViewAsType(source, R.id.fl_hobby, "field 'flHobby'", FlowLayout.class);
    target.llEmptyHobby = Utils.findRequiredViewAsType(source, R.id.ll_empty_hobby, "field 'llEmptyHobby'", LinearLayout.class);
    target.tvInterviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_interview_title, "field 'tvInterviewTitle'", TextView.class);
    target.llEmptyInterview = Utils.findRequiredViewAsType(source, R.id.ll_empty_interview, "field 'llEmptyInterview'", LinearLayout.class);
    // The interview list must be a RecyclerView, because the fragment gives it a layout manager
    // and an adapter.
    target.recyclerViewInterview = Utils.findRequiredViewAsType(source, R.id.recyclerView_interview, "field 'recyclerViewInterview'", RecyclerView.class);
    target.switchLinear = Utils.findRequiredViewAsType(source, R.id.switchLinear, "field 'switchLinear'", LinearLayout.class);
    // The ten switch images are bound one by one under ids switchImg1 to switchImg10, so every one
    // of them must exist in the layout.
    target.switchImg1 = Utils.findRequiredViewAsType(source, R.id.switchImg1, "field 'switchImg1'", ImageView.class);
    target.switchImg2 = Utils.findRequiredViewAsType(source, R.id.switchImg2, "field 'switchImg2'", ImageView.class);
    target.switchImg3 = Utils.findRequiredViewAsType(source, R.id.switchImg3, "field 'switchImg3'", ImageView.class);
    target.switchImg4 = Utils.findRequiredViewAsType(source, R.id.switchImg4, "field 'switchImg4'", ImageView.class);
    target.switchImg5 = Utils.findRequiredViewAsType(source, R.id.switchImg5, "field 'switchImg5'", ImageView.class);
    target.switchImg6 = Utils.findRequiredViewAsType(source, R.id.switchImg6, "field 'switchImg6'", ImageView.class);
    target.switchImg7 = Utils.findRequiredViewAsType(source, R.id.switchImg7, "field 'switchImg7'", ImageView.class);
    target.switchImg8 = Utils.findRequiredViewAsType(source, R.id.switchImg8, "field 'switchImg8'", ImageView.class);
    target.switchImg9 = Utils.findRequiredViewAsType(source, R.id.switchImg9, "field 'switchImg9'", ImageView.class);
    target.switchImg10 = Utils.findRequiredViewAsType(source, R.id.switchImg10, "field 'switchImg10'", ImageView.class);
    // Last lookup. Any lookup that throws stops the constructor, leaving later fields unassigned.
    target.tvPersonId = Utils.findRequiredViewAsType(source, R.id.tv_person_id, "field 'tvPersonId'", TextView.class);
  }

  /**
   * Releases the fragment's view references so the fragment no longer holds the old view
   * hierarchy.
   */
  @Override
  public void unbind() {
    PersonallyInformationFragment target = this.target;
    // A binding can be released only once, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above applies even if a later line fails.
    this.target = null;

    // Every field assigned in the constructor is reset to null, so after this the fragment must
    // not touch its views until it is bound again.
    target.personDetailsContentLL = null;
    target.ll_empty_friend = null;
    target.ll_empty_information = null;
    target.dynamicInformationLL = null;
    target.tvUserSign = null;
    target.tvUserinfoTitle = null;
    target.tvUserCity = null;
    target.tvUserConstellation = null;
    target.tvUserHeight = null;
    target.tvUserJob = null;
    target.tvTagTitle = null;
    target.llEmptyIntention = null;
    target.flIntention = null;
    target.intentionLinear = null;
    target.intention1 = null;
    target.intention2 = null;
    target.intention3 = null;
    target.tvHobbyTitle = null;
    target.flHobby = null;
    target.llEmptyHobby = null;
    target.tvInterviewTitle = null;
    target.llEmptyInterview = null;
    target.recyclerViewInterview = null;
    target.switchLinear = null;
    target.switchImg1 = null;
    target.switchImg2 = null;
    target.switchImg3 = null;
    target.switchImg4 = null;
    target.switchImg5 = null;
    target.switchImg6 = null;
    target.switchImg7 = null;
    target.switchImg8 = null;
    target.switchImg9 = null;
    target.switchImg10 = null;
    target.tvPersonId = null;
  }
}
