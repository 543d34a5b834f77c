/*
 * Lets the user pick one permission option from a list loaded by StoryPublishPresenter and sends
 * the choice back over EventBus. start passes the title of the option chosen so far. initView sets
 * up the list and requests the options, and showPermissionStories pre-checks the entry whose title
 * equals that text. A tap replaces permissionText and permissionId, and the toolbar's right action
 * posts them in a PermissionSettingBean and closes the screen.
 */
package com.dranerix.miyi.story.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity
import com.fentavo.commonlibrary.base.model.BasePresenter
import com.fentavo.commonlibrary.bean.PermissionStoryBean
import com.fentavo.commonlibrary.bean.UploadParamsBean
import com.dranerix.miyi.R
import com.dranerix.miyi.bean.PermissionSettingBean
import com.dranerix.miyi.story.adapter.PermissionStoryAdapter
import com.dranerix.miyi.story.contract.view.PermissionSettingView
import com.dranerix.miyi.story.presenter.StoryPublishPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PermissionSettingActivity : AbsBaseActivity<BasePresenter<*>>(), PermissionSettingView {

    companion object {
        fun start(context: Context, permissionText: String) {
            val intent = Intent(context, PermissionSettingActivity::class.java)
            val bundle = Bundle()
            bundle.putString("permission_setting_text", permissionText)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PermissionStoryAdapter
    private lateinit var permissionText: String
    private var permissionLevel = 2
    private var selectedPosition = -1
    /**
     * This is the id posted on confirm. It stays 1 when neither a title match nor a tap changes
     * it.
     */
    private var permissionId = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_setting
    }

    /**
     * getPresenter is later cast to StoryPublishPresenter, so this method must keep returning that
     * type.
     */
    override fun createPresenter(): BasePresenter<*> {
        return newPresenter()
    }

    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasToolBar(true)
        setStatusBarFlag(false, 0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        setToolBarTitle("发布设置")
        recyclerView = findView(R.id.recyclerView)
        // If the intent has no extras, the safe call yields null and toString turns it into the
        // text "null", which is then compared against the option titles.
        permissionText = this.intent.extras?.get("permission_setting_text").toString()
        // The adapter starts with no data, so the empty view shows until showPermissionStories
        // supplies the list.
        adapter = PermissionStoryAdapter(R.layout.permission_setting_item, null)
        var layoutManager = LinearLayoutManager(context)
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.isDrawingCacheEnabled = true
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        var emptyView = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null)
        adapter.setEmptyView(emptyView)
        (getPresenter() as StoryPublishPresenter).loadPermissionStories(true)

    }

    /**
     * Every entry is scanned, so when several titles equal permissionText the last one sets both
     * permissionId and the checked id. A null list throws because of the !!.
     */
    private fun selectMatchingPermission(list: List<PermissionStoryBean>?) {
        list!!.forEach {
            if (permissionText == it.title)  {
                permissionId = it.id
                adapter.setCheckedId(it.id)
            }
        }
    }

    override fun initClickListener() {
        // Confirm posts the current text and id with true, then finishes. If nothing was tapped,
        // these are the intent's text and either the matched id or the default 1.
        setToolBarRightPermission(Consumer<Any> {
            EventBus.getDefault().post(PermissionSettingBean(permissionText, permissionId, true))
            finish()
        })
        adapter.setOnItemClickListener { adapter, view, position ->
            selectedPosition = position
            // setCheckedId(-1) replaces the id chosen in selectMatchingPermission before the
            // tapped position is selected. The tapped row's title and id then become the values
            // that confirm will post.
            this.adapter.setCheckedId(-1)
            this.adapter.setSelectedPosition(position)
            val item = this.adapter.data[position] as PermissionStoryBean
            permissionText = item.getTitle()
            permissionId = item.getId()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionSettingBean(permissionSettingBean: PermissionSettingBean) {

    }

    protected fun newPresenter(): StoryPublishPresenter {
        return StoryPublishPresenter()
    }

    override fun showUploadParams(uploadfileBean: UploadParamsBean?, isSucceed: Boolean) {
    }

    override fun showPermissionStories(permissionBeans: List<PermissionStoryBean>?, isSucceed: Boolean) {
        // Matching runs before setNewInstance, so the checked id is already set when the adapter
        // receives its data. isSucceed is not checked here.
        selectMatchingPermission(permissionBeans)
        adapter.setNewInstance(permissionBeans as MutableList<PermissionStoryBean>?)
    }

    override fun showUploadSuccess(finish: Boolean) {
    }

    override fun onCreateSuccess() {
    }

    override fun onError(info: String?, type: Int) {

    }

    /**
     * Returns the activity itself as the Context for the view contract.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * This class makes no register call of its own. The isRegistered check limits unregister to
     * the case where this instance is actually subscribed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
