/*
 * Keeps the views of a Wi-Fi device-adding screen in step with a DeviceAddWifiXmlModel through
 * Android data binding, and copies edits of the SSID and password boxes back into the model. Each
 * observable the model exposes is registered under a local id from 0 to 13, with the model itself
 * at id 1. onFieldChange routes a change to an onChangeModel method, which sets that id's bit in
 * mDirtyFlags; bit 0x4000 stands for a full refresh. setModel and invalidateAll also set bits and
 * request a rebind. executeBindings then takes and clears the flags under the lock, reads only the
 * model values whose bits are set, derives texts, colours, listeners and visibilities from them,
 * and writes the results to the views.
 */
package com.solmeno.id3.ui.databinding;

import android.content.Context;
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

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import pl.droidsonroids.gif.GifImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;


/**
 * Shares view fields such as ssidInput, gifImage, pairIconView, recyclerDevice and tipText with
 * its parent binding class, and holds the remaining bound views itself.
 */
public class ActivityDeivceAddWifiTubularMotorBindingImpl extends ActivityDeivceAddWifiTubularMotorBinding  {

    /**
     * Ids of views that take no binding expression but must still be found; each maps to a fixed
     * slot (25 to 27) in the array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // listeners
    public InverseBindingListener ssidWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ActivityDeivceAddWifiTubularMotorBindingImpl.this.ssidInput);
            DeviceAddWifiXmlModel callSpecificModel = ActivityDeivceAddWifiTubularMotorBindingImpl.this.mModel;
            boolean modelNotNull = callSpecificModel != null;
            if (modelNotNull) {
                ObservableField<String> ssidField = callSpecificModel.getSsid();
                boolean ssidFieldNotNull = ssidField != null;
                if (ssidFieldNotNull) {
                    ssidField.set(s);
                }
            }
        }
    };
    /**
     * The same two-way path for the password box, reaching the view through getPasswordInput;
     * edits land in the model's password field, whose change sets bit 0x20.
     */
    public InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String s = TextViewBindingAdapter.getTextString(ActivityDeivceAddWifiTubularMotorBindingImpl.getPasswordInput(ActivityDeivceAddWifiTubularMotorBindingImpl.this));
            DeviceAddWifiXmlModel callSpecificModel = ActivityDeivceAddWifiTubularMotorBindingImpl.this.mModel;
            boolean modelNotNull = callSpecificModel != null;
            if (modelNotNull) {
                ObservableField<String> passwordField = callSpecificModel.getPassword();
                boolean passwordFieldNotNull = passwordField != null;
                if (passwordFieldNotNull) {
                    passwordField.set(s);
                }
            }
        }
    };
    /**
     * Pending-change bits. Bits 0 to 13 follow local field ids 0 to 13, with bit 1 (value 2) for
     * the model itself, and 0x4000 asks for a full refresh. The field starts with every bit set,
     * but the constructor's invalidateAll replaces that with 0x4000 before any pass runs.
     */
    public long mDirtyFlags = -1L;
    /**
     * Second word of pending bits. It is read and cleared together with mDirtyFlags and counts in
     * hasPendingBindings, while the branch markers in executeBindings go into a local copy of it.
     */
    public long mDirtyFlagsExtra = -1L;
    // views
    public final LayoutTitlebarBinding titleBar;
    public final LinearLayout mboundView0;
    public final UITextView mboundView10;
    public final UITextView mboundView11;
    /**
     * Button that shows R.string.pair_from_remote on blue, or R.string.exit on red in hotspot
     * mode; visible only in register mode 4 or hotspot mode.
     */
    public final Button mboundView12;
    public final View mboundView13;
    /**
     * Pair button; its text, listener and visibility follow register mode 4 and the progress,
     * hotspot and waiting-for-pair states.
     */
    public final Button mboundView14;
    /**
     * Extra button, shown only in hotspot mode.
     */
    public final Button mboundView15;
    public final UIShadowLayout mboundView16;
    public final UITextView mboundView17;
    public final LinearLayout mboundView18;
    public final UIEditText passwordInput;
    public final UIShadowLayout mboundView2;
    /**
     * Button whose text is the model's nextText and whose listener depends on register mode 2.
     */
    public final Button mboundView22;
    public final UITextView mboundView3;
    /**
     * Next button; hotspot mode turns it into a red exit button, and progress makes it invisible
     * and disabled.
     */
    public final Button mboundView4;
    public final UIShadowLayout mboundView5;
    public final UITextView mboundView6;
    public final LinearLayout mboundView8;
    public final TextView mboundView9;

    static {
        // Slots 25, 26 and 27 hold the views with ids scrollView, recyclerView_device and
        // more_progress.
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 25);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.recyclerView_device, 26);
        sViewsWithIds.put(com.acomaxhome.app.acomax.R.id.more_progress, 27);
    }

    public ActivityDeivceAddWifiTubularMotorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the 28 views under root into an array indexed by slot and hands it to the main
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    @Override
    public void setModel(DeviceAddWifiXmlModel model) {
        // updateRegistration moves the change listener for id 1 from the old model to the new one,
        // so later changes on the old model no longer reach this binding.
        updateRegistration(1, model);
        this.mModel = model;
        synchronized(this) {
            // Bit 2 is in every section mask of executeBindings, so the new model's values are all
            // re-read. A null model is accepted, and every value then falls back to null, false or
            // 0.
            mDirtyFlags |= 2L;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets only bit 0x4000. Every section mask in executeBindings includes that bit, so the next
     * pass recomputes and writes all views. It also attaches the text watchers and fixed button
     * backgrounds that only this bit triggers. Pending extra bits are discarded.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16384L;
            mDirtyFlagsExtra = 0L;
        }
        requestRebind();
    }

    /**
     * Called through onFieldChange for id 1. Only a change reported with field id 0 (all
     * properties) marks the model bit; any other property id returns false, so no rebind is
     * requested.
     */
    public final boolean onChangeModel(DeviceAddWifiXmlModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 re-reads the name, which is written to mboundView10, mboundView11 and mboundView3.
     */
    public final boolean onChangeModelName(ObservableField<String> modelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 refreshes the hotspot-dependent button texts, colours and listeners and the extra
     * button. It is also part of the masks for the remote button's visibility and the pair
     * button's visibility.
     */
    public final boolean onChangeModelAtHotspotMode(ObservableBoolean modelAtHotspotMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 falls within masks 0x4012 and 0x421a, so the gif, label and button states and the
     * pair button's visibility are re-derived.
     */
    public final boolean onChangeModelInProgress(ObservableBoolean modelInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 appears only in mask 0x421a. The flag itself is read later, and only when neither
     * progress nor hotspot mode already hides the pair button.
     */
    public final boolean onChangeModelWaitingForPair(ObservableBoolean modelWaitingForPair, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x800 updates pairIconView, which is hidden while at Wi-Fi mode.
     */
    public final boolean onChangeModelAtWifiMode(ObservableBoolean modelAtWifiMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x400 rewrites the text of mboundView22.
     */
    public final boolean onChangeModelNextText(ObservableField<String> modelNextText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1000 re-reads the drawable shown in gifImage.
     */
    public final boolean onChangeModelIcon(ObservableField<Drawable> modelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000 is part of masks 0x6002 and 0x6202, so the mode panels, the pair and action
     * buttons and the remote button's visibility are re-derived.
     */
    public final boolean onChangeModelRegisterMode(ObservableInt modelRegisterMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 rewrites tipText.
     */
    public final boolean onChangeModelConnectingTip(ObservableField<String> modelConnectingTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 rewrites mboundView9.
     */
    public final boolean onChangeModelProgressTip(ObservableField<String> modelProgressTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 writes the same tip to both mboundView17 and mboundView6.
     */
    public final boolean onChangeModelPairingWaitTip(ObservableField<String> modelPairingWaitTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 writes the password back into passwordInput; edits made through passwordWatcher
     * come back this way as well.
     */
    public final boolean onChangeModelPassword(ObservableField<String> modelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 writes the ssid back into ssidInput.
     */
    public final boolean onChangeModelSsid(ObservableField<String> modelSsid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one binding pass in three stages. It reads the model values whose bits are set, then
     * derives combined values while setting marker bits above 0x4000 in local copies of the flags,
     * then writes to views under the same masks. A marker records which branch a value took, so
     * later steps fetch only what that branch needs. For example, 0x10000 is set only in register
     * mode 4, and only then is the pair-from-hub listener fetched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsExtra;
        // Taking and clearing both words under the lock means a change arriving mid-pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlagsExtra = this.mDirtyFlagsExtra;
            this.mDirtyFlagsExtra = 0L;
        }
        // Read once, so every step of this pass uses the same model; setModel's own bit brings a
        // later pass for any replacement.
        DeviceAddWifiXmlModel model = mModel;
        ObservableBoolean atHotspotModeField;
        boolean atHotspotMode;
        // register mode flags (0 or 1) for the modes 1 to 4
        int modeOne;
        int modeFour;
        String connectingTip;
        boolean notInProgress;
        int gifVisibility;
        View.OnClickListener extraButtonListener;
        String progressTip;
        String nextButtonText;
        int modeThreeVisibility;
        int modeOneVisibility;
        String pairButtonText;
        boolean inProgress;
        String password;
        String ssid;
        Drawable nextButtonBackground;
        int modeTwo;
        int extraButtonVisibility;
        int inProgressInvisibility;
        int progressVisibility;
        String nextText;
        View.OnClickListener nextListener;
        String name;
        int modeTwoVisibility;
        int iconVisibility;
        Drawable icon;
        String remoteButtonText;
        Drawable remoteButtonBackground;
        int modeThree;
        String pairingWaitTip;
        // If none of the fifteen pending bits is set, nothing is read and every value takes the
        // defaults in the final else branch.
        if ((0x7fffL & dirtyFlags) != 0L) {
            // Each section reads one observable only if its own bit, the model bit 2 or the full
            // bit 0x4000 is set. It re-registers the observable under its id so a replaced field
            // is observed, and it falls back to null or false when the model or the field is
            // missing.
            if ((dirtyFlags & 0x4003L) != 0L) {
                ObservableField<String> nameField;
                if (model != null) {
                    nameField = model.getName();
                } else {
                    nameField = null;
                }
                updateRegistration(0, nameField);
                if (nameField != null) {
                    name = nameField.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            if ((dirtyFlags & 0x4006L) != 0L) {
                ObservableField<String> connectingTipField;
                if (model != null) {
                    connectingTipField = model.getConnectingTip();
                } else {
                    connectingTipField = null;
                }
                updateRegistration(2, connectingTipField);
                if (connectingTipField != null) {
                    connectingTip = connectingTipField.get();
                } else {
                    connectingTip = null;
                }
            } else {
                connectingTip = null;
            }
            // Mask 0x421a joins the model, waiting, progress, hotspot and full bits, because the
            // pair button's visibility at the end mixes those states; the progress-only outputs
            // use the narrower 0x4012.
            long inProgressDirty = dirtyFlags & 0x421aL;
            if (inProgressDirty != 0L) {
                ObservableBoolean inProgressField;
                if (model != null) {
                    inProgressField = model.getInProgress();
                } else {
                    inProgressField = null;
                }
                updateRegistration(4, inProgressField);
                if (inProgressField != null) {
                    inProgress = inProgressField.get();
                } else {
                    inProgress = false;
                }
                if (inProgressDirty != 0L) {
                    // Sets marker 0x400000 or 0x200000. The second, meaning not in progress, is
                    // one of the two bits that make the pass re-read hotspot mode further down.
                    dirtyFlags |= inProgress ? 4194304L : 2097152L;
                }
                if ((dirtyFlags & 0x4012L) != 0L) {
                    long flags;
                    long moreFlags;
                    if (inProgress) {
                        flags = dirtyFlags | 0x1000000L | 0x1000000000L | 0x10000000000L;
                        moreFlags = 4611686018427387904L;
                    } else {
                        flags = dirtyFlags | 0x800000L | 0x800000000L | 0x8000000000L;
                        moreFlags = 2305843009213693952L;
                    }
                    dirtyFlags = flags | moreFlags;
                }
                // Example: inProgress true gives gifImage GONE (8), mboundView11 and the next
                // button INVISIBLE (4) so they keep their space, mboundView8 VISIBLE, and buttons
                // 12, 14 and 4 disabled.
                if ((dirtyFlags & 0x4012L) != 0L) {
                    notInProgress = !inProgress;
                    if (inProgress) {
                        gifVisibility = 8;
                    } else {
                        gifVisibility = 0;
                    }
                    if (inProgress) {
                        inProgressInvisibility = 4;
                    } else {
                        inProgressInvisibility = 0;
                    }
                    if (inProgress) {
                        progressVisibility = 0;
                    } else {
                        progressVisibility = 8;
                    }
                } else {
                    notInProgress = false;
                    gifVisibility = 0;
                    inProgressInvisibility = 0;
                    progressVisibility = 0;
                }
            } else {
                inProgress = false;
                notInProgress = false;
                gifVisibility = 0;
                inProgressInvisibility = 0;
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x4022L) != 0L) {
                ObservableField<String> passwordField;
                if (model != null) {
                    passwordField = model.getPassword();
                } else {
                    passwordField = null;
                }
                updateRegistration(5, passwordField);
                if (passwordField != null) {
                    password = passwordField.get();
                } else {
                    password = null;
                }
            } else {
                password = null;
            }
            if ((dirtyFlags & 0x4042L) != 0L) {
                ObservableField<String> ssidField;
                if (model != null) {
                    ssidField = model.getSsid();
                } else {
                    ssidField = null;
                }
                updateRegistration(6, ssidField);
                if (ssidField != null) {
                    ssid = ssidField.get();
                } else {
                    ssid = null;
                }
            } else {
                ssid = null;
            }
            // The click listeners come from plain getters, not observables, so they are fetched
            // again only when the model bit or the full bit is set.
            if ((dirtyFlags & 0x4002L) != 0L && model != null) {
                nextListener = model.getOnNextClick();
                extraButtonListener = model.getOnExtraButtonClick();
            } else {
                nextListener = null;
                extraButtonListener = null;
            }
            if ((dirtyFlags & 0x4082L) != 0L) {
                ObservableField<String> pairingWaitTipField;
                if (model != null) {
                    pairingWaitTipField = model.getPairingWaitTip();
                } else {
                    pairingWaitTipField = null;
                }
                updateRegistration(7, pairingWaitTipField);
                if (pairingWaitTipField != null) {
                    pairingWaitTip = pairingWaitTipField.get();
                } else {
                    pairingWaitTip = null;
                }
            } else {
                pairingWaitTip = null;
            }
            if ((dirtyFlags & 0x4102L) != 0L) {
                ObservableField<String> progressTipField;
                if (model != null) {
                    progressTipField = model.getProgressTip();
                } else {
                    progressTipField = null;
                }
                updateRegistration(8, progressTipField);
                if (progressTipField != null) {
                    progressTip = progressTipField.get();
                } else {
                    progressTip = null;
                }
            } else {
                progressTip = null;
            }
            // Mask 0x4202 covers the hotspot, model and full bits.
            long hotspotDirty = dirtyFlags & 0x4202L;
            if (hotspotDirty != 0L) {
                if (model != null) {
                    atHotspotModeField = model.getAtHotspotMode();
                } else {
                    atHotspotModeField = null;
                }
                updateRegistration(9, atHotspotModeField);
                if (atHotspotModeField != null) {
                    atHotspotMode = atHotspotModeField.get();
                } else {
                    atHotspotMode = false;
                }
                if (hotspotDirty != 0L) {
                    long extraFlags;
                    if (atHotspotMode) {
                        // Marker 0x100000000000 (hotspot) later fetches getOnNextClick for the
                        // next button, and 0x80000000000 (not hotspot) fetches
                        // getOnPairFromRemoteClick for mboundView12.
                        dirtyFlags = dirtyFlags | 0x4000000000L | 0x100000000000L | 0x100000000000000L | 0x400000000000000L
                                | 0x1000000000000000L;
                        extraFlags = 16L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000000000L | 0x80000000000L | 0x80000000000000L | 0x200000000000000L
                                | 0x800000000000000L;
                        extraFlags = 8L;
                    }
                    dirtyFlagsExtra |= extraFlags;
                }
                // Hotspot mode turns both mboundView12 and the next button into red exit buttons
                // and shows the extra button. Otherwise they stay blue with their pair-from-remote
                // and next labels, and the extra button is GONE.
                if (atHotspotMode) {
                    remoteButtonText = mboundView12.getResources().getString(com.acomaxhome.app.acomax.R.string.exit);
                } else {
                    remoteButtonText = mboundView12.getResources().getString(com.acomaxhome.app.acomax.R.string.pair_from_remote);
                }
                remoteButtonBackground = ContextCompat.getDrawable(mboundView12.getContext(),
                        atHotspotMode ? com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_red
                        : com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_blue);
                if (atHotspotMode) {
                    nextButtonText = mboundView4.getResources().getString(com.acomaxhome.app.acomax.R.string.exit);
                } else {
                    nextButtonText = mboundView4.getResources().getString(com.acomaxhome.app.acomax.R.string.next);
                }
                if (atHotspotMode) {
                    extraButtonVisibility = 0;
                } else {
                    extraButtonVisibility = 8;
                }
                Context nextButtonContext;
                int nextButtonBackgroundRes;
                if (atHotspotMode) {
                    nextButtonContext = mboundView4.getContext();
                    nextButtonBackgroundRes = com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_red;
                } else {
                    nextButtonContext = mboundView4.getContext();
                    nextButtonBackgroundRes = com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_blue;
                }
                nextButtonBackground = ContextCompat.getDrawable(nextButtonContext, nextButtonBackgroundRes);
            } else {
                nextButtonBackground = null;
                atHotspotModeField = null;
                atHotspotMode = false;
                extraButtonVisibility = 0;
                remoteButtonText = null;
                nextButtonText = null;
                remoteButtonBackground = null;
            }
            if ((dirtyFlags & 0x4402L) != 0L) {
                ObservableField<String> nextTextField;
                if (model != null) {
                    nextTextField = model.getNextText();
                } else {
                    nextTextField = null;
                }
                updateRegistration(10, nextTextField);
                if (nextTextField != null) {
                    nextText = nextTextField.get();
                } else {
                    nextText = null;
                }
            } else {
                nextText = null;
            }
            // pairIconView is GONE at Wi-Fi mode and VISIBLE otherwise, including when the model
            // or field is missing.
            long wifiModeDirty = dirtyFlags & 0x4802L;
            if (wifiModeDirty != 0L) {
                ObservableBoolean atWifiModeField;
                if (model != null) {
                    atWifiModeField = model.getAtWifiMode();
                } else {
                    atWifiModeField = null;
                }
                updateRegistration(11, atWifiModeField);
                boolean atWifiMode;
                if (atWifiModeField != null) {
                    atWifiMode = atWifiModeField.get();
                } else {
                    atWifiMode = false;
                }
                if (wifiModeDirty != 0L) {
                    dirtyFlags |= atWifiMode ? 17179869184L : 8589934592L;
                }
                if (atWifiMode) {
                    iconVisibility = 8;
                } else {
                    iconVisibility = 0;
                }
            } else {
                iconVisibility = 0;
            }
            // Mask 0x5002 covers the icon, model and full bits.
            if ((dirtyFlags & 0x5002L) != 0L) {
                ObservableField<Drawable> iconField;
                if (model != null) {
                    iconField = model.getIcon();
                } else {
                    iconField = null;
                }
                updateRegistration(12, iconField);
                if (iconField != null) {
                    icon = iconField.get();
                } else {
                    icon = null;
                }
            } else {
                icon = null;
            }
            // Mask 0x6202 adds the hotspot bit to the register-mode mask 0x6002, because the
            // remote button's visibility depends on mode 4 or hotspot mode. The inner 0x6002 block
            // derives the values that only register mode and the model affect.
            if ((dirtyFlags & 0x6202L) != 0L) {
                ObservableInt registerModeField;
                if (model != null) {
                    registerModeField = model.getRegisterMode();
                } else {
                    registerModeField = null;
                }
                updateRegistration(13, registerModeField);
                int registerMode;
                if (registerModeField != null) {
                    registerMode = registerModeField.get();
                } else {
                    registerMode = 0;
                }
                long modeDirty = dirtyFlags & 0x6002L;
                if (modeDirty != 0L) {
                    // Example: registerMode 2 gives modeTwo 1, so recyclerDevice and mboundView16
                    // show, while mboundView2 and mboundView18 stay GONE and mboundView5 is hidden
                    // through modeOneOrTwo. Values other than 1 to 4, including the 0 used when
                    // the field is missing, set no mode flag.
                    if (registerMode == 2) {
                        modeTwo = 1;
                    } else {
                        modeTwo = 0;
                    }
                    if (registerMode == 3) {
                        modeThree = 1;
                    } else {
                        modeThree = 0;
                    }
                    if (registerMode == 1) {
                        modeOne = 1;
                    } else {
                        modeOne = 0;
                    }
                    if (modeDirty != 0L) {
                        // In mode 2 extra bit 4 makes the action button use the device-list
                        // listener; in other modes extra bit 2 makes it re-fetch the next-click
                        // listener.
                        if (modeTwo != 0) {
                            dirtyFlags = dirtyFlags | 0x40000L | 0x10000000L;
                            dirtyFlagsExtra |= 4L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x20000L | 0x8000000L;
                            dirtyFlagsExtra |= 2L;
                        }
                    }
                    if ((dirtyFlags & 0x6002L) != 0L) {
                        dirtyFlags |= modeThree != 0 ? 18014398509481984L : 9007199254740992L;
                    }
                    if ((dirtyFlags & 0x6002L) != 0L) {
                        long flags;
                        long moreFlags;
                        if (modeOne != 0) {
                            flags = dirtyFlags | 0x100000000L;
                            moreFlags = 4398046511104L;
                        } else {
                            flags = dirtyFlags | 0x80000000L;
                            moreFlags = 2199023255552L;
                        }
                        dirtyFlags = flags | moreFlags;
                    }
                    modeTwoVisibility = modeTwo != 0 ? 0 : 8;
                    if (modeThree != 0) {
                        modeThreeVisibility = 0;
                    } else {
                        modeThreeVisibility = 8;
                    }
                    if (modeOne != 0) {
                        modeOneVisibility = 0;
                    } else {
                        modeOneVisibility = 8;
                    }
                } else {
                    // Reached when only the hotspot bit is set. These defaults are not written to
                    // views in that case, because every view they feed is gated by 0x6002.
                    modeTwo = 0;
                    modeTwoVisibility = 0;
                    modeThree = 0;
                    modeOne = 0;
                    modeThreeVisibility = 0;
                    modeOneVisibility = 0;
                }
                // modeFour is worked out outside the 0x6002 block because the remote button's
                // visibility also needs it when only hotspot mode changed.
                if (registerMode == 4) {
                    modeFour = 1;
                } else {
                    modeFour = 0;
                }
                if ((dirtyFlags & 0x6002L) != 0L) {
                    // Mode 4 sets 0x10000, which fetches the pair-from-hub listener; other modes
                    // set 0x8000, which re-fetches the next-click listener for the pair button.
                    if (modeFour != 0) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlagsExtra |= 1L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x8000000000000000L;
                    }
                }
                if ((dirtyFlags & 0x6202L) != 0L) {
                    // Marker 0x2000000 (not mode 4) is the other bit that triggers the hotspot
                    // re-read below.
                    dirtyFlags |= modeFour != 0 ? 67108864L : 33554432L;
                }
                if ((dirtyFlags & 0x6002L) != 0L) {
                    if (modeFour != 0) {
                        // In mode 4 the pair button shows R.string.pair_from_hub, otherwise
                        // R.string.next.
                        pairButtonText = mboundView14.getResources().getString(com.acomaxhome.app.acomax.R.string.pair_from_hub);
                    } else {
                        pairButtonText = mboundView14.getResources().getString(com.acomaxhome.app.acomax.R.string.next);
                    }
                } else {
                    pairButtonText = null;
                }
            } else {
                modeFour = 0;
                modeThree = 0;
                pairButtonText = null;
                modeOne = 0;
                modeThreeVisibility = 0;
                modeOneVisibility = 0;
                modeTwo = 0;
                modeTwoVisibility = 0;
            }
        } else {
            notInProgress = false;
            progressVisibility = 0;
            modeFour = 0;
            iconVisibility = 0;
            remoteButtonText = null;
            remoteButtonBackground = null;
            icon = null;
            ssid = null;
            modeTwo = 0;
            inProgressInvisibility = 0;
            name = null;
            gifVisibility = 0;
            inProgress = false;
            modeThree = 0;
            atHotspotMode = false;
            progressTip = null;
            nextText = null;
            nextListener = null;
            password = null;
            pairingWaitTip = null;
            modeTwoVisibility = 0;
            pairButtonText = null;
            nextButtonBackground = null;
            extraButtonVisibility = 0;
            atHotspotModeField = null;
            modeOne = 0;
            connectingTip = null;
            extraButtonListener = null;
            nextButtonText = null;
            modeThreeVisibility = 0;
            modeOneVisibility = 0;
        }
        // modeTwoOrThree decides whether mboundView16 shows, and modeOneOrTwo feeds the check for
        // mboundView5 below; both use the mode flags this pass produced.
        long modeDirty = dirtyFlags & 0x6002L;
        int modeOneOrTwo;
        int modeTwoOrThreeVisibility;
        if (modeDirty != 0L) {
            int modeTwoOrThree;
            if (modeTwo != 0) {
                modeTwoOrThree = 1;
            } else {
                modeTwoOrThree = modeThree;
            }
            if (modeOne != 0) {
                modeOneOrTwo = 1;
            } else {
                modeOneOrTwo = modeTwo;
            }
            if (modeDirty != 0L) {
                dirtyFlags |= modeTwoOrThree != 0 ? 70368744177664L : 35184372088832L;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                dirtyFlags |= modeOneOrTwo != 0 ? 281474976710656L : 140737488355328L;
            }
            modeTwoOrThreeVisibility = modeTwoOrThree != 0 ? 0 : 8;
        } else {
            modeOneOrTwo = 0;
            modeTwoOrThreeVisibility = 0;
        }
        // Each listener is fetched only for the branch that uses it: the hub listener in mode 4,
        // the device-list listener in mode 2, and the next listener again for a pair button
        // outside mode 4 or an action button outside mode 2.
        View.OnClickListener pairFromHubListener = (dirtyFlags & 0x10000L) != 0L && model != null ? model.getOnPairFromHubClick() : null;
        View.OnClickListener deviceListListener = (dirtyFlagsExtra & 4L) != 0L && model != null ? model.getOnDeviceListClick() : null;
        if (((dirtyFlags & 0x8000L) != 0L || (dirtyFlagsExtra & 2L) != 0L) && model != null) {
            nextListener = model.getOnNextClick();
        }
        // Mask 0x2200000 means not in progress or not mode 4. Hotspot mode is then read again, so
        // inProgressOrHotspot and modeFourOrHotspot use its current value even when the hotspot
        // section was skipped, for example when only inProgress changed. With no model, the field
        // left from that section is used, and if that is null atHotspotMode keeps its earlier
        // value.
        if ((dirtyFlags & 0x2200000L) != 0L) {
            ObservableBoolean hotspotField = model != null ? model.getAtHotspotMode() : atHotspotModeField;
            updateRegistration(9, hotspotField);
            if (hotspotField != null) {
                atHotspotMode = hotspotField.get();
            }
            if ((dirtyFlags & 0x4202L) != 0L) {
                long flags;
                long moreFlags;
                if (atHotspotMode) {
                    flags = dirtyFlags | 0x4000000000L | 0x100000000000L | 0x100000000000000L | 0x400000000000000L;
                    moreFlags = 1152921504606846976L;
                } else {
                    flags = dirtyFlags | 0x2000000000L | 0x80000000000L | 0x80000000000000L | 0x200000000000000L;
                    moreFlags = 576460752303423488L;
                }
                dirtyFlags = flags | moreFlags;
            }
        }
        View.OnClickListener pairButtonListener;
        View.OnClickListener actionButtonListener;
        if ((dirtyFlags & 0x6002L) != 0L) {
            // Example: mode 4 gives the pair button the hub listener, and mode 2 gives the action
            // button the device-list listener. In any other mode both buttons stay on the
            // next-click listener.
            pairButtonListener = modeFour == 0 ? nextListener : pairFromHubListener;
            actionButtonListener = modeTwo == 0 ? nextListener : deviceListListener;
        } else {
            pairButtonListener = null;
            actionButtonListener = null;
        }
        long busyDirty = dirtyFlags & 0x421aL;
        boolean inProgressOrHotspot;
        // Progress or hotspot mode hides the pair button outright. Marker 0x2000000000000, set
        // only when neither holds, is what lets the waiting-for-pair flag be read below.
        if (busyDirty != 0L) {
            if (inProgress) {
                inProgressOrHotspot = true;
            } else {
                inProgressOrHotspot = atHotspotMode;
            }
            if (busyDirty != 0L) {
                dirtyFlags |= inProgressOrHotspot ? 1125899906842624L : 562949953421312L;
            }
        } else {
            inProgressOrHotspot = false;
        }
        long remoteVisibilityDirty = dirtyFlags & 0x6202L;
        int remoteButtonVisibility;
        // mboundView12 and mboundView13 show only in mode 4 or hotspot mode and are GONE
        // otherwise.
        if (remoteVisibilityDirty != 0L) {
            boolean modeFourOrHotspot;
            if (modeFour != 0) {
                modeFourOrHotspot = true;
            } else {
                modeFourOrHotspot = atHotspotMode;
            }
            if (remoteVisibilityDirty != 0L) {
                dirtyFlags |= modeFourOrHotspot ? 4503599627370496L : 2251799813685248L;
            }
            if (!modeFourOrHotspot) {
                remoteButtonVisibility = 8;
            } else {
                remoteButtonVisibility = 0;
            }
        } else {
            remoteButtonVisibility = 0;
        }
        long waitingDirty = dirtyFlags & 0x2000000000000L;
        int pairButtonVisibility;
        // Read only when neither progress nor hotspot mode holds; while waiting for a pair, the
        // pair button is GONE.
        if (waitingDirty != 0L) {
            ObservableBoolean waitingForPairField;
            if (model != null) {
                waitingForPairField = model.getWaitingForPair();
            } else {
                waitingForPairField = null;
            }
            updateRegistration(3, waitingForPairField);
            boolean waitingForPair;
            if (waitingForPairField != null) {
                waitingForPair = waitingForPairField.get();
            } else {
                waitingForPair = false;
            }
            if (waitingDirty != 0L) {
                dirtyFlags |= waitingForPair ? 1048576L : 524288L;
            }
            if (waitingForPair) {
                pairButtonVisibility = 8;
            } else {
                pairButtonVisibility = 0;
            }
        } else {
            pairButtonVisibility = 0;
        }
        // In hotspot mode the next button gets a freshly fetched getOnNextClick; otherwise it
        // keeps nextListener from the earlier steps.
        View.OnClickListener nextButtonListener = (dirtyFlags & 0x100000000000L) != 0L && model != null ? model.getOnNextClick() : nextListener;
        long otherModeDirty = dirtyFlags & 0x6002L;
        int otherModeVisibility;
        if (otherModeDirty != 0L) {
            // modeThree is reused here to mean mode 1, 2 or 3, so mboundView5 is visible only in
            // mode 4 or a mode outside 1 to 4.
            if (modeOneOrTwo != 0) {
                modeThree = 1;
            }
            if (otherModeDirty != 0L) {
                dirtyFlags |= modeThree != 0 ? 1073741824L : 536870912L;
            }
            if (modeThree != 0) {
                otherModeVisibility = 8;
            } else {
                otherModeVisibility = 0;
            }
        } else {
            otherModeVisibility = 0;
        }
        View.OnClickListener remoteButtonListener = (dirtyFlags & 0x80000000000L) != 0L && model != null ? model.getOnPairFromRemoteClick() : null;
        long remoteButtonDirty = dirtyFlags & 0x4202L;
        // In hotspot mode mboundView12 works as an exit button and shares the next button's
        // listener; otherwise it keeps the pair-from-remote listener.
        if (remoteButtonDirty != 0L) {
            if (atHotspotMode) {
                remoteButtonListener = nextButtonListener;
            }
        } else {
            remoteButtonListener = null;
        }
        long pairVisibilityDirty = dirtyFlags & 0x421aL;
        // Overrides the waiting-for-pair result: progress or hotspot mode hides the pair button
        // whatever that flag says.
        if (pairVisibilityDirty != 0L) {
            if (inProgressOrHotspot) {
                pairButtonVisibility = 8;
            }
        } else {
            pairButtonVisibility = 0;
        }
        // View writes follow; each is gated by the mask of the values it uses, so views whose
        // inputs did not change are left alone.
        if ((dirtyFlags & 0x4802L) != 0L) {
            pairIconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x4042L) != 0L) {
            TextViewBindingAdapter.setText(ssidInput, ssid);
        }
        // Done only on a full refresh. It attaches the two text watchers and gives the pair and
        // extra buttons fixed blue backgrounds that no model value changes.
        if ((dirtyFlags & 0x4000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(ssidInput, null, null, null, ssidWatcher);
            Button pairButton = mboundView14;
            ViewBindingAdapter.setBackground(pairButton, ContextCompat.getDrawable(pairButton.getContext(), com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_blue));
            Button extraButton = mboundView15;
            ViewBindingAdapter.setBackground(extraButton, ContextCompat.getDrawable(extraButton.getContext(), com.acomaxhome.app.acomax.R.drawable.selector_bg_bt_blue));
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, passwordWatcher);
        }
        if ((dirtyFlags & 0x5002L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(gifImage, icon);
        }
        // Disabling buttons 12, 14 and 4 blocks taps while an operation is in progress.
        if ((dirtyFlags & 0x4012L) != 0L) {
            gifImage.setVisibility(gifVisibility);
            mboundView11.setVisibility(inProgressInvisibility);
            mboundView12.setEnabled(notInProgress);
            mboundView14.setEnabled(notInProgress);
            mboundView4.setEnabled(notInProgress);
            mboundView4.setVisibility(inProgressInvisibility);
            mboundView8.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x4003L) != 0L) {
            TextViewBindingAdapter.setText(mboundView10, name);
            TextViewBindingAdapter.setText(mboundView11, name);
            TextViewBindingAdapter.setText(mboundView3, name);
        }
        if (remoteButtonDirty != 0L) {
            ViewBindingAdapter.setBackground(mboundView12, remoteButtonBackground);
            mboundView12.setOnClickListener(remoteButtonListener);
            TextViewBindingAdapter.setText(mboundView12, remoteButtonText);
            mboundView15.setVisibility(extraButtonVisibility);
            ViewBindingAdapter.setBackground(mboundView4, nextButtonBackground);
            TextViewBindingAdapter.setText(mboundView4, nextButtonText);
        }
        if ((dirtyFlags & 0x6202L) != 0L) {
            mboundView12.setVisibility(remoteButtonVisibility);
            mboundView13.setVisibility(remoteButtonVisibility);
        }
        // Register-mode outputs: the pair button's listener and text, the four mode panels, the
        // action button's listener and the device list's visibility.
        if ((dirtyFlags & 0x6002L) != 0L) {
            mboundView14.setOnClickListener(pairButtonListener);
            TextViewBindingAdapter.setText(mboundView14, pairButtonText);
            mboundView16.setVisibility(modeTwoOrThreeVisibility);
            mboundView18.setVisibility(modeThreeVisibility);
            mboundView2.setVisibility(modeOneVisibility);
            mboundView22.setOnClickListener(actionButtonListener);
            mboundView5.setVisibility(otherModeVisibility);
            recyclerDevice.setVisibility(modeTwoVisibility);
        }
        if (pairVisibilityDirty != 0L) {
            mboundView14.setVisibility(pairButtonVisibility);
        }
        if ((0x4002L & dirtyFlags) != 0L) {
            mboundView15.setOnClickListener(extraButtonListener);
            mboundView4.setOnClickListener(nextButtonListener);
        }
        if ((0x4082L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView17, pairingWaitTip);
            TextViewBindingAdapter.setText(mboundView6, pairingWaitTip);
        }
        if ((0x4022L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(passwordInput, password);
        }
        if ((0x4402L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView22, nextText);
        }
        if ((0x4102L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView9, progressTip);
        }
        if ((dirtyFlags & 0x4006L) != 0L) {
            TextViewBindingAdapter.setText(tipText, connectingTip);
        }
    }

    /**
     * Reports whether either word holds pending bits, reading them under the same lock as
     * executeBindings and the change handlers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for changes on a registered observable. localFieldId is the id given to
     * updateRegistration, and each cast matches the type registered under that id. A true result
     * makes the library request a rebind; unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModel((DeviceAddWifiXmlModel) object, fieldId);
            case 2 :
                return onChangeModelConnectingTip((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelWaitingForPair((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelInProgress((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelPassword((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeModelSsid((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeModelPairingWaitTip((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeModelProgressTip((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeModelAtHotspotMode((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeModelNextText((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeModelAtWifiMode((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeModelIcon((ObservableField<Drawable>) object, fieldId);
            case 13 :
                return onChangeModelRegisterMode((ObservableInt) object, fieldId);
        }
        return false;
    }

    public ActivityDeivceAddWifiTubularMotorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the parent the views it exposes, plus the count 14 of local observable ids (0 to
        // 13) used with updateRegistration.
        super(bindingComponent, root, 14
            , (ImageView) bindings[23]
            , (UIEditText) bindings[20]
            , (GifImageView) bindings[7]
            , (ImageView) bindings[27]
            , (RecyclerView) bindings[21]
            , (RecyclerView) bindings[26]
            , (NestedScrollView) bindings[25]
            , (UITextView) bindings[1]
            );
        // Views were located through layout tags; once bound, their tags are cleared.
        this.pairIconView.setTag(null);
        this.ssidInput.setTag(null);
        this.gifImage.setTag(null);
        // The included title bar is bound through its own binding class, or left null when slot 24
        // is empty.
        this.titleBar = bindings[24] != null ? LayoutTitlebarBinding.bind((View) bindings[24]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (UITextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (UITextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (UIShadowLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (UITextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.passwordInput = (UIEditText) bindings[19];
        this.passwordInput.setTag(null);
        this.mboundView2 = (UIShadowLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (Button) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (UITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (UIShadowLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (UITextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.recyclerDevice.setTag(null);
        this.tipText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the full-refresh bit and requests the first pass, which fills every view and
        // attaches the watchers.
        invalidateAll();
    }

    /**
     * Static accessor that passwordWatcher uses to reach passwordInput.
     */
    public static UIEditText getPasswordInput(ActivityDeivceAddWifiTubularMotorBindingImpl binding) {
        return binding.passwordInput;
    }

    /**
     * Only variable id 1, the model, is accepted and goes through setModel; any other id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((DeviceAddWifiXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
