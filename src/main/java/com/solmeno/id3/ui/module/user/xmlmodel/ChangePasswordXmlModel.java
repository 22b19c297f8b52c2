/*
 * Holds the change-password form's three text fields, its step and two click listeners. The
 * observables are final and only their contents change through set(), while the listeners are
 * plain fields swapped through setters.
 */
package com.solmeno.id3.ui.module.user.xmlmodel;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.base.BaseXmlModel;

/**
 * The change-password form. step 0 asks for the current password, step 1 for the new one typed
 * twice.
 */
public class ChangePasswordXmlModel extends BaseXmlModel {
    /**
     * All three fields start as empty text, so a read before any input gives "" and not null.
     */
    private final ObservableField<String> oldPassword = new ObservableField<>("");
    private final ObservableField<String> newPassword = new ObservableField<>("");
    private final ObservableField<String> confirmPassword = new ObservableField<>("");
    /**
     * Starts at 0, the first step; nothing here limits the values that can be set later.
     */
    private final ObservableInt step = new ObservableInt(0);
    /**
     * Both listeners are null until their setters run.
     */
    private View.OnClickListener doneClick;
    private View.OnClickListener forgotPasswordClick;

    public ObservableField<String> getOldPassword() { return oldPassword; }
    public ObservableField<String> getNewPassword() { return newPassword; }
    public ObservableField<String> getConfirmPassword() { return confirmPassword; }
    public ObservableInt getStep() { return step; }

    public View.OnClickListener getDoneClick() { return doneClick; }
    public void setDoneClick(View.OnClickListener l) { doneClick = l; }
    public View.OnClickListener getForgotPasswordClick() { return forgotPasswordClick; }
    public void setForgotPasswordClick(View.OnClickListener l) { forgotPasswordClick = l; }
}
