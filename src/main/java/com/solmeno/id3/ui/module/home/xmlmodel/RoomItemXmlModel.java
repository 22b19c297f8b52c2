/*
 * Holds the state one item_room card binds to: observables for text, icons, flags and numbers,
 * plus click and seek-bar listeners. Each observable is a final field handed out by a getter, so
 * the layout subscribes to one object for the card's whole life and later set calls by a fragment
 * update the card in place. The listeners are plain fields read through their getters. The class
 * has no logic of its own; which fields a card uses is decided by the fragment that fills it and
 * by the layout.
 */
package com.solmeno.id3.ui.module.home.xmlmodel;

import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.solmeno.id3.ui.base.BaseXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;

/**
 * One card of item_room: a room on the main screen's Room tab (RoomFragment) or a device in a room
 * (RoomInfoFragment). The fragments set the listeners with setXxxClick { }, so they are Java setters.
 */
public class RoomItemXmlModel extends BaseXmlModel {
    /**
     * Every ObservableBoolean of this class starts false, so a fresh model flags none of these
     * cases until a fragment sets one.
     */
    private final ObservableBoolean isAddItem = new ObservableBoolean(false);
    private final ObservableBoolean isUnassigned = new ObservableBoolean(false);
    /**
     * The String holders start as an empty string rather than null, so the layout gets "" for any
     * text no fragment has set.
     */
    private final ObservableField<String> name = new ObservableField<>("");
    /**
     * Typed Object, so it takes whatever value the caller stores; nothing here converts it. Like
     * every Drawable and Object holder of the class, it starts null.
     */
    private final ObservableField<Object> logo = new ObservableField<>();
    private final ObservableField<Drawable> settingIcon = new ObservableField<>();
    private final ObservableField<String> deviceCountText = new ObservableField<>("");
    /**
     * progress and progressText are separate holders: setting one does not update the other, so a
     * caller that changes the number has to set the text as well.
     */
    private final ObservableInt progress = new ObservableInt(0);
    private final ObservableField<String> progressText = new ObservableField<>("");
    private final ObservableBoolean isSharedHome = new ObservableBoolean(false);
    private final ObservableBoolean showFavorite = new ObservableBoolean(false);
    private final ObservableField<String> title = new ObservableField<>("");
    /**
     * Also typed Object and starting null, like logo; the two are independent holders.
     */
    private final ObservableField<Object> icon = new ObservableField<>();
    private final ObservableField<Drawable> statusIcon = new ObservableField<>();
    private final ObservableField<Drawable> batteryIcon = new ObservableField<>();
    private final ObservableField<Drawable> timerIcon = new ObservableField<>();
    /**
     * This and the other ObservableInt fields start at 0; the class puts no range on them, so any
     * bound is kept by the callers.
     */
    private final ObservableInt category = new ObservableInt(0);
    private final ObservableInt iconType = new ObservableInt(0);
    private final ObservableBoolean isSwitchCard = new ObservableBoolean(false);
    private final ObservableBoolean isOn = new ObservableBoolean(false);
    private final ObservableField<String> text = new ObservableField<>("");
    private final ObservableField<String> subtitle = new ObservableField<>("");
    private final ObservableBoolean isActive = new ObservableBoolean(false);
    private final ObservableBoolean isPlug = new ObservableBoolean(false);
    private final ObservableBoolean isTypeTwentyTwo = new ObservableBoolean(false);
    /**
     * isPositionMode, position, angle, isDualPosition and dualPosition are independent holders; a
     * caller that switches one flag has to set the matching number itself.
     */
    private final ObservableBoolean isPositionMode = new ObservableBoolean(false);
    private final ObservableInt position = new ObservableInt(0);
    private final ObservableInt angle = new ObservableInt(0);
    private final ObservableBoolean isHighlighted = new ObservableBoolean(false);
    private final ObservableBoolean isDualPosition = new ObservableBoolean(false);
    private final ObservableInt dualPosition = new ObservableInt(0);
    private final ObservableBoolean isStateFour = new ObservableBoolean(false);
    private final ObservableInt viewType = new ObservableInt(0);
    /**
     * These icon holders are separate from the status listeners further down; setting an icon does
     * not set a listener, and the reverse.
     */
    private final ObservableField<Drawable> iconLeft = new ObservableField<>();
    private final ObservableField<Drawable> iconRight = new ObservableField<>();
    private final ObservableField<Drawable> iconCenter = new ObservableField<>();
    private final ObservableInt buttonState = new ObservableInt(0);
    private final ObservableField<Drawable> leftStatusIcon = new ObservableField<>();
    private final ObservableField<Drawable> rightStatusIcon = new ObservableField<>();
    private final ObservableBoolean showAngleTag = new ObservableBoolean(false);
    private final ObservableBoolean sceneMode = new ObservableBoolean(false);
    /**
     * Each listener is null until its setter runs; setting it again replaces the earlier one,
     * nothing is chained.
     */
    private View.OnClickListener itemClick;
    private View.OnClickListener foldClick;
    private View.OnClickListener unFoldClick;
    private View.OnClickListener settingClick;
    private View.OnClickListener favoriteClick;
    private View.OnClickListener switchClick;
    private View.OnClickListener openClick;
    private View.OnClickListener closeClick;
    private View.OnClickListener pauseClick;
    private View.OnClickListener upPointClick;
    private View.OnClickListener downPointClick;
    /**
     * The five status listeners are separate fields, so left, right, center and the two angle ones
     * can each be set or left null on their own.
     */
    private View.OnClickListener onLeftStatusClick;
    private View.OnClickListener onRightStatusClick;
    private View.OnClickListener onCenterStatusClick;
    private View.OnClickListener onAngleLeftStatusClick;
    private View.OnClickListener onAngleRightStatusClick;
    /**
     * These three take DeviceSeekBar.ProgressChangedListener rather than View.OnClickListener, so
     * a fragment hands them a seek-bar callback, not a click handler.
     */
    private DeviceSeekBar.ProgressChangedListener onSeekBarChange;
    private DeviceSeekBar.ProgressChangedListener onAngleSeekBarChange;
    private DeviceSeekBar.ProgressChangedListener onTDBUSeekBarChange;

