/*
 * Shows a contacts screen with three swipeable tabs, each a ContactFriendFragment, and opens it on
 * the tab the caller chose. start packs that tab index into the intent. initView reads the index
 * and builds the parallel fragments and titles lists. loadData then wraps those lists in a
 * TabPagerAdapter, builds a tab strip whose title views and indicator come from IndicatorUtils,
 * binds strip and pager together and jumps to the chosen tab. initView must run before loadData,
 * since loadData reads the lists and the flag that initView fills.
 */
package com.dranerix.miyi.msg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fentavo.commonlibrary.adapter.TabPagerAdapter
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity
import com.fentavo.commonlibrary.util.indicator.IndicatorUtils
import com.dranerix.miyi.R
import io.reactivex.functions.Consumer
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ContactNewActivity : BaseSimpleActivity() {

    companion object {
        /**
         * contractFlag is the index of the tab to open, with 0, 1 and 2 for the first, second and
         * third tab. With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought
         * forward and handed the intent through onNewIntent instead of being created again.
         */
        fun start(context: Context, contractFlag: Int) {
            val intent = Intent()
            intent.putExtra("extra_contact_flag", contractFlag)
            intent.setClass(context, ContactNewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    private lateinit var magicIndicator: MagicIndicator
    private lateinit var viewPager: ViewPager
    private lateinit var fragments: MutableList<Fragment>
    private lateinit var titles: MutableList<String>

    private lateinit var friendFragment: ContactFriendFragment
    private lateinit var followFragment: ContactFriendFragment
    private lateinit var fansFragment: ContactFriendFragment


    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Index of the tab shown first; it stays 0 unless the intent carries another value.
     */
    private var contactFlag: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_new
    }

    /**
     * The toolbar and status bar flags are set before super.onCreate, so they are already in place
     * when the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasToolBar(true)
        setStatusBarFlag(false, 0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        setToolBarTitle("联系人")
        magicIndicator = findView(R.id.magic_indicator)
        viewPager = findView(R.id.contactVP)
        fragments = ArrayList()
        titles = ArrayList()
        // The !! throws if the activity was started with no extras at all, but start always
        // supplies this key. If extras exist but lack the key, getInt returns 0, which opens the
        // first tab.
        contactFlag = intent.extras!!.getInt("extra_contact_flag")
        titles.add("蜜友")
        titles.add("关注")
        titles.add("粉丝")
        // The tab position comes from the order fragments are added, not from these newInstance
        // arguments. fragments and titles must stay aligned by index.
        friendFragment = ContactFriendFragment.newInstance(2)
        followFragment = ContactFriendFragment.newInstance(0)
        fansFragment = ContactFriendFragment.newInstance(1)
        fragments.add(friendFragment)
        fragments.add(followFragment)
        fragments.add(fansFragment)
    }

    override fun initClickListener() {
        setSearchIcon(Consumer<Any> {
            startActivity(Intent(context, UserSearchActivity::class.java))
        })
    }

    override fun loadData() {
        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments, titles.toTypedArray())
        viewPager.adapter = pagerAdapter

        val commonNavigator = CommonNavigator(context).apply {
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    // The tab count comes from titles, so it must equal fragments.size for every
                    // strip title to have a matching pager page.
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val normalView = IndicatorUtils.getSubTitleView(context, titles[index], index)
                    // Tapping a title moves the pager. The other direction, where a swipe updates
                    // the strip, comes from ViewPagerHelper.bind below.
                    normalView.setOnClickListener {
                        viewPager.currentItem = index
                    }
                    return normalView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = IndicatorUtils.getIndicator(context)
                    return indicator
                }
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // The strip is moved to the start tab first, then the pager. For example, contactFlag 2
        // highlights the third title and shows fansFragment.
        magicIndicator.onPageSelected(contactFlag)
        viewPager.currentItem = contactFlag

    }



}
