/*
 * Binds one timer list row to a TimerItemXmlModel. Each observable the model exposes is registered
 * in a numbered slot, and a change in slot n sets that slot's own bit in mDirtyFlags.
 * executeBindings later reads only the dirty values and pushes them into texts, visibilities,
 * click handlers and the switch. Bit 0x4 (the model itself) and bit 0x800 (full rebind) appear in
 * every mask, so setModel or invalidateAll refresh every view. mDirtyFlags is the state shared
 * between the observer callbacks and the binding pass, and it is only touched under the instance
 * lock.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.TimerItemXmlModel;
import com.solmeno.id3.ui.view.Clock;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;


public class ItemTimerBindingImpl extends ItemTimerBinding {

    /**
     * Passed to mapBindings as the id table; because it is null, no view is looked up by id here.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // writes the switch state back into the model when the user toggles it
    public InverseBindingListener switchCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = ItemTimerBindingImpl.getSwitchButton(ItemTimerBindingImpl.this).isChecked();
            // Reads item at the moment of the toggle, so the value goes to whichever model is
            // bound now; with no model, or a model whose switchOn() is null, the toggle is
            // dropped.
            TimerItemXmlModel Model = ItemTimerBindingImpl.this.item;
            if (Model != null) {
                ObservableBoolean ModelChecked = Model.switchOn();
                if (ModelChecked != null) {
                    // Setting the ObservableBoolean notifies slot 5, which marks 0x20 dirty and
                    // rebinds the switch to the value it already shows.
                    ModelChecked.set(checked);
                }
            }
        }
    };
    /**
     * Starts at -1 with every bit set, but the constructor's invalidateAll replaces it with 0x800.
     * Bit map: 0x1 limitReached, 0x2 title, 0x4 model, 0x8 subtitle, 0x10 frontVisible, 0x20
     * switchOn, 0x40 addView, 0x80 backVisible, 0x100 timeVisible, 0x200 iconRes, 0x400
     * repeatText.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;
    public final UITextView optionSubtitleText;
    public final UITextView optionTitleText;
    public final UITextView optionValueText;
    public final SwitchButton switchButton;
    public final UIShadowLayout optionShadow;
    public final LinearLayout optionRowLayout;
    public final ImageView closeImage;
    public final ImageView repeatImage;
    public final LinearLayout rowLayout;

    public ItemTimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's 17 tagged views in one pass and hands the array to the main
        // constructor, which reads indexes 0 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    // 0x800 is the "bind everything" flag
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, discarding any other pending bits; 0x800 alone is enough
            // because every mask in executeBindings includes it.
            mDirtyFlags = 0x800L;
        }
        // Schedules the binding pass rather than running it here.
        requestRebind();
    }

    /**
     * Slot 2 handler: a change reported with fieldId 0 sets 0x4, which lies in every mask and so
     * refreshes all bindings. Any other field id is ignored and returns false.
     */
    public final boolean onChangeModel(TimerItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 handler for switchOn: 0x20 is selected only by mask 0x824, so only the checked state
     * of switchButton is rebound.
     */
    public final boolean onChangeEnabledState(ObservableBoolean ModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, title: 0x2 is selected by mask 0x806, which rewrites optionTitleText and titleText
     * together.
     */
    public final boolean onChangeTitle(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, iconRes: 0x200 is selected by mask 0xa04, which reloads iconImage.
     */
    public final boolean onChangeDataObject(ObservableField<Object> ModelDataObject, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, addView: 0x40 falls in mask 0x844, which toggles the three shadow layouts.
     */
    public final boolean onChangeOptionFlag(ObservableBoolean ModelOptionFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, backVisible: 0x80 falls in mask 0x884, which rebinds repeatImage's click handler and
     * clickability.
     */
    public final boolean onChangeRepeatFlag(ObservableBoolean ModelRepeatFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, frontVisible: 0x10 falls in mask 0x814, which rebinds the clicks on switchButton and
     * rowLayout.
     */
    public final boolean onChangeSwitchFlag(ObservableBoolean ModelSwitchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, limitReached: 0x1 falls in mask 0x805, which sets closeImage visibility and switch
     * focusability.
     */
    public final boolean onChangeCheckedFlag(ObservableBoolean ModelCheckedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, timeVisible: 0x100 falls in mask 0x904, which swaps the visibility of iconImage and
     * clock.
     */
    public final boolean onChangeVisibleFlag(ObservableBoolean ModelVisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, subtitle: 0x8 falls in mask 0x80c, which rewrites optionSubtitleText and timeText.
     */
    public final boolean onChangeSubtitle(ObservableField<String> ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, repeatText: 0x400 falls in mask 0xc04, which rewrites optionValueText and
     * statusText.
     */
    public final boolean onChangeValueText(ObservableField<String> ModelValueText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the new model in slot 2 before storing it, so its later whole-object notifications
     * reach onChangeModel. Setting 0x4 refreshes every binding, since each mask includes it.
     * notifyPropertyChanged(1) announces variable 1, the same id setVariable accepts.
     */
    public void setModel(TimerItemXmlModel Model) {
        updateRegistration(2, Model);
        this.item = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the dirty bits under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Every observable below is fetched from this model; when it is null, each block falls
        // back to null, false or visibility 0 (View.VISIBLE).
        TimerItemXmlModel Model = item;
        int optionVisibility;
        String valueText;
        Object dataObject;
        int defaultVisibility;
        View.OnClickListener iconClick;
        boolean repeatFlag;
        String subtitle;
        boolean checked;
        View.OnClickListener repeatClick;
        String title;
        int pictureVisibility;
        int clockVisibility;
        View.OnClickListener switchClick;
        int iconVisibility;
        boolean switchFocusable;
        boolean switchFlag;
        View.OnClickListener rowClick;

        // 0xfff covers all twelve bits. Each view write further down is guarded by a mask that
        // also triggers the computation of the value it uses.
        if ((dirtyFlags & 0xfffL) != 0L) {
            long checkedFlagDirty = dirtyFlags & 0x805L;
            if (checkedFlagDirty != 0L) {
                ObservableBoolean ModelCheckedFlag;
                if (Model != null) {
                    ModelCheckedFlag = Model.limitReached();
                } else {
                    ModelCheckedFlag = null;
                }
                // Registering again on every pass tracks the model: if limitReached() now returns
                // a different ObservableBoolean, slot 0 moves to it.
                updateRegistration(0, ModelCheckedFlag);
                boolean checkedFlag;
                if (ModelCheckedFlag != null) {
                    checkedFlag = ModelCheckedFlag.get();
                } else {
                    checkedFlag = false;
                }
                if (checkedFlagDirty != 0L) {
                    if (checkedFlag) {
                        dirtyFlags |= 0x20000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x100000L;
                    }
                }
                // Example: limitReached true gives an INVISIBLE closeImage and a switch that is
                // not focusable; false gives a VISIBLE closeImage and a focusable switch.
                iconVisibility = checkedFlag ? View.INVISIBLE : View.VISIBLE;
                switchFocusable = !checkedFlag;
            } else {
                iconVisibility = 0;
                switchFocusable = false;
            }
            // Mask 0x806 covers a title change, a model change or a full rebind; a null title
            // later clears both title views.
            if ((dirtyFlags & 0x806L) != 0L) {
                ObservableField<String> ModelTitle;
                if (Model != null) {
                    ModelTitle = Model.title();
                } else {
                    ModelTitle = null;
                }
                updateRegistration(1, ModelTitle);
                if (ModelTitle != null) {
                    title = ModelTitle.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // The same subtitle string feeds optionSubtitleText and timeText.
            if ((dirtyFlags & 0x80cL) != 0L) {
                ObservableField<String> ModelSubtitle;
                if (Model != null) {
                    ModelSubtitle = Model.subtitle();
                } else {
                    ModelSubtitle = null;
                }
                updateRegistration(3, ModelSubtitle);
                if (ModelSubtitle != null) {
                    subtitle = ModelSubtitle.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            // The click handlers come from plain getters, not observables, so they are refetched
            // only when this block runs: on frontVisible, model or full rebind.
            if ((dirtyFlags & 0x814L) != 0L) {
                ObservableBoolean ModelSwitchFlag;
                if (Model != null) {
                    ModelSwitchFlag = Model.frontVisible();
                    switchClick = Model.getSwitchClick();
                    rowClick = Model.getItemClick();
                } else {
                    ModelSwitchFlag = null;
                    switchClick = null;
                    rowClick = null;
                }
                updateRegistration(4, ModelSwitchFlag);
                if (ModelSwitchFlag != null) {
                    switchFlag = ModelSwitchFlag.get();
                } else {
                    switchFlag = false;
                }
            } else {
                switchFlag = false;
                switchClick = null;
                rowClick = null;
            }
            // Mask 0x824 reads switchOn, the same observable the write-back listener sets.
            if ((dirtyFlags & 0x824L) != 0L) {
                ObservableBoolean ModelChecked;
                if (Model != null) {
                    ModelChecked = Model.switchOn();
                } else {
                    ModelChecked = null;
                }
                updateRegistration(5, ModelChecked);
                if (ModelChecked != null) {
                    checked = ModelChecked.get();
                } else {
                    checked = false;
                }
            } else {
                checked = false;
            }
            // The close click is not observable, so only a model change or a full rebind (0x804)
            // refetches it.
            if ((dirtyFlags & 0x804L) != 0L && Model != null) {
                iconClick = Model.getCloseClick();
            } else {
                iconClick = null;
            }
            long optionFlagDirty = dirtyFlags & 0x844L;
            if (optionFlagDirty != 0L) {
                ObservableBoolean ModelOptionFlag;
                if (Model != null) {
                    ModelOptionFlag = Model.addView();
                } else {
                    ModelOptionFlag = null;
                }
                updateRegistration(6, ModelOptionFlag);
                boolean optionFlag;
                if (ModelOptionFlag != null) {
                    optionFlag = ModelOptionFlag.get();
                } else {
                    optionFlag = false;
                }
                if (optionFlagDirty != 0L) {
                    if (optionFlag) {
                        dirtyFlags |= 0x2000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x40000L;
                    }
                }
                // Example: addView true gives a VISIBLE optionShadow and GONE side shadows; false
                // reverses both.
                optionVisibility = optionFlag ? View.VISIBLE : View.GONE;
                if (optionFlag) {
                    defaultVisibility = View.GONE;
                } else {
                    defaultVisibility = View.VISIBLE;
                }
            } else {
                defaultVisibility = 0;
                optionVisibility = 0;
            }
            // backVisible decides repeatImage's clickability and getSettingClick supplies its
            // handler; both refresh together under mask 0x884.
            if ((dirtyFlags & 0x884L) != 0L) {
                ObservableBoolean ModelRepeatFlag;
                if (Model != null) {
                    ModelRepeatFlag = Model.backVisible();
                    repeatClick = Model.getSettingClick();
                } else {
                    ModelRepeatFlag = null;
                    repeatClick = null;
                }
                updateRegistration(7, ModelRepeatFlag);
                if (ModelRepeatFlag != null) {
                    repeatFlag = ModelRepeatFlag.get();
                } else {
                    repeatFlag = false;
                }
            } else {
                repeatFlag = false;
                repeatClick = null;
            }
            long visibleFlagDirty = dirtyFlags & 0x904L;
            if (visibleFlagDirty != 0L) {
                ObservableBoolean ModelVisibleFlag;
                if (Model != null) {
                    ModelVisibleFlag = Model.timeVisible();
                } else {
                    ModelVisibleFlag = null;
                }
                updateRegistration(8, ModelVisibleFlag);
                boolean visibleFlag;
                if (ModelVisibleFlag != null) {
                    visibleFlag = ModelVisibleFlag.get();
                } else {
                    visibleFlag = false;
                }
                if (visibleFlagDirty != 0L) {
                    dirtyFlags |= visibleFlag ? 0x800000L : 0x400000L;
                }
                boolean notVisibleFlag = !visibleFlag;
                // Example: timeVisible true makes iconImage GONE and clock VISIBLE; false does the
                // opposite, so exactly one of the two is shown.
                if (visibleFlag) {
                    pictureVisibility = View.GONE;
                } else {
                    pictureVisibility = View.VISIBLE;
                }
                if ((dirtyFlags & 0x904L) != 0L) {
                    dirtyFlags |= notVisibleFlag ? 0x8000L : 0x4000L;
                }
                if (notVisibleFlag) {
                    clockVisibility = View.GONE;
                } else {
                    clockVisibility = View.VISIBLE;
                }
            } else {
                pictureVisibility = 0;
                clockVisibility = 0;
            }
            // iconRes is held as a plain Object and passed unchanged to imageUri.
            if ((dirtyFlags & 0xa04L) != 0L) {
                ObservableField<Object> ModelDataObject;
                if (Model != null) {
                    ModelDataObject = Model.iconRes();
                } else {
                    ModelDataObject = null;
                }
                updateRegistration(9, ModelDataObject);
                if (ModelDataObject != null) {
                    dataObject = ModelDataObject.get();
                } else {
                    dataObject = null;
                }
            } else {
                dataObject = null;
            }
            // repeatText feeds both optionValueText and statusText.
            if ((dirtyFlags & 0xc04L) != 0L) {
                ObservableField<String> ModelValueText;
                if (Model != null) {
                    ModelValueText = Model.repeatText();
                } else {
                    ModelValueText = null;
                }
                updateRegistration(10, ModelValueText);
                if (ModelValueText != null) {
                    valueText = ModelValueText.get();
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
        } else {
            // No bit is set, so these are placeholders and every guarded write below is skipped.
            valueText = null;
            defaultVisibility = 0;
            dataObject = null;
            pictureVisibility = 0;
            clockVisibility = 0;
            switchClick = null;
            iconVisibility = 0;
            switchFocusable = false;
            repeatClick = null;
            title = null;
            subtitle = null;
            optionVisibility = 0;
            checked = false;
            switchFlag = false;
            repeatFlag = false;
            iconClick = null;
            rowClick = null;
        }
        // batch finished
        if ((dirtyFlags & 0x844L) != 0L) {
            // The side shadows share defaultVisibility, which is always the opposite of
            // optionShadow's visibility.
            this.leftShadow.setVisibility(defaultVisibility);
            this.rightShadow.setVisibility(defaultVisibility);
            this.optionShadow.setVisibility(optionVisibility);
        }
        if ((dirtyFlags & 0x904L) != 0L) {
            this.iconImage.setVisibility(pictureVisibility);
            this.clock.setVisibility(clockVisibility);
        }
        if ((dirtyFlags & 0xa04L) != 0L) {
            ImageView view = this.iconImage;
            // Passes the icon object and a ColorDrawable of the backgroundColor resource, resolved
            // against this view; the remaining arguments are fixed at null and TRUE.
            ViewBindingAdapterKt.imageUri(view, dataObject,
                    Converters.convertColorToDrawable(ViewDataBinding.getColorFromResource(view, com.acomaxhome.app.acomax.R.color.backgroundColor)), null,
                    Boolean.TRUE, null, null);
        }
        if ((dirtyFlags & 0x80cL) != 0L) {
            TextViewBindingAdapter.setText(this.optionSubtitleText, subtitle);
            TextViewBindingAdapter.setText(this.timeText, subtitle);
        }
        if ((dirtyFlags & 0x806L) != 0L) {
            TextViewBindingAdapter.setText(this.optionTitleText, title);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            TextViewBindingAdapter.setText(this.optionValueText, valueText);
            TextViewBindingAdapter.setText(this.statusText, valueText);
        }
        if ((dirtyFlags & 0x824L) != 0L) {
            // setChecked only changes the switch when the value differs, which keeps the
            // write-back listener from echoing a model update back in a loop.
            CompoundButtonBindingAdapter.setChecked(this.switchButton, checked);
        }
        if ((dirtyFlags & 0x805L) != 0L) {
            // Focusability is cleared while limitReached is true.
            this.switchButton.setFocusable(switchFocusable);
            this.closeImage.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x814L) != 0L) {
            // setOnClick also sets clickability from frontVisible, so with frontVisible false both
            // views stop taking clicks even when a handler is present.
            ViewBindingAdapter.setOnClick(this.switchButton, switchClick, switchFlag);
            ViewBindingAdapter.setOnClick(this.rowLayout, rowClick, switchFlag);
        }
        if ((dirtyFlags & 0x800L) != 0L) {
            // The write-back listener is installed only on a full rebind, not on model swaps. It
            // reads item when fired, so it still targets the current model after setModel.
            CompoundButtonBindingAdapter.setListeners(this.switchButton, null, switchCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x804L) != 0L) {
            // Reuses the item click already given to rowLayout, but this block runs only on a
            // model change or a full rebind.
            this.optionRowLayout.setOnClickListener(rowClick);
            this.closeImage.setOnClickListener(iconClick);
        }
        if ((dirtyFlags & 0x884L) != 0L) {
            // Clickability follows backVisible, the same way as the switch and the row follow
            // frontVisible.
            ViewBindingAdapter.setOnClick(this.repeatImage, repeatClick, repeatFlag);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCheckedFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField) object, fieldId);
            case 2:
                return onChangeModel((TimerItemXmlModel) object, fieldId);
            case 3:
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 4:
                return onChangeSwitchFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeEnabledState((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeOptionFlag((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeRepeatFlag((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeDataObject((ObservableField) object, fieldId);
            case 10:
                return onChangeValueText((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    public ItemTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots (0 to 10); the base class receives the seven views
        // it holds, picked by binding index.
        super(bindingComponent, root, 11
            , (UIShadowLayout) bindings[1]
            , (UIShadowLayout) bindings[7]
            , (ImageView) bindings[9]
            , (Clock) bindings[10]
            , (UITextView) bindings[4]
            , (UITextView) bindings[3]
            , (UITextView) bindings[5]
            );
        // Clears the tags mapBindings used to locate each view.
        this.leftShadow.setTag(null);
        this.rightShadow.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionSubtitleText = (UITextView) bindings[11];
        this.optionSubtitleText.setTag(null);
        this.optionTitleText = (UITextView) bindings[12];
        this.optionTitleText.setTag(null);
        this.optionValueText = (UITextView) bindings[13];
        this.optionValueText.setTag(null);
        this.switchButton = (SwitchButton) bindings[14];
        this.switchButton.setTag(null);
        this.optionShadow = (UIShadowLayout) bindings[15];
        this.optionShadow.setTag(null);
        this.optionRowLayout = (LinearLayout) bindings[16];
        this.optionRowLayout.setTag(null);
        this.closeImage = (ImageView) bindings[2];
        this.closeImage.setTag(null);
        this.repeatImage = (ImageView) bindings[6];
        this.repeatImage.setTag(null);
        this.rowLayout = (LinearLayout) bindings[8];
        this.rowLayout.setTag(null);
        this.clock.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Static accessor the write-back listener uses to read the switch's current state.
     */
    public static SwitchButton getSwitchButton(ItemTimerBindingImpl impl) {
        return impl.switchButton;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((TimerItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
