package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar

/**
 * A room header or a device row of DeviceExistActivity (item_device_exist_group,
 * item_device_exist_child). The row binding names the same values by the views they drive: the
 * check box, the arrow, the position bar (seekBar2), the angle bar (seekBar), the switch and the
 * favourite radio button.
 */
class DeviceExistItemXmlModel : BaseXmlModel() {

    // room header
    val groupName = ObservableField<String>()
    val groupExpanded = ObservableBoolean(false)

    // device row
    /** A drawable resource id or an image uri. */
    val logo = ObservableField<Any>()
    val deviceName = ObservableField<String>()
    val checked = ObservableBoolean(false)
    val selectable = ObservableBoolean(false)
    val category = ObservableInt(0)
    val iconType = ObservableInt(0)
    val isAngleDevice = ObservableBoolean(false)
    val isSwitch = ObservableBoolean(false)
    val isDualPosition = ObservableBoolean(false)
    val isSwitchOn = ObservableBoolean(false)
    val position = ObservableInt(0)
    val positionB = ObservableInt(0)
    val angle = ObservableInt(0)
    val favorite = ObservableBoolean(false)
    val statusText = ObservableField<String>()
    val showDivider = ObservableBoolean(true)
    val controlVisible = ObservableBoolean(false)
    val angleVisible = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    val iconLevel = ObservableInt(0)
    val angleIconLevel = ObservableInt(0)
    val leftIcon = ObservableField<Drawable>()
    val rightIcon = ObservableField<Drawable>()
    val centerIcon = ObservableField<Drawable>()
    val angleLeftIcon = ObservableField<Drawable>()
    val angleRightIcon = ObservableField<Drawable>()
    /** true: the position bar with its points; false: open, close and pause only. */
    val seekBarFlag = ObservableBoolean(true)

    var childItemClick: View.OnClickListener? = null
    var openClick: View.OnClickListener? = null
    var closeClick: View.OnClickListener? = null
    var pauseClick: View.OnClickListener? = null
    var favoriteClick: View.OnClickListener? = null
    var switchClick: View.OnClickListener? = null
    var onLeftStatusClick: View.OnClickListener? = null
    var onRightStatusClick: View.OnClickListener? = null
    var onCenterStatusClick: View.OnClickListener? = null
    var onAngleLeftStatusClick: View.OnClickListener? = null
    var onAngleRightStatusClick: View.OnClickListener? = null
    var angleLeftListener: View.OnClickListener? = null
    var angleRightListener: View.OnClickListener? = null
    var onSeekBarChange: DeviceSeekBar.ProgressChangedListener? = null
    var onAngleSeekBarChange: DeviceSeekBar.ProgressChangedListener? = null
    var onTDBUSeekBarChange: DeviceSeekBar.ProgressChangedListener? = null

    // the names the seek bar listeners use
    val secondPosition get() = positionB
    val text get() = statusText
    val inSelection get() = checked

    // the names the row binding uses
    val imageUri get() = logo
    val titleText get() = deviceName
    val checkBoxChecked get() = checked
    val checkBoxText get() = statusText
    val checkState get() = selectable
    val arrowState get() = controlVisible
    val dividerVisible get() = showDivider
    val extraLayoutVisible get() = isSwitch
    val statusVisible get() = angleVisible
    val switchChecked get() = isSwitchOn
    val radioChecked get() = favorite
    val radioVisible get() = controlVisible
    val seekBarProgress get() = position
    val seekBarMax get() = positionB
    val seekBarMin get() = iconType
    val seekBarEnabled get() = isDualPosition
    val seekBarValue get() = iconType
    val leftSeekBarValue get() = angle
    val statusMode get() = iconLevel
    val leftStatusMode get() = angleIconLevel
    val leftStatusDrawable get() = leftIcon
    val rightStatusDrawable get() = rightIcon
    val centerStatusDrawable get() = centerIcon
    val leftStatusDrawableB get() = angleLeftIcon
    val rightStatusDrawableB get() = angleRightIcon
    val layoutClickListener get() = childItemClick
    val switchClickListener get() = switchClick
    val radioClickListener get() = favoriteClick
    val seekBarStartListener get() = openClick
    val seekBarStopListener get() = closeClick
    val seekBarMoveListener get() = pauseClick
    val seekBarTouchListener get() = onLeftStatusClick
    val seekBarClickListener get() = onRightStatusClick
    val seekBarCancelListener get() = onCenterStatusClick
    val leftTouchListener get() = onAngleLeftStatusClick
    val leftTouchListenerB get() = onAngleRightStatusClick
    /** The binding takes this one while seekBarEnabled (two rails) is true, else the B one. */
    val progressListener get() = onTDBUSeekBarChange
    val progressListenerB get() = onSeekBarChange
    val leftProgressListener get() = onAngleSeekBarChange
}
