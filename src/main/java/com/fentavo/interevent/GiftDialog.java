/*
 * Bottom-anchored gift picker with two ViewPager pages: a paged gift catalogue (GiftPageFragment)
 * and a backpack page (GiftPagerFragment). Selections from either page get the current quantity in
 * giftNums stamped on them and go to the listener set through setSelectListener. giftNums changes
 * only through GiftNumsPopup. Tab clicks and pager swipes both end in selectGiftTab or
 * selectBackPackTab, which keep the tab highlight in step with the visible page. The catalogue
 * page reports its inner page count and current page so the dot indicator can be built and
 * updated, and the host pushes balance changes through loadGiftsByCategory and loadGiftsByKeyword.
 */
package com.fentavo.interevent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.ImChatRoomBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.gift.select.BaseGiftFragment;
import com.fentavo.commonlibrary.gift.select.GiftSelectListener;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.util.ArrayList;

public class GiftDialog extends BaseGiftFragment {
    /**
     * Page fragments in pager order. Index 0 is the catalogue and index 1 the backpack, an order
     * the tab and page-change code depend on.
     */
    private ArrayList<Fragment> fragments;

    private GiftPagerAdapter pagerAdapter;
    private GiftPageFragment giftFragment;
    private GiftPagerFragment backPackFragment;
    private ViewPager viewPager;
    private LinearLayout numLayout;
    private LinearLayout frontLayout;
    private LinearLayout leftTab;
    private TextView giftTabText;
    private LinearLayout indicatorLayout;
    private TextView chargeText;
    private LinearLayout backPackTab;
    private TextView backPackText;
    private TextView cashText;
    private TextView numsText;

    /**
     * Receives each final gift choice. While it is null, selections from both pages are dropped.
     */
    public GiftSelectListener listener2;