    /**
     * Each getter returns the same holder on every call, so a caller may keep the reference and
     * set it later. The getIsXxx names let Kotlin callers write model.isAddItem for
     * getIsAddItem().
     */
    public ObservableBoolean getIsAddItem() { return isAddItem; }
    public ObservableBoolean getIsUnassigned() { return isUnassigned; }
    public ObservableField<String> getName() { return name; }
    public ObservableField<Object> getLogo() { return logo; }
    public ObservableField<Drawable> getSettingIcon() { return settingIcon; }
    public ObservableField<String> getDeviceCountText() { return deviceCountText; }
    public ObservableInt getProgress() { return progress; }
    public ObservableField<String> getProgressText() { return progressText; }
    public ObservableBoolean getIsSharedHome() { return isSharedHome; }
    public ObservableBoolean getShowFavorite() { return showFavorite; }
    public ObservableField<String> getTitle() { return title; }
    public ObservableField<Object> getIcon() { return icon; }
    public ObservableField<Drawable> getStatusIcon() { return statusIcon; }
    public ObservableField<Drawable> getBatteryIcon() { return batteryIcon; }
    public ObservableField<Drawable> getTimerIcon() { return timerIcon; }
    public ObservableInt getCategory() { return category; }
    public ObservableInt getIconType() { return iconType; }
    public ObservableBoolean getIsSwitchCard() { return isSwitchCard; }
    public ObservableBoolean getIsOn() { return isOn; }
    public ObservableField<String> getText() { return text; }
    public ObservableField<String> getSubtitle() { return subtitle; }
    public ObservableBoolean getIsActive() { return isActive; }
    public ObservableBoolean getIsPlug() { return isPlug; }
    public ObservableBoolean getIsTypeTwentyTwo() { return isTypeTwentyTwo; }
    public ObservableBoolean getIsPositionMode() { return isPositionMode; }
    public ObservableInt getPosition() { return position; }
    public ObservableInt getAngle() { return angle; }
    public ObservableBoolean getIsHighlighted() { return isHighlighted; }
    public ObservableBoolean getIsDualPosition() { return isDualPosition; }
    public ObservableInt getDualPosition() { return dualPosition; }
    public ObservableBoolean getIsStateFour() { return isStateFour; }
    public ObservableInt getViewType() { return viewType; }
    public ObservableField<Drawable> getIconLeft() { return iconLeft; }
    public ObservableField<Drawable> getIconRight() { return iconRight; }
    public ObservableField<Drawable> getIconCenter() { return iconCenter; }
    public ObservableInt getButtonState() { return buttonState; }
    public ObservableField<Drawable> getLeftStatusIcon() { return leftStatusIcon; }
    public ObservableField<Drawable> getRightStatusIcon() { return rightStatusIcon; }
    public ObservableBoolean getShowAngleTag() { return showAngleTag; }
    public ObservableBoolean getSceneMode() { return sceneMode; }

