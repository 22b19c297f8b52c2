/*
 * Holds the bindable state of a single scene row, so one class serves both the timer-row layout
 * and the device-row layout. Each value lives in a final Observable* object that views subscribe
 * to, while click and seek callbacks sit in plain fields with getter and setter pairs. The methods
 * near the end are second names that return the same objects as the getters above. A write through
 * either name therefore shows through both, because the shared state is those objects, not copies.
 */
package com.solmeno.id3.ui.module.scene.xmlmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.base.BaseXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;

/**
 * One row of a scene: a timer row (item_time_manage: time, detail, icon, extra text, edit and cancel)
 * or a device row (item_scene_device: name, target text, icon and the two seek bars that set the
 * target). The seek listeners of the scene screen keep their state here too: firstChange (the rule
 * is rebuilt on the first move), hasAngle, angleOnly, angleNeedsFullPosition, positionOnly, the
 * position (the left bar's progress) and statusText (the target text).
 */
public class SceneSettingItemXmlModel extends BaseXmlModel {
    /**
     * All Observable* fields are final, so a binding keeps the same instance for the row's whole
     * life. Change a value with set(), since the object itself cannot be swapped. Text fields
     * start as the empty string rather than null.
     */
    private final ObservableField<String> title = new ObservableField<>("");
    private final ObservableField<String> subtitle = new ObservableField<>("");
    private final ObservableField<String> description = new ObservableField<>("");
    /**
     * Typed Object, so the field itself places no limit on what is stored; it starts as null, like
     * imageUri below.
     */
    private final ObservableField<Object> iconUri = new ObservableField<>();
    private final ObservableBoolean selectedFlag = new ObservableBoolean(false);
    private final ObservableBoolean visibleFlag = new ObservableBoolean(false);
    /**
     * Starts true, unlike the flags around it. The timer-row method showDivider() further down
     * returns this object, not the showDivider field.
     */
    private final ObservableBoolean enabledFlag = new ObservableBoolean(true);
    private final ObservableField<String> titleText = new ObservableField<>("");
    private final ObservableField<String> valueText = new ObservableField<>("");
    private final ObservableField<Object> imageUri = new ObservableField<>();
    private final ObservableBoolean editMode = new ObservableBoolean(false);
    /**
     * Starts true. Only getShowDivider() returns this object; the method named showDivider()
     * returns enabledFlag instead. Setting this field therefore leaves a timer row's showDivider()
     * value unchanged.
     */
    private final ObservableBoolean showDivider = new ObservableBoolean(true);
    private final ObservableBoolean showRadio = new ObservableBoolean(false);
    private final ObservableBoolean radioChecked = new ObservableBoolean(false);
    private final ObservableBoolean showSwitch = new ObservableBoolean(false);
    private final ObservableBoolean switchChecked = new ObservableBoolean(false);
    /**
     * Starts true, so the left bar counts as active until a row turns it off, while
     * rightSeekAvailable below starts false.
     */
    private final ObservableBoolean leftSeekActive = new ObservableBoolean(true);
    private final ObservableBoolean leftSeekUseAltListener = new ObservableBoolean(false);
    /**
     * getPosition() returns this same object, so the progress the seek listeners call position and
     * the left bar's progress are one value and cannot drift apart.
     */
    private final ObservableInt leftSeekProgress = new ObservableInt(0);
    private final ObservableInt leftSeekExtraValue = new ObservableInt(0);
    private final ObservableInt leftSeekMode = new ObservableInt(0);
    private final ObservableInt leftSeekStatusMode = new ObservableInt(0);
    private final ObservableField<Drawable> leftSeekLeftDrawable = new ObservableField<>();
    private final ObservableField<Drawable> leftSeekCenterDrawable = new ObservableField<>();
    private final ObservableField<Drawable> leftSeekRightDrawable = new ObservableField<>();
    private final ObservableBoolean rightSeekAvailable = new ObservableBoolean(false);
    private final ObservableBoolean rightSeekHidden = new ObservableBoolean(false);
    private final ObservableBoolean rightSeekOnly = new ObservableBoolean(false);
    private final ObservableInt rightSeekProgress = new ObservableInt(0);
    private final ObservableInt rightSeekMode = new ObservableInt(0);
    private final ObservableInt rightSeekStatusMode = new ObservableInt(0);
    private final ObservableField<Drawable> rightSeekLeftDrawable = new ObservableField<>();
    private final ObservableField<Drawable> rightSeekRightDrawable = new ObservableField<>();
    /**
     * Starts true, and nothing in this class resets it, so it stays true until a listener sets it
     * false.
     */
    private final ObservableBoolean firstChange = new ObservableBoolean(true);
    /**
     * These four flags are independent booleans that all start false. The class does not keep them
     * exclusive, so angleOnly and positionOnly can both be true unless the caller prevents it.
     */
    private final ObservableBoolean hasAngle = new ObservableBoolean(false);
    private final ObservableBoolean angleOnly = new ObservableBoolean(false);
    private final ObservableBoolean angleNeedsFullPosition = new ObservableBoolean(false);
    private final ObservableBoolean positionOnly = new ObservableBoolean(false);
    /**
     * Plain listener fields that start null. Their setters only store the reference and raise no
     * change notice themselves, unlike the Observable* fields above.
     */
    private View.OnClickListener editListener;
    private View.OnClickListener deleteListener;
    /**
     * Separate from editListener: setEditClickListener does not change what getSettingClick()
     * returns, and setSettingClick does not change this field.
     */
    private View.OnClickListener editClickListener;
    private View.OnClickListener radioClickListener;
    private View.OnClickListener switchClickListener;
    private View.OnClickListener statusClickListener;
    /**
     * Holds DeviceSeekBar's own callback type, not View.OnClickListener, as do the alternate left
     * listener and the right one, so only objects implementing that interface fit these three
     * slots.
     */
    private DeviceSeekBar.ProgressChangedListener leftSeekProgressListener;
    private DeviceSeekBar.ProgressChangedListener leftSeekAltProgressListener;
    private View.OnClickListener leftSeekOpenListener;
    private View.OnClickListener leftSeekStopListener;
    private View.OnClickListener leftSeekCloseListener;
    private View.OnClickListener leftSeekExtraOpenListener;
    private View.OnClickListener leftSeekExtraStopListener;
    private View.OnClickListener leftSeekExtraCloseListener;
    private DeviceSeekBar.ProgressChangedListener rightSeekProgressListener;
    private View.OnClickListener rightSeekExtraOpenListener;
    private View.OnClickListener rightSeekExtraStopListener;