    /**
     * Quantity attached to every forwarded selection. It starts at 1 and keeps the last value
     * picked in the popup for as long as this dialog lives.
     */
    private int giftNums = 1;
    public GiftDialog() {
        this.fragments = new ArrayList<>();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2: no frame
        this.setStyle(2, R.style.MyMiddleDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title and clearing both window backgrounds leaves the inflated layout as
        // the only visible surface.
        WindowManager.LayoutParams wl = this.getDialog().getWindow().getAttributes();
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        View rootView = inflater.inflate(R.layout.gift_dialog, container, false);

        bindViews(rootView);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, once the dialog window exists. The gravity set on lp is applied to the
        // window by the setLayout call, and together with match-parent width this gives a
        // full-width sheet at the bottom of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void bindViews(View rootView) {
        this.cashText = (TextView) rootView.findViewById(R.id.tvCash);
        this.leftTab = (LinearLayout) rootView.findViewById(R.id.llGifttt);
        this.giftTabText = (TextView) rootView.findViewById(R.id.tvGift);
        this.numsText = (TextView) rootView.findViewById(R.id.tvNums);
        this.indicatorLayout = (LinearLayout) rootView.findViewById(R.id.llInvicator);
        this.chargeText = (TextView) rootView.findViewById(R.id.tvGiftCharge);
        this.backPackTab = (LinearLayout) rootView.findViewById(R.id.llBackPack);
        this.frontLayout = (LinearLayout) rootView.findViewById(R.id.llFront);
        this.backPackText = (TextView) rootView.findViewById(R.id.tvBackPack);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.viewPagerGift);
        this.numLayout = (LinearLayout) rootView.findViewById(R.id.llSendNum);

        // The order of these adds fixes the pager positions: the catalogue is at 0 and the
        // backpack at 1.
        fragments.add(giftFragment = GiftPageFragment.newInstance("g1"));
        fragments.add(backPackFragment = GiftPagerFragment.newInstance("b1"));
        pagerAdapter = new GiftPagerAdapter(getChildFragmentManager(), fragments, null);
        // An offscreen limit equal to the page count keeps both fragments attached, so switching
        // tabs does not recreate either page or reload its data.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Passing true also moves the pager to page 0, so the dialog always opens on the
        // catalogue.
        selectGiftTab(true);

        // The quantity is written into the bean itself just before forwarding, so the listener
        // always sees the current giftNums.
        giftFragment.setGiftListener(new GiftPageFragment.OnGiftSelectedListener() {
            @Override
            public void onSelected(SendGiftBean data) {
                if (listener2 != null) {
                    data.setGiftNums(giftNums);
                    listener2.onSelected(data);
                }
            }
        });
        backPackFragment.setListener(new GiftPagerFragment.OnGiftSelectedListener() {
            @Override
            public void onSelected(SendGiftBean giftBean) {
                if (listener2 != null) {
                    // A backpack item whose identifier equals "shipinquan" is never forwarded,
                    // even when a listener is set.
                    if (giftBean.getIdentifier().equals("shipinquan")) {
                        return;
                    }
                    giftBean.setGiftNums(giftNums);
                    listener2.onSelected(giftBean);
                }
            }
        });
        // showDots runs once the catalogue has loaded and built its pages, receiving the number of
        // inner pages.
        giftFragment.setCountListener(new GiftPageFragment.OnCountListener() {
            @Override
            public void count(int count) {
                showDots(count);
            }
        });

        // Inner page changes in the catalogue move the highlighted dot.
        giftFragment.setPageListener(new GiftPageFragment.OnPageSelectedListener() {
            @Override
            public void onSelected(int position) {
                selectDot(position);
            }
        });

        chargeText.setOnClickListener(this::onChargeClick);
        numLayout.setOnClickListener(this::onNumClick);

        leftTab.setOnClickListener(this::onGiftTabClick);

        backPackTab.setOnClickListener(this::onBackPackClick);

        // Swipes call the tab methods with false, so they only restyle the tabs. Passing true
        // would call setCurrentItem again from inside this page callback.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    selectGiftTab(false);
                } else if (i == 1) {
                    selectBackPackTab(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Clears the static references of the balance and charge dialogs, dismissing any that are
     * showing, so only the newly created BalanceDialog is on screen. The isDestroyed check keeps
     * it from attaching a dialog to a destroyed activity.
     */
    private void onChargeClick(View view) {
        if (!getActivity().isDestroyed()) {
            if (BalanceDialog.chargeDialog != null) {
                BalanceDialog.chargeDialog = null;
            }

            if (BalanceNewDialog.instance != null) {
                if (BalanceNewDialog.instance.isShowing()) {
                    BalanceNewDialog.instance.dismiss();
                }
                BalanceNewDialog.instance = null;
            }

            if (BalanceNewDialog.chargeDialog != null) {
                if (BalanceNewDialog.chargeDialog.isShowing()) {
                    BalanceNewDialog.chargeDialog.dismiss();
                }
                BalanceNewDialog.chargeDialog = null;
            }

            BalanceDialog balanceNewDialog = new BalanceDialog(getActivity(), 1);
            balanceNewDialog.setupLayout();
            balanceNewDialog.showExistingDialog();
        }
    }

    /**
     * A new popup is built on every click, so its highlighted row always starts at the first
     * quantity rather than the last one chosen.
     */
    private void onNumClick(View view) {
        GiftNumsPopup popup = new GiftNumsPopup(requireActivity(), frontLayout.getHeight(), new GiftNumsPopup.OnNumSelectedListener() {
            @Override
            public void onSelected(int nums) {
                // This callback is the only place giftNums and its label change. Every later
                // selection from either page carries the new value.
                giftNums = nums;
                numsText.setText("" + nums);
            }
        });

        // Shown as a dropdown under the quantity button, aligned to its start edge.
        PopupWindowCompat.showAsDropDown(popup, numLayout, 0, 0, Gravity.START);
    }

    private void onGiftTabClick(View view) {
        selectGiftTab(true);
    }

    private void onBackPackClick(View view) {
        selectBackPackTab(true);
    }

    /**
     * notice is true for tab clicks, which must also move the pager, and false for swipes, where
     * the pager has already moved. The active tab gets the highlight background and red bold text,
     * and the other tab is reset to no background and grey normal-weight text.
     */
    private void selectGiftTab(boolean notice) {
        if (notice) {
            viewPager.setCurrentItem(0, true);
        }
        leftTab.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_left_click));
        backPackTab.setBackground(null);
        giftTabText.setTextColor(Color.parseColor("#F9233B"));
        giftTabText.getPaint().setFakeBoldText(true);
        backPackText.setTextColor(Color.parseColor("#878787"));
        backPackText.getPaint().setFakeBoldText(false);
    }