    /**
     * Each pair reads and writes one listener field directly, with no null check; passing null
     * clears the listener.
     */
    public View.OnClickListener getItemClick() { return itemClick; }
    public void setItemClick(View.OnClickListener l) { itemClick = l; }
    public View.OnClickListener getFoldClick() { return foldClick; }
    public void setFoldClick(View.OnClickListener l) { foldClick = l; }
    public View.OnClickListener getUnFoldClick() { return unFoldClick; }
    public void setUnFoldClick(View.OnClickListener l) { unFoldClick = l; }
    public View.OnClickListener getSettingClick() { return settingClick; }
    public void setSettingClick(View.OnClickListener l) { settingClick = l; }
    public View.OnClickListener getFavoriteClick() { return favoriteClick; }
    public void setFavoriteClick(View.OnClickListener l) { favoriteClick = l; }
    public View.OnClickListener getSwitchClick() { return switchClick; }
    public void setSwitchClick(View.OnClickListener l) { switchClick = l; }
    public View.OnClickListener getOpenClick() { return openClick; }
    public void setOpenClick(View.OnClickListener l) { openClick = l; }
    public View.OnClickListener getCloseClick() { return closeClick; }
    public void setCloseClick(View.OnClickListener l) { closeClick = l; }
    public View.OnClickListener getPauseClick() { return pauseClick; }
    public void setPauseClick(View.OnClickListener l) { pauseClick = l; }
    public View.OnClickListener getUpPointClick() { return upPointClick; }
    public void setUpPointClick(View.OnClickListener l) { upPointClick = l; }
    public View.OnClickListener getDownPointClick() { return downPointClick; }
    public void setDownPointClick(View.OnClickListener l) { downPointClick = l; }
    public View.OnClickListener getOnLeftStatusClick() { return onLeftStatusClick; }
    public void setOnLeftStatusClick(View.OnClickListener l) { onLeftStatusClick = l; }
    public View.OnClickListener getOnRightStatusClick() { return onRightStatusClick; }
    public void setOnRightStatusClick(View.OnClickListener l) { onRightStatusClick = l; }
    public View.OnClickListener getOnCenterStatusClick() { return onCenterStatusClick; }
    public void setOnCenterStatusClick(View.OnClickListener l) { onCenterStatusClick = l; }
    public View.OnClickListener getOnAngleLeftStatusClick() { return onAngleLeftStatusClick; }
    public void setOnAngleLeftStatusClick(View.OnClickListener l) { onAngleLeftStatusClick = l; }
    public View.OnClickListener getOnAngleRightStatusClick() { return onAngleRightStatusClick; }
    public void setOnAngleRightStatusClick(View.OnClickListener l) { onAngleRightStatusClick = l; }
    public DeviceSeekBar.ProgressChangedListener getOnSeekBarChange() { return onSeekBarChange; }
    public void setOnSeekBarChange(DeviceSeekBar.ProgressChangedListener l) { onSeekBarChange = l; }
    public DeviceSeekBar.ProgressChangedListener getOnAngleSeekBarChange() { return onAngleSeekBarChange; }
    public void setOnAngleSeekBarChange(DeviceSeekBar.ProgressChangedListener l) { onAngleSeekBarChange = l; }
    public DeviceSeekBar.ProgressChangedListener getOnTDBUSeekBarChange() { return onTDBUSeekBarChange; }
    public void setOnTDBUSeekBarChange(DeviceSeekBar.ProgressChangedListener l) { onTDBUSeekBarChange = l; }
}
