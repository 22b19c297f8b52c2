/*
 * Runs the main screen: a pager of three fragments with tabs, a menu model whose click handlers
 * open management screens, and badges that flag app updates and hub firmware updates. setupData
 * runs once in a fixed order: clear the stale cache, build the drawer, then the pager, then tabs
 * from the pager's adapter, start the data load, then offer a crash-log upload and the version
 * guide, and register for events. Of the requests the load fires, only the areas request reports
 * back; on success it picks a current home, rebuilds the menu, re-initializes attached fragments
 * and may request the device location to fill in that home's coordinates. onStart refreshes the
 * user header, menu and badges on each start, and the screen hands off to sign-in when a re-login
 * is needed or a new intent carries the "tag" or "from" flag.
 */
package com.solmeno.id3.ui.module.home

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.acomaxhome.app.acomax.R
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.BarUtils
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.base.BaseBindingFragment
import com.solmeno.id3.ui.databinding.ActivityMainBinding
import com.solmeno.id3.ui.databinding.LayoutGuideBinding
import com.solmeno.id3.ui.module.device.DeviceManageActivity2
import com.solmeno.id3.ui.module.getui.PushMessagesActivity
import com.solmeno.id3.ui.module.help.HelpActivity
import com.solmeno.id3.ui.module.home.xmlmodel.GuideXmlModel
import com.solmeno.id3.ui.module.home.xmlmodel.MainXmlModel
import com.solmeno.id3.ui.module.hub.HubManageActivity
import com.solmeno.id3.ui.module.integration.SystemIntegrationActivity
import com.solmeno.id3.ui.module.location.LocationManageActivity
import com.solmeno.id3.ui.module.login.SignInActivity
import com.solmeno.id3.ui.module.room.RoomManageActivity
import com.solmeno.id3.ui.module.scene.SceneManagerActivity
import com.solmeno.id3.ui.module.timer.TimerManagerActivity
import com.solmeno.id3.ui.module.user.SettingActivity
import com.solmeno.id3.ui.view.BadgeView
import com.solmeno.id3.ui.view.CustomDialog
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import pub.devrel.easypermissions.EasyPermissions
import unnamed.ViewUtils
import unnamed.DeviceHelper
import unnamed.KeyboardUtils
import unnamed.LocationHelper
import unnamed.UpdateManager
import unnamed.CacheCleaner
import unnamed.ViewAnimator
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class MainActivity : BaseBindingActivity<ActivityMainBinding>() {

    /**
     * Wall-clock time of the last back press that did not exit; onBackPressed exits only if the
     * next press lands within 2000 ms of it.
     */
    private var lastBackPressTime = 0L
    /**
     * Read on the uptime clock, unlike lastBackPressTime; at 0, didNeedReLogin acts on any call
     * once uptime reaches loginTimeoutMillis (5000 ms).
     */
    private var lastActiveTime = 0L
    private val loginTimeoutMillis = 5 * 1000L
    /**
     * Pages in tab order, filled once by setupViewPager and then read by the adapter, by setupTabs
     * to size its loop, and by onAreasLoaded to re-initialize them.
     */
    private val fragments = ArrayList<BaseBindingFragment<*>>()

    private val mainModel by lazy { MainXmlModel() }

    /**
     * Lazy, so each badge is built on first use, once the binding and toolbar views exist;
     * toolbarBadge is shared by app-update and hub-update signals.
     */
    private val toolbarBadge by lazy { BadgeView(this, backView) }
    private val homeBadge by lazy { BadgeView(this, binding?.D) }
    private val deviceBadge by lazy { BadgeView(this, binding?.B) }

    companion object {

        fun start(activity: Activity) = activity.startActivity(Intent(activity, MainActivity::class.java))

        /**
         * Adds the "from" extra, which onNewIntent turns into SignInActivity.launchWithExtras
         * followed by finish.
         */
        fun startWithFromFlag(activity: Activity) = activity.startActivity(Intent(activity, MainActivity::class.java).apply {
            putExtra("from", true)
        })

        /**
         * Adds the "tag" extra, which onNewIntent turns into SignInActivity.launch followed by
         * finish.
         */
        fun startWithTagFlag(activity: Activity) = activity.startActivity(Intent(activity, MainActivity::class.java).apply {
            putExtra("tag", true)
        })
    }

    /**
     * The cache is cleared before anything loads. setupViewPager must come before setupTabs,
     * because the tabs are built from the pager's adapter and the fragments list.
     */
    override fun setupData() {
        clearCacheIfNeeded()
        setupDrawer()
        setupViewPager()
        setupTabs()
        loadAllData()
        showCrashDataDialog()
        showVersionGuide()
        registerBus()
    }

    override fun initViews() {}

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun initToolbar() {
        super.initToolbar()
        // backView is reused as the drawer toggle instead of a back action.
        backView?.setOnClickListener { this.toggleDrawer(it) }
    }

    private fun toggleDrawer(view: View) {
        // Opens or closes binding.C on binding.A; the !! makes this throw if the binding or C is
        // null.
        if (binding?.A?.isDrawerOpen(binding?.C!!) == true) {
            binding?.A?.closeDrawer(binding?.C!!)
        } else {
            binding?.A?.openDrawer(binding?.C!!)
        }
    }

    private fun showCrashDataDialog() {
        // The dialog appears only when the SDK reports crash data. "Yes" uploads the logs; "No"
        // does nothing beyond closing the dialog.
        if (id3Sdk.hasCrashData()) {
            val title = this.getString(R.string.reminder)
            val message = this.getString(R.string.dialog_message_crash_data_upload)
            val pos = this.getString(R.string.yes)
            val posHandler = DialogInterface.OnClickListener { i, ii ->
                this.uploadLogs(i, ii)
            }
            val nag = this.getString(R.string.no)
            val nagHandler = DialogInterface.OnClickListener { _, _ -> }
            CustomDialog.showDialog(this, title, message, pos, posHandler, nag, nagHandler)
                .setOnDismissListener {
                    id3Sdk.applyCrashData()
                }
        }
    }

    private fun uploadLogs(i: DialogInterface, ii: Int) {
        // Both callbacks dismiss this loading, so it ends on success or on ApiException.
        this@MainActivity.showDefaultLoading()
        id3Sdk.doRequestUploadLog().success {
            this@MainActivity.onUploadLogSuccess(it)
        }.error {
            this@MainActivity.onUploadLogError(it)
        }.trackRequest()
    }

    private fun onUploadLogSuccess(b: Boolean) {
        this@MainActivity.dismissLoading()
        KeyboardUtils.showSuccessToast(this@MainActivity)
    }

    private fun onUploadLogError(it: ApiException) {
        this@MainActivity.dismissLoading()
        KeyboardUtils.showToast(this, it.message)
    }

    /**
     * Called with each inflated guide page and binds it to a fresh GuideXmlModel. The five
     * show*Guide methods differ only in the flag they set and the drawable they load; this page
     * sets skipVisible and uses guide_room. index receives the status bar height and count the
     * navigation bar height, the latter only when a navigation bar is supported and visible, so
     * count otherwise keeps its default.
     */
    private fun showRoomGuide(
        view: View,
        controller: Controller
    ) {
        val binding = DataBindingUtil.bind<LayoutGuideBinding>(view)
        val guideXmlModel = GuideXmlModel()
        guideXmlModel.skipVisible.set(true)
        guideXmlModel.image.set(ContextCompat.getDrawable(this, R.drawable.guide_room))
        guideXmlModel.skipClick = View.OnClickListener { this.skipRoomGuide(controller, it) }
        guideXmlModel.index.set(BarUtils.getStatusBarHeight())
        if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(this)) {
            guideXmlModel.count.set(BarUtils.getNavBarHeight())
        }
        binding?.setModel(guideXmlModel)
    }

    private fun skipRoomGuide(
        controller: Controller,
        it: View
    ) {
        // Removing through the controller ends the whole guide, not only this page, and the
        // guide's onRemoved then clears guideShowing.
        controller.remove()
    }

    private fun showSceneGuide(
        view: View,
        controller: Controller
    ) {
        val binding = DataBindingUtil.bind<LayoutGuideBinding>(view)
        val guideXmlModel = GuideXmlModel()
        // The scene page sets nextVisible where the room page sets skipVisible.
        guideXmlModel.nextVisible.set(true)
        guideXmlModel.image.set(ContextCompat.getDrawable(this, R.drawable.guide_scene))
        guideXmlModel.skipClick = View.OnClickListener { this.skipSceneGuide(controller, it) }
        guideXmlModel.index.set(BarUtils.getStatusBarHeight())
        if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(this)) {
            guideXmlModel.count.set(BarUtils.getNavBarHeight())
        }
        binding?.setModel(guideXmlModel)
    }

    private fun skipSceneGuide(
        controller: Controller,
        it: View
    ) {
        controller.remove()
    }

    private fun showTimerGuide(
        view: View,
        controller: Controller
    ) {
        val binding = DataBindingUtil.bind<LayoutGuideBinding>(view)
        val guideXmlModel = GuideXmlModel()
        // The timer page sets progressVisible.
        guideXmlModel.progressVisible.set(true)
        guideXmlModel.image.set(ContextCompat.getDrawable(this, R.drawable.guide_timer))
        guideXmlModel.skipClick = View.OnClickListener { this.skipTimerGuide(controller, it) }
        guideXmlModel.index.set(BarUtils.getStatusBarHeight())
        if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(this)) {
            guideXmlModel.count.set(BarUtils.getNavBarHeight())
        }
        binding?.setModel(guideXmlModel)
    }

    private fun skipTimerGuide(
        controller: Controller,
        it: View
    ) {
        controller.remove()
    }

    private fun showMenuGuide(
        view: View,
        controller: Controller
    ) {
        val binding = DataBindingUtil.bind<LayoutGuideBinding>(view)
        val guideXmlModel = GuideXmlModel()
        // The menu and nav pages set no image, so image keeps GuideXmlModel's default.
        guideXmlModel.hasPrev.set(true)
        guideXmlModel.skipClick = View.OnClickListener { this.skipMenuGuide(controller, it) }
        guideXmlModel.index.set(BarUtils.getStatusBarHeight())
        if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(this)) {
            guideXmlModel.count.set(BarUtils.getNavBarHeight())
        }
        binding?.setModel(guideXmlModel)
    }

    private fun skipMenuGuide(
        controller: Controller,
        it: View
    ) {
        controller.remove()
    }

    private fun showNavGuide(
        view: View,
        controller: Controller
    ) {
        val binding = DataBindingUtil.bind<LayoutGuideBinding>(view)
        val guideXmlModel = GuideXmlModel()
        // The nav page sets hasNext, mirroring hasPrev on the menu page.
        guideXmlModel.hasNext.set(true)
        guideXmlModel.skipClick = View.OnClickListener { this.skipNavGuide(controller, it) }
        guideXmlModel.index.set(BarUtils.getStatusBarHeight())
        if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(this)) {
            guideXmlModel.count.set(BarUtils.getNavBarHeight())
        }
        binding?.setModel(guideXmlModel)
    }

    private fun skipNavGuide(
        controller: Controller,
        it: View
    ) {
        controller.remove()
    }

    /**
     * Resends the home's current code and name with the new coordinates, passing longitude before
     * latitude. Both result handlers are empty, so a failure is silent; lat then stays 0.0, and
     * requestLocationIfNeeded tries again on the next start or areas load.
     */
    private fun updateHomeLocation(h: Home, it: Address) {
        id3Sdk.doRequestUpdateHome(h.code, h.name, null, it.longitude, it.latitude)
            .success(::onHomeUpdated).error(::onHomeUpdateError).trackRequest()
    }

    private fun onHomeUpdated(h: Home?) {}

    private fun onHomeUpdateError(e: ApiException?) {}

    private fun onLocationError(it: Exception?) {}

    /**
     * The areas request's success path. It dismisses the loading from loadAllData, settles the
     * current home, rebuilds the menu for that home, re-initializes fragments, then checks whether
     * the home still needs coordinates.
     */
    private fun onAreasLoaded(b: Boolean) {
        dismissLoading()
        // This falls back to the first home when none is current; an account without a home has
        // none to set.
        val code = id3Sdk.currentHome?.code ?: id3Sdk.homeList.firstOrNull()?.code
        id3Sdk.setCurrentHome(code)
        // The Add item depends on whether the now-current home is shared, so the menu is rebuilt
        // after setCurrentHome.
        invalidateOptionsMenu()
        // Only fragments already attached receive initData; unattached ones are skipped here.
        fragments.filter(BaseBindingFragment<*>::isAdded).forEach(BaseBindingFragment<*>::initData)
        requestLocationIfNeeded()
    }

    private fun onAreasLoadFailed(e: ApiException?) {
        dismissLoading()
        // The error toast appears only while MQTT is connected; otherwise the failure passes with
        // only the loading dismissed.
        if (id3Sdk.isMqttConnected) KeyboardUtils.showToast(this, e?.message)
    }

    private fun setupTabs() {
        binding?.F?.setupWithViewPager(binding?.G)
        ViewUtils.hide(binding?.E)
        binding?.F?.tabMode = TabLayout.MODE_FIXED
        // Each tab gets the custom layout; TabLayout puts the tab text into a TextView with id
        // android.R.id.text1 inside a custom view. Tab 0 starts at 18sp because the listener
        // reacts only to later selection changes.
        for (i in 0 until fragments.size) binding?.F?.getTabAt(i)?.let { tab ->
            tab.customView = LayoutInflater.from(this).inflate(R.layout.layout_main_tab, null, false)
            if (i == 0) tab.customView?.findViewById<TextView>(android.R.id.text1)?.textSize = 18f
        }

        binding?.F?.addOnTabSelectedListener(TabTextSizeListener())
    }

    /**
     * Keeps the selected tab's text at 18sp and the others at 16sp; reselecting a tab leaves its
     * size unchanged.
     */
    class TabTextSizeListener : TabLayout.OnTabSelectedListener {

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.textSize = 16f
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.textSize = 18f
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    @Suppress("DEPRECATION")
    private fun setupViewPager() {
        // This order fixes the tab positions and must match titles below: 0 room, 1 scene, 2
        // timer.
        fragments += RoomFragment.createInstance()
        fragments += SceneFragment.newInstance()
        fragments += TimerFragment.newInstance()
        binding?.G?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            // getPageTitle indexes this fixed three-entry array, so a fourth fragment without a
            // fourth title would throw ArrayIndexOutOfBoundsException.
            private val titles = arrayOf(getString(R.string.room), getString(R.string.scene), getString(R.string.timer))

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position] as Fragment
            }
        }
        // With three pages, a limit of 3 keeps every page alive once it is created.
        binding?.G?.offscreenPageLimit = 3
    }

    /**
     * Each click handler on mainModel starts one screen through the open helpers at the end of the
     * class.
     */
    override fun initListeners() {
        mainModel.settingClick = View.OnClickListener { openSettings() }
        mainModel.locationClick = View.OnClickListener { openLocationManage() }
        mainModel.hubClick = View.OnClickListener { openHubManage() }
        mainModel.roomClick = View.OnClickListener { openRoomManage() }
        mainModel.deviceClick = View.OnClickListener { openDeviceManage() }
        mainModel.sceneClick = View.OnClickListener { openSceneManage() }
        mainModel.timerClick = View.OnClickListener { openTimerManage() }
        mainModel.integrationClick = View.OnClickListener { openSystemIntegration() }
        mainModel.feedbackClick = View.OnClickListener { openHelp() }
        mainModel.pushMsgClick = View.OnClickListener { openPushMessages() }
        binding?.model = mainModel
    }

    /**
     * Called from onStart. It collects online hosts of non-shared homes whose installed fwVersion
     * compares below DeviceHelper's firmware version for that host. It stores the outcome under
     * "hubUpdate" and shows or hides the device and toolbar badges to match.
     */
    private fun checkHubUpdates() {
        val devices = mutableListOf<Device>()

        // map is used only to iterate; its result lists are discarded, and matches are gathered in
        // devices.
        id3Sdk.homeList.filter { !it.isShared() }.map { id3Sdk.getHostList(it.code).filter{ it.isOnline }.map {
            val remoteVersion = DeviceHelper.getFirmwareVersion(it)
            val version = it.fwVersion
            // Hosts with a null or empty firmware version are skipped. Versions are compared
            // numerically, part by part.
            if (!version.isNullOrEmpty() && KeyboardUtils.compareVersions(version, remoteVersion) < 0) {
                devices += it
            }
        }}

        if (devices.size > 0) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("hubUpdate", true).apply()
            // Badge changes are posted to the UI thread in this branch, while the hide branch
            // below touches the badges directly.
            runOnUiThread {
                showUpdateBadges()
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("hubUpdate", false).apply()
            deviceBadge.hide()
            // toolbarBadge also signals an app update, so it stays up while UpdateManager still
            // reports one.
            if (!UpdateManager.getInstance().hasUpdate())
                toolbarBadge.hide()
        }
    }

    private fun showUpdateBadges() {
        // Toolbar badge margins are 16dp by 30dp. The device badge, set up below, uses 8dp by 8dp,
        // matching homeBadge in showAppUpdateBadges.
        toolbarBadge.setBadgeBg(ContextCompat.getDrawable(this, R.drawable.ic_badge))
        toolbarBadge.setBadgePosition(BadgeView.POSITION_TOP_LEFT)
        toolbarBadge.setBadgeMargins(KeyboardUtils.dpToPx(this, 16f), KeyboardUtils.dpToPx(this, 30f))
        toolbarBadge.show()

        deviceBadge.setBadgeBg(ContextCompat.getDrawable(this, R.drawable.ic_badge))
        deviceBadge.setBadgePosition(BadgeView.POSITION_TOP_LEFT)
        deviceBadge.setBadgeMargins(KeyboardUtils.dpToPx(this, 8f), KeyboardUtils.dpToPx(this, 8f))
        deviceBadge.show()
    }

    private fun showAppUpdateBadges() {
        toolbarBadge.setBadgeBg(ContextCompat.getDrawable(this, R.drawable.ic_badge))
        toolbarBadge.setBadgePosition(BadgeView.POSITION_TOP_LEFT)
        toolbarBadge.setBadgeMargins(KeyboardUtils.dpToPx(this, 16f), KeyboardUtils.dpToPx(this, 30f))
        toolbarBadge.show()

        homeBadge.setBadgeBg(ContextCompat.getDrawable(this, R.drawable.ic_badge))
        homeBadge.setBadgePosition(BadgeView.POSITION_TOP_LEFT)
        homeBadge.setBadgeMargins(KeyboardUtils.dpToPx(this, 8f), KeyboardUtils.dpToPx(this, 8f))
        homeBadge.show()
    }

    private fun showVersionGuide() {
        val curVersion = KeyboardUtils.getVersionName(this)
        val savedVersion = PreferenceManager.getDefaultSharedPreferences(this).getString("version", null)
        // Version names are compared numerically, part by part. The guide runs when no version
        // is stored or when the current name is higher than the stored one (an upgrade). The name is
        // saved before the guide is shown. The version check is the guide's only gate: the guide's
        // own once-per-label record would keep it from showing again after an upgrade.
        if (savedVersion == null || KeyboardUtils.compareVersions(curVersion, savedVersion) > 0) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("version", curVersion).apply()

            // Labelled "NewVersion" and anchored to the window's decor view. guideShowing on
            // mainModel tracks whether the overlay is up, through onShowed and onRemoved.
            NewbieGuide.with(this).setLabel("NewVersion").anchor(window.decorView)
                    .setOnGuideChangedListener(object : OnGuideChangedListener {
                        override fun onShowed(controller: Controller?) {
                            mainModel.guideShowing.set(true)
                        }

                        override fun onRemoved(controller: Controller?) {
                            mainModel.guideShowing.set(false)
                        }
                    })
                    .setOnPageChangedListener {}
                    .alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide).setOnLayoutInflatedListener(this::showRoomGuide))
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide).setOnLayoutInflatedListener(this::showSceneGuide))
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide).setOnLayoutInflatedListener(this::showTimerGuide))
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide).setOnLayoutInflatedListener(this::showMenuGuide))
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide).setOnLayoutInflatedListener(this::showNavGuide))
                    .build()
                    .show()
        }
    }

    /**
     * Each request runs in its own doAsync block. Only loadAreasWithDevices has callbacks, and
     * both of them dismiss the loading shown here, so the loading lasts until the areas request
     * ends, whatever the other four requests do.
     */
    private fun loadAllData() {
        this@MainActivity.showDefaultLoading()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                doAsync { id3Sdk.doRequestDeviceListWithChild().trackRequest() }
                doAsync { id3Sdk.getBatchDataModel().trackRequest() }
                doAsync { id3Sdk.doRequestGetScenes().trackRequest() }
                doAsync { id3Sdk.doRequestGetTimerList().trackRequest() }
                doAsync { loadAreasWithDevices() }
            }
        }
    }

    private fun refreshUpdateBadges() {
        // Hides toolbarBadge when there is no app update, even if a hub update had shown it;
        // onStart calls checkHubUpdates afterwards, which shows it again in that case.
        if (UpdateManager.getInstance().hasUpdate()) {
            showAppUpdateBadges()
        } else {
            toolbarBadge.hide()
            homeBadge.hide()
        }
    }

    private fun onAddClick() {
        // With no homes the add dialog is not offered; a full reload runs instead, which may bring
        // a home list.
        if (id3Sdk.homeList.size == 0) {
            this@MainActivity.loadAllData()
            return
        }
        DeviceAddView(this).showAddDialog()
    }

    override fun didNeedReLogin() {
        // Example: with lastActiveTime at 10000, a call at uptime 14000 is ignored and a call at
        // 15000 goes to sign-in.
        if (SystemClock.uptimeMillis() >= lastActiveTime + loginTimeoutMillis) {
            SignInActivity.launch(this)
            finish()
        }
    }

    /**
     * Kept across calls so a single LocationHelper is created and reused. Its callback reads
     * locationHome when a location arrives, so the home most recently set here is the one updated.
     */
    private var locationHelper: LocationHelper? = null
    private var locationHome: Home? = null

    private fun requestLocationIfNeeded() {
        val h = id3Sdk.currentHome ?: return
        // A latitude of exactly 0.0 is treated as no stored location; any other value skips the
        // request.
        if (h.lat != 0.0) return
        locationHome = h
        if (locationHelper == null)
            locationHelper = LocationHelper(applicationContext).onLocation { a -> locationHome?.let { updateHomeLocation(it, a) } }.onError(::onLocationError)
        // Without both location permissions, a permission request goes out under request code 100
        // and no location is asked for now; the next call here, on a later start or areas load,
        // checks the permissions again.
        if (EasyPermissions.hasPermissions(this, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)) locationHelper?.requestLocation()
        else EasyPermissions.requestPermissions(this, getString(R.string.permission_location_des), 100, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
    }

    override fun onBackPressed() {
        val curTime = System.currentTimeMillis()
        // Example: a press at 1000 ms only records the time, a second press at 2500 ms (1500 ms
        // later) exits, and a press at 3500 ms would only record again.
        if (curTime - lastBackPressTime < 2000L) super.onBackPressed()
        else lastBackPressTime = curTime
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        // The menu is cleared first so repeated invalidateOptionsMenu calls do not stack items;
        // item id 2 is added only when the current home is not shared.
        if (!DeviceHelper.isCurrentHomeShared()) menu?.add(0, 2, 0, getString(R.string.add))?.setIcon(R.drawable.ic_add)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Balances the EventBus registration made in registerBus.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The two extras are checked independently, so an intent with both set runs both sign-in
        // launches.
        if (intent?.getBooleanExtra("tag", false) == true) {
            SignInActivity.launch(this)
            finish()
        }
        if (intent?.getBooleanExtra("from", false) == true) {
            SignInActivity.launchWithExtras(this)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item id is not checked; every selected item goes to onAddClick before super handles
        // it.
        onAddClick()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // getCurUser may return null; the safe calls then leave summary null and pass null into
        // getDisplayName and imageUrl.
        id3Sdk.getCurUser().let {
            mainModel.subtitle.set(DeviceHelper.getDisplayName(it))
            mainModel.summary.set(it?.email)
            mainModel.title.set(id3Sdk.imageUrl(it?.logo))
        }
        requestLocationIfNeeded()
        invalidateOptionsMenu()
        // refreshUpdateBadges must run before checkHubUpdates, which can re-show the toolbarBadge
        // that refreshUpdateBadges hides.
        refreshUpdateBadges()
        checkHubUpdates()
    }

    private fun loadAreasWithDevices() {
        // Called from a doAsync block in loadAllData; its two callbacks are what end that load's
        // loading.
        id3Sdk.areasWithDevices.success(::onAreasLoaded).error(::onAreasLoadFailed).trackRequest()
    }

    private fun clearCacheIfNeeded() {
        // The cache is cleared once for each value of the "deleteCache" marker: once "6" is stored
        // the method returns early, and changing curVersion forces one more clear on the next run.
        val deleteCacheVersion = PreferenceManager.getDefaultSharedPreferences(this).getString("deleteCache", null)
        val curVersion = "6"
        if (deleteCacheVersion != null && deleteCacheVersion == curVersion) return
        CacheCleaner.clear(this)
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("deleteCache", curVersion).apply()
    }

    private fun setupDrawer() {
        //Drawer
        val dw = binding?.A!!
        val tb = toolbar!!
        // slideOffset runs from 0 (closed) to 1 (open). The first child of binding.A scales from
        // 1.0 down to 0.8 and shifts right by drawer width times the offset; the drawer scales
        // from 0.7 up to 1.0 and fades from 0.6 to 1.0 alpha. At 0.5 the child is at 0.9 scale and
        // half the drawer width over, the drawer at 0.85 scale and 0.8 alpha.
        val dt = object : ActionBarDrawerToggle(this, dw, tb, R.string.open, R.string.close) {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                val co = binding?.A?.getChildAt(0)
                val scaleFactor = (1.0f - slideOffset) * 0.2f + 0.8f
                val m1st = 1f - slideOffset
                val m2nd = 1f - 0.3f * m1st
                ViewAnimator.setScaleX(drawerView, m2nd)
                ViewAnimator.setScaleY(drawerView, m2nd)
                val m3rd = 1f - m1st
                ViewAnimator.setAlpha(drawerView, 0.4f * m3rd + 0.6f)
                ViewAnimator.setTranslationX(co, drawerView.measuredWidth * m3rd)
                ViewAnimator.setTranslationY(co, 0f)
                ViewAnimator.setPivotY(co, co?.let { it.measuredHeight / 2f } ?: 0f)
                co?.invalidate()
                ViewAnimator.setScaleX(co, scaleFactor)
                ViewAnimator.setScaleY(co, scaleFactor)
            }
        }
        // The toggle's indicator is hidden, so the drawer opens through backView in initToolbar
        // instead.
        dt.isDrawerIndicatorEnabled = false
        dt.syncState()
        binding?.A?.addDrawerListener(dt)
        // No scrim and zero elevation, so the content stays fully visible beside the drawer while
        // onDrawerSlide scales and shifts it.
        binding?.A?.setScrimColor(Color.TRANSPARENT)
        binding?.A?.setDrawerElevation(0f)
        // Example: on a 1080 px wide screen, 1080 × 0.681 = 735.48, truncated to 735 px.
        binding?.C?.layoutParams?.width = (resources.displayMetrics.widthPixels * 0.681).toInt()
    }

    private fun registerBus() {
        // Registered here and unregistered in onDestroy; UpdateManager is initialised before
        // refresh.
        EventBus.getDefault().register(this)
        UpdateManager.getInstance().init(application)
        UpdateManager.getInstance().refresh()
    }

    private fun openDeviceManage() = DeviceManageActivity2.start(this)

    private fun openHelp() = HelpActivity.launch(this)

    private fun openHubManage() = HubManageActivity.start(this)

    private fun openSystemIntegration() = SystemIntegrationActivity.start(this)

    private fun openLocationManage() = LocationManageActivity.start(this)

    private fun openPushMessages() = PushMessagesActivity.start(this)

    private fun openRoomManage() = RoomManageActivity.launch(this)

    private fun openSceneManage() = SceneManagerActivity.launch(this)

    private fun openSettings() = SettingActivity.start(this)

    private fun openTimerManage() = TimerManagerActivity.start(this)
}