    /**
     * Mirror of selectGiftTab for page 1, with the two tabs' roles swapped.
     */
    private void selectBackPackTab(boolean notice) {
        if (notice) {
            viewPager.setCurrentItem(1, true);
        }
        backPackTab.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_righy_click));
        leftTab.setBackground(null);
        backPackText.setTextColor(Color.parseColor("#F9233B"));
        backPackText.getPaint().setFakeBoldText(true);
        giftTabText.setTextColor(Color.parseColor("#878787"));
        giftTabText.getPaint().setFakeBoldText(false);
    }

    @Override
    public void loadGiftsByCategory(int cash) {
        if (cashText != null) {
            cashText.setText("" + cash);
        }

        if (backPackFragment != null) {
            backPackFragment.refreshGifts();
        }
    }

    @Override
    public void loadGiftsByKeyword(String keyword) {
        // Fetches chat room data for the given keyword and shows its cash field as the balance. On
        // failure it shows a one-second toast with the error text and leaves the balance
        // unchanged.
        new ImApiRepository<ImChatRoomBean>().enterChatRoom(keyword, new BaseModel.ResultCallback2() {
            @Override
            public void successCallback(Object data) {
                updateCash((ImChatRoomBean) data);
            }

            public void updateCash(ImChatRoomBean data) {
                if (cashText != null) {
                    cashText.setText("" + data.getCash());
                }

            }

            @Override
            public void failureCallback(String errorMsg, int errorCode) {
                ToastUtil.showToast(getContext(), errorMsg, 1000);
            }
        });
    }

    @Override
    public void setSelectListener(GiftSelectListener listener) {
        this.listener2 = listener;
    }

    /**
     * Adds one dot per page to indicatorLayout and gives the first the selected drawable. For
     * example, three pages add dots 0 to 2 and mark dot 0. With one page the loop returns on its
     * first pass before adding anything, so no dot shows. With zero pages nothing is added and the
     * null check skips the highlight.
     */
    private void showDots(int nums) {

        for (int i = 0; i < nums; i++) {
            ImageView view = new ImageView(getContext());
            if (nums == 1) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setImageResource(R.drawable.gift_tab);
            view.setPadding(10, 0, 0, 0);
            indicatorLayout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorLayout.getChildAt(0).setEnabled(false);
        }

        ImageView view = (ImageView) indicatorLayout.getChildAt(0);

        if (view != null) {
            view.setImageResource(R.drawable.gift_tab_selected);
        }
    }

    /**
     * Resets every dot to the plain drawable, then marks the one at position. The position comes
     * from the catalogue's inner pager, so it lines up with the dots showDots added for the same
     * pages.
     */
    private void selectDot(int position) {
        if (indicatorLayout.getChildCount() > 0) {
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                ImageView view = (ImageView) indicatorLayout.getChildAt(i);
                view.setImageResource(R.drawable.gift_tab);
            }

            ImageView view = (ImageView) indicatorLayout.getChildAt(position);
            view.setImageResource(R.drawable.gift_tab_selected);
        }
    }
}
