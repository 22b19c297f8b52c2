/*
 * Keeps the views of a device-add screen in step with a DeviceAddXmlModel: its title, subtitle,
 * status text, icon, image visibility, exit-mode flag, in-progress flag, step number, receiver
 * flag and click listeners. Each observable is registered under a local field id from 0 to 9, and
 * a change sets the matching bit in mDirtyFlags through onFieldChange. Later the data binding
 * runtime calls executeBindings, which takes and clears the flags under a lock, recomputes only
 * the values behind the set bits and writes them to the views. Bit 0x400, set by invalidateAll,
 * forces every value to be recomputed. The step number picks which panel is shown and what the
 * main button does, and exit mode overrides the main button's colour and text.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import pl.droidsonroids.gif.GifImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;


public class ActivityDeviceAddBindingImpl extends ActivityDeviceAddBinding  {

    /**
     * Maps the ids of the three views that have no binding tag to slots 18, 19 and 20 of the array
     * that mapBindings fills; the second constructor casts those slots to the scroll view,
     * progress image and recycler view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 0 to 9 mark which registered observable changed, using the same numbers as the local
     * field ids. Bit 10 (0x400) means refresh everything. The value -1 (all bits) lasts only until
     * the constructor's invalidateAll replaces it with 0x400.
     */
    public long mDirtyFlags = -1L;
    /**
     * Binding of the included title bar layout, or null when mapBindings left slot 17 empty.
     */
    public final LayoutTitlebarBinding mboundView01;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final Button mboundView10;
    public final View mboundView11;
    public final Button mboundView12;
    public final UIShadowLayout mboundView13;
    public final UITextView mboundView14;
    public final LinearLayout mboundView15;
    public final Button mboundView16;
    public final UIShadowLayout mboundView2;
    public final ImageView mboundView3;
    public final UITextView mboundView4;
    public final GifImageView mboundView5;
    public final LinearLayout mboundView6;
    public final TextView mboundView7;
    public final UITextView mboundView8;
    public final UITextView mboundView9;

    static {
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 18);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.more_progress, 19);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView, 20);
    }

    public ActivityDeviceAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 21-slot array: tagged views land
        // by their tag index and the views listed in sViewsWithIds land by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    public ActivityDeviceAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local observable ids, 0 to 9, that onFieldChange dispatches on.
        super(bindingComponent, root, 10
            , (ImageView) bindings[19]
            , (RecyclerView) bindings[20]
            , (NestedScrollView) bindings[18]
            );
        this.mboundView01 = bindings[17] != null ? LayoutTitlebarBinding.bind((View) bindings[17]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view; the same is done for
        // each bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (UIShadowLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (UITextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (UIShadowLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (UITextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (GifImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (UITextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (UITextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so every view gets its model value even before any
        // observable changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops other pending bits, which loses nothing
                // because every mask tested in executeBindings includes 0x400.
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bit 10 right after invalidateAll and before the
            // first executeBindings.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted and routed to setModel; any other id returns false, so
        // the caller knows the variable does not belong to this layout.
        if (1 == variableId) {
            setModel((DeviceAddXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DeviceAddXmlModel Model) {
        // Observes the model itself under local id 1, so its own notifications reach
        // onChangeModel; the registration follows the new model, and passing null leaves mModel
        // null.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports property 1 as changed to anyone observing this binding, then asks for a rebind
        // so executeBindings runs with bit 0x2 set.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id chooses both the cast and the dirty bit: id n sets bit 1 << n, for example
        // id 9 (step) sets 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel) object, fieldId);
            case 2 :
                return onChangeModelImageVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelExitMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelInProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 8 :
                return onChangeModelByReceiver((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeModelStep((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModelTitle(androidx.databinding.ObservableField<java.lang.String> ModelTitle, int fieldId) {
        // Only a notification with fieldId 0 marks the title dirty; any other property id returns
        // false and schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel Model, int fieldId) {
        // Bit 0x2 is part of every section mask in executeBindings, so a change on the model
        // object makes every value be read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelImageVisible(androidx.databinding.ObservableBoolean ModelImageVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelStatus(androidx.databinding.ObservableField<java.lang.String> ModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelExitMode(androidx.databinding.ObservableBoolean ModelExitMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelInProgress(androidx.databinding.ObservableBoolean ModelInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSubtitle(androidx.databinding.ObservableField<java.lang.String> ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelByReceiver(androidx.databinding.ObservableBoolean ModelByReceiver, int fieldId) {
        // Bit 0x100 is tested only through the exit-mode mask 0x712, so a receiver change re-runs
        // the main-button text logic.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelStep(androidx.databinding.ObservableInt ModelStep, int fieldId) {
        // Bit 0x200 feeds the step-text, panel-visibility, skip-button, listener and
        // main-button-text sections.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking the flags and zeroing the field under one lock means a change that lands during
        // this method sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once, so a setModel call from another thread during this pass does not
        // mix two models in one bind.
        DeviceAddXmlModel model = mModel;
        String nextButtonText = null;
        Drawable iconDrawable;
        ObservableInt modelStep;
        boolean buttonsEnabled;
        int gifVisibility;
        int nextButtonVisibility;
        boolean exitMode;
        int progressVisibility;
        int skipVisibility;
        View.OnClickListener skipListener;
        String stepText;
        View.OnClickListener nextListener;
        String statusText;
        int stepIsOne;
        int imageVisibility;
        String subtitleText;
        int stepValue;
        int stepIsThree;
        Drawable nextButtonBackground;
        View.OnClickListener imageListener;
        String titleText;
        // 0x7ff covers bits 0 to 10; when none is set every value takes a default and no section
        // below writes to a view.
        if ((0x7ffL & dirtyFlags) != 0L) {
            // 0x403 is the title bit 0, the model bit 1 and the full-refresh bit 10.
            if ((dirtyFlags & 0x403L) != 0L) {
                ObservableField<String> title;
                if (model != null) {
                    title = model.getTitle();
                } else {
                    title = null;
                }
                // Moves observation to whatever title field the model returns now, so a model that
                // swaps its field object keeps being tracked under id 0.
                updateRegistration(0, title);
                if (title != null) {
                    titleText = title.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            // 0x406 is the image-visible bit 4 plus the model and full-refresh bits.
            long imageFlags = dirtyFlags & 0x406L;
            if (imageFlags != 0L) {
                ObservableBoolean imageVisible;
                if (model != null) {
                    imageVisible = model.getImageVisible();
                } else {
                    imageVisible = null;
                }
                updateRegistration(2, imageVisible);
                boolean value;
                if (imageVisible != null) {
                    value = imageVisible.get();
                } else {
                    value = false;
                }
                if (imageFlags != 0L) {
                    dirtyFlags |= value ? 4194304L : 2097152L;
                }
                // A false or missing flag gives View.INVISIBLE (4), which hides the image but
                // keeps its space; true gives View.VISIBLE (0).
                if (!value) {
                    imageVisibility = 4;
                } else {
                    imageVisibility = 0;
                }
            } else {
                imageVisibility = 0;
            }
            // 0x40a is the status bit 8 plus the model and full-refresh bits.
            if ((dirtyFlags & 0x40aL) != 0L) {
                ObservableField<String> status;
                if (model != null) {
                    status = model.getStatus();
                } else {
                    status = null;
                }
                updateRegistration(3, status);
                if (status != null) {
                    statusText = status.get();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
            // 0x712 is the model, exit-mode, receiver, step and full-refresh bits, because the
            // main button text depends on all of them.
            if ((dirtyFlags & 0x712L) != 0L) {
                ObservableBoolean exit;
                if (model != null) {
                    exit = model.getExitMode();
                } else {
                    exit = null;
                }
                updateRegistration(4, exit);
                if (exit != null) {
                    exitMode = exit.get();
                } else {
                    exitMode = false;
                }
                if ((dirtyFlags & 0x412L) != 0L) {
                    dirtyFlags |= exitMode ? 268435456L : 134217728L;
                }
                // Bit 0x200000000 records that exit mode is off; the step-based and receiver-based
                // main-button text below runs only when it is set.
                if ((dirtyFlags & 0x712L) != 0L) {
                    if (exitMode) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                // The background is only swapped when the model, exit mode or a full refresh
                // changed (0x412): red for exit mode, blue otherwise.
                if ((dirtyFlags & 0x412L) != 0L) {
                    if (exitMode) {
                        nextButtonBackground = ContextCompat.getDrawable(mboundView12.getContext(), com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_red);
                    } else {
                        nextButtonBackground = ContextCompat.getDrawable(mboundView12.getContext(), com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_blue);
                    }
                } else {
                    nextButtonBackground = null;
                }
            } else {
                nextButtonBackground = null;
                exitMode = false;
            }
            // 0x422 is the in-progress bit 5 plus the model and full-refresh bits.
            long progressFlags = dirtyFlags & 0x422L;
            if (progressFlags != 0L) {
                ObservableBoolean inProgress;
                if (model != null) {
                    inProgress = model.getInProgress();
                } else {
                    inProgress = null;
                }
                updateRegistration(5, inProgress);
                boolean value;
                if (inProgress != null) {
                    value = inProgress.get();
                } else {
                    value = false;
                }
                if (progressFlags != 0L) {
                    long flags;
                    long extraFlag;
                    if (value) {
                        flags = dirtyFlags | 0x40000L | 0x100000000L | 0x1000000000L;
                        extraFlag = 274877906944L;
                    } else {
                        flags = dirtyFlags | 0x20000L | 0x80000000L | 0x800000000L;
                        extraFlag = 137438953472L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // While in progress, both buttons are disabled, the GIF is GONE (8), the progress
                // row is VISIBLE (0), and the main button and the view bound at slot 9 are
                // INVISIBLE (4); otherwise the reverse.
                buttonsEnabled = !value;
                if (value) {
                    gifVisibility = 8;
                } else {
                    gifVisibility = 0;
                }
                if (value) {
                    progressVisibility = 0;
                } else {
                    progressVisibility = 8;
                }
                if (value) {
                    nextButtonVisibility = 4;
                } else {
                    nextButtonVisibility = 0;
                }
            } else {
                buttonsEnabled = false;
                gifVisibility = 0;
                nextButtonVisibility = 0;
                progressVisibility = 0;
            }
            // Listeners are plain getters, not observables, so they are re-read only when the
            // model or a full refresh changed and stay null with no model.
            if ((dirtyFlags & 0x402L) != 0L && model != null) {
                imageListener = model.getImageClickListener();
                skipListener = model.getSkipClickListener();
                nextListener = model.getNextClickListener();
            } else {
                imageListener = null;
                skipListener = null;
                nextListener = null;
            }
            if ((dirtyFlags & 0x442L) != 0L) {
                ObservableField<String> subtitle;
                if (model != null) {
                    subtitle = model.getSubtitle();
                } else {
                    subtitle = null;
                }
                updateRegistration(6, subtitle);
                if (subtitle != null) {
                    subtitleText = subtitle.get();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            // 0x482 is the icon bit 7 plus the model and full-refresh bits.
            if ((dirtyFlags & 0x482L) != 0L) {
                ObservableField<Drawable> icon;
                if (model != null) {
                    icon = model.getIcon();
                } else {
                    icon = null;
                }
                updateRegistration(7, icon);
                if (icon != null) {
                    iconDrawable = icon.get();
                } else {
                    iconDrawable = null;
                }
            } else {
                iconDrawable = null;
            }
            // 0x602 is the step bit 9 plus the model and full-refresh bits; a missing step field
            // counts as step 0.
            long modelStepFlags = dirtyFlags & 0x602L;
            if (modelStepFlags != 0L) {
                if (model != null) {
                    modelStep = model.getStep();
                } else {
                    modelStep = null;
                }
                updateRegistration(9, modelStep);
                if (modelStep != null) {
                    stepValue = modelStep.get();
                } else {
                    stepValue = 0;
                }
                if (stepValue == 1) {
                    stepIsOne = 1;
                } else {
                    stepIsOne = 0;
                }
                // The step number is formatted into the stepFormat string, for example step 2
                // passes Integer 2 as the format argument.
                stepText = mboundView1.getResources().getString(com.acomaxhome.app.acomax.R.string.stepFormat, Integer.valueOf(stepValue));
                if (stepValue == 3) {
                    stepIsThree = 1;
                } else {
                    stepIsThree = 0;
                }
                // Bit 0x2000000 marks "step is not 1", which lets the later block test for step 2.
                if (modelStepFlags != 0L) {
                    if (stepIsOne != 0) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x602L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (stepIsThree != 0) {
                        flags = dirtyFlags | 0x4000L;
                        extraFlag = 1048576L;
                    } else {
                        flags = dirtyFlags | 0x2000L;
                        extraFlag = 524288L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // Bit 0x40000000 is set only when exit mode is off and the step is 3, and it gates
                // reading the receiver flag below.
                if ((dirtyFlags & 0x200000000L) != 0L) {
                    if (stepIsThree != 0) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // The skip button and the view bound at slot 11 are VISIBLE only on step 3 and
                // GONE (8) on every other step.
                skipVisibility = stepIsThree != 0 ? 0 : 8;
            } else {
                stepText = null;
                skipVisibility = 0;
                modelStep = null;
                stepIsThree = 0;
                stepIsOne = 0;
                stepValue = 0;
            }
        } else {
            skipListener = null;
            stepText = null;
            titleText = null;
            imageListener = null;
            subtitleText = null;
            nextButtonBackground = null;
            modelStep = null;
            statusText = null;
            iconDrawable = null;
            nextListener = null;
            gifVisibility = 0;
            skipVisibility = 0;
            nextButtonVisibility = 0;
            imageVisibility = 0;
            progressVisibility = 0;
            buttonsEnabled = false;
            exitMode = false;
            stepValue = 0;
            stepIsThree = 0;
            stepIsOne = 0;
        }
        int stepIsOneOrTwo;
        // The step is read again here because a change to exit mode or the receiver flag alone
        // skips the step section above and leaves stepIsThree at 0; this block recomputes it
        // whenever exit mode is off.
        if ((dirtyFlags & 0x202000000L) != 0L) {
            // Falls back to the step field already read when the model is null, and the code then
            // keeps the earlier stepValue.
            ObservableInt stepField = model != null ? model.getStep() : modelStep;
            updateRegistration(9, stepField);
            if (stepField != null) {
                stepValue = stepField.get();
            }
            // stepIsOneOrTwo is set for step 2 only when bit 0x2000000 shows the step is not 1;
            // step 1 is folded in by the block below.
            if ((dirtyFlags & 0x2000000L) != 0L && stepValue == 2) {
                stepIsOneOrTwo = 1;
            } else {
                stepIsOneOrTwo = 0;
            }
            if ((dirtyFlags & 0x200000000L) != 0L) {
                if (stepValue == 3) {
                    stepIsThree = 1;
                } else {
                    stepIsThree = 0;
                }
                if ((dirtyFlags & 0x602L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (stepIsThree != 0) {
                        flags = dirtyFlags | 0x4000L;
                        extraFlag = 1048576L;
                    } else {
                        flags = dirtyFlags | 0x2000L;
                        extraFlag = 524288L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if ((dirtyFlags & 0x200000000L) != 0L) {
                    if (stepIsThree != 0) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }
        } else {
            stepIsOneOrTwo = 0;
        }
        // Example: step 1 or 2 hides the step card (GONE) and shows the bottom panel, its
        // container and its button; step 3 or any other value shows the step card and hides the
        // bottom panel.
        long stepFlags = dirtyFlags & 0x602L;
        int stepCardVisibility;
        int bottomVisibility;
        if (stepFlags != 0L) {
            if (stepIsOne != 0) {
                stepIsOneOrTwo = 1;
            }
            if (stepFlags != 0L) {
                long flags;
                long extraFlag;
                if (stepIsOneOrTwo != 0) {
                    flags = dirtyFlags | 0x1000L;
                    extraFlag = 16777216L;
                } else {
                    flags = dirtyFlags | 0x800L;
                    extraFlag = 8388608L;
                }
                dirtyFlags = flags | extraFlag;
            }
            stepCardVisibility = stepIsOneOrTwo != 0 ? 8 : 0;
            bottomVisibility = stepIsOneOrTwo != 0 ? 0 : 8;
        } else {
            bottomVisibility = 0;
            stepCardVisibility = 0;
        }
        // The pair listener is fetched only when the step is 3 (bit 0x4000) and a model exists.
        View.OnClickListener pairListener = (dirtyFlags & 0x4000L) != 0L && model != null ? model.getPairClickListener() : null;
        // On any step other than 3 (bit 0x2000) this reads the model's next listener again;
        // otherwise it keeps the one read under 0x402, which is null unless that section ran.
        View.OnClickListener bottomNextListener = (dirtyFlags & 0x2000L) != 0L && model != null ? model.getNextClickListener() : nextListener;
        // The receiver flag is read only when exit mode is off and the step is 3, so observation
        // of it is set up only on that path.
        long receiverFlags = dirtyFlags & 0x40000000L;
        String nextText;
        if (receiverFlags != 0L) {
            ObservableBoolean byReceiver;
            if (model != null) {
                byReceiver = model.getByReceiver();
            } else {
                byReceiver = null;
            }
            updateRegistration(8, byReceiver);
            boolean value;
            if (byReceiver != null) {
                value = byReceiver.get();
            } else {
                value = false;
            }
            if (receiverFlags != 0L) {
                dirtyFlags |= value ? 65536L : 32768L;
            }
            // On step 3 the main button reads by_receiver when the receiver flag is true and
            // pair_from_hub when it is false or missing.
            nextText = mboundView12.getResources()
                    .getString(value ? com.acomaxhome.app.acomax.R.string.by_receiver
                    : com.acomaxhome.app.acomax.R.string.pair_from_hub);
        } else {
            nextText = null;
        }
        long listenerFlags = dirtyFlags & 0x602L;
        View.OnClickListener nextButtonListener;
        if (listenerFlags != 0L) {
            // On step 3 the main button pairs, and on every other step it does the same as the
            // bottom next button.
            nextButtonListener = stepIsThree == 0 ? bottomNextListener : pairListener;
        } else {
            nextButtonListener = null;
        }
        // With exit mode off, steps other than 3 replace the text with the next string; with exit
        // mode on, the text is cleared here and set to exit below.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (stepIsThree == 0) {
                nextText = mboundView12.getResources().getString(com.acomaxhome.app.acomax.R.string.next);
            }
        } else {
            nextText = null;
        }
        long exitFlags = dirtyFlags & 0x712L;
        // exitFlags is a masked non-negative value, so this is 1 whenever any of the model, exit,
        // receiver, step or full-refresh bits is set and 0 otherwise.
        int exitChanged = exitFlags < 0L ? -1 : exitFlags == 0L ? 0 : 1;
        if (exitChanged != 0) {
            // Exit mode wins over every step: the main button then reads the exit string.
            if (exitMode) {
                nextText = mboundView12.getResources().getString(com.acomaxhome.app.acomax.R.string.exit);
            }
            nextButtonText = nextText;
        }
        // Step-driven view updates, applied when the model, the step or a full refresh changed.
        if (listenerFlags != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, stepText);
            this.mboundView10.setVisibility(skipVisibility);
            this.mboundView11.setVisibility(skipVisibility);
            this.mboundView12.setOnClickListener(nextButtonListener);
            this.mboundView13.setVisibility(bottomVisibility);
            this.mboundView15.setVisibility(bottomVisibility);
            this.mboundView16.setVisibility(bottomVisibility);
            this.mboundView2.setVisibility(stepCardVisibility);
        }
        // The skip button background is set blue only on a full refresh, because it does not
        // depend on any model value.
        if ((0x400L & dirtyFlags) != 0L) {
            Button button = this.mboundView10;
            ViewBindingAdapter.setBackground(button, ContextCompat.getDrawable(button.getContext(), com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_blue));
        }
        // Progress-driven state is applied together, so the enabled flags and visibilities always
        // come from the same in-progress value.
        if ((0x422L & dirtyFlags) != 0L) {
                this.mboundView10.setEnabled(buttonsEnabled);
                this.mboundView12.setEnabled(buttonsEnabled);
                this.mboundView12.setVisibility(nextButtonVisibility);
                this.mboundView5.setVisibility(gifVisibility);
                this.mboundView6.setVisibility(progressVisibility);
                this.mboundView9.setVisibility(nextButtonVisibility);
        }
        // The bottom panel's button gets the same next listener that the main button uses on steps
        // other than 3.
        if ((0x402L & dirtyFlags) != 0L) {
            this.mboundView10.setOnClickListener(skipListener);
            this.mboundView16.setOnClickListener(bottomNextListener);
            this.mboundView3.setOnClickListener(imageListener);
        }
        // nextButtonBackground is non-null only when 0x412 was set, and this same mask guards the
        // write.
        if ((dirtyFlags & 0x412L) != 0L) {
                ViewBindingAdapter.setBackground(this.mboundView12, nextButtonBackground);
        }
        if (exitChanged != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, nextButtonText);
        }
        // The title is shown in three places, and all of them are updated whenever the title
        // changes.
        if ((dirtyFlags & 0x403L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView14, titleText);
            TextViewBindingAdapter.setText(this.mboundView8, titleText);
            TextViewBindingAdapter.setText(this.mboundView9, titleText);
        }
        if ((dirtyFlags & 0x406L) != 0L) {
            this.mboundView3.setVisibility(imageVisibility);
        }
        if ((0x442L & dirtyFlags) != 0L) {
                TextViewBindingAdapter.setText(this.mboundView4, subtitleText);
        }
        // The icon drawable goes to the GIF view, which keeps showing it until the in-progress
        // flag hides that view.
        if ((0x482L & dirtyFlags) != 0L) {
                ImageViewBindingAdapter.setImageDrawable(this.mboundView5, iconDrawable);
        }
        if ((dirtyFlags & 0x40aL) != 0L) {
                TextViewBindingAdapter.setText(this.mboundView7, statusText);
        }
    }
}
