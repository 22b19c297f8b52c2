/*
 * Binds a screen of three expandable rows and a fourth row to a SystemIntegrationXmlModel. The
 * constructor maps the layout's views. After that, setModel and the model's three
 * ObservableBoolean states only set bits in mDirtyFlags, and executeBindings turns those bits into
 * click listeners, arrow drawables, summary visibilities and row visibilities. The bits are 0x1
 * for the state read into amazonExpanded (local field 0), 0x2 for the model (field 1), 0x4 for the
 * state read into iftttExpanded (field 2), 0x8 for the state read into googleExpanded (field 3)
 * and 0x10 for full invalidation. mDirtyFlags is only read or written under synchronized(this).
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;


public class ActivitySystemIntegrationBindingImpl extends ActivitySystemIntegrationBinding  {

    /**
     * Maps three view ids to fixed slots of the bindings array; slots 15, 16 and 17 are the ones
     * the second constructor casts to NestedScrollView, UIShadowLayout and ImageView.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(qiu.niorgai.R.id.scrollView, 15);
        VIEWS_WITH_IDS.put(com.acomaxhome.app.acomax.R.id.cardView, 16);
        VIEWS_WITH_IDS.put(com.acomaxhome.app.acomax.R.id.p3, 17);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Binding of the included title bar layout; it is null when slot 14 of the bindings array held
     * no view.
     */
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titlebar;
    public final android.widget.LinearLayout firstRow;
    public final Button actionButton;
    public final ImageView firstArrow;
    public final View firstDivider;
    public final android.widget.LinearLayout secondRow;
    public final ImageView secondArrow;
    public final View secondDivider;
    public final android.widget.LinearLayout thirdRow;
    public final ImageView thirdArrow;
    public final android.widget.LinearLayout fourthRow;

    public ActivitySystemIntegrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree into an 18-slot array (indices 0 to 17), with the
        // VIEWS_WITH_IDS views placed at 15 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, VIEWS_WITH_IDS));
    }
    public ActivitySystemIntegrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields (0 to 3) this binding can register, one
        // for each case of onFieldChange.
        super(bindingComponent, root, 4
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each mapped view has its tag cleared once it has been found, here and for every view
        // below.
        this.rootLayout.setTag(null);
        // Checked for null because the included title bar is the only slot that is bound
        // conditionally here.
        this.titlebar = (bindings[14] != null) ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((android.view.View) bindings[14]) : null;
        this.firstRow = (android.widget.LinearLayout) bindings[1];
        this.firstRow.setTag(null);
        this.actionButton = (Button) bindings[13];
        this.actionButton.setTag(null);
        this.firstArrow = (ImageView) bindings[2];
        this.firstArrow.setTag(null);
        this.firstDivider = (View) bindings[3];
        this.firstDivider.setTag(null);
        this.secondRow = (android.widget.LinearLayout) bindings[4];
        this.secondRow.setTag(null);
        this.secondArrow = (android.widget.ImageView) bindings[5];
        this.secondArrow.setTag(null);
        this.secondDivider = (android.view.View) bindings[6];
        this.secondDivider.setTag(null);
        this.thirdRow = (android.widget.LinearLayout) bindings[7];
        this.thirdRow.setTag(null);
        this.thirdArrow = (android.widget.ImageView) bindings[8];
        this.thirdArrow.setTag(null);
        this.fourthRow = (android.widget.LinearLayout) bindings[9];
        this.fourthRow.setTag(null);
        // These three TextViews are superclass fields, assigned by the super call from slots 11,
        // 10 and 12.
        this.tvAmazonSummary.setTag(null);
        this.tvGoogleSummary.setTag(null);
        this.tvIftttSummary.setTag(null);
        // invalidateAll comes last, once every view field is assigned, so the first
        // executeBindings pass finds all views set.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is part of every mask tested in executeBindings,
                // so this single bit makes the next pass recompute and write every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 from invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 1 is handled; any other id returns false so the caller can tell the
        // variable was not applied, while id 1 is cast to the model type without a check.
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel Model) {
        // Registering the model as local field 1 replaces any model observed before, so change
        // notifications from the new one reach onFieldChange case 1.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x2 drives the listener writes (mask 0x12) and is in every state mask, so a new
            // model makes all three states be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 1 is the model from setModel, and
        // 0, 2 and 3 are the ObservableBoolean states registered in executeBindings; an unknown
        // slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeExpandedState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModel((com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel) object, fieldId);
            case 2 :
                return onChangeSecondState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeThirdState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel Model, int fieldId) {
        // Only fieldId 0, the whole-object notification, marks the model dirty; a change reported
        // with any other property id returns false and does not rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeExpandedState(androidx.databinding.ObservableBoolean expandedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 belongs to the state observed as field 0, which executeBindings reads
                    // into amazonExpanded.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeThirdState(androidx.databinding.ObservableBoolean thirdState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 belongs to the state observed as field 3, which executeBindings reads
                    // into googleExpanded.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSecondState(androidx.databinding.ObservableBoolean secondState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 belongs to the state observed as field 2, which executeBindings reads
                    // into iftttExpanded.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // While one row is expanded the other rows are hidden
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets a
            // fresh bit in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SystemIntegrationXmlModel model = this.model;
        int goneVisibility = View.GONE;
        ObservableBoolean iftttState = null;
        View.OnClickListener linkListener;
        boolean amazonExpanded;
        int amazonSummaryVisibility;
        Drawable amazonArrow;
        Drawable googleArrow;
        int googleSummaryVisibility;
        View.OnClickListener googleListener;
        View.OnClickListener amazonListener;
        boolean iftttExpanded;
        View.OnClickListener iftttListener;
        int iftttSummaryVisibility;
        ObservableBoolean googleState;
        boolean googleExpanded;
        Drawable iftttArrow;
        // The low five bits are input causes. The higher bits OR-ed into the local dirtyFlags
        // record which side of a condition was taken. Of those, 0x8000, 0x2000000, 0x20 and
        // 0x200000000 later decide whether a state that was skipped here must still be read.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // Listeners are fetched only when the model changed or everything was invalidated;
            // otherwise they stay null, but they are not written either, because the final write
            // checks the same 0x12 mask.
            if ((dirtyFlags & 0x12L) != 0L && model != null) {
                linkListener = model.getLinkClick();
                googleListener = model.getGoogleClick();
                iftttListener = model.getIftttClick();
                amazonListener = model.getAmazonClick();
            } else {
                linkListener = null;
                googleListener = null;
                iftttListener = null;
                amazonListener = null;
            }
            ObservableBoolean amazonState;
            if (model != null) {
                amazonState = model.getAmazonEnabled();
            } else {
                amazonState = null;
            }
            // Registered on every pass through this block, even as null, so the boolean of
            // whichever model is current is the one watched as field 0.
            updateRegistration(0, amazonState);
            if (amazonState != null) {
                amazonExpanded = amazonState.get();
            } else {
                amazonExpanded = false;
            }
            if ((dirtyFlags & 0x13L) != 0L) {
                if (amazonExpanded) {
                        dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x17L) != 0L) {
                if (amazonExpanded) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1fL) != 0L) {
                if (amazonExpanded) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            // While expanded, the summary is shown and the arrow points up; otherwise the summary
            // is hidden and the arrow points down.
            if ((dirtyFlags & 0x13L) != 0L) {
                amazonSummaryVisibility = amazonExpanded ? View.VISIBLE : View.GONE;
                Context context = firstArrow.getContext();
                amazonArrow = amazonExpanded ? ContextCompat.getDrawable(context, com.acomaxhome.app.acomax.R.drawable.ic_arrow_up)
                        : ContextCompat.getDrawable(context, com.acomaxhome.app.acomax.R.drawable.ic_arrow_down);
            } else {
                amazonArrow = null;
                // These placeholders are never written to a view, because the setters at the end
                // use the same 0x13 mask.
                amazonSummaryVisibility = 0;
            }
            // The state for iftttExpanded is read here only when bit 0x4, 0x2 or 0x10 is set;
            // otherwise iftttExpanded stays false and may still be read further down.
            long iftttDirty = dirtyFlags & 0x16L;
            if (iftttDirty != 0L) {
                if (model != null) {
                    iftttState = model.getIftttEnabled();
                } else {
                    iftttState = null;
                }
                updateRegistration(2, iftttState);
                if (iftttState != null) {
                    iftttExpanded = iftttState.get();
                } else {
                    iftttExpanded = false;
                }
                if (iftttDirty != 0L) {
                    if (iftttExpanded) {
                            dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x800000L;
                    }
                }
                Context context = thirdArrow.getContext();
                iftttArrow = iftttExpanded ? ContextCompat.getDrawable(context, com.acomaxhome.app.acomax.R.drawable.ic_arrow_up)
                        : ContextCompat.getDrawable(context, com.acomaxhome.app.acomax.R.drawable.ic_arrow_down);
                iftttSummaryVisibility = iftttExpanded ? View.VISIBLE : View.GONE;
            } else {
                iftttState = null;
                iftttArrow = null;
                iftttExpanded = false;
                iftttSummaryVisibility = 0;
            }
            // Same pattern for googleExpanded under mask 0x1e, which also includes 0x4 because
            // firstRow depends on both of these states.
            long googleDirty = dirtyFlags & 0x1eL;
            if (googleDirty != 0L) {
                if (model != null) {
                    googleState = model.getGoogleEnabled();
                } else {
                    googleState = null;
                }
                updateRegistration(3, googleState);
                if (googleState != null) {
                    googleExpanded = googleState.get();
                } else {
                    googleExpanded = false;
                }
                if (googleDirty != 0L) {
                    if (googleExpanded) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    if (googleExpanded) {
                            dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    googleSummaryVisibility = googleExpanded ? View.VISIBLE : View.GONE;
                    googleArrow = ContextCompat.getDrawable(secondArrow.getContext(),
                            googleExpanded ? com.acomaxhome.app.acomax.R.drawable.ic_arrow_up
                            : com.acomaxhome.app.acomax.R.drawable.ic_arrow_down);
                } else {
                    googleArrow = null;
                    googleSummaryVisibility = 0;
                }
            } else {
                googleArrow = null;
                googleSummaryVisibility = 0;
                googleExpanded = false;
                googleState = null;
            }
        } else {
            googleArrow = null;
            amazonListener = null;
            linkListener = null;
            googleListener = null;
            iftttArrow = null;
            amazonArrow = null;
            iftttListener = null;
            googleState = null;
            googleSummaryVisibility = 0;
            amazonSummaryVisibility = 0;
            amazonExpanded = false;
            iftttSummaryVisibility = 0;
            googleExpanded = false;
            iftttExpanded = false;
        }
        // Reached when amazonExpanded is false under mask 0x17; secondRow then depends on
        // iftttExpanded. Example: with only 0x1 dirty and that state now false, 0x8000 is set, the
        // block at 265 is skipped (0x16 & 0x1 is 0), and the ifttt state is fetched here.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (model != null) {
                iftttState = model.getIftttEnabled();
            }
            updateRegistration(2, iftttState);
            if (iftttState != null) {
                iftttExpanded = iftttState.get();
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                if (iftttExpanded) {
                        dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800000L;
                }
            }
        }
        // Reached when amazonExpanded is false under mask 0x1f, so thirdRow's amazonExpanded ||
        // googleExpanded needs the google state. Example: with only 0x1 dirty, the block at 298 is
        // skipped and the state is fetched here.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            if (model != null) {
                googleState = model.getGoogleEnabled();
            }
            updateRegistration(3, googleState);
            if (googleState != null) {
                googleExpanded = googleState.get();
            }
            if ((dirtyFlags & 0x1eL) != 0L) {
                if (googleExpanded) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (googleExpanded) {
                        dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                }
            }
        }
        long secondRowDirty = dirtyFlags & 0x17L;
        // Starts true, so that when amazonExpanded or googleExpanded is already true the all-rows
        // check needs no further read.
        boolean anyExpanded = true;
        int secondRowVisibility;
        if (secondRowDirty != 0L) {
            boolean amazonOrIftttExpanded;
            if (amazonExpanded) {
                amazonOrIftttExpanded = true;
            } else {
                amazonOrIftttExpanded = iftttExpanded;
            }
            if (secondRowDirty != 0L) {
                if (amazonOrIftttExpanded) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            // secondRow hides while the row tracked by amazonExpanded or iftttExpanded is open.
            secondRowVisibility = amazonOrIftttExpanded ? View.GONE : View.VISIBLE;
        } else {
            secondRowVisibility = 0;
        }
        boolean amazonOrGoogleExpanded;
        int thirdRowVisibility;
        if ((dirtyFlags & 0x1fL) != 0L) {
            if (amazonExpanded) {
                amazonOrGoogleExpanded = true;
            } else {
                amazonOrGoogleExpanded = googleExpanded;
            }
            if ((dirtyFlags & 0x1bL) != 0L) {
                if (amazonOrGoogleExpanded) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x1fL) != 0L) {
                if (amazonOrGoogleExpanded) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x1bL) != 0L) {
                // thirdRow hides while the row tracked by amazonExpanded or googleExpanded is
                // open.
                thirdRowVisibility = amazonOrGoogleExpanded ? View.GONE : View.VISIBLE;
            } else {
                thirdRowVisibility = 0;
            }
        } else {
            thirdRowVisibility = 0;
            amazonOrGoogleExpanded = false;
        }
        // 0x20 (googleExpanded false) or 0x200000000 (amazonExpanded and googleExpanded both
        // false) means iftttExpanded is still needed. Trace: with only 0x8 dirty and both of those
        // states false, the block at 265 skipped the ifttt state, so it is read here before
        // firstRow and the all-rows check use it.
        if ((dirtyFlags & 0x200000020L) != 0L) {
            ObservableBoolean state = model != null ? model.getIftttEnabled() : iftttState;
            updateRegistration(2, state);
            if (state != null) {
                iftttExpanded = state.get();
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                if (iftttExpanded) {
                        dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800000L;
                }
            }
        }
        long firstRowDirty = dirtyFlags & 0x1eL;
        int firstRowVisibility;
        if (firstRowDirty != 0L) {
            boolean googleOrIftttExpanded;
            if (googleExpanded) {
                googleOrIftttExpanded = true;
            } else {
                googleOrIftttExpanded = iftttExpanded;
            }
            if (firstRowDirty != 0L) {
                if (googleOrIftttExpanded) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // firstRow hides while the row tracked by googleExpanded or iftttExpanded is open.
            firstRowVisibility = googleOrIftttExpanded ? View.GONE : View.VISIBLE;
        } else {
            firstRowVisibility = 0;
        }
        long allDirty = dirtyFlags & 0x1fL;
        int fourthRowVisibility;
        int dividerVisibility;
        if (allDirty != 0L) {
            // This makes anyExpanded equal amazonExpanded || googleExpanded || iftttExpanded, with
            // iftttExpanded consulted only when the first two are false.
            if (!amazonOrGoogleExpanded) {
                anyExpanded = iftttExpanded;
            }
            if (allDirty != 0L) {
                if (anyExpanded) {
                        dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80000000L;
                }
            }
            // If any row is open, the fourth row shows and both dividers hide; if all rows are
            // closed, the reverse. Example: only iftttExpanded true gives fourthRow VISIBLE,
            // dividers GONE, firstRow and secondRow GONE, and thirdRow VISIBLE.
            fourthRowVisibility = anyExpanded ? View.VISIBLE : View.GONE;
            dividerVisibility = !anyExpanded ? View.VISIBLE : goneVisibility;
        } else {
            fourthRowVisibility = 0;
            dividerVisibility = 0;
        }
        // firstRow, secondRow and thirdRow get amazonListener, googleListener and iftttListener,
        // and actionButton gets linkListener; a null model clears all four.
        if ((dirtyFlags & 0x12L) != 0L) {
            firstRow.setOnClickListener(amazonListener);
            actionButton.setOnClickListener(linkListener);
            secondRow.setOnClickListener(googleListener);
            thirdRow.setOnClickListener(iftttListener);
        }
        // Each write below uses the mask of the bits its value comes from, so a change to one
        // state touches only the views that depend on it.
        if ((dirtyFlags & 0x1eL) != 0L) {
            firstRow.setVisibility(firstRowVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(firstArrow, amazonArrow);
            tvAmazonSummary.setVisibility(amazonSummaryVisibility);
        }
        if ((dirtyFlags & 0x1fL) != 0L) {
            firstDivider.setVisibility(dividerVisibility);
            secondDivider.setVisibility(dividerVisibility);
            fourthRow.setVisibility(fourthRowVisibility);
        }
        if ((dirtyFlags & 0x17L) != 0L) {
            secondRow.setVisibility(secondRowVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(secondArrow, googleArrow);
            tvGoogleSummary.setVisibility(googleSummaryVisibility);
        }
        if ((dirtyFlags & 0x1bL) != 0L) {
            thirdRow.setVisibility(thirdRowVisibility);
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(thirdArrow, iftttArrow);
            tvIftttSummary.setVisibility(iftttSummaryVisibility);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
