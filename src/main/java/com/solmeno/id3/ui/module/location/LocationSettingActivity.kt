/*
 * Edits an existing home or creates a new one, showing its name, coordinates, a resolved address
 * label, the hubs in the home and the accounts it is shared with. The start method passes the Home
 * through the intent. initViews reads it back, initListeners fills the view model and wires
 * clicks, and the recycler setup builds the hub list, loads the shared accounts and creates a
 * LocationHelper that starts locating at once. Address results update the view model and, for a
 * writable existing home, push the coordinates to the server. The fields home, locateAttempts,
 * isCheckingGps and pendingLocatePermission are shared by the permission, GPS and retry flows.
 */
package com.solmeno.id3.ui.module.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityLocationSettingBinding
import com.solmeno.id3.ui.module.home.DeviceAddView
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.hub.HubSettingActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel
import com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel
import com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.google.android.gms.maps.model.LatLng
import com.libra.superrecyclerview.WrapperAdapter
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceHelper
import unnamed.DeviceIconProvider
import unnamed.KeyboardUtils
import unnamed.LocationHelper
import androidx.databinding.DataBindingUtil

class LocationSettingActivity : BaseSingleRecyclerViewActivity<ActivityLocationSettingBinding>(),
    EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * A null home opens the screen in add mode. The Home travels as a Serializable extra under
         * "object", which initViews reads back.
         */
        fun start(activity: Activity, home: Home?) {
            val intent = Intent(activity, LocationSettingActivity::class.java)
            intent.putExtra("object", home)
            activity.startActivity(intent)
        }
    }

    /**
     * Null means a new location is being created. The title, the Done menu item, the save path,
     * the name handling and the locate path all branch on this.
     */
    private var home: Home? = null
    private val viewModel by lazy { LocationSettingXmlModel() }
    private var hubAdapter: BaseAdapter? = null
    private var locationClient: LocationHelper? = null
    /**
     * The number of plain retries handleLocationError makes before its key-based attempt.
     */
    private val MAX_LOCATE_ATTEMPTS = 3

    /**
     * Counts consecutive location errors. It is reset by a resolved address or after the final GPS
     * error dialog.
     */
    private var locateAttempts = 0
    /**
     * Set once the key-based fallback has run, so the next error ends the chain.
     */
    private var isCheckingGps = false
    /**
     * Set when locating is postponed until permission arrives. onPermissionsGranted clears it and
     * calls locateCurrentPosition again.
     */
    private var pendingLocatePermission = false
    /**
     * Replaced by the account adapter's items each time sharing is opened.
     */
    private var destAccounts = ArrayList<GetAuthorizedResponse.DestAccount?>()

    override fun initViews() {
        // initListeners, loadAuthorizedUsers and the locate logic all read this field.
        home = intent.getSerializableExtra("object") as Home?

        if (home == null) {
            setTitle(getString(R.string.title_add_new_location))
        }
    }

    override fun initListeners() {

        viewModel.name.set(home?.name)
        // enabled is true only for a new location.
        viewModel.enabled.set(home == null)

        viewModel.autoLock.set(home != null)
        viewModel.geofence.set(home != null)
        viewModel.alarm.set(true)
        viewModel.shared.set(false)
        // notifyEnabled carries the read-only flag, meaning the home is shared by others. Later
        // code uses it to skip loading accounts, to highlight hub rows and to avoid saving located
        // coordinates.
        viewModel.notifyEnabled.set(isReadOnlyMode())

        // The resulting flags are as follows. A new home gets autoLock false, geofence false,
        // alarm true and shared false. A writable home gets autoLock, shared, alarm and geofence
        // all true, except that autoLock is false for the default home. A read-only home gets
        // autoLock false, alarm false, shared false and geofence true.
        if (home != null) {
            if (!isReadOnlyMode()) {
                viewModel.autoLock.set(true)
                viewModel.shared.set(true)
                viewModel.alarm.set(true)
            } else {
                viewModel.autoLock.set(false)
                viewModel.alarm.set(false)
            }
            if (home?.isDefault() == true) {
                viewModel.autoLock.set(false)
            }
        }

        // In read-only mode these four handlers are never assigned here.
        if (!isReadOnlyMode()) {
            viewModel.nameClick = View.OnClickListener { view ->
                openNameInput(viewModel.name.get())
            }
            viewModel.locationClick = View.OnClickListener { view ->
                openMapPicker()
            }
            viewModel.deleteClick = View.OnClickListener { view ->
                confirmDeleteHome(home)
            }
            viewModel.addAccountClick = View.OnClickListener { view ->
                openAccountSharing(home)
            }
        }

        // Binding happens after every field and handler is set, so the layout sees the final
        // values.
        binding?.setXmlModel(viewModel)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location_setting
    }

    /**
     * For a new home, the name returns through onActivityResult code 1 and only updates the view
     * model. For an existing home, the callback saves it to the server at once.
     */
    private fun openNameInput(name: String?) {
        if (home == null) {
            NameActivity.startForResult(this, name, 1)
        } else {
            NameActivity.startForResultWithCallback(this, name, 1) { newName: String? ->
                updateHomeName(newName)
            }
        }
    }

    private fun openMapPicker() {
        // checkLocationPermission returns true when permission is missing and it has shown a
        // dialog. So the map opens only when both location permissions are granted.
        if (checkLocationPermission(false)) {
            return
        }

        if (home == null) {
            // A new home starts from the view model coordinates, which an earlier locate may have
            // filled. An existing home starts from its saved coordinates.
            val latLng = LatLng(viewModel.latitude.get(), viewModel.longitude.get())
            LocationMapActivity.startForResult(this, latLng)
        } else {
            val latLng = LatLng(home!!.lat, home!!.lng)
            LocationMapActivity.startForResult(this, latLng)
        }
    }

    /**
     * Returns false when both coarse and fine location are granted. Otherwise it shows a
     * non-cancelable dialog and returns true. The Setting button first requests the permissions
     * with code 102. With exitOnCancel true, either button then finishes the activity.
     */
    private fun checkLocationPermission(exitOnCancel: Boolean): Boolean {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false
        }

        CustomDialog.showConfirmDialog(this, getString(R.string.dialog_title_allow_permission), getString(R.string.permission_open_gps_des), getString(R.string.dialog_permission_btn_setting), { dialog, which ->
            EasyPermissions.requestPermissions(this@LocationSettingActivity, getString(R.string.permission_location_des), 102, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

            if (exitOnCancel) {
                finish()
            }
        }, getString(R.string.dialog_permission_btn_deny), { dialog, which ->
            if (exitOnCancel) {
                finish()
            }
        }).setCancelable(false)

        return true
    }

    private fun confirmDeleteHome(home: Home?) {
        // Deletion is refused while the home has any host or any device for which isSingleItem is
        // true. Each combination gets its own message, and confirmation is asked only when both
        // lists are empty.
        val hostList = id3Sdk.getHostList(home?.code)
        val deviceList = id3Sdk.getDeviceListInHome(home?.code)
        val wifiDevices = ArrayList<Any>()

        for (device in deviceList) {
            if (device.isSingleItem()) {
                wifiDevices.add(device)
            }
        }

        if (hostList.size > 0 && wifiDevices.isNotEmpty()) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_not_delete_home))
        } else if (hostList.size > 0) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_not_delete_home_host))
        } else if (wifiDevices.isNotEmpty()) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_not_delete_home_wifi_device))
        } else {
            CustomDialog.showYesCancelDialog(this, getString(R.string.dialog_title_delete_location), getString(R.string.dialog_message_delete_location), getString(R.string.delete), { dialog, which ->
                showDefaultLoading()
                // On success the screen closes. On failure the server message is shown and the
                // screen stays open.
                id3Sdk.doRequestDeleteHome(home?.code)
                    .success { s: String? ->
                        dismissLoading()
                        finish()
                    }
                    .error { e: ApiException? ->
                        dismissLoading()
                        CustomDialog.showReminderDialog(this, e?.message)
                    }.track()
            })
        }
    }

    /**
     * position is the adapter index taken at tap time. The row at that index is removed only after
     * the server confirms.
     */
    private fun confirmDeleteAccount(account: String, home: Home?, position: Int) {
        CustomDialog.showYesCancelDialog(this, getString(R.string.dialog_title_delete_account), getString(R.string.dialog_message_delete_account), getString(R.string.delete), { dialog, which ->
            showDefaultLoading()
            id3Sdk.doRequestCancelRoomAuthority(account, arrayListOf(home))
                .success { b: Boolean? ->
                    dismissLoading()
                    getAdapter().removeAt(position)
                }
                .error { e: ApiException? ->
                    dismissLoading()
                    CustomDialog.showReminderDialog(this, e?.message)
                }.track()
        })
    }

    /**
     * Builds the model for one shared-account row. Items that are not DestAccount get an empty
     * model.
     */
    override fun createXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = LocationAccountItemXmlModel()

        if (item is GetAuthorizedResponse.DestAccount) {

            xmlModel.account.set(item.loginName)
            xmlModel.name.set(item.logo)

            // The row index is looked up when delete is tapped, and it is later passed to
            // removeAt.
            xmlModel.deleteClick = View.OnClickListener { view ->
                val account = item.loginName
                confirmDeleteAccount(account, home, getAdapter().indexOf(item))
            }
        }

        return xmlModel
    }

    private fun openAccountSharing(home: Home?) {
        // The adapter's item count is the current number of shared accounts, and DeviceHelper
        // decides whether it is at the limit.
        if (DeviceHelper.isShareLimitReached(getAdapter().itemCount)) {
            CustomDialog.showReminderDialog(this, getString(R.string.max_limit_user_share))
            return
        }

        val users = ArrayList<String>()
        // The cast relies on the adapter holding the DestAccount list set by loadAuthorizedUsers.
        destAccounts = getAdapter().items as ArrayList<GetAuthorizedResponse.DestAccount?>

        for (account in destAccounts) {
            // Null entries and null login names are skipped, so users can be shorter than the row
            // count.
            account?.loginName?.let { users.add(it) }
        }
        LocationAccountActivity.start(this, users, home)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_location_account
    }

    override fun getRecyclerView(): RecyclerView {
        return binding!!.recyclerView
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * A null or empty name stops with a reminder. A new home is created and then the screen
     * closes, either at once when permission is held or after the permission dialog, because
     * exitOnCancel is true. An existing home is updated and then the screen closes.
     */
    private fun saveHome() {
        if (TextUtils.isEmpty(viewModel.name.get())) {
            CustomDialog.showReminderDialog(this, getString(R.string.dialog_message_input_name))
            return
        }

        if (home == null) {
            showDefaultLoading()
            // Longitude is passed before latitude, the same order used in every
            // doRequestUpdateHome call here.
            id3Sdk.doRequestAddHome(viewModel.name.get(), null, viewModel.longitude.get(), viewModel.latitude.get())
                .success { home ->
                    dismissLoading()

                    if (!checkLocationPermission(true)) {
                        finish()
                    }
                }.error { e ->
                    dismissLoading()
                    CustomDialog.showReminderDialog(this, e?.message)
                }
                .track()
        } else {
            showDefaultLoading()
            id3Sdk.doRequestUpdateHome(home?.code, viewModel.name.get(), null, viewModel.longitude.get(), viewModel.latitude.get())
                .success { home ->
                    dismissLoading()
                    finish()
                }.error { e ->
                    dismissLoading()
                    CustomDialog.showReminderDialog(this, e?.message)
                }.track()
        }
    }

    /**
     * A missing home or saved coordinates of exactly (0.0, 0.0) leads to locating the device's
     * current position. Otherwise the saved point seeds the view model and is looked up. Both
     * paths first check KeyboardUtils.needsPermission and then whether GPS is on.
     */
    private fun locateCurrentPosition() {
        val home = this.home
        if (home == null || (home.lat == 0.0 && home.lng == 0.0)) {
            if (KeyboardUtils.needsPermission(this)) {
                // Only a flag is set here, with no request made. The locate resumes in
                // onPermissionsGranted.
                pendingLocatePermission = true
                return
            }

            // check gps
            if (!LocationHelper.isGpsEnabled(this)) {
                // The dialog opens the system location settings with code 257, which
                // onActivityResult handles.
                requestGpsPermission()
                return
            }

            // The result comes back through the setOnAddress or setOnError callbacks set in
            // setupLocationClient.
            locationClient?.locateCurrent()
            return
        }

        viewModel.latitude.set(home.lat)
        viewModel.longitude.set(home.lng)

        if (KeyboardUtils.needsPermission(this)) {
            pendingLocatePermission = true
            return
        }

        // check gps
        if (!LocationHelper.isGpsEnabled(this)) {
            requestGpsPermission()
            return
        }

        locationClient?.locate(home.lat, home.lng)
    }

    private fun requestGpsPermission() {
        // The deny button does nothing, and the dialog cannot be cancelled.
        CustomDialog.showConfirmDialog(this, getString(R.string.dialog_title_allow_permission), getString(R.string.permission_open_gps_des), getString(R.string.dialog_permission_btn_setting), { dialog, which ->
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 257)
        }, getString(R.string.dialog_permission_btn_deny), { dialog, which -> }).setCancelable(false)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        initHubRecyclerView()

        loadAuthorizedUsers()

        // This runs last, after the hub adapter exists, and immediately starts a locate.
        setupLocationClient()
    }

    /**
     * Only the first hub row whose mac matches is replaced, with the device fetched again from the
     * SDK, and only that row is redrawn.
     */
    override fun didDeviceDataReceive(mac: String?, cid: String?, data: java.util.ArrayList<Cmd.DataCmd<Any>>?) {
        super.didDeviceDataReceive(mac, cid, data)

        val items = hubAdapter?.items.orEmpty()
        for ((index, item) in items.withIndex()) {
            if (item is Device && item.mac == mac) {
                val device = id3Sdk.getDevice(mac)
                hubAdapter?.set(index, device)
                hubAdapter?.notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * The matching row is flagged offline in place. Rebinding rebuilds its title with the offline
     * suffix.
     */
    override fun didDeviceOffline(mac: String?, cid: String?) {
        for ((index, item) in hubAdapter?.items.orEmpty().withIndex()) {
            if (item is Device) {
                if (item.mac == mac) {
                    item.deviceOnline = Device.OFFLINE
                    hubAdapter?.notifyItemChanged(index)
                    return
                }
            }
        }
    }

    override fun didDeviceOnline(mac: String?, cid: String?) {
        for ((index, item) in hubAdapter?.items.orEmpty().withIndex()) {
            if (item is Device) {
                if (item.mac == mac) {
                    item.deviceOnline = Device.ONLINE
                    hubAdapter?.notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * The Done item, id 2, appears only in add mode, and onOptionsItemSelected saves when it is
     * tapped.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (home == null) {
            val add = menu?.add(0, 2, 0, getString(R.string.done))
            add?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 2) {
            saveHome()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The editor is told the outcome through NameActivity.noti. The name in the view model changes only
     * on success.
     */
    private fun updateHomeName(name: String?) {
        // The stored coordinates are sent unchanged, and a missing home sends 0.0 for both.
        id3Sdk.doRequestUpdateHome(home?.code, name, null, home?.lng ?: 0.0, home?.lat ?: 0.0)
            .success { home ->
                NameActivity.noti?.ok?.invoke()
                viewModel.name.set(name)
            }.error { e ->
                NameActivity.noti?.fail?.invoke(e?.message)
            }.track()
    }

    private fun loadAuthorizedUsers() {
        // Runs only for an existing home that is not read-only, and replaces the whole account
        // list with the server response.
        if (home != null && !viewModel.notifyEnabled.get()) {
            showDefaultLoading()
            id3Sdk.doRequestGetHomeAuthorized(home?.code)
                .success { users ->
                    dismissLoading()

                    getAdapter().setAll(users)
                }.error { e ->
                    dismissLoading()
                    CustomDialog.showReminderDialog(this, e?.message)
                }.track()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {

            // Codes 1, 2 and 3 are handled only on RESULT_OK. Code 257 is handled only on any
            // other result.
            when (requestCode) {

                1 -> {
                    // sync name
                    val objectPos = data?.getStringExtra("object") ?: ""
                    viewModel.name.set(objectPos)
                }

                2 -> {
                    // sync location
                    val latLng = data?.getParcelableExtra<LatLng>("object")
                    if (latLng != null) {
                        viewModel.latitude.set(latLng.latitude)
                        viewModel.longitude.set(latLng.longitude)

                        // Resolves the picked point. The address callback also saves it for a
                        // writable existing home.
                        locationClient?.locate(latLng.latitude, latLng.longitude)
                    }
                }

                3 -> {
                    // Refreshes the shared-account list from the server.
                    loadAuthorizedUsers()
                }
            }

        } else {

            when (requestCode) {

                257 -> {
                    // check gps

                    if (!LocationHelper.isGpsEnabled(this)) {
                        // If GPS is still off, the dialog's button closes the screen.
                        CustomDialog.showReminderWithListener(this, getString(R.string.permission_open_gps_des)) { dialog, which -> finish() }
                        return
                    }

                    // no saved position, use the current one
                    val home = this@LocationSettingActivity.home
                    // Only latitude is tested here, while locateCurrentPosition needs both values
                    // to be 0.0. For example, lat 0.0 with lng 10.0 uses the current position
                    // here, but the saved point there.
                    if (home == null || home.lat == 0.0) {
                        locationClient?.locateCurrent()
                        return
                    }

                    viewModel.latitude.set(home.lat)
                    viewModel.longitude.set(home.lng)

                    // update home location
                    locationClient?.locate(home.lat, home.lng)
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Acts only when a locate was postponed. A grant for any request code resumes it.
        if (pendingLocatePermission) {
            pendingLocatePermission = false
            locateCurrentPosition()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onStart() {
        super.onStart()

        // Each time the screen becomes visible, the hub list is refilled from local SDK data.
        // Before the adapter exists this is skipped.
        hubAdapter?.let {
            // refresh hub list
            val hostList = id3Sdk.getHostList(home?.code)
            it.setAll(hostList)
        }

        // With no hubs and alarm off, geofence is turned off. Per initListeners, alarm is off only
        // for a read-only existing home.
        if (hubAdapter?.items?.isEmpty() == true) {
            if (!viewModel.alarm.get()) {
                viewModel.geofence.set(false)
            }
        }
    }

    /***********************************************************************************************
     * hub device
     */

    private fun createHubItemModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = HubItemXmlModel()

        // Only host devices fill the model, and any other item gets an empty one.
        if (item is Device && item.isHost) {
            val title = DeviceHelper.getDeviceShortName(item)
            // An offline hub shows its short name followed by the offline string in parentheses.
            xmlModel.title.set(title + if (item.isOnline) "" else "(" + getString(R.string.offline) + ")")
            xmlModel.settingClick = View.OnClickListener { openHubSettings(item) }

            // visible is false only for the last row. For example, with 3 hubs, position 2 is
            // hidden.
            xmlModel.visible.set(if (position == (hubAdapter?.itemCount ?: 0) - 1) false else true)
            // highlighted carries the read-only flag, which also disables the row below.
            xmlModel.highlighted.set(viewModel.notifyEnabled.get())
            xmlModel.payload.set(DeviceIconProvider.getHubSignalIcon(item))

            var fwVer = DeviceHelper.getFirmwareVersion(item)
            // The dot-separated parts are compared numerically. For example, "1.9" against
            // "1.10" gives a negative value, so the row is enabled. It needs a writable home, an
            // online hub and a non-empty fwVersion.
            xmlModel.enabled.set(!xmlModel.highlighted.get() && item.isOnline && !TextUtils.isEmpty(item.fwVersion) && KeyboardUtils.compareVersions(item.fwVersion!!, fwVer) < 0)
        }

        return xmlModel
    }

    private fun initHubRecyclerView() {
        binding?.addDeviceButton?.setOnClickListener {
            showAddDeviceDialog()
        }

        // getLayoutManager returns a new instance on each call, so the two lists never share one.
        getHubRecyclerView().setLayoutManager(getLayoutManager())
        hubAdapter = object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(this@LocationSettingActivity), getHubLayoutId(), parent, false
                )
                return object : BaseBindingViewHolder(binding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel {
                        return createHubItemModel(position, item, binding)
                    }
                }
            }
        }

        // Nested scrolling is off, and the adapter is wrapped in WrapperAdapter before being
        // attached.
        getHubRecyclerView().isNestedScrollingEnabled = false
        getHubRecyclerView().setAdapter(WrapperAdapter(this, hubAdapter))
    }

    private fun getHubRecyclerView(): RecyclerView {
        return binding!!.hubRecyclerView
    }

    private fun getHubLayoutId(): Int {
        return R.layout.item_hub
    }

    private fun showAddDeviceDialog() {
        // The add dialog is limited to host devices.
        DeviceAddView(this).restrictToHost().showAddDialog()
    }

    private fun setupLocationClient() {
        // The application context is used for the helper rather than the activity.
        locationClient = LocationHelper(applicationContext)
            .setOnAddress { address ->
                locateAttempts = 0

                // save city name
                showAddressLabel(address)

                viewModel.latitude.set(address.latitude)
                viewModel.longitude.set(address.longitude)

                // Coordinates are saved to the server only for an existing home that is not
                // read-only.
                if (home == null || viewModel.notifyEnabled.get()) {
                    // dont update location for the read-only home
                    return@setOnAddress
                }

                // update home lat&lon
                showDefaultLoading()
                // Sends the resolved coordinates with the home's current name.
                id3Sdk.doRequestUpdateHome(home?.code, home?.name, null, address.longitude, address.latitude)
                    .success { home ->
                        dismissLoading()

                        // refresh
                        this@LocationSettingActivity.home = id3Sdk.getHome(this@LocationSettingActivity.home?.code)
                    }.error { e ->
                        dismissLoading()
                        CustomDialog.showReminderDialog(this@LocationSettingActivity, e.message)
                    }.track()
            }
            .setOnError { e -> handleLocationError(e) }

        locateCurrentPosition()
    }

    /**
     * Error recovery runs in three stages. The first 3 errors retry locate with the saved
     * coordinates, or the current position for a new home. The 4th tries locateWithKey once, or
     * the current position again for a new home. The 5th resets both counters and shows the
     * GPS error. A successful address resets locateAttempts to 0.
     */
    private fun handleLocationError(e: Exception) {
        if (locateAttempts < MAX_LOCATE_ATTEMPTS) {
            locateAttempts++
            val home = home
            val locationClient = locationClient
            if (home != null && locationClient != null) {
                locationClient.locate(home.lat, home.lng)
            } else {
                locationClient?.locateCurrent()
            }
        } else if (!isCheckingGps) {
            isCheckingGps = true
            if (home != null) {
                // The Maps API key is read from the application's manifest meta-data.
                val ai = application.packageManager
                    .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                val apiKey = ai.metaData.getString("com.google.android.geo.API_KEY")
                locationClient?.locateWithKey(home!!.lat, home!!.lng, apiKey)
            } else {
                locationClient?.locateCurrent()
            }
        } else {
            locateAttempts = 0
            isCheckingGps = false
            CustomDialog.showReminderDialog(
                this, getString(R.string.dialog_message_gps_error)
            )
        }
    }

    /**
     * The label is chosen as follows. Without a locality it is adminArea, with ",subAdminArea"
     * appended when present. With a locality, it is locality joined with subLocality if present,
     * else with thoroughfare if present, else locality alone. For example, locality "A", an empty
     * subLocality and thoroughfare "B" give "A,B".
     */
    private fun showAddressLabel(address: Address) {
        if (address.locality.isNullOrEmpty()) {
            if (address.subAdminArea.isNullOrEmpty()) {
                viewModel.address.set(address.adminArea)
            } else {
                viewModel.address.set(address.adminArea + "," + address.subAdminArea)
            }
        } else {
            // show [locality, subLocality, thoroughfare], maybe null
            if (address.subLocality.isNullOrEmpty()) {
                if (address.thoroughfare.isNullOrEmpty()) {
                    viewModel.address.set(address.locality)
                } else {
                    viewModel.address.set(address.locality + "," + address.thoroughfare)
                }
            } else {
                viewModel.address.set(address.locality + "," + address.subLocality)
            }
        }
    }

    /**
     * This drives notifyEnabled and the choice of click handlers in initListeners.
     */
    private fun isReadOnlyMode(): Boolean {
        return DeviceHelper.isSharedByOthers(home)
    }

    private fun openHubSettings(item: Device) {
        HubSettingActivity.launch(this, item, home?.code)
    }
}
