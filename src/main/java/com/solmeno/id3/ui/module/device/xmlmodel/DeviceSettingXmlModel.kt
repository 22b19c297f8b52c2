/*
 * Holds the observables and click listeners of the device settings layout, each named by its
 * section number. DeviceSettingActivity sets the listeners once before binding and refreshes the
 * observables in render.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * DeviceSettingActivity (activity_device_setting). The layout is a column of numbered sections;
 * DeviceSettingActivity says which section is which. A "saved" flag shows saved / not saved, a
 * "show" flag shows its row, a "show text" flag its note under the row.
 */
class DeviceSettingXmlModel : BaseXmlModel() {

    val title = ObservableField<String>()
    /**
     * Holds the whole Room object, not only its name.
     */
    val room = ObservableField<Room>()
    /** A drawable resource id or an image uri. */
    val picture = ObservableField<Any>()
    val section1Text = ObservableField<String>()
    val section4Text = ObservableField<String>()
    val section14Text = ObservableField<String>()
    val section16Text = ObservableField<String>()
    val section20Text = ObservableField<String>()
    /**
     * Every saved and show flag starts false, so a row stays hidden or unsaved until render sets
     * it.
     */
    val section8Saved = ObservableBoolean(false)
    val section9Saved = ObservableBoolean(false)
    val section11Saved = ObservableBoolean(false)
    val section12Saved = ObservableBoolean(false)
    val showSection2 = ObservableBoolean(false)
    val showSection12 = ObservableBoolean(false)
    val showSection13 = ObservableBoolean(false)
    val showSection16 = ObservableBoolean(false)
    val showSection17 = ObservableBoolean(false)
    val showSection18 = ObservableBoolean(false)
    val showSection20 = ObservableBoolean(false)
    val showSection21 = ObservableBoolean(false)
    val showTextSection3 = ObservableBoolean(false)
    val showTextSection5 = ObservableBoolean(false)
    val showTextSection6 = ObservableBoolean(false)
    val showTextSection13 = ObservableBoolean(false)
    val showTextSection15 = ObservableBoolean(false)
    val showTextSection18 = ObservableBoolean(false)
    val showShadowSection19 = ObservableBoolean(false)
    /**
     * The opposite sense of the show flags: true hides rows 8 and 9.
     */
    val hideSections8To9 = ObservableBoolean(false)

    /**
     * Plain fields, not observables: the binding isn't told when one changes, so they are set
     * before the model is bound.
     */
    var section1Click: View.OnClickListener? = null
    var section2Click: View.OnClickListener? = null
    var section3Click: View.OnClickListener? = null
    var section4Click: View.OnClickListener? = null
    var section8Click: View.OnClickListener? = null
    var section9Click: View.OnClickListener? = null
    var section10Click: View.OnClickListener? = null
    var section11Click: View.OnClickListener? = null
    var section12Click: View.OnClickListener? = null
    var section13Click: View.OnClickListener? = null
    var section14Click: View.OnClickListener? = null
    var section16Click: View.OnClickListener? = null
    var section17Click: View.OnClickListener? = null
    var section18Click: View.OnClickListener? = null
    var section19Click: View.OnClickListener? = null
    /**
     * Section 19 has two listener fields, section19Click and button19Click; DeviceSettingActivity
     * sets only button19Click.
     */
    var button6Click: View.OnClickListener? = null
    var button19Click: View.OnClickListener? = null
}
