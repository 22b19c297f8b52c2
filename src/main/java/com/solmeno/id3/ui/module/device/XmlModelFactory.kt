/*
 * Function object that builds a new DeviceSettingXmlModel on every call; instance is one shared
 * factory.
 */
package com.solmeno.id3.ui.module.device

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel

class XmlModelFactory : () -> DeviceSettingXmlModel {

    override fun invoke(): DeviceSettingXmlModel {
        return DeviceSettingXmlModel()
    }

    companion object {
        val instance = XmlModelFactory()
    }
}
