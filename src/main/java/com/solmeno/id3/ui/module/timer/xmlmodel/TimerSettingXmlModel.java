/*
 * Carries the bindable state of one timer's editing screen, with most fields reachable under two
 * names: a get* getter and a second method named for what the value means. Both names return the
 * same final object, so writing through one shows up under the other. Listeners are plain fields
 * filled by set* methods whose names often differ from the fields they write, and they are read
 * back through get* getters. Each setter stores only the last listener passed to it.
 */
package com.solmeno.id3.ui.module.timer.xmlmodel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.base.BaseXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.TimerSeekBar;

import java.util.List;

/**
 * The timer screen. The layout reads the get* names; TimerSettingActivity reads the same fields in
 * function form (hour(), position(), statusText()...) and sets the listeners with set*Click. The
 * three radio buttons are sunrise (first), sunset (second) and a fixed time (third, which shows the
 * wheels); the hour, minute and week wheels show the hour, the minute and AM/PM. The first seek bar
 * holds the position (and the bottom position of a dual device), the second the angle.
 */
public class TimerSettingXmlModel extends BaseXmlModel {
    /**
     * timeText is also returned by statusText() and valueText by offsetText(); both start as the
     * empty string.
     */
    private final ObservableField<String> timeText = new ObservableField<>("");
    private final ObservableField<String> valueText = new ObservableField<>("");
    private final ObservableInt timeOffset = new ObservableInt(0);
    /**
     * Each wheel is an index plus a list that starts null. The index is a position in that list,
     * so it only means something once the matching items list is set, and the class never checks
     * it against the list's size.
     */
    private final ObservableInt hourIndex = new ObservableInt(0);
    private final ObservableField<List<String>> hourItems = new ObservableField<>();
    private final ObservableInt minuteIndex = new ObservableInt(0);
    private final ObservableField<List<String>> minuteItems = new ObservableField<>();
    /**
     * amPm() and amPmData() return this index and its list, so writing through either name updates
     * the same wheel state.
     */
    private final ObservableInt weekIndex = new ObservableInt(0);
    private final ObservableField<List<String>> weekItems = new ObservableField<>();
    /**
     * Three independent booleans that all start false, so no option is checked until a caller sets
     * one. Nothing here clears the other two when one is set, so whoever checks isSunrise(),
     * isSunset() or isFixedTime() must uncheck the rest.
     */
    private final ObservableBoolean firstRadioChecked = new ObservableBoolean(false);
    private final ObservableBoolean secondRadioChecked = new ObservableBoolean(false);
    private final ObservableBoolean thirdRadioChecked = new ObservableBoolean(false);
    /**
     * Starts true. Like firstSeekBarHidden and secondHidden, it has only the get* name, and these
     * three are the only fields with no function-style name.
     */
    private final ObservableBoolean radioGroupVisible = new ObservableBoolean(true);
    /**
     * hasDevice() returns titleVisible, isSwitchDevice() returns bottomLayoutVisible and
     * showDelete() returns bottomShadowVisible; all three start false.
     */
    private final ObservableBoolean titleVisible = new ObservableBoolean(false);
    private final ObservableBoolean bottomLayoutVisible = new ObservableBoolean(false);
    private final ObservableBoolean firstSeekBarHidden = new ObservableBoolean(false);
    private final ObservableBoolean bottomShadowVisible = new ObservableBoolean(false);
    private final ObservableBoolean switchChecked = new ObservableBoolean(false);
    /**
     * isFavorite() and supportFavorite() return modeChecked and modeVisible, and setFavoriteClick
     * writes modeClick, so the favorite control is stored in the mode fields.
     */
    private final ObservableBoolean modeChecked = new ObservableBoolean(false);
    private final ObservableBoolean modeVisible = new ObservableBoolean(false);
    /**
     * position() returns firstProgress and secondPosition() returns firstSubProgress; both start
     * at 0.
     */
    private final ObservableInt firstProgress = new ObservableInt(0);
    private final ObservableInt firstSubProgress = new ObservableInt(0);
    private final ObservableInt firstType = new ObservableInt(0);
    private final ObservableInt firstStatusMode = new ObservableInt(0);
    /**
     * isWireless() returns firstEnabled and isDual() returns firstDualMode, so marking a device
     * wireless and enabling the first bar are one flag.
     */
    private final ObservableBoolean firstEnabled = new ObservableBoolean(false);
    private final ObservableBoolean firstDualMode = new ObservableBoolean(false);
    private final ObservableField<Drawable> firstLeftDrawable = new ObservableField<>();
    private final ObservableField<Drawable> firstRightDrawable = new ObservableField<>();
    private final ObservableField<Drawable> firstCenterDrawable = new ObservableField<>();
    /**
     * angle() returns secondProgress, iconType() returns secondType, angleStatusType() returns
     * secondStatusMode and hasAngle() returns secondVisible. secondHidden is a separate flag, so
     * setting hasAngle() true does not by itself clear it.
     */
    private final ObservableInt secondProgress = new ObservableInt(0);
    private final ObservableInt secondType = new ObservableInt(0);
    private final ObservableInt secondStatusMode = new ObservableInt(0);
    private final ObservableBoolean secondVisible = new ObservableBoolean(false);
    private final ObservableBoolean secondHidden = new ObservableBoolean(false);
    private final ObservableField<Drawable> secondLeftDrawable = new ObservableField<>();
    private final ObservableField<Drawable> secondRightDrawable = new ObservableField<>();
    /**
     * These four flags are reached only by function names, with no get* getter. isNewTimer starts
     * true and the other three start false. isWirelessOn is its own flag, apart from isWireless(),
     * which returns firstEnabled.
     */
    private final ObservableBoolean isNewTimer = new ObservableBoolean(true);
    private final ObservableBoolean isSensorType = new ObservableBoolean(false);
    private final ObservableBoolean isWirelessOn = new ObservableBoolean(false);
    private final ObservableBoolean isGateway = new ObservableBoolean(false);
    /**
     * Listener fields start null and are filled only through the set* methods below. Those methods
     * store the reference and raise no change notice themselves.
     */
    private View.OnClickListener actionClick;
    private View.OnClickListener switchClick;
    private View.OnClickListener modeClick;
    /**
     * Takes TimerSeekBar's callback type, while the seek listeners after it take DeviceSeekBar's,
     * so one object serves the offset bar and a device bar only if it implements both interfaces.
     */
    private TimerSeekBar.ProgressChangedListener timerListener;
    /**
     * Two separate slots, filled by setOnSeekBarChange and setOnTDBUSeekBarChange; setting one
     * leaves the other as it was.
     */
    private DeviceSeekBar.ProgressChangedListener firstSingleListener;
    private DeviceSeekBar.ProgressChangedListener firstDualListener;
    private View.OnClickListener firstOpenClick;
    private View.OnClickListener firstCloseClick;
    private View.OnClickListener firstStopClick;
    private View.OnClickListener firstLeftClick;
    private View.OnClickListener firstRightClick;
    private View.OnClickListener firstCenterClick;
    private DeviceSeekBar.ProgressChangedListener secondProgressListener;
    private View.OnClickListener secondLeftClick;
    private View.OnClickListener secondRightClick;

