/*
 * Holds the settings screen's bindable state and its row listeners. The three observables are
 * final and returned by getters, so a caller updates them in place with set() and the observers of
 * that same object are notified. The ten listeners are plain fields with paired getters and
 * setters; each stays null until assigned, and a later call to a setter replaces the earlier
 * value.
 */
package com.solmeno.id3.ui.module.user.xmlmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.base.BaseXmlModel;

/**
 * The settings screen: the user's name and logo URL, the debug row's visibility and one listener
 * per row. SettingActivity sets the listeners with setXxxClick { }, so they are Java setters.
 */
public class SettingXmlModel extends BaseXmlModel {
    /**
     * Starts as empty text, so a read before the name is set gives "".
     */
    private final ObservableField<String> userName = new ObservableField<>("");
    /**
     * Unlike userName, this field has no initial value, so get() returns null until a logo is set.
     */
    private final ObservableField<String> userLogo = new ObservableField<>();
    /**
     * Starts false and changes only when a caller sets it.
     */
    private final ObservableBoolean debugVisible = new ObservableBoolean(false);
    /**
     * Null until setNameClick runs; the same holds for every listener below.
     */
    private View.OnClickListener nameClick;
    private View.OnClickListener iconClick;
    private View.OnClickListener changePasswordClick;
    private View.OnClickListener checkUpdateClick;
    private View.OnClickListener reportClick;
    private View.OnClickListener aboutClick;
    private View.OnClickListener signOutClick;
    private View.OnClickListener cancellationClick;
    private View.OnClickListener permissionClick;
    private View.OnClickListener feedbackClick;

    /**
     * Each getter returns the same final instance every time, so code that calls set() and the
     * views bound to it share one object.
     */
    public ObservableField<String> getUserName() { return userName; }
    public ObservableField<String> getUserLogo() { return userLogo; }
    public ObservableBoolean getDebugVisible() { return debugVisible; }

    public View.OnClickListener getNameClick() { return nameClick; }
    public void setNameClick(View.OnClickListener l) { nameClick = l; }
    public View.OnClickListener getIconClick() { return iconClick; }
    public void setIconClick(View.OnClickListener l) { iconClick = l; }
    public View.OnClickListener getChangePasswordClick() { return changePasswordClick; }
    public void setChangePasswordClick(View.OnClickListener l) { changePasswordClick = l; }
    public View.OnClickListener getCheckUpdateClick() { return checkUpdateClick; }
    public void setCheckUpdateClick(View.OnClickListener l) { checkUpdateClick = l; }
    public View.OnClickListener getReportClick() { return reportClick; }
    public void setReportClick(View.OnClickListener l) { reportClick = l; }
    public View.OnClickListener getAboutClick() { return aboutClick; }
    public void setAboutClick(View.OnClickListener l) { aboutClick = l; }
    public View.OnClickListener getSignOutClick() { return signOutClick; }
    public void setSignOutClick(View.OnClickListener l) { signOutClick = l; }
    public View.OnClickListener getCancellationClick() { return cancellationClick; }
    public void setCancellationClick(View.OnClickListener l) { cancellationClick = l; }
    public View.OnClickListener getPermissionClick() { return permissionClick; }
    public void setPermissionClick(View.OnClickListener l) { permissionClick = l; }
    public View.OnClickListener getFeedbackClick() { return feedbackClick; }
    public void setFeedbackClick(View.OnClickListener l) { feedbackClick = l; }
}
