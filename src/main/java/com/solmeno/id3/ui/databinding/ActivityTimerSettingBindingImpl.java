/*
 * Binds a TimerSettingXmlModel to the timer-setting screen and keeps the views in step with the
 * model's observable fields. setModel (or setVariable with id 1) registers the model under local
 * id 0. executeBindings registers each nested observable under a local id whose number is also its
 * bit in dirtyFlags. A change then runs through onFieldChange to one onChange handler, which ORs
 * in that bit, and the next executeBindings snapshots the bits, recomputes only the values whose
 * masks they hit, and writes only the matching views. The switch and the three radio buttons send
 * their checked state back into the model through inverse listeners, which are attached during the
 * full rebind that the constructor starts by ending with invalidateAll.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.TimerSeekBar;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;
import com.libra.wheelview.LoopView;

import java.util.List;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityTimerSettingBindingImpl extends ActivityTimerSettingBinding
    {
    /**
     * Maps view ids to binding slots for the views that mapBindings finds by id rather than by
     * tag; slots 25, 26 and 27 are the ones passed as the scroll view, text view and recycler view
     * to the superclass constructor.
     */
    public static final SparseIntArray viewIdMap=new SparseIntArray();

    static
        {
        viewIdMap.put(qiu.niorgai.R.id.scrollView,25);
        viewIdMap.put(com.acomaxhome.app.acomax.R.id.device,26);
        viewIdMap.put(com.acomaxhome.app.acomax.R.id.recyclerView,27);
        }

    public final ConstraintLayout rootLayout;
    public final UITextView titleText;
    public final RelativeLayout timerLayout;
    public final RadioGroup radioGroup;
    public final LinearLayout contentLayout;
    // two-way bindings: push the checked state of each view back into the model
    public InverseBindingListener switchListener=new InverseBindingListener()
        {
        @Override
        public void onChange()
            {
            // Reads the switch's current state through the static accessor; if the model or its
            // switchChecked field is missing, the new state is simply dropped and the model keeps
            // its old value.
            boolean checked=ActivityTimerSettingBindingImpl.getSwitchButton(ActivityTimerSettingBindingImpl.this).isChecked();
            TimerSettingXmlModel xmlModel=ActivityTimerSettingBindingImpl.this.mModel;
            if(xmlModel!=null)
                {
                ObservableBoolean checkedField=xmlModel.getSwitchChecked();
                if(checkedField!=null)
                    {
                    // Setting the ObservableBoolean notifies local id 3, so onChangeSwitchChecked
                    // marks bit 3 and the next pass writes the same value back to the switch;
                    // since the value is unchanged, the loop settles after one round.
                    checkedField.set(checked);
                    }
                }
            }
        };
    /**
     * Same pattern as the switch listener, for radio_first: the checked state flows into
     * firstRadioChecked, which feeds both radio_first and the timer layout's visibility on the
     * next pass.
     */
    public InverseBindingListener firstCheckListener=new InverseBindingListener()
        {
        @Override
        public void onChange()
            {
            // The radio is read directly from the superclass field, while the switch is reached
            // through the static accessor; both give the view's state at the moment of the event.
            boolean checked=ActivityTimerSettingBindingImpl.this.radio_first.isChecked();
            TimerSettingXmlModel xmlModel=ActivityTimerSettingBindingImpl.this.mModel;
            if(xmlModel!=null)
                {
                ObservableBoolean checkedField=xmlModel.getFirstRadioChecked();
                if(checkedField!=null)
                    {
                    checkedField.set(checked);
                    }
                }
            }
        };
    /**
     * Writes radio_second's checked state into secondRadioChecked; a change marks bit 19, which is
     * part of the timer layout mask 0x2000180001.
     */
    public InverseBindingListener secondCheckListener=new InverseBindingListener()
        {
        @Override
        public void onChange()
            {
            boolean checked=ActivityTimerSettingBindingImpl.this.radio_second.isChecked();
            TimerSettingXmlModel xmlModel=ActivityTimerSettingBindingImpl.this.mModel;
            if(xmlModel!=null)
                {
                ObservableBoolean checkedField=xmlModel.getSecondRadioChecked();
                if(checkedField!=null)
                    {
                    checkedField.set(checked);
                    }
                }
            }
        };
    /**
     * Writes radio_third's checked state into thirdRadioChecked, which on the next pass also
     * decides whether contentLayout is shown.
     */
    public InverseBindingListener thirdCheckListener=new InverseBindingListener()
        {
        @Override
        public void onChange()
            {
            boolean checked=ActivityTimerSettingBindingImpl.this.radio_third.isChecked();
            TimerSettingXmlModel xmlModel=ActivityTimerSettingBindingImpl.this.mModel;
            if(xmlModel!=null)
                {
                ObservableBoolean checkedField=xmlModel.getThirdRadioChecked();
                if(checkedField!=null)
                    {
                    checkedField.set(checked);
                    }
                }
            }
        };
    public final UITextView valueText;
    public final UIShadowLayout bottomShadowLayout;
    public final RelativeLayout leftLayout;
    public final UIShadowLayout shadowLayout;
    public final RelativeLayout bottomRelativeLayout;
    public final UITextView bottomText;
    /**
     * Null when the layout has nothing in binding slot 24; see the constructor.
     */
    public final LayoutTitlebarBinding titlebarBinding;
    /**
     * Both words start with every bit set until the constructor's invalidateAll replaces them
     * with bit 37 alone.
     */
    public long dirtyFlags=-1L;
    /**
     * Cleared together with dirtyFlags by invalidateAll and executeBindings; hasPendingBindings
     * reports work while either word is non-zero.
     */
    public long dirtyFlagsExtra=-1L;
    public final SwitchButton switchButton;
    public final TimerSeekBar timerSeekBar;
    public final Button actionButton;
    public final RadioButton modeRadioButton;

    /**
     * Scans the inflated tree for 28 binding slots (0 to 27) and hands the resulting array to the
     * main constructor.
     */
    public ActivityTimerSettingBindingImpl(DataBindingComponent bindingComponent,View view)
        {
        this(bindingComponent,view,ViewDataBinding.mapBindings(bindingComponent,view,28,null,viewIdMap));
        }

    public ActivityTimerSettingBindingImpl(DataBindingComponent bindingComponent,View view,Object[] bindings)
        {
        // The 37 passed here is the number of local observable ids, 0 to 36, matching the cases of
        // onFieldChange; the remaining arguments are the views the superclass holds as fields.
        super(bindingComponent,view,37,(UITextView)bindings[4],(UITextView)bindings[26],(LoopView)bindings[16],(LoopView)bindings[17],
                (LoopView)bindings[18],(RecyclerView)bindings[27],(NestedScrollView)bindings[25],(DeviceSeekBar)bindings[6],
                (DeviceSeekBar)bindings[7],(RadioButton)bindings[13],(RadioButton)bindings[14],(RadioButton)bindings[12]);
        // The tags served to locate each view while mapping; clearing them leaves each view's tag
        // free once binding has been set up.
        titleView.setTag(null);
        hourWheel.setTag(null);
        minuteWheel.setTag(null);
        weekWheel.setTag(null);
        rootLayout=(ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        // Slot 24 holds the root of an included title bar layout, so that layout gets its own
        // binding; when the slot is empty titlebarBinding stays null and code using it has to
        // check.
        titlebarBinding=bindings[24]!=null ? LayoutTitlebarBinding.bind((View)bindings[24]) : null;
        titleText=(UITextView)bindings[1];
        titleText.setTag(null);
        switchButton=(SwitchButton)bindings[10];
        switchButton.setTag(null);
        radioGroup=(RadioGroup)bindings[11];
        radioGroup.setTag(null);
        contentLayout=(LinearLayout)bindings[15];
        contentLayout.setTag(null);
        timerLayout=(RelativeLayout)bindings[19];
        timerLayout.setTag(null);
        shadowLayout=(UIShadowLayout)bindings[2];
        shadowLayout.setTag(null);
        valueText=(UITextView)bindings[20];
        valueText.setTag(null);
        timerSeekBar=(TimerSeekBar)bindings[21];
        timerSeekBar.setTag(null);
        bottomShadowLayout=(UIShadowLayout)bindings[22];
        bottomShadowLayout.setTag(null);
        actionButton=(Button)bindings[23];
        actionButton.setTag(null);
        leftLayout=(RelativeLayout)bindings[3];
        leftLayout.setTag(null);
        modeRadioButton=(RadioButton)bindings[5];
        modeRadioButton.setTag(null);
        bottomRelativeLayout=(RelativeLayout)bindings[8];
        bottomRelativeLayout.setTag(null);
        bottomText=(UITextView)bindings[9];
        bottomText.setTag(null);
        firstSeekBar.setTag(null);
        secondSeekBar.setTag(null);
        radio_first.setTag(null);
        radio_second.setTag(null);
        radio_third.setTag(null);
        // Marks the root view with this binding so the binding can be looked up again from the
        // view.
        setRootTag(view);
        // Must come last: it sets only the full-rebind bit and schedules the first
        // executeBindings, which reads the fields assigned above.
        invalidateAll();
        }

    @Override
    public void setModel(TimerSettingXmlModel xmlModel)
        {
        // Registers the model under local id 0, replacing the listener on any previous model;
        // passing null just drops the registration.
        updateRegistration(0,xmlModel);
        this.mModel=xmlModel;
        synchronized(this)
            {
            // Bit 0 appears in every model-driven mask in executeBindings, so a new model re-reads
            // every getter and re-registers every nested observable.
            this.dirtyFlags|=0x01L;
            }
        // Announces variable id 1, the same id setVariable accepts for the model.
        notifyPropertyChanged(1);
        super.requestRebind();
        }

    public void invalidateAll()
        {
        // 137438953472 is 1L << 37, the full-rebind bit; the other bits can be cleared because bit
        // 37 alone already selects every step.
        synchronized(this)
            {this.dirtyFlags=137438953472L;this.dirtyFlagsExtra=0x00L;}
        requestRebind();
        }

    /**
     * A change reported by the model object itself with field id 0 marks bit 0; any other field id
     * returns false, so that notification schedules no rebind.
     */
    public final boolean onChangeModel(TimerSettingXmlModel value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x01L;
                }
            return true;
            }
        }

    /**
     * Bit 23 is in the hour wheel mask 0x3000800001, so a new index re-runs only the hourWheel
     * loopView call, which passes the current item list along with it.
     */
    public final boolean onChangeHourIndex(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x800000L;
                }
            return true;
            }
        }

    /**
     * Bit 36 belongs to the same hour wheel mask as the hour index, so new items re-send the index
     * too.
     */
    public final boolean onChangeHourItems(ObservableField<List<String>>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x1000000000L;
                }
            return true;
            }
        }

    /**
     * Bit 31 selects mask 0x2080000001, which only resets the second seek bar's left status
     * drawable.
     */
    public final boolean onChangeSecondLeftDrawable(ObservableField<Drawable>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x80000000L;
                }
            return true;
            }
        }

    /**
     * Bit 1 shares mask 0x2002000003 with the second progress (bit 25), so either change re-runs
     * the whole deviceSeekBar call for the second bar with both current values.
     */
    public final boolean onChangeSecondType(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x02L;
                }
            return true;
            }
        }

    /**
     * Bit 12 selects mask 0x2000001001, which only resets the second seek bar's right status
     * drawable.
     */
    public final boolean onChangeSecondRightDrawable(ObservableField<Drawable>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x1000L;
                }
            return true;
            }
        }

    /**
     * Bit 6 selects mask 0x2000000041, which only calls setStatusMode on the second seek bar.
     */
    public final boolean onChangeSecondStatusMode(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x40L;
                }
            return true;
            }
        }

    /**
     * Bit 24 selects mask 0x2001000001, which only rewrites valueText.
     */
    public final boolean onChangeValueText(ObservableField<String>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x1000000L;
                }
            return true;
            }
        }

    /**
     * Bit 32 selects mask 0x2100000001, which only resets the first seek bar's center status
     * drawable.
     */
    public final boolean onChangeFirstCenterDrawable(ObservableField<Drawable>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x100000000L;
                }
            return true;
            }
        }

    /**
     * Bit 9 is part of the first-bar mask 0x2044000225, so a type change re-reads all five
     * first-bar observables and picks the single or dual listener again.
     */
    public final boolean onChangeFirstType(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x200L;
                }
            return true;
            }
        }

    /**
     * Bit 35 selects mask 0x2800000001, which only sets modeRadioButton's visibility.
     */
    public final boolean onChangeModeVisible(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x800000000L;
                }
            return true;
            }
        }

    /**
     * Bit 30 is part of the first-bar mask, so the enabled flag is always sent together with
     * progress, type and the click listeners.
     */
    public final boolean onChangeFirstEnabled(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x40000000L;
                }
            return true;
            }
        }

    /**
     * Bit 4 is in the minute wheel mask 0x2000000111, together with the minute items at bit 8.
     */
    public final boolean onChangeMinuteIndex(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x10L;
                }
            return true;
            }
        }

    /**
     * Bit 8 re-runs the minuteWheel loopView call with the current index.
     */
    public final boolean onChangeMinuteItems(ObservableField<List<String>>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x100L;
                }
            return true;
            }
        }

    /**
     * Bit 21 is in mask 0x2400210001, which recomputes the second seek bar's visibility; the value
     * itself is read only when the first bar is not hidden.
     */
    public final boolean onChangeSecondVisible(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x200000L;
                }
            return true;
            }
        }

    /**
     * Bit 29 selects mask 0x2020000001, which only sets bottomShadowLayout's visibility.
     */
    public final boolean onChangeBottomShadowVisible(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x20000000L;
                }
            return true;
            }
        }

    /**
     * Bit 10 selects mask 0x2000000401, which sets the visibility of both titleText and
     * shadowLayout.
     */
    public final boolean onChangeTitleVisible(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x400L;
                }
            return true;
            }
        }

    /**
     * Bit 13 selects mask 0x2000002001, which only updates modeRadioButton's checked state.
     */
    public final boolean onChangeModeChecked(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x2000L;
                }
            return true;
            }
        }

    /**
     * Bit 34 is in two masks: 0x2400000001 for the first bar's own visibility and 0x2400210001 for
     * the second bar's, because the second bar's visibility depends on it.
     */
    public final boolean onChangeFirstSeekBarHidden(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x400000000L;
                }
            return true;
            }
        }

    /**
     * Bit 7 selects mask 0x2000000081, which only sets radioGroup's visibility.
     */
    public final boolean onChangeRadioGroupVisible(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x80L;
                }
            return true;
            }
        }

    /**
     * Bit 20 is in masks 0x2000100001 (radio_first's checked state) and 0x2000180001 (the timer
     * layout's visibility); when the radio is unchecked the pass also re-reads the second radio.
     */
    public final boolean onChangeFirstRadioChecked(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x100000L;
                }
            return true;
            }
        }

    /**
     * Bit 19 is in masks 0x2000080001 (radio_second's checked state) and 0x2000180001 (the timer
     * layout's visibility).
     */
    public final boolean onChangeSecondRadioChecked(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x80000L;
                }
            return true;
            }
        }

    /**
     * Bit 17 selects mask 0x2000020001, which sets leftLayout and bottomRelativeLayout together,
     * always to opposite visibilities.
     */
    public final boolean onChangeBottomLayoutVisible(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x20000L;
                }
            return true;
            }
        }

    /**
     * Bit 26 is part of the first-bar mask; flipping dual mode makes the next pass fetch the other
     * progress listener.
     */
    public final boolean onChangeFirstDualMode(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x4000000L;
                }
            return true;
            }
        }

    /**
     * Bit 27 selects mask 0x2008000001, which updates both contentLayout's visibility and
     * radio_third's checked state.
     */
    public final boolean onChangeThirdRadioChecked(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x8000000L;
                }
            return true;
            }
        }

    /**
     * Bit 16 is in the second bar's visibility mask 0x2400210001, but the hidden flag is read only
     * when the first bar is not hidden and the second bar is marked visible.
     */
    public final boolean onChangeSecondHidden(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x10000L;
                }
            return true;
            }
        }

    /**
     * Bit 11 selects mask 0x2000000801, which only resets the first seek bar's left status
     * drawable.
     */
    public final boolean onChangeFirstLeftDrawable(ObservableField<Drawable>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x800L;
                }
            return true;
            }
        }

    /**
     * Bit 33 is in the week wheel mask 0x2200004001, together with the week items at bit 14.
     */
    public final boolean onChangeWeekIndex(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x200000000L;
                }
            return true;
            }
        }

    /**
     * Bit 14 re-runs the weekWheel loopView call with the current week index.
     */
    public final boolean onChangeWeekItems(ObservableField<List<String>>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x4000L;
                }
            return true;
            }
        }

    /**
     * Bit 5 is part of the first-bar mask, so progress is always sent together with sub-progress,
     * type and the listeners.
     */
    public final boolean onChangeFirstProgress(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x20L;
                }
            return true;
            }
        }

    /**
     * Bit 25 re-runs the second bar's deviceSeekBar call together with the current second type.
     */
    public final boolean onChangeSecondProgress(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x2000000L;
                }
            return true;
            }
        }

    /**
     * Bit 22 selects mask 0x2000400001; the same string goes to both titleView and bottomText.
     */
    public final boolean onChangeTimeText(ObservableField<String>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x400000L;
                }
            return true;
            }
        }

    /**
     * Bit 18 selects mask 0x2000040001, which only resets the first seek bar's right status
     * drawable.
     */
    public final boolean onChangeFirstRightDrawable(ObservableField<Drawable>value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x40000L;
                }
            return true;
            }
        }

    /**
     * Bit 2 is part of the first-bar mask and reaches the view as the sub-progress argument of
     * deviceSeekBar.
     */
    public final boolean onChangeFirstSubProgress(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x04L;
                }
            return true;
            }
        }

    /**
     * Bit 28 selects mask 0x2010000001, which only calls setStatusMode on the first seek bar.
     */
    public final boolean onChangeFirstStatusMode(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x10000000L;
                }
            return true;
            }
        }

    /**
     * Bit 3 selects mask 0x2000000009, which sets the switch's checked state; switchListener
     * writing this field also lands here.
     */
    public final boolean onChangeSwitchChecked(ObservableBoolean value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x08L;
                }
            return true;
            }
        }

    /**
     * Bit 15 selects mask 0x2000008001, which re-runs the timerSeekBar call with the current timer
     * listener.
     */
    public final boolean onChangeTimeOffset(ObservableInt value,int fieldId)
        {
        if(fieldId!=(0))
            {return false;}
        else
            {
            synchronized(this)
                {
                dirtyFlags=dirtyFlags|0x8000L;
                }
            return true;
            }
        }

    // each dirty bit stands for one observable of the model (or a value derived from it)
    @Override
    public void executeBindings()
        {
        long flags;
        // Snapshots and clears the dirty words under the lock, so a change that arrives while
        // views are being written sets fresh bits and schedules another pass rather than being
        // lost.
        synchronized(this)
            {
            flags=this.dirtyFlags;
            this.dirtyFlags=0x00L;
            this.dirtyFlagsExtra=0x00L;
            }
        // Read once; every step checks it for null, and with no model each value falls back to 0,
        // false or null, which makes each visibility computed from a missing flag come out as 8
        // (View.GONE).
        TimerSettingXmlModel xmlModel=this.mModel;
        // Each local gets a default in the branch that skips its step; each write-out at the end
        // is guarded by the mask of the step that computed its value.
        int secondType;
        boolean firstEnabled;
        ObservableBoolean secondRadioCheckedField;
        boolean firstSeekBarHidden;
        int modeVisibility;
        View.OnClickListener firstLeftClick;
        TimerSeekBar.ProgressChangedListener timerListener;
        int firstSubProgress;
        View.OnClickListener firstStopClick;
        int timeOffset;
        int firstProgress;
        View.OnClickListener firstOpenClick;
        View.OnClickListener firstCenterClick;
        View.OnClickListener firstRightClick;
        View.OnClickListener firstCloseClick;
        int secondStatusMode;
        int titleVisibility;
        Drawable firstLeftDrawable;
        Drawable secondRightDrawable;
        boolean modeChecked;
        View.OnClickListener modeClick;
        int weekIndex;
        List<String>weekItems;
        int leftLayoutVisibility;
        Drawable firstRightDrawable;
        boolean firstRadioChecked;
        int bottomLayoutVisibility;
        String timeString;
        List<String>hourItems;
        String valueString;
        boolean thirdRadioChecked;
        int firstStatusMode;
        int bottomShadowVisibility;
        Drawable firstCenterDrawable;
        Drawable secondLeftDrawable;
        int firstSeekBarVisibility;
        View.OnClickListener secondRightClick;
        View.OnClickListener secondLeftClick;
        int secondProgress;
        int radioGroupVisibility;
        int contentVisibility;
        boolean firstDualMode;
        int minuteIndex;
        int hourIndex;
        int firstType;
        List<String>minuteItems;
        DeviceSeekBar.ProgressChangedListener secondProgressListener;
        View.OnClickListener actionClick;
        View.OnClickListener switchClick;
        boolean switchChecked;
        boolean secondRadioChecked;
        // Bits 0 to 36 follow the observable with the same local field id, and bit 37 is the
        // full-rebind bit set by invalidateAll. The mask 0x3fffffffff covers bits 0 to 37.
        // Every per-view mask below also contains bits 0 and 37, so a new model or a full rebind
        // refreshes every view.
        if((0x3fffffffffL & flags)!=0L)
            {
            // Bits 0, 2, 5, 9, 26, 30 and 37: all five first-bar observables are read together
            // because deviceSeekBar takes them in a single call.
            long firstSeekBarFlags=flags & 0x2044000225L;
            if(firstSeekBarFlags!=0L)
                {
                ObservableInt subProgressField;
                ObservableInt progressField;
                ObservableInt typeField;
                ObservableBoolean dualModeField;
                ObservableBoolean enabledField;
                if(xmlModel!=null)
                    {
                    // The click listeners are plain getters that are not observed, so new ones are
                    // picked up only when some bit of this group is set.
                    firstOpenClick=xmlModel.getFirstOpenClick();
                    subProgressField=xmlModel.getFirstSubProgress();
                    progressField=xmlModel.getFirstProgress();
                    typeField=xmlModel.getFirstType();
                    firstLeftClick=xmlModel.getFirstLeftClick();
                    firstCenterClick=xmlModel.getFirstCenterClick();
                    dualModeField=xmlModel.getFirstDualMode();
                    firstStopClick=xmlModel.getFirstStopClick();
                    firstRightClick=xmlModel.getFirstRightClick();
                    firstCloseClick=xmlModel.getFirstCloseClick();
                    enabledField=xmlModel.getFirstEnabled();
                    }
                else
                    {
                    typeField=null;
                    firstLeftClick=null;
                    enabledField=null;
                    subProgressField=null;
                    dualModeField=null;
                    firstStopClick=null;
                    progressField=null;
                    firstOpenClick=null;
                    firstCenterClick=null;
                    firstRightClick=null;
                    firstCloseClick=null;
                    }
                // Each local id equals the observable's dirty bit; registering null when there is
                // no model removes the earlier listener, so an old model's fields stop marking
                // bits.
                updateRegistration(2,subProgressField);
                updateRegistration(5,progressField);
                updateRegistration(9,typeField);
                updateRegistration(26,dualModeField);
                updateRegistration(30,enabledField);
                if(subProgressField!=null)
                    {firstSubProgress=subProgressField.get();}
                else
                    {firstSubProgress=0;}
                if(progressField!=null)
                    {firstProgress=progressField.get();}
                else
                    {firstProgress=0;}
                firstType=typeField!=null ? typeField.get() : 0;
                if(dualModeField!=null)
                    {firstDualMode=dualModeField.get();}
                else
                    {firstDualMode=false;}
                if(firstSeekBarFlags!=0L)
                    {
                    // Records the mode in a local-only bit, 41 for dual and 40 for single; the
                    // next stage fetches only the listener whose bit is set. Example: dual mode
                    // true sets bit 41, so getFirstDualListener is called and the single listener
                    // stays null.
                    if(firstDualMode)
                        {flags|=0x20000000000L;}
                    else
                        {flags|=0x10000000000L;}
                    }
                if(enabledField!=null)
                    {firstEnabled=enabledField.get();}
                else
                    {firstEnabled=false;}
                }
            else
                {
                firstEnabled=false;
                firstType=0;
                firstLeftClick=null;
                firstSubProgress=0;
                firstDualMode=false;
                firstStopClick=null;
                firstProgress=0;
                firstOpenClick=null;
                firstCenterClick=null;
                firstRightClick=null;
                firstCloseClick=null;
                }
            // Bits 0, 15 and 37: the timer listener and the offset always go out together in one
            // adapter call.
            if((flags & 0x2000008001L)!=0L)
                {
                ObservableInt offsetField;
                if(xmlModel!=null)
                    {
                    timerListener=xmlModel.getTimerListener();
                    offsetField=xmlModel.getTimeOffset();
                    }
                else
                    {
                    timerListener=null;
                    offsetField=null;
                    }
                updateRegistration(15,offsetField);
                if(offsetField!=null)
                    {timeOffset=offsetField.get();}
                else
                    {timeOffset=0;}
                }
            else
                {
                timerListener=null;
                timeOffset=0;
                }
            // Bits 0, 1, 25 and 37: the second bar's type, progress, progress listener and left
            // and right clicks are read as one group.
            if((flags & 0x2002000003L)!=0L)
                {
                ObservableInt typeField;
                ObservableInt progressField;
                if(xmlModel!=null)
                    {
                    typeField=xmlModel.getSecondType();
                    secondRightClick=xmlModel.getSecondRightClick();
                    secondProgressListener=xmlModel.getSecondProgressListener();
                    secondLeftClick=xmlModel.getSecondLeftClick();
                    progressField=xmlModel.getSecondProgress();
                    }
                else
                    {
                    progressField=null;
                    typeField=null;
                    secondRightClick=null;
                    secondProgressListener=null;
                    secondLeftClick=null;
                    }
                updateRegistration(1,typeField);
                updateRegistration(25,progressField);
                if(typeField!=null)
                    {secondType=typeField.get();}
                else
                    {secondType=0;}
                if(progressField!=null)
                    {secondProgress=progressField.get();}
                else
                    {secondProgress=0;}
                }
            else
                {
                secondProgress=0;
                secondType=0;
                secondRightClick=null;
                secondProgressListener=null;
                secondLeftClick=null;
                }
            // Bits 0, 3 and 37 drive the switch's checked state.
            if((flags & 0x2000000009L)!=0L)
                {
                ObservableBoolean checkedField;
                if(xmlModel!=null)
                    {checkedField=xmlModel.getSwitchChecked();}
                else
                    {checkedField=null;}
                updateRegistration(3,checkedField);
                if(checkedField!=null)
                    {switchChecked=checkedField.get();}
                else
                    {switchChecked=false;}
                }
            else
                {
                switchChecked=false;
                }
            // Bits 0, 4, 8 and 37: the minute index and items are read together for one loopView
            // call.
            if((flags & 0x2000000111L)!=0L)
                {
                ObservableInt indexField;
                ObservableField<List<String>>itemsField;
                if(xmlModel!=null)
                    {
                    indexField=xmlModel.getMinuteIndex();
                    itemsField=xmlModel.getMinuteItems();
                    }
                else
                    {
                    itemsField=null;
                    indexField=null;
                    }
                updateRegistration(4,indexField);
                updateRegistration(8,itemsField);
                minuteIndex=indexField!=null ? indexField.get() : 0;
                if(itemsField!=null)
                    {minuteItems=itemsField.get();}
                else
                    {minuteItems=null;}
                }
            else
                {
                minuteItems=null;
                minuteIndex=0;
                }
            // Bits 0, 6 and 37 drive the second bar's status mode.
            if((flags & 0x2000000041L)!=0L)
                {
                ObservableInt modeField;
                if(xmlModel!=null)
                    {modeField=xmlModel.getSecondStatusMode();}
                else
                    {modeField=null;}
                updateRegistration(6,modeField);
                if(modeField!=null)
                    {secondStatusMode=modeField.get();}
                else
                    {secondStatusMode=0;}
                }
            else
                {
                secondStatusMode=0;
                }
            // Bits 0, 7 and 37; the group gets 0 (View.VISIBLE) when the flag is true and 8
            // (View.GONE) when it is false or missing. Example: with a null model visible is
            // false, so radioGroupVisibility becomes 8.
            long radioGroupFlags=flags & 0x2000000081L;
            if(radioGroupFlags!=0L)
                {
                ObservableBoolean visibleField;
                if(xmlModel!=null)
                    {visibleField=xmlModel.getRadioGroupVisible();}
                else
                    {visibleField=null;}
                updateRegistration(7,visibleField);
                boolean visible;
                if(visibleField!=null)
                    {visible=visibleField.get();}
                else
                    {visible=false;}
                if(radioGroupFlags!=0L)
                    {
                    flags|=visible ? Long.MIN_VALUE : 4611686018427387904L;
                    }
                if(!visible)
                    {radioGroupVisibility=8;}
                else
                    {radioGroupVisibility=0;}
                }
            else
                {
                radioGroupVisibility=0;
                }
            // Bits 0, 10 and 37; one value serves both titleText and shadowLayout.
            long titleFlags=0x2000000401L & flags;
            if(titleFlags!=0L)
                {
                ObservableBoolean visibleField;
                if(xmlModel!=null)
                    {visibleField=xmlModel.getTitleVisible();}
                else
                    {visibleField=null;}
                updateRegistration(10,visibleField);
                boolean visible;
                if(visibleField!=null)
                    {visible=visibleField.get();}
                else
                    {visible=false;}
                if(titleFlags!=0L)
                    {
                    flags|=visible ? 2251799813685248L : 1125899906842624L;
                    }
                if(!visible)
                    {titleVisibility=8;}
                else
                    {titleVisibility=0;}
                }
            else
                {
                titleVisibility=0;
                }
            // These three listeners are unobserved getters, fetched only when bit 0 or bit 37 is
            // set, so a listener the model swaps later is seen only after a model notification,
            // setModel or invalidateAll.
            if((0x2000000001L & flags)!=0L && xmlModel!=null)
                {
                switchClick=xmlModel.getSwitchClick();
                modeClick=xmlModel.getModeClick();
                actionClick=xmlModel.getActionClick();
                }
            else
                {
                switchClick=null;
                modeClick=null;
                actionClick=null;
                }
            // Bits 0, 11 and 37 drive the first bar's left status drawable.
            if((flags & 0x2000000801L)!=0L)
                {
                ObservableField<Drawable>drawableField;
                if(xmlModel!=null)
                    {drawableField=xmlModel.getFirstLeftDrawable();}
                else
                    {drawableField=null;}
                updateRegistration(11,drawableField);
                if(drawableField!=null)
                    {firstLeftDrawable=drawableField.get();}
                else
                    {firstLeftDrawable=null;}
                }
            else
                {
                firstLeftDrawable=null;
                }
            // Bits 0, 12 and 37 drive the second bar's right status drawable.
            if((flags & 0x2000001001L)!=0L)
                {
                ObservableField<Drawable>drawableField;
                if(xmlModel!=null)
                    {drawableField=xmlModel.getSecondRightDrawable();}
                else
                    {drawableField=null;}
                updateRegistration(12,drawableField);
                if(drawableField!=null)
                    {secondRightDrawable=drawableField.get();}
                else
                    {secondRightDrawable=null;}
                }
            else
                {
                secondRightDrawable=null;
                }
            // Bits 0, 13 and 37 drive modeRadioButton's checked state.
            if((flags & 0x2000002001L)!=0L)
                {
                ObservableBoolean checkedField;
                if(xmlModel!=null)
                    {checkedField=xmlModel.getModeChecked();}
                else
                    {checkedField=null;}
                updateRegistration(13,checkedField);
                if(checkedField!=null)
                    {modeChecked=checkedField.get();}
                else
                    {modeChecked=false;}
                }
            else
                {
                modeChecked=false;
                }
            // Bits 0, 14, 33 and 37: the week items and index are read together for one loopView
            // call.
            if((flags & 0x2200004001L)!=0L)
                {
                ObservableField<List<String>>itemsField;
                ObservableInt indexField;
                if(xmlModel!=null)
                    {
                    itemsField=xmlModel.getWeekItems();
                    indexField=xmlModel.getWeekIndex();
                    }
                else
                    {
                    indexField=null;
                    itemsField=null;
                    }
                updateRegistration(14,itemsField);
                updateRegistration(33,indexField);
                if(itemsField!=null)
                    {weekItems=itemsField.get();}
                else
                    {weekItems=null;}
                if(indexField!=null)
                    {weekIndex=indexField.get();}
                else
                    {weekIndex=0;}
                }
            else
                {
                weekIndex=0;
                weekItems=null;
                }
            // Bits 0, 17 and 37; one flag gives two opposite visibilities. Example: visible true
            // gives bottomRelativeLayout 0 and leftLayout 8, while false or missing gives
            // bottomRelativeLayout 8 and leftLayout 0.
            long bottomLayoutFlags=flags & 0x2000020001L;
            if(bottomLayoutFlags!=0L)
                {
                ObservableBoolean visibleField;
                if(xmlModel!=null)
                    {visibleField=xmlModel.getBottomLayoutVisible();}
                else
                    {visibleField=null;}
                updateRegistration(17,visibleField);
                boolean visible;
                if(visibleField!=null)
                    {visible=visibleField.get();}
                else
                    {visible=false;}
                if(bottomLayoutFlags!=0L)
                    {
                    long withVisibleBit;
                    long extraBit;
                    if(visible)
                        {
                        withVisibleBit=flags | 0x8000000000L;
                        extraBit=576460752303423488L;
                        }
                    else
                        {
                        withVisibleBit=flags | 0x4000000000L;
                        extraBit=288230376151711744L;
                        }
                    flags=withVisibleBit | extraBit;
                    }
                if(visible)
                    {bottomLayoutVisibility=0;}
                else
                    {bottomLayoutVisibility=8;}
                if(visible)
                    {leftLayoutVisibility=8;}
                else
                    {leftLayoutVisibility=0;}
                }
            else
                {
                leftLayoutVisibility=0;
                bottomLayoutVisibility=0;
                }
            if((flags & 0x2000040001L)!=0L)
                {
                ObservableField<Drawable>drawableField;
                if(xmlModel!=null)
                    {drawableField=xmlModel.getFirstRightDrawable();}
                else
                    {drawableField=null;}
                updateRegistration(18,drawableField);
                if(drawableField!=null)
                    {firstRightDrawable=drawableField.get();}
                else
                    {firstRightDrawable=null;}
                }
            else
                {
                firstRightDrawable=null;
                }
            // The field is also kept in secondRadioCheckedField so the later re-read of the second
            // radio has something to fall back on when there is no model.
            if((flags & 0x2000080001L)!=0L)
                {
                if(xmlModel!=null)
                    {secondRadioCheckedField=xmlModel.getSecondRadioChecked();}
                else
                    {secondRadioCheckedField=null;}
                updateRegistration(19,secondRadioCheckedField);
                if(secondRadioCheckedField!=null)
                    {secondRadioChecked=secondRadioCheckedField.get();}
                else
                    {secondRadioChecked=false;}
                }
            else
                {
                secondRadioChecked=false;
                secondRadioCheckedField=null;
                }
            long firstRadioFlags=flags & 0x2000180001L;
            if(firstRadioFlags!=0L)
                {
                ObservableBoolean checkedField;
                if(xmlModel!=null)
                    {checkedField=xmlModel.getFirstRadioChecked();}
                else
                    {checkedField=null;}
                updateRegistration(20,checkedField);
                if(checkedField!=null)
                    {firstRadioChecked=checkedField.get();}
                else
                    {firstRadioChecked=false;}
                if(firstRadioFlags!=0L)
                    {
                    if(firstRadioChecked)
                        {flags|=0x20000000000000L;}
                    else
                        {flags|=0x10000000000000L;}
                    }
                }
            else
                {
                firstRadioChecked=false;
                }
            // Bits 0, 22 and 37 drive the shared time text.
            if((flags & 0x2000400001L)!=0L)
                {
                ObservableField<String>textField;
                if(xmlModel!=null)
                    {textField=xmlModel.getTimeText();}
                else
                    {textField=null;}
                updateRegistration(22,textField);
                if(textField!=null)
                    {timeString=textField.get();}
                else
                    {timeString=null;}
                }
            else
                {
                timeString=null;
                }
            // Bits 0, 23, 36 and 37: the hour index and items are read together for one loopView
            // call.
            if((flags & 0x3000800001L)!=0L)
                {
                ObservableInt indexField;
                ObservableField<List<String>>itemsField;
                if(xmlModel!=null)
                    {
                    indexField=xmlModel.getHourIndex();
                    itemsField=xmlModel.getHourItems();
                    }
                else
                    {
                    itemsField=null;
                    indexField=null;
                    }
                updateRegistration(23,indexField);
                updateRegistration(36,itemsField);
                if(indexField!=null)
                    {hourIndex=indexField.get();}
                else
                    {hourIndex=0;}
                if(itemsField!=null)
                    {hourItems=itemsField.get();}
                else
                    {hourItems=null;}
                }
            else
                {
                hourItems=null;
                hourIndex=0;
                }
            // Bits 0, 24 and 37 drive valueText.
            if((flags & 0x2001000001L)!=0L)
                {
                ObservableField<String>textField;
                if(xmlModel!=null)
                    {textField=xmlModel.getValueText();}
                else
                    {textField=null;}
                updateRegistration(24,textField);
                if(textField!=null)
                    {valueString=textField.get();}
                else
                    {valueString=null;}
                }
            else
                {
                valueString=null;
                }
            // Bits 0, 27 and 37; contentLayout is shown only while the third radio is checked, and
            // a missing field counts as unchecked, which gives 8.
            long thirdRadioFlags=flags & 0x2008000001L;
            if(thirdRadioFlags!=0L)
                {
                ObservableBoolean checkedField;
                if(xmlModel!=null)
                    {checkedField=xmlModel.getThirdRadioChecked();}
                else
                    {checkedField=null;}
                updateRegistration(27,checkedField);
                if(checkedField!=null)
                    {thirdRadioChecked=checkedField.get();}
                else
                    {thirdRadioChecked=false;}
                if(thirdRadioFlags!=0L)
                    {
                    flags|=thirdRadioChecked ? 140737488355328L : 70368744177664L;
                    }
                if(!thirdRadioChecked)
                    {contentVisibility=8;}
                else
                    {contentVisibility=0;}
                }
            else
                {
                thirdRadioChecked=false;
                contentVisibility=0;
                }
            // Bits 0, 28 and 37 drive the first bar's status mode.
            if((flags & 0x2010000001L)!=0L)
                {
                ObservableInt modeField;
                if(xmlModel!=null)
                    {modeField=xmlModel.getFirstStatusMode();}
                else
                    {modeField=null;}
                updateRegistration(28,modeField);
                if(modeField!=null)
                    {firstStatusMode=modeField.get();}
                else
                    {firstStatusMode=0;}
                }
            else
                {
                firstStatusMode=0;
                }
            // Bits 0, 29 and 37; a false or missing flag gives 8 for bottomShadowLayout.
            long bottomShadowFlags=flags & 0x2020000001L;
            if(bottomShadowFlags!=0L)
                {
                ObservableBoolean visibleField;
                if(xmlModel!=null)
                    {visibleField=xmlModel.getBottomShadowVisible();}
                else
                    {visibleField=null;}
                updateRegistration(29,visibleField);
                boolean visible;
                if(visibleField!=null)
                    {visible=visibleField.get();}
                else
                    {visible=false;}
                if(bottomShadowFlags!=0L)
                    {
                    flags|=visible ? 8796093022208L : 4398046511104L;
                    }
                if(!visible)
                    {bottomShadowVisibility=8;}
                else
                    {bottomShadowVisibility=0;}
                }
            else
                {
                bottomShadowVisibility=0;
                }
            // Bits 0, 31 and 37 drive the second bar's left status drawable.
            if((0x2080000001L & flags)!=0L)
                {
                ObservableField<Drawable>drawableField;
                if(xmlModel!=null)
                    {drawableField=xmlModel.getSecondLeftDrawable();}
                else
                    {drawableField=null;}
                updateRegistration(31,drawableField);
                if(drawableField!=null)
                    {secondLeftDrawable=drawableField.get();}
                else
                    {secondLeftDrawable=null;}
                }
            else
                {
                secondLeftDrawable=null;
                }
            // Bits 0, 32 and 37 drive the first bar's center status drawable.
            if((flags & 0x2100000001L)!=0L)
                {
                ObservableField<Drawable>drawableField;
                if(xmlModel!=null)
                    {drawableField=xmlModel.getFirstCenterDrawable();}
                else
                    {drawableField=null;}
                updateRegistration(32,drawableField);
                if(drawableField!=null)
                    {firstCenterDrawable=drawableField.get();}
                else
                    {firstCenterDrawable=null;}
                }
            else
                {
                firstCenterDrawable=null;
                }
            // Bits 0, 16, 21, 34 and 37: the first bar's hidden flag is read whenever the second
            // bar's visible or hidden flag changes, because the second bar's visibility depends on
            // all three.
            long firstHiddenFlags=flags & 0x2400210001L;
            if(firstHiddenFlags!=0L)
                {
                ObservableBoolean hiddenField;
                if(xmlModel!=null)
                    {hiddenField=xmlModel.getFirstSeekBarHidden();}
                else
                    {hiddenField=null;}
                updateRegistration(34,hiddenField);
                if(hiddenField!=null)
                    {firstSeekBarHidden=hiddenField.get();}
                else
                    {firstSeekBarHidden=false;}
                if(firstHiddenFlags!=0L)
                    {
                    // A first bar that is not hidden sets local bit 44, the condition for reading
                    // secondVisible in the next stage.
                    if(firstSeekBarHidden)
                        {flags|=0x200000000000L;}
                    else
                        {flags|=0x100000000000L;}
                    }
                if((flags & 0x2400000001L)!=0L)
                    {
                    flags|=firstSeekBarHidden ? 36028797018963968L : 18014398509481984L;
                    }
                // The first bar's visibility is written only under mask 0x2400000001 at the end,
                // so a change limited to bits 16 or 21 leaves the first bar untouched.
                if((flags & 0x2400000001L)!=0L && firstSeekBarHidden)
                    {firstSeekBarVisibility=8;}
                else
                    {firstSeekBarVisibility=0;}
                }
            else
                {
                firstSeekBarHidden=false;
                firstSeekBarVisibility=0;
                }
            long modeFlags=flags & 0x2800000001L;
            // Bits 0, 35 and 37; a false or missing flag gives 8 for modeRadioButton.
            if(modeFlags!=0L)
                {
                ObservableBoolean visibleField;
                if(xmlModel!=null)
                    {visibleField=xmlModel.getModeVisible();}
                else
                    {visibleField=null;}
                updateRegistration(35,visibleField);
                boolean visible;
                if(visibleField!=null)
                    {visible=visibleField.get();}
                else
                    {visible=false;}
                if(modeFlags!=0L)
                    {
                    flags|=visible ? 144115188075855872L : 72057594037927936L;
                    }
                modeVisibility=visible ? 0 : 8;
                }
            else
                {
                modeVisibility=0;
                }
            }
        else
            {
            // No bit from 0 to 37 is set, and every write-out below tests bits in that range or
            // local bits that are set only inside the branch above, so this pass writes no view.
            firstRadioChecked=false;
            hourItems=null;
            timeString=null;
            minuteItems=null;
            weekIndex=0;
            titleVisibility=0;
            switchChecked=false;
            minuteIndex=0;
            actionClick=null;
            switchClick=null;
            weekItems=null;
            hourIndex=0;
            leftLayoutVisibility=0;
            bottomShadowVisibility=0;
            valueString=null;
            thirdRadioChecked=false;
            contentVisibility=0;
            firstType=0;
            firstDualMode=false;
            radioGroupVisibility=0;
            secondProgress=0;
            secondType=0;
            secondProgressListener=null;
            modeClick=null;
            firstEnabled=false;
            secondLeftClick=null;
            secondRightClick=null;
            secondRadioChecked=false;
            secondRadioCheckedField=null;
            firstSeekBarHidden=false;
            modeChecked=false;
            modeVisibility=0;
            firstCenterDrawable=null;
            firstLeftDrawable=null;
            firstRightDrawable=null;
            firstStatusMode=0;
            secondRightDrawable=null;
            secondStatusMode=0;
            bottomLayoutVisibility=0;
            firstSeekBarVisibility=0;
            secondLeftDrawable=null;
            firstProgress=0;
            firstOpenClick=null;
            firstCloseClick=null;
            firstStopClick=null;
            firstLeftClick=null;
            firstRightClick=null;
            firstCenterClick=null;
            firstSubProgress=0;
            timerListener=null;
            timeOffset=0;
            }
        boolean secondVisible;
        DeviceSeekBar.ProgressChangedListener firstSingleListener;
        DeviceSeekBar.ProgressChangedListener firstDualListener;
        // Second stage, driven by the local bits set above: 52 (first radio unchecked), 44 (first
        // bar not hidden), 41 (dual listener) and 40 (single listener).
        if((flags & 0x10130000000000L)!=0L)
            {
            // With the first radio unchecked, the timer layout's visibility depends on the second
            // radio, so its value is read here even when the second radio's own bit was not dirty.
            if((flags & 0x10000000000000L)!=0L)
                {
                ObservableBoolean checkedField=xmlModel!=null ? xmlModel.getSecondRadioChecked() : secondRadioCheckedField;
                updateRegistration(19,checkedField);
                if(checkedField!=null)
                    {
                    secondRadioChecked=checkedField.get();
                    }
                }
            // secondVisible is consulted only while the first bar is shown; when true it sets
            // local bit 49, which is the condition for reading the second bar's hidden flag.
            long secondVisibleFlags=flags & 0x100000000000L;
            if(secondVisibleFlags!=0L)
                {
                ObservableBoolean visibleField;
                if(xmlModel!=null)
                    {visibleField=xmlModel.getSecondVisible();}
                else
                    {visibleField=null;}
                updateRegistration(21,visibleField);
                if(visibleField!=null)
                    {secondVisible=visibleField.get();}
                else
                    {secondVisible=false;}
                if(secondVisibleFlags!=0L)
                    {
                    if(secondVisible)
                        {flags|=0x2000000000000L;}
                    else
                        {flags|=0x1000000000000L;}
                    }
                }
            else
                {
                secondVisible=false;
                }
            // Only the listener that matches the recorded dual mode is fetched; the other stays
            // null.
            if((flags & 0x20000000000L)!=0L && xmlModel!=null)
                {firstDualListener=xmlModel.getFirstDualListener();}
            else
                {firstDualListener=null;}
            if((flags & 0x10000000000L)!=0L && xmlModel!=null)
                {firstSingleListener=xmlModel.getFirstSingleListener();}
            else
                {firstSingleListener=null;}
            }
        else
            {
            secondVisible=false;
            firstSingleListener=null;
            firstDualListener=null;
            }
        // Picks the dual listener in dual mode and the single one otherwise; null when the
        // first-bar group is clean, and in that case the deviceSeekBar call is skipped too.
        DeviceSeekBar.ProgressChangedListener firstProgressListener=(flags & 0x2044000225L)!=0L ? !firstDualMode ? firstSingleListener : firstDualListener : null;
        // The timer layout is hidden (8) only when neither radio is checked. Example: first true
        // gives 0; first false and second true gives 0; both false give 8.
        int timerLayoutVisibility=(flags & 0x2000180001L)!=0L && (firstRadioChecked ? false : !secondRadioChecked) ? 8 : 0;
        // Local bit 49 exists only when the first bar is shown and the second bar is marked
        // visible, so only then does the hidden flag decide anything.
        long secondHiddenFlags=flags & 0x2000000000000L;
        int secondSeekBarVisibility;
        if(secondHiddenFlags!=0L)
            {
            ObservableBoolean hiddenField;
            if(xmlModel!=null)
                {hiddenField=xmlModel.getSecondHidden();}
            else
                {hiddenField=null;}
            updateRegistration(16,hiddenField);
            boolean secondHidden;
            if(hiddenField!=null)
                {secondHidden=hiddenField.get();}
            else
                {secondHidden=false;}
            if(secondHiddenFlags!=0L)
                {
                flags|=secondHidden ? 2305843009213693952L : 1152921504606846976L;
                }
            if(secondHidden)
                {secondSeekBarVisibility=8;}
            else
                {secondSeekBarVisibility=0;}
            }
        else
            {
            secondSeekBarVisibility=0;
            }
        // When the first bar is shown, a second bar that is not marked visible is forced to 8
        // whatever the hidden flag says; without bit 44 the value falls back to 0.
        if((flags & 0x100000000000L)!=0L)
            {
            if(!secondVisible)
                {
                secondSeekBarVisibility=8;
                }
            }
        else
            {
            secondSeekBarVisibility=0;
            }
        long secondSeekBarFlags=flags & 0x2400210001L;
        // A hidden first bar forces the second bar to 0 (View.VISIBLE). Example: first not hidden,
        // second visible, second hidden gives 8; first hidden gives 0 whatever the other two flags
        // are.
        if(secondSeekBarFlags==0L || firstSeekBarHidden)
            {
            secondSeekBarVisibility=0;
            }
        if((flags & 0x2000400001L)!=0L)
            {
            // Both views show the same time text, so they always change together.
            TextViewBindingAdapter.setText(titleView,timeString);
            TextViewBindingAdapter.setText(bottomText,timeString);
            }
        if((flags & 0x3000800001L)!=0L)
            {
            // The adapter always gets the index and the item list together, so the wheel receives
            // both even when only one of them changed.
            ViewBindingAdapterKt.loopView(hourWheel,hourIndex,hourItems);
            }
        if((0x2000000111L & flags)!=0L)
            {
            ViewBindingAdapterKt.loopView(minuteWheel,minuteIndex,minuteItems);
            }
        if((0x2200004001L & flags)!=0L)
            {
            ViewBindingAdapterKt.loopView(weekWheel,weekIndex,weekItems);
            }
        if((0x2000000401L & flags)!=0L)
            {
            titleText.setVisibility(titleVisibility);
            shadowLayout.setVisibility(titleVisibility);
            }
        if((flags & 0x2000000009L)!=0L)
            {
            CompoundButtonBindingAdapter.setChecked(switchButton,switchChecked);
            }
        if((0x2000000001L & flags)!=0L)
            {
            switchButton.setOnClickListener(switchClick);
            actionButton.setOnClickListener(actionClick);
            modeRadioButton.setOnClickListener(modeClick);
            }
        // Attached only on a full rebind (bit 37); a later setModel needs no re-attachment because
        // each listener reads mModel at the moment of the event.
        if((0x2000000000L & flags)!=0L)
            {
            // The null is the plain checked-change listener slot; only the inverse listener is
            // installed.
            CompoundButtonBindingAdapter.setListeners(switchButton,null,switchListener);
            CompoundButtonBindingAdapter.setListeners(radio_first,null,firstCheckListener);
            CompoundButtonBindingAdapter.setListeners(radio_second,null,secondCheckListener);
            CompoundButtonBindingAdapter.setListeners(radio_third,null,thirdCheckListener);
            }
        if((0x2000000081L & flags)!=0L)
            {
            radioGroup.setVisibility(radioGroupVisibility);
            }
        if((0x2008000001L & flags)!=0L)
            {
            contentLayout.setVisibility(contentVisibility);
            CompoundButtonBindingAdapter.setChecked(radio_third,thirdRadioChecked);
            }
        if((flags & 0x2000180001L)!=0L)
            {
            timerLayout.setVisibility(timerLayoutVisibility);
            }
        if((0x2001000001L & flags)!=0L)
            {
            TextViewBindingAdapter.setText(valueText,valueString);
            }
        if((flags & 0x2000008001L)!=0L)
            {
            // The two constant arguments, -120 and 120, are fixed and do not depend on the model.
            ViewBindingAdapterKt.timeOffsetSeekBar(timerSeekBar,timeOffset,timerListener,-120,120);
            }
        if((0x2020000001L & flags)!=0L)
            {
            bottomShadowLayout.setVisibility(bottomShadowVisibility);
            }
        if((0x2000020001L & flags)!=0L)
            {
            leftLayout.setVisibility(leftLayoutVisibility);
            bottomRelativeLayout.setVisibility(bottomLayoutVisibility);
            }
        if((0x2000002001L & flags)!=0L)
            {
            CompoundButtonBindingAdapter.setChecked(modeRadioButton,modeChecked);
            }
        if((0x2800000001L & flags)!=0L)
            {
            modeRadioButton.setVisibility(modeVisibility);
            }
        if((flags & 0x2400000001L)!=0L)
            {
            firstSeekBar.setVisibility(firstSeekBarVisibility);
            }
        if((0x2100000001L & flags)!=0L)
            {
            firstSeekBar.setCenterStatusDrawable(firstCenterDrawable);
            }
        if((0x2000000801L & flags)!=0L)
            {
            firstSeekBar.setLeftStatusDrawable(firstLeftDrawable);
            }
        if((0x2000040001L & flags)!=0L)
            {
            firstSeekBar.setRightStatusDrawable(firstRightDrawable);
            }
        if((0x2010000001L & flags)!=0L)
            {
            firstSeekBar.setStatusMode(firstStatusMode);
            }
        if((flags & 0x2044000225L)!=0L)
            {
            // Sends every first-bar value in one call; the slots this screen does not bind are
            // passed null.
            ViewBindingAdapterKt.deviceSeekBar(firstSeekBar,firstProgress,firstProgressListener,firstType,null,firstEnabled,null,firstOpenClick,firstCloseClick,firstStopClick,
                    firstLeftClick,firstRightClick,firstCenterClick,firstSubProgress,null,null);
            }
        // Writes the visibility resolved through the chain above only when one of bits 0, 16, 21,
        // 34 or 37 was dirty.
        if(secondSeekBarFlags!=0L)
            {
            secondSeekBar.setVisibility(secondSeekBarVisibility);
            }
        if((0x2080000001L & flags)!=0L)
            {
            secondSeekBar.setLeftStatusDrawable(secondLeftDrawable);
            }
        if((0x2000001001L & flags)!=0L)
            {
            secondSeekBar.setRightStatusDrawable(secondRightDrawable);
            }
        if((0x2000000041L & flags)!=0L)
            {
            secondSeekBar.setStatusMode(secondStatusMode);
            }
        if((flags & 0x2002000003L)!=0L)
            {
            // The second bar gets only progress, its listener, type and left and right clicks; the
            // enabled slot and the open, close, stop and center slots are null, and sub-progress
            // is 0.
            ViewBindingAdapterKt.deviceSeekBar(secondSeekBar,secondProgress,secondProgressListener,secondType,null,null,null,null,null,null,secondLeftClick,secondRightClick,
                    null,0,null,null);
            }
        if((0x2000100001L & flags)!=0L)
            {
            CompoundButtonBindingAdapter.setChecked(radio_first,firstRadioChecked);
            }
        if((flags & 0x2000080001L)!=0L)
            {
            CompoundButtonBindingAdapter.setChecked(radio_second,secondRadioChecked);
            }
        }

    @Override
    public boolean hasPendingBindings()
        {
        // Work is pending while either dirty word has any bit set; executeBindings is what clears
        // both.
        synchronized(this)
            {
            if(dirtyFlags != 0)
                {return true;}
            if(dirtyFlagsExtra != 0)
                {return true;}
            }
        return false;
        }

    @Override
    public boolean onFieldChange(int localFieldId,Object object,int fieldId)
        {
        // The local field id is both the registration slot and the dirty bit index, so each case
        // calls the handler for that bit; true makes the framework schedule a rebind, and an
        // unknown id returns false.
        switch(localFieldId)
            {
            case 0:
            return onChangeModel((TimerSettingXmlModel)object,fieldId);
            case 1:
            return onChangeSecondType((ObservableInt)object,fieldId);
            case 2:
            return onChangeFirstSubProgress((ObservableInt)object,fieldId);
            case 3:
            return onChangeSwitchChecked((ObservableBoolean)object,fieldId);
            case 4:
            return onChangeMinuteIndex((ObservableInt)object,fieldId);
            case 5:
            return onChangeFirstProgress((ObservableInt)object,fieldId);
            case 6:
            return onChangeSecondStatusMode((ObservableInt)object,fieldId);
            case 7:
            return onChangeRadioGroupVisible((ObservableBoolean)object,fieldId);
            case 8:
            return onChangeMinuteItems((ObservableField)object,fieldId);
            case 9:
            return onChangeFirstType((ObservableInt)object,fieldId);
            case 10:
            return onChangeTitleVisible((ObservableBoolean)object,fieldId);
            case 11:
            return onChangeFirstLeftDrawable((ObservableField)object,fieldId);
            case 12:
            return onChangeSecondRightDrawable((ObservableField)object,fieldId);
            case 13:
            return onChangeModeChecked((ObservableBoolean)object,fieldId);
            case 14:
            return onChangeWeekItems((ObservableField)object,fieldId);
            case 15:
            return onChangeTimeOffset((ObservableInt)object,fieldId);
            case 16:
            return onChangeSecondHidden((ObservableBoolean)object,fieldId);
            case 17:
            return onChangeBottomLayoutVisible((ObservableBoolean)object,fieldId);
            case 18:
            return onChangeFirstRightDrawable((ObservableField)object,fieldId);
            case 19:
            return onChangeSecondRadioChecked((ObservableBoolean)object,fieldId);
            case 20:
            return onChangeFirstRadioChecked((ObservableBoolean)object,fieldId);
            case 21:
            return onChangeSecondVisible((ObservableBoolean)object,fieldId);
            case 22:
            return onChangeTimeText((ObservableField)object,fieldId);
            case 23:
            return onChangeHourIndex((ObservableInt)object,fieldId);
            case 24:
            return onChangeValueText((ObservableField)object,fieldId);
            case 25:
            return onChangeSecondProgress((ObservableInt)object,fieldId);
            case 26:
            return onChangeFirstDualMode((ObservableBoolean)object,fieldId);
            case 27:
            return onChangeThirdRadioChecked((ObservableBoolean)object,fieldId);
            case 28:
            return onChangeFirstStatusMode((ObservableInt)object,fieldId);
            case 29:
            return onChangeBottomShadowVisible((ObservableBoolean)object,fieldId);
            case 30:
            return onChangeFirstEnabled((ObservableBoolean)object,fieldId);
            case 31:
            return onChangeSecondLeftDrawable((ObservableField)object,fieldId);
            case 32:
            return onChangeFirstCenterDrawable((ObservableField)object,fieldId);
            case 33:
            return onChangeWeekIndex((ObservableInt)object,fieldId);
            case 34:
            return onChangeFirstSeekBarHidden((ObservableBoolean)object,fieldId);
            case 35:
            return onChangeModeVisible((ObservableBoolean)object,fieldId);
            case 36:
            return onChangeHourItems((ObservableField)object,fieldId);
            }
        return false;
        }

    /**
     * Static accessor that switchListener uses to reach the switch from inside its anonymous
     * class.
     */
    public static SwitchButton getSwitchButton(ActivityTimerSettingBindingImpl binding)
        {
        return binding.switchButton;
        }

    @Override
    public boolean setVariable(int variableId,Object variable)
        {
        // Only variable id 1, the model, is accepted; any other id returns false so the caller
        // knows the value was not bound, and a value of another type fails the cast.
        boolean handled=true;
        if(1 == variableId)
            {
            setModel((TimerSettingXmlModel)variable);
            }
        else
            {handled=false;}
        return handled;
        }
    }
