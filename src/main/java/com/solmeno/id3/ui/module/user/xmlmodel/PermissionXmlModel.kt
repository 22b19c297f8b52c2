package com.solmeno.id3.ui.module.user.xmlmodel

import android.view.View
import com.solmeno.id3.ui.base.BaseXmlModel

/**
 * The permission list: one listener per row (location, camera, storage, notification, app settings).
 */
class PermissionXmlModel : BaseXmlModel() {
    var item1Click: View.OnClickListener? = null
    var item2Click: View.OnClickListener? = null
    var item3Click: View.OnClickListener? = null
    var item4Click: View.OnClickListener? = null
    var item5Click: View.OnClickListener? = null
}
