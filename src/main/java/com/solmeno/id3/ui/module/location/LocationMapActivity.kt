/*
 * Lets the user pick a point on a Google map, then either writes it to a home through the SDK or
 * returns it to the calling activity. Launched through start with a Home, the activity updates
 * that home; launched through startForResult, it returns the chosen LatLng under "object" for
 * request code 2. The map loads asynchronously, and onMapReady sets it up, asks for location
 * permission and draws any preselected point. Taps, long presses and located addresses all write
 * selectedLatLng and redraw one marker, which the menu's done item then saves. showLocation needs
 * googleMap, so it may only run after onMapReady.
 */
package com.solmeno.id3.ui.module.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.view.Menu
import android.view.MenuItem
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityLocationMapBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import unnamed.LocationHelper

class LocationMapActivity : BaseBindingActivity<ActivityLocationMapBinding>(),OnMapReadyCallback,GoogleMap.OnMapClickListener,GoogleMap.OnMapLongClickListener{

    private lateinit var googleMap:GoogleMap
    /**
     * The single point that will be saved; null means nothing is chosen, and saving then just
     * finishes.
     */
    private var selectedLatLng: LatLng? = null
    private var locator: LocationHelper? = null

    private var home:Home? = null

    /**
     * True only when a Home extra was supplied; it makes saveLocation update the home instead of
     * returning a result.
     */
    private var hasHome = false

    companion object{
        fun start(activity: Activity, home:Home){
            val intent = Intent(activity,LocationMapActivity::class.java).apply {
                // Read back in initViews with getSerializableExtra and cast to Home.
                putExtra("extra",home)
            }
            activity.startActivity(intent)
        }
        fun startForResult(activity: Activity, lng: LatLng?){
            val intent = Intent(activity,LocationMapActivity::class.java).apply {
                // With no point, no extra is set, so initViews reads null and the map opens
                // without a marker.
                if (lng != null) {
                    putExtra("object",lng)
                }
            }
            activity.startActivityForResult(intent,2)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_location_map

    override fun initViews() {
        selectedLatLng = intent.getParcelableExtra("object")
        val serializableExtra = intent.getSerializableExtra("extra")
        if (serializableExtra != null) {
            home = serializableExtra as Home
            hasHome = true
        }
    }

    override fun initListeners() {
        // onMapReady runs later through this callback, and until then googleMap is uninitialized.
        val mapFragment=supportFragmentManager.findFragmentById(R.id.map2)
        (mapFragment as SupportMapFragment).getMapAsync(this)
    }

    override fun setupData() {
        createLocator()
    }

    /**
     * EasyPermissions calls this method again once request 123 is granted, so the second run
     * enables the my-location layer.
     */
    @AfterPermissionGranted(123)
    @SuppressLint("MissingPermission")
    private fun enableMyLocation(){
        if (hasLocationPermission()){
            googleMap.isMyLocationEnabled = true
        }else{
            EasyPermissions.requestPermissions(this,getString(R.string.location),
                123, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result on, so that a grant of request 123 re-runs enableMyLocation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun hasLocationPermission() =
        EasyPermissions.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION")


    override fun onMapClick(latLng: LatLng) {
        selectedLatLng = latLng
        showLocation(latLng)
    }

    override fun onMapLongClick(latLng: LatLng) {
        selectedLatLng = latLng
        showLocation(latLng)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        enableMyLocation()
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = false
        // Returning true consumes the click, so the map's own camera move is skipped; the
        // locator's address result moves the camera through moveToAddress instead.
        googleMap.setOnMyLocationButtonClickListener {
            onMyLocationClick()
        }
        googleMap.setOnMapClickListener(this)
        googleMap.setOnMapLongClickListener(this)
        // A point passed to startForResult is drawn and centred at zoom 14.
        selectedLatLng?.let {
            showLocation(it,true)
        }
    }

    private fun onMyLocationClick() : Boolean{
        locator?.requestLocation()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.add(0, 2,0, getString(R.string.done))?.apply {
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        saveLocation()
        return super.onOptionsItemSelected(item)
    }

    // Updates the home's coordinates when editing a home, otherwise returns the picked point
    fun saveLocation(){
        // A local copy lets the null check smart-cast for the rest of the method.
        val latLng = selectedLatLng
        if (latLng != null){
            if (hasHome){
                showDefaultLoading()
                // Only the coordinates change, and longitude is passed before latitude; code, name
                // and logo are sent as they are.
                val observable = sdk.doRequestUpdateHome(home?.code,home?.name,home?.logo,
                    latLng.longitude,latLng.latitude)
                    .success { home -> onHomeUpdated(home) }
                    .error { e -> onUpdateError(e) }
                trackRequest(observable)
            }else{
                // Uses the same "object" key that initViews reads, so the caller can pass the
                // point back to reopen the map at it.
                Intent().apply {
                    putExtra("object",selectedLatLng)
                }.apply {
                    setResult(Activity.RESULT_OK,this)
                }
                finish()
            }
        } else {
            // No setResult here, so a startForResult caller receives RESULT_CANCELED.
            finish()
        }
    }

    private fun onHomeUpdated(home: Home){
        dismissLoading()
        finish()
    }

    private fun onUpdateError(e: ApiException){
        dismissLoading()
        // The activity closes only after the user dismisses the error dialog; if no dialog is
        // returned, it stays open.
        CustomDialog.showReminderDialog(this,e.message)?.setOnDismissListener {
            onDialogDismissed(it)
        }
    }

    private fun onDialogDismissed(di: DialogInterface){
        finish()
    }

    fun createLocator(){
        // Nothing is requested at creation; a lookup starts only from the my-location button, and
        // the found address recentres the map.
        locator = LocationHelper(applicationContext)
            .onAddress { address ->
                moveToAddress(address)
            }
            .onError { e ->
                onLocatorError(e)
            }
    }

    private fun onLocatorError(e:Exception){
        CustomDialog.showReminderDialog(this,getString(R.string.dialog_message_gps_error))
    }

    /**
     * The located address also becomes the selection, so done saves it without a tap.
     */
    private fun moveToAddress(address: Address){
        val lat = address.latitude
        val lng = address.longitude
        val latLng = LatLng(lat,lng)
        selectedLatLng = latLng
        showLocation(latLng,true)
    }

    /**
     * clear removes the old marker, so at most one is shown; move is true for preselected or
     * located points and false for taps, which leave the camera where it is.
     */
    fun showLocation(lng: LatLng?, move:Boolean = false){
        lng?.let {
            googleMap.clear()
            with(MarkerOptions()){
                position(it)
                googleMap.addMarker(this)
                if (move){
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it,14F))
                }
            }
        }
    }
}