    public ObservableField<String> getTimeText() { return timeText; }
    public ObservableField<String> getValueText() { return valueText; }
    public ObservableInt getTimeOffset() { return timeOffset; }
    public ObservableInt getHourIndex() { return hourIndex; }
    public ObservableField<List<String>> getHourItems() { return hourItems; }
    public ObservableInt getMinuteIndex() { return minuteIndex; }
    public ObservableField<List<String>> getMinuteItems() { return minuteItems; }
    public ObservableInt getWeekIndex() { return weekIndex; }
    public ObservableField<List<String>> getWeekItems() { return weekItems; }
    public ObservableBoolean getFirstRadioChecked() { return firstRadioChecked; }
    public ObservableBoolean getSecondRadioChecked() { return secondRadioChecked; }
    public ObservableBoolean getThirdRadioChecked() { return thirdRadioChecked; }
    public ObservableBoolean getRadioGroupVisible() { return radioGroupVisible; }
    public ObservableBoolean getTitleVisible() { return titleVisible; }
    public ObservableBoolean getBottomLayoutVisible() { return bottomLayoutVisible; }
    public ObservableBoolean getFirstSeekBarHidden() { return firstSeekBarHidden; }
    public ObservableBoolean getBottomShadowVisible() { return bottomShadowVisible; }
    public ObservableBoolean getSwitchChecked() { return switchChecked; }
    public ObservableBoolean getModeChecked() { return modeChecked; }
    public ObservableBoolean getModeVisible() { return modeVisible; }
    public ObservableInt getFirstProgress() { return firstProgress; }
    public ObservableInt getFirstSubProgress() { return firstSubProgress; }
    public ObservableInt getFirstType() { return firstType; }
    public ObservableInt getFirstStatusMode() { return firstStatusMode; }
    public ObservableBoolean getFirstEnabled() { return firstEnabled; }
    public ObservableBoolean getFirstDualMode() { return firstDualMode; }
    public ObservableField<Drawable> getFirstLeftDrawable() { return firstLeftDrawable; }
    public ObservableField<Drawable> getFirstRightDrawable() { return firstRightDrawable; }
    public ObservableField<Drawable> getFirstCenterDrawable() { return firstCenterDrawable; }
    public ObservableInt getSecondProgress() { return secondProgress; }
    public ObservableInt getSecondType() { return secondType; }
    public ObservableInt getSecondStatusMode() { return secondStatusMode; }
    public ObservableBoolean getSecondVisible() { return secondVisible; }
    public ObservableBoolean getSecondHidden() { return secondHidden; }
    public ObservableField<Drawable> getSecondLeftDrawable() { return secondLeftDrawable; }
    public ObservableField<Drawable> getSecondRightDrawable() { return secondRightDrawable; }
    /**
     * getActionClick() hands back what setDeleteClick stored; there is no setter named after
     * actionClick.
     */
    public View.OnClickListener getActionClick() { return actionClick; }
    public View.OnClickListener getSwitchClick() { return switchClick; }
    public View.OnClickListener getModeClick() { return modeClick; }
    public TimerSeekBar.ProgressChangedListener getTimerListener() { return timerListener; }
    public DeviceSeekBar.ProgressChangedListener getFirstSingleListener() { return firstSingleListener; }
    public DeviceSeekBar.ProgressChangedListener getFirstDualListener() { return firstDualListener; }
    public View.OnClickListener getFirstOpenClick() { return firstOpenClick; }
    public View.OnClickListener getFirstCloseClick() { return firstCloseClick; }
    public View.OnClickListener getFirstStopClick() { return firstStopClick; }
    public View.OnClickListener getFirstLeftClick() { return firstLeftClick; }
    public View.OnClickListener getFirstRightClick() { return firstRightClick; }
    public View.OnClickListener getFirstCenterClick() { return firstCenterClick; }
    public DeviceSeekBar.ProgressChangedListener getSecondProgressListener() { return secondProgressListener; }
    public View.OnClickListener getSecondLeftClick() { return secondLeftClick; }
    public View.OnClickListener getSecondRightClick() { return secondRightClick; }