    /**
     * Each getter returns the field object itself, not its current value, so calling set() on the
     * result changes what every binding of this row reads.
     */
    public ObservableField<String> getTitle() { return title; }
    public ObservableField<String> getSubtitle() { return subtitle; }
    public ObservableField<String> getDescription() { return description; }
    public ObservableField<Object> getIconUri() { return iconUri; }
    public ObservableBoolean getSelectedFlag() { return selectedFlag; }
    public ObservableBoolean getVisibleFlag() { return visibleFlag; }
    public ObservableBoolean getEnabledFlag() { return enabledFlag; }
    public ObservableField<String> getTitleText() { return titleText; }
    public ObservableField<String> getValueText() { return valueText; }
    public ObservableField<Object> getImageUri() { return imageUri; }
    public ObservableBoolean getEditMode() { return editMode; }
    public ObservableBoolean getShowDivider() { return showDivider; }
    public ObservableBoolean getShowRadio() { return showRadio; }
    public ObservableBoolean getRadioChecked() { return radioChecked; }
    public ObservableBoolean getShowSwitch() { return showSwitch; }
    public ObservableBoolean getSwitchChecked() { return switchChecked; }
    public ObservableBoolean getLeftSeekActive() { return leftSeekActive; }
    public ObservableBoolean getLeftSeekUseAltListener() { return leftSeekUseAltListener; }
    public ObservableInt getLeftSeekProgress() { return leftSeekProgress; }
    public ObservableInt getLeftSeekExtraValue() { return leftSeekExtraValue; }
    public ObservableInt getLeftSeekMode() { return leftSeekMode; }
    public ObservableInt getLeftSeekStatusMode() { return leftSeekStatusMode; }
    public ObservableField<Drawable> getLeftSeekLeftDrawable() { return leftSeekLeftDrawable; }
    public ObservableField<Drawable> getLeftSeekCenterDrawable() { return leftSeekCenterDrawable; }
    public ObservableField<Drawable> getLeftSeekRightDrawable() { return leftSeekRightDrawable; }
    public ObservableBoolean getRightSeekAvailable() { return rightSeekAvailable; }
    public ObservableBoolean getRightSeekHidden() { return rightSeekHidden; }
    public ObservableBoolean getRightSeekOnly() { return rightSeekOnly; }
    public ObservableInt getRightSeekProgress() { return rightSeekProgress; }
    public ObservableInt getRightSeekMode() { return rightSeekMode; }
    public ObservableInt getRightSeekStatusMode() { return rightSeekStatusMode; }
    public ObservableField<Drawable> getRightSeekLeftDrawable() { return rightSeekLeftDrawable; }
    public ObservableField<Drawable> getRightSeekRightDrawable() { return rightSeekRightDrawable; }
    public ObservableBoolean getFirstChange() { return firstChange; }
    public ObservableBoolean getHasAngle() { return hasAngle; }
    public ObservableBoolean getAngleOnly() { return angleOnly; }
    public ObservableBoolean getAngleNeedsFullPosition() { return angleNeedsFullPosition; }
    public ObservableBoolean getPositionOnly() { return positionOnly; }

