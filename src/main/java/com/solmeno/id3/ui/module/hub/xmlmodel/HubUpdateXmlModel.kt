/*
 * Holds observable update state for a data-binding layout: four stage flags, version and status
 * texts, an integer progress and one click listener.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class HubUpdateXmlModel : BaseXmlModel() {

    var updateClick: View.OnClickListener? = null

    var checking = ObservableBoolean(false)
    var available = ObservableBoolean(false)
    var downloading = ObservableBoolean(false)
    var installing = ObservableBoolean(false)

    /**
     * These four texts start null rather than empty, so bound views see null until a value is set.
     */
    var currentVersion = ObservableField<String>()
    var latestVersion = ObservableField<String>()
    var releaseNotes = ObservableField<String>()
    var statusText = ObservableField<String>()
    var progress = ObservableInt(0)
}
