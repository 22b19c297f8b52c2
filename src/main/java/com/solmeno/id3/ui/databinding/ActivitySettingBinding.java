package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.user.xmlmodel.SettingXmlModel;

/**
 * The settings screen: the user's avatar and name and one row per setting.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {

    protected SettingXmlModel mXmlModel;

    public ActivitySettingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public SettingXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(SettingXmlModel xmlModel);
}