    public View.OnClickListener getEditListener() { return editListener; }
    public void setEditListener(View.OnClickListener listener) { editListener = listener; }
    public View.OnClickListener getDeleteListener() { return deleteListener; }
    public void setDeleteListener(View.OnClickListener listener) { deleteListener = listener; }
    public View.OnClickListener getEditClickListener() { return editClickListener; }
    public void setEditClickListener(View.OnClickListener listener) { editClickListener = listener; }
    public View.OnClickListener getRadioClickListener() { return radioClickListener; }
    public void setRadioClickListener(View.OnClickListener listener) { radioClickListener = listener; }
    public View.OnClickListener getSwitchClickListener() { return switchClickListener; }
    public void setSwitchClickListener(View.OnClickListener listener) { switchClickListener = listener; }
    public View.OnClickListener getStatusClickListener() { return statusClickListener; }
    public void setStatusClickListener(View.OnClickListener listener) { statusClickListener = listener; }
    public DeviceSeekBar.ProgressChangedListener getLeftSeekProgressListener() { return leftSeekProgressListener; }
    public void setLeftSeekProgressListener(DeviceSeekBar.ProgressChangedListener listener) { leftSeekProgressListener = listener; }
    public DeviceSeekBar.ProgressChangedListener getLeftSeekAltProgressListener() { return leftSeekAltProgressListener; }
    public void setLeftSeekAltProgressListener(DeviceSeekBar.ProgressChangedListener listener) { leftSeekAltProgressListener = listener; }
    public View.OnClickListener getLeftSeekOpenListener() { return leftSeekOpenListener; }
    public void setLeftSeekOpenListener(View.OnClickListener listener) { leftSeekOpenListener = listener; }
    public View.OnClickListener getLeftSeekStopListener() { return leftSeekStopListener; }
    public void setLeftSeekStopListener(View.OnClickListener listener) { leftSeekStopListener = listener; }
    public View.OnClickListener getLeftSeekCloseListener() { return leftSeekCloseListener; }
    public void setLeftSeekCloseListener(View.OnClickListener listener) { leftSeekCloseListener = listener; }
    public View.OnClickListener getLeftSeekExtraOpenListener() { return leftSeekExtraOpenListener; }
    public void setLeftSeekExtraOpenListener(View.OnClickListener listener) { leftSeekExtraOpenListener = listener; }
    public View.OnClickListener getLeftSeekExtraStopListener() { return leftSeekExtraStopListener; }
    public void setLeftSeekExtraStopListener(View.OnClickListener listener) { leftSeekExtraStopListener = listener; }
    public View.OnClickListener getLeftSeekExtraCloseListener() { return leftSeekExtraCloseListener; }
    public void setLeftSeekExtraCloseListener(View.OnClickListener listener) { leftSeekExtraCloseListener = listener; }
    public DeviceSeekBar.ProgressChangedListener getRightSeekProgressListener() { return rightSeekProgressListener; }
    public void setRightSeekProgressListener(DeviceSeekBar.ProgressChangedListener listener) { rightSeekProgressListener = listener; }
    public View.OnClickListener getRightSeekExtraOpenListener() { return rightSeekExtraOpenListener; }
    public void setRightSeekExtraOpenListener(View.OnClickListener listener) { rightSeekExtraOpenListener = listener; }
    public View.OnClickListener getRightSeekExtraStopListener() { return rightSeekExtraStopListener; }
    public void setRightSeekExtraStopListener(View.OnClickListener listener) { rightSeekExtraStopListener = listener; }

    // The timer rows (TimerManagerActivity, the scene's timers) use these names.
    public ObservableField<String> time() { return title; }
    /**
     * detail() returns subtitle, and likewise icon() returns iconUri, extra() returns description
     * and selected() returns selectedFlag. A timer row filled through these names reads back the
     * same values through the get* names.
     */
    public ObservableField<String> detail() { return subtitle; }
    public ObservableField<Object> icon() { return iconUri; }
    public ObservableField<String> extra() { return description; }
    /**
     * Returns enabledFlag, not the field named showDivider. On a timer row, getEnabledFlag() and
     * showDivider() move together, while getShowDivider() keeps its own default of true.
     */
    public ObservableBoolean showDivider() { return enabledFlag; }
    public ObservableBoolean selected() { return selectedFlag; }
    /**
     * getSettingClick and setSettingClick read and write editListener, and getCancelClick and
     * setCancelClick use deleteListener. The last call through either name wins, so setting a
     * cancel click replaces any delete listener already stored.
     */
    public View.OnClickListener getSettingClick() { return editListener; }
    public void setSettingClick(View.OnClickListener listener) { editListener = listener; }
    public View.OnClickListener getCancelClick() { return deleteListener; }
    public void setCancelClick(View.OnClickListener listener) { deleteListener = listener; }

    // The seek listeners name the left bar's progress position and the target text statusText.
    public ObservableInt getPosition() { return leftSeekProgress; }
    /**
     * Returns valueText, so text written as statusText is exactly what getValueText() returns.
     */
    public ObservableField<String> getStatusText() { return valueText; }
}
