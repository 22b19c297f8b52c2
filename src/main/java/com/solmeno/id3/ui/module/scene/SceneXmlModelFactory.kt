/*
 * Function object that builds a fresh SceneSettingXmlModel on every invocation.
 */
package com.solmeno.id3.ui.module.scene

import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel

object SceneXmlModelFactory: () -> SceneSettingXmlModel {
    override fun invoke(): SceneSettingXmlModel  = SceneSettingXmlModel()
}
