/*
 * Binds one RoomItemXmlModel to a folding card that serves both rooms and devices. setModel, and
 * changes in any of the model's 24 observable fields, set bits in mDirtyFlags under the object's
 * lock and request a rebind. executeBindings then clears the bits and re-registers each field in a
 * fixed slot order. It decides from the name whether the card is a room card and writes every view
 * from that choice. The switch is the one two-way binding: a user toggle is written back to the
 * model's isOn field, which in turn triggers a rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.UITextView;
import com.solmeno.id3.ui.view.flodingcell.FoldingCell;

/**
 * Binds item_room, a folding card. A room (Room tab) fills name, logo, deviceCountText, progress
 * and progressText; a device (room screen) fills title, icon, subtitle, text, position and angle.
 * Folded, the card shows itemLayout; unfolded, the level slider (seekBar; on a two-rail device it
 * moves both rails), the angle slider (controlBar, when showAngleTag), the favourite button (when
 * showFavorite, or isStateFour on a device), a device's limit points and the switch (isOn, on a
 * switch card). isAddItem shows the add tile instead of the card.
 */
public class ItemRoomBindingImpl extends ItemRoomBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final UITextView unfoldedNameText;
    @NonNull
    private final UITextView levelText;
    @NonNull
    private final ImageView favoriteImage;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    private final UITextView nameText;
    @NonNull
    private final UITextView countText;
    @NonNull
    private final ImageView settingImage;
    @NonNull
    private final ImageView unfoldImage;
    @NonNull
    private final ImageView statusImage;
    @NonNull
    private final ImageView timerImage;
    @NonNull
    private final LinearLayout addLayout;
    @NonNull
    private final SwitchCompat switchView;
    @NonNull
    private final ImageView upPointImage;
    @NonNull
    private final ImageView downPointImage;

    /**
     * Bit n set means slot n changed, where slot 0 is the model and slots 1 to 24 are its fields.
     * Bit 25 requests a full rebind. invalidateAll in the constructor replaces this all-ones start
     * value.
     */
    private long mDirtyFlags = -1;

    public ItemRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty tagged views, at indices 0 to 19, are collected. The base is given 25 observed
        // slots: the model plus 24 fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private ItemRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views at indices 1, 2, 5 and 8 become the base's public fields foldingCell, itemLayout,
        // seekBar and controlBar. The rest stay private here.
        super(bindingComponent, root, 25
            , (FoldingCell) bindings[1]
            , (LinearLayout) bindings[2]
            , (DeviceSeekBar) bindings[5]
            , (DeviceSeekBar) bindings[8]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.headerLayout = (LinearLayout) bindings[3];
        this.unfoldedNameText = (UITextView) bindings[4];
        this.levelText = (UITextView) bindings[6];
        this.favoriteImage = (ImageView) bindings[7];
        this.logoImage = (ImageView) bindings[9];
        this.nameText = (UITextView) bindings[10];
        this.countText = (UITextView) bindings[11];
        this.settingImage = (ImageView) bindings[12];
        this.unfoldImage = (ImageView) bindings[13];
        this.statusImage = (ImageView) bindings[14];
        this.timerImage = (ImageView) bindings[15];
        this.addLayout = (LinearLayout) bindings[16];
        this.switchView = (SwitchCompat) bindings[17];
        this.upPointImage = (ImageView) bindings[18];
        this.downPointImage = (ImageView) bindings[19];
        // Clearing every binding tag frees the views' tags for other use. setRootTag then links
        // the root to this binding, and invalidateAll queues the first bind.
        this.switchView.setTag(null);
        this.upPointImage.setTag(null);
        this.downPointImage.setTag(null);
        this.mboundView0.setTag(null);
        this.foldingCell.setTag(null);
        this.itemLayout.setTag(null);
        this.seekBar.setTag(null);
        this.controlBar.setTag(null);
        this.headerLayout.setTag(null);
        this.unfoldedNameText.setTag(null);
        this.levelText.setTag(null);
        this.favoriteImage.setTag(null);
        this.logoImage.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.settingImage.setTag(null);
        this.unfoldImage.setTag(null);
        this.statusImage.setTag(null);
        this.timerImage.setTag(null);
        this.addLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2000000 is 1L << 25, one past the highest slot bit 24, so it never matches a
            // single field change.
            mDirtyFlags = 0x2000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the model, is accepted; other ids return false.
        if (1 == variableId) {
            setModel((RoomItemXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable RoomItemXmlModel model) {
        // Moves the slot 0 listener to the new model before storing it; a null model only drops
        // the old one. It then flags bit 0 and tells observers of the binding that variable 1
        // changed.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the model, slots 1 and up its observable fields in the order executeBindings
     * registers them; a change of any of them rebinds the whole layout.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field reports a change with field id 0, which lands here as bit 1L << localFieldId.
        // With slots up to 24, the shift stays inside the long.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits under the lock means that a change arriving while views
            // are being written sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomItemXmlModel model = mModel;
        ObservableBoolean isAddItemField = model != null ? model.getIsAddItem() : null;
        // These slot numbers must match the bit layout of mDirtyFlags. Registering every field on
        // each pass follows field objects the model swaps out, and it unregisters slots whose
        // field is null.
        updateRegistration(1, isAddItemField);
        // Missing ints read as 0 and missing booleans as false. So a null model yields a device
        // card with no texts: the card is shown, the add tile, switch and angle slider are hidden,
        // and all click listeners are cleared.
        boolean isAddItem = isAddItemField != null ? isAddItemField.get() : false;
        ObservableBoolean isUnassignedField = model != null ? model.getIsUnassigned() : null;
        updateRegistration(2, isUnassignedField);
        boolean isUnassigned = isUnassignedField != null ? isUnassignedField.get() : false;
        ObservableField<String> nameField = model != null ? model.getName() : null;
        updateRegistration(3, nameField);
        String name = nameField != null ? nameField.get() : null;
        ObservableField<Object> logoField = model != null ? model.getLogo() : null;
        updateRegistration(4, logoField);
        Object logo = logoField != null ? logoField.get() : null;
        ObservableField<Drawable> settingIconField = model != null ? model.getSettingIcon() : null;
        updateRegistration(5, settingIconField);
        Drawable settingIcon = settingIconField != null ? settingIconField.get() : null;
        ObservableField<String> deviceCountTextField = model != null ? model.getDeviceCountText() : null;
        updateRegistration(6, deviceCountTextField);
        String deviceCountText = deviceCountTextField != null ? deviceCountTextField.get() : null;
        ObservableInt progressField = model != null ? model.getProgress() : null;
        updateRegistration(7, progressField);
        int progress = progressField != null ? progressField.get() : 0;
        ObservableField<String> progressTextField = model != null ? model.getProgressText() : null;
        updateRegistration(8, progressTextField);
        String progressText = progressTextField != null ? progressTextField.get() : null;
        ObservableBoolean showFavoriteField = model != null ? model.getShowFavorite() : null;
        updateRegistration(9, showFavoriteField);
        boolean showFavorite = showFavoriteField != null ? showFavoriteField.get() : false;
        ObservableField<String> titleField = model != null ? model.getTitle() : null;
        updateRegistration(10, titleField);
        String title = titleField != null ? titleField.get() : null;
        ObservableField<Object> iconField = model != null ? model.getIcon() : null;
        updateRegistration(11, iconField);
        Object icon = iconField != null ? iconField.get() : null;
        ObservableField<Drawable> statusIconField = model != null ? model.getStatusIcon() : null;
        updateRegistration(12, statusIconField);
        Drawable statusIcon = statusIconField != null ? statusIconField.get() : null;
        ObservableField<Drawable> timerIconField = model != null ? model.getTimerIcon() : null;
        updateRegistration(13, timerIconField);
        Drawable timerIcon = timerIconField != null ? timerIconField.get() : null;
        ObservableField<String> subtitleField = model != null ? model.getSubtitle() : null;
        updateRegistration(14, subtitleField);
        String subtitle = subtitleField != null ? subtitleField.get() : null;
        ObservableField<String> textField = model != null ? model.getText() : null;
        updateRegistration(15, textField);
        String text = textField != null ? textField.get() : null;
        ObservableInt positionField = model != null ? model.getPosition() : null;
        updateRegistration(16, positionField);
        int position = positionField != null ? positionField.get() : 0;
        ObservableInt angleField = model != null ? model.getAngle() : null;
        updateRegistration(17, angleField);
        int angle = angleField != null ? angleField.get() : 0;
        ObservableBoolean showAngleTagField = model != null ? model.getShowAngleTag() : null;
        updateRegistration(18, showAngleTagField);
        boolean showAngleTag = showAngleTagField != null ? showAngleTagField.get() : false;
        ObservableInt dualPositionField = model != null ? model.getDualPosition() : null;
        updateRegistration(19, dualPositionField);
        int dualPosition = dualPositionField != null ? dualPositionField.get() : 0;
        ObservableBoolean isDualPositionField = model != null ? model.getIsDualPosition() : null;
        updateRegistration(20, isDualPositionField);
        boolean isDualPosition = isDualPositionField != null ? isDualPositionField.get() : false;
        ObservableBoolean isActiveField = model != null ? model.getIsActive() : null;
        updateRegistration(21, isActiveField);
        boolean isActive = isActiveField != null ? isActiveField.get() : false;
        ObservableBoolean isStateFourField = model != null ? model.getIsStateFour() : null;
        updateRegistration(22, isStateFourField);
        boolean isStateFour = isStateFourField != null ? isStateFourField.get() : false;
        ObservableBoolean isSwitchCardField = model != null ? model.getIsSwitchCard() : null;
        updateRegistration(23, isSwitchCardField);
        boolean isSwitchCard = isSwitchCardField != null ? isSwitchCardField.get() : false;
        ObservableBoolean isOnField = model != null ? model.getIsOn() : null;
        updateRegistration(24, isOnField);
        boolean isOn = isOnField != null ? isOnField.get() : false;
        View.OnClickListener switchClick = model != null ? model.getSwitchClick() : null;
        View.OnClickListener itemClick = model != null ? model.getItemClick() : null;
        View.OnClickListener foldClick = model != null ? model.getFoldClick() : null;
        View.OnClickListener unFoldClick = model != null ? model.getUnFoldClick() : null;
        View.OnClickListener settingClick = model != null ? model.getSettingClick() : null;
        View.OnClickListener favoriteClick = model != null ? model.getFavoriteClick() : null;
        View.OnClickListener openClick = model != null ? model.getOpenClick() : null;
        View.OnClickListener closeClick = model != null ? model.getCloseClick() : null;
        View.OnClickListener pauseClick = model != null ? model.getPauseClick() : null;
        View.OnClickListener leftStatusClick = model != null ? model.getOnLeftStatusClick() : null;
        View.OnClickListener rightStatusClick = model != null ? model.getOnRightStatusClick() : null;
        View.OnClickListener centerStatusClick = model != null ? model.getOnCenterStatusClick() : null;
        // For seekBar, isDualPosition picks tdbuSeekBarChange over seekBarChange on either card
        // type, and dualPosition and isDualPosition are passed along with it. The flag roomCard ||
        // isActive is always true for a room card.
        DeviceSeekBar.ProgressChangedListener seekBarChange = model != null ? model.getOnSeekBarChange() : null;
        DeviceSeekBar.ProgressChangedListener angleSeekBarChange = model != null ? model.getOnAngleSeekBarChange() : null;
        DeviceSeekBar.ProgressChangedListener tdbuSeekBarChange = model != null ? model.getOnTDBUSeekBarChange() : null;
        View.OnClickListener upPointClick = model != null ? model.getUpPointClick() : null;
        View.OnClickListener downPointClick = model != null ? model.getDownPointClick() : null;
        // A room card has a name; a device card a title
        boolean roomCard = name != null && !name.isEmpty();
        // Example: the name "Kitchen" makes a room card. Both name texts show Kitchen, countText
        // shows deviceCountText, levelText shows progressText, logoImage shows the logo and
        // seekBar takes progress. An empty or null name with the title "Blind" shows Blind with
        // subtitle, text, icon and position instead.
        String cardName = roomCard ? name : title;
        TextViewBindingAdapter.setText(this.nameText, cardName);
        TextViewBindingAdapter.setText(this.unfoldedNameText, cardName);
        TextViewBindingAdapter.setText(this.countText, roomCard ? deviceCountText : subtitle);
        TextViewBindingAdapter.setText(this.levelText, roomCard ? progressText : text);
        ViewBindingAdapterKt.imageUri(this.logoImage, roomCard ? logo : icon, null, null, null, null, null);
        // The three drawable icons are bound the same way for both card types, with no room or
        // device choice.
        ImageViewBindingAdapter.setImageDrawable(this.settingImage, settingIcon);
        ImageViewBindingAdapter.setImageDrawable(this.statusImage, statusIcon);
        ImageViewBindingAdapter.setImageDrawable(this.timerImage, timerIcon);
        // a device card without a position (isActive false) has open / stop / close thirds instead
        ViewBindingAdapterKt.deviceSeekBar(this.seekBar, roomCard ? progress : position, isDualPosition ? tdbuSeekBarChange : seekBarChange, null, null, roomCard || isActive, null, openClick, closeClick, pauseClick,
                leftStatusClick, rightStatusClick, centerStatusClick, dualPosition, isDualPosition, null);
        // The angle slider always gets the angle and its listener, even while hidden, so its value
        // is current when showAngleTag shows it. It is passed none of the click handlers or dual
        // values that seekBar gets.
        ViewBindingAdapterKt.deviceSeekBar(this.controlBar, angle, angleSeekBarChange, null, null, null, null, null, null, null, null, null, null, 0, false, null);
        this.controlBar.setVisibility((showAngleTag) ? View.VISIBLE : View.GONE);
        // a device card offers its favourite position once its limits are set (isStateFour)
        this.favoriteImage.setVisibility((roomCard ? showFavorite : isStateFour) ? View.VISIBLE : View.GONE);
        // The up and down point buttons show on every device card, whatever its state, and never
        // on a room card.
        this.upPointImage.setVisibility((!roomCard) ? View.VISIBLE : View.GONE);
        this.downPointImage.setVisibility((!roomCard) ? View.VISIBLE : View.GONE);
        // The settings button is GONE for an unassigned card. Its listener is still set below, but
        // a GONE view receives no taps.
        this.settingImage.setVisibility((!isUnassigned) ? View.VISIBLE : View.GONE);
        // isAddItem swaps foldingCell for addLayout, so exactly one of the two is visible at a
        // time.
        this.foldingCell.setVisibility((!isAddItem) ? View.VISIBLE : View.GONE);
        this.addLayout.setVisibility((isAddItem) ? View.VISIBLE : View.GONE);
        // a switch card: the switch shows and sets isOn (two-way), and its click sends it
        this.switchView.setVisibility((!roomCard && isSwitchCard) ? View.VISIBLE : View.GONE);
        // Removing the listener before setChecked keeps a model-driven update from writing isOn
        // back into the field, which would notify and rebind again. Skipping setChecked when the
        // state already matches avoids a redundant change.
        this.switchView.setOnCheckedChangeListener(null);
        if (this.switchView.isChecked() != isOn) {
            this.switchView.setChecked(isOn);
        }
        // The new listener captures this pass's isOnField, so a user toggle sets the field now
        // observed in slot 24. The rebind that follows finds the switch already matching.
        this.switchView.setOnCheckedChangeListener((button, checked) -> {
            if (isOnField != null) {
                isOnField.set(checked);
            }
        });
        // On a tap, CompoundButton toggles first, which runs the checked listener, and then calls
        // the click listener. So switchClick runs after isOn already holds the new state.
        this.switchView.setOnClickListener(switchClick);
        // itemLayout and addLayout share itemClick, headerLayout takes foldClick and unfoldImage
        // takes unFoldClick. A null model clears all of these.
        this.itemLayout.setOnClickListener(itemClick);
        this.addLayout.setOnClickListener(itemClick);
        this.headerLayout.setOnClickListener(foldClick);
        this.unfoldImage.setOnClickListener(unFoldClick);
        this.settingImage.setOnClickListener(settingClick);
        this.favoriteImage.setOnClickListener(favoriteClick);
        // The limit point listeners are set on every pass, even for room cards, where those
        // buttons are GONE.
        this.upPointImage.setOnClickListener(upPointClick);
        this.downPointImage.setOnClickListener(downPointClick);
    }
}
