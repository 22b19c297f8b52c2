/*
 * Holds the about screen's bindable values and three click listeners. The observables are final
 * and reached only through getters, so callers change their contents with set(), while each
 * listener is a plain field replaced through its setter.
 */
package com.solmeno.id3.ui.module.user.xmlmodel;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.base.BaseXmlModel;

/**
 * The about screen: version code and name, the (shortened) user code, and the three listeners
 * that AboutActivity sets with setXxxClick(::f).
 */
public class AboutXmlModel extends BaseXmlModel {
    /**
     * Starts at 0, and the strings start as empty text, so reads before any set() give these
     * values rather than null.
     */
    private final ObservableInt versionCode = new ObservableInt(0);
    private final ObservableField<String> versionName = new ObservableField<>("");
    private final ObservableField<String> userCode = new ObservableField<>("");
    /**
     * Each listener is null until its setter runs.
     */
    private View.OnClickListener privacyClick;
    private View.OnClickListener termsClick;
    private View.OnClickListener logoClick;

    public ObservableInt getVersionCode() { return versionCode; }
    public ObservableField<String> getVersionName() { return versionName; }
    public ObservableField<String> getUserCode() { return userCode; }

    public View.OnClickListener getPrivacyClick() { return privacyClick; }
    public void setPrivacyClick(View.OnClickListener l) { privacyClick = l; }
    public View.OnClickListener getTermsClick() { return termsClick; }
    public void setTermsClick(View.OnClickListener l) { termsClick = l; }
    public View.OnClickListener getLogoClick() { return logoClick; }
    public void setLogoClick(View.OnClickListener l) { logoClick = l; }
}