    public ObservableField<String> statusText() { return timeText; }
    public ObservableField<String> offsetText() { return valueText; }
    public ObservableInt timeOffset() { return timeOffset; }
    /**
     * hour() and minute() return the same objects as getHourIndex() and getMinuteIndex(), so each
     * wheel's current position has one store.
     */
    public ObservableInt hour() { return hourIndex; }
    public ObservableField<List<String>> hourData() { return hourItems; }
    public ObservableInt minute() { return minuteIndex; }
    public ObservableField<List<String>> minuteData() { return minuteItems; }
    public ObservableInt amPm() { return weekIndex; }
    public ObservableField<List<String>> amPmData() { return weekItems; }
    public ObservableBoolean isSunrise() { return firstRadioChecked; }
    public ObservableBoolean isSunset() { return secondRadioChecked; }
    public ObservableBoolean isFixedTime() { return thirdRadioChecked; }
    public ObservableBoolean hasDevice() { return titleVisible; }
    public ObservableBoolean isSwitchDevice() { return bottomLayoutVisible; }
    public ObservableBoolean showDelete() { return bottomShadowVisible; }
    public ObservableBoolean switchChecked() { return switchChecked; }
    public ObservableBoolean isFavorite() { return modeChecked; }
    public ObservableBoolean supportFavorite() { return modeVisible; }
    public ObservableInt position() { return firstProgress; }
    public ObservableInt secondPosition() { return firstSubProgress; }
    public ObservableInt deviceCategory() { return firstType; }
    public ObservableInt statusType() { return firstStatusMode; }
    public ObservableBoolean isWireless() { return firstEnabled; }
    public ObservableBoolean isDual() { return firstDualMode; }
    public ObservableField<Drawable> openIcon() { return firstLeftDrawable; }
    public ObservableField<Drawable> closeIcon() { return firstRightDrawable; }
    public ObservableField<Drawable> typeIcon() { return firstCenterDrawable; }
    public ObservableInt angle() { return secondProgress; }
    public ObservableInt iconType() { return secondType; }
    public ObservableInt angleStatusType() { return secondStatusMode; }
    public ObservableBoolean hasAngle() { return secondVisible; }
    public ObservableField<Drawable> angleLeftIcon() { return secondLeftDrawable; }
    public ObservableField<Drawable> angleRightIcon() { return secondRightDrawable; }
    public ObservableBoolean isNewTimer() { return isNewTimer; }
    public ObservableBoolean isSensorType() { return isSensorType; }
    public ObservableBoolean isWirelessOn() { return isWirelessOn; }
    public ObservableBoolean isGateway() { return isGateway; }
    /**
     * Setter names follow the screen's meaning, not the fields. setDeleteClick writes actionClick
     * and setPauseClick writes firstStopClick. The three status-click setters write
     * firstLeftClick, firstRightClick and firstCenterClick.
     */
    public void setDeleteClick(View.OnClickListener listener) { actionClick = listener; }
    public void setSwitchClick(View.OnClickListener listener) { switchClick = listener; }
    public void setFavoriteClick(View.OnClickListener listener) { modeClick = listener; }
    public void setOnOffsetSeekBarChange(TimerSeekBar.ProgressChangedListener listener) { timerListener = listener; }
    public void setOnSeekBarChange(DeviceSeekBar.ProgressChangedListener listener) { firstSingleListener = listener; }
    public void setOnTDBUSeekBarChange(DeviceSeekBar.ProgressChangedListener listener) { firstDualListener = listener; }
    public void setOpenClick(View.OnClickListener listener) { firstOpenClick = listener; }
    public void setCloseClick(View.OnClickListener listener) { firstCloseClick = listener; }
    public void setPauseClick(View.OnClickListener listener) { firstStopClick = listener; }
    public void setOnLeftStatusClick(View.OnClickListener listener) { firstLeftClick = listener; }
    public void setOnRightStatusClick(View.OnClickListener listener) { firstRightClick = listener; }
    public void setOnCenterStatusClick(View.OnClickListener listener) { firstCenterClick = listener; }
    /**
     * The angle setters fill the second group: secondProgressListener, secondLeftClick and
     * secondRightClick, read back through getSecondProgressListener, getSecondLeftClick and
     * getSecondRightClick.
     */
    public void setOnAngleSeekBarChange(DeviceSeekBar.ProgressChangedListener listener) { secondProgressListener = listener; }
    public void setOnAngleLeftStatusClick(View.OnClickListener listener) { secondLeftClick = listener; }
    public void setOnAngleRightStatusClick(View.OnClickListener listener) { secondRightClick = listener; }
    // where a sensor type's angle buttons hand their click on; none is set (they are not the buttons' own clicks)
    private View.OnClickListener angleLeftListener;
    private View.OnClickListener angleRightListener;
    public View.OnClickListener angleLeftListener() { return angleLeftListener; }
    public View.OnClickListener angleRightListener() { return angleRightListener; }
}
