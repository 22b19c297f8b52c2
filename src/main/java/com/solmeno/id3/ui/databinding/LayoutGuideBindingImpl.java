/*
 * Binds a GuideXmlModel to the guide screen: the model's observable flags, index, count, drawable
 * and skip listener set colors, text sizes, visibility and adapter values on fixed views. setModel
 * and the observable callbacks only OR bits into dirtyFlags under the object's lock and ask for a
 * rebind. executeBindings later takes and clears those bits, re-reads only the model parts whose
 * bits are set and writes only the views those bits reach. Bits 0x1 to 0x100 stand for the model
 * and its eight observables, registered under local ids 0 to 8, and 0x200 forces a full refresh;
 * higher bits exist only in executeBindings' local copy and record which side of a combined
 * condition was taken.
 */
package com.solmeno.id3.ui.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.acomaxhome.app.acomax.R;
import com.solmeno.id3.ui.module.home.xmlmodel.GuideXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import unnamed.ViewLayoutAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutGuideBindingImpl extends LayoutGuideBinding {

    /**
     * Maps tvNext's view id to slot 13 of the bindings array, the one entry this table gives
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvNext, 13);
    }
    /**
     * Each set bit marks an input whose views must be rewritten; it starts with all bits set, and
     * the constructor's invalidateAll replaces that with 0x200. Every read and write of the field
     * happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;
    // views
    public final RelativeLayout rootLayout;
    /**
     * Views known only to this class, cast from fixed slots of the bindings array; executeBindings
     * is the only code here that writes to them.
     */
    public final ImageView imageTop;
    public final FrameLayout frameTop;
    public final ImageView imageBottom;
    public final UITextView textOne;
    public final View dividerOne;
    public final UITextView textTwo;
    public final View dividerTwo;
    public final UITextView textThree;
    public final View dividerThree;
    public final FrameLayout frameBottom;

    public LayoutGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 14 slots, 0 to 13, from the views under root before the main
        // constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    public LayoutGuideBindingImpl(DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {

        // 9 is the number of local observable ids, 0 to 8, that onFieldChange handles; slot 1
        // becomes coordinatorLayout, 13 tvNext and 12 tvSkip.
        super(bindingComponent,
                root,
               9
             , (CoordinatorLayout) bindings[1]
             , (UITextView) bindings[13]
             , (UITextView) bindings[12]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each setTag(null) removes the tag mapBindings used to locate that view.
        this.rootLayout.setTag(null);
        this.imageTop = (ImageView) bindings[10];
        this.imageTop.setTag(null);
        this.frameTop = (FrameLayout) bindings[11];
        this.frameTop.setTag(null);
        this.imageBottom = (ImageView) bindings[2];
        this.imageBottom.setTag(null);
        this.textOne = (UITextView) bindings[3];
        this.textOne.setTag(null);
        this.dividerOne = (View) bindings[4];
        this.dividerOne.setTag(null);
        this.textTwo = (UITextView) bindings[5];
        this.textTwo.setTag(null);
        this.dividerTwo = (View) bindings[6];
        this.dividerTwo.setTag(null);
        this.textThree = (UITextView) bindings[7];
        this.textThree.setTag(null);
        this.dividerThree = (View) bindings[8];
        this.dividerThree.setTag(null);
        this.frameBottom = (FrameLayout) bindings[9];
        this.frameBottom.setTag(null);
        // coordinatorLayout and tvSkip were assigned by the superclass constructor, so their tags
        // are cleared here rather than next to an assignment.
        this.coordinatorLayout.setTag(null);
        this.tvSkip.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);

        // The first pass therefore runs even if setModel is never called, writing every view with
        // its null-model default, for example imageTop GONE and imageBottom VISIBLE.
        invalidateAll();
    }



    /**
     * Only 0x200 is set, and every mask tested in executeBindings includes it, so the next pass
     * recomputes and writes every view. Overwriting earlier bits loses nothing because 0x200
     * covers them.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit waits for executeBindings, which clears them all at its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the model; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((GuideXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Moves the id 0 registration from the old model to the new one, stores it, sets bit 0x1 and
     * notifies property id 1 before scheduling a rebind. Bit 0x1 is in every view mask, so a new
     * model, or null, rewrites every view.
     */
    @Override
    public void setModel(GuideXmlModel model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Routes a change callback by the local id it was registered under to a handler; id n sets bit
     * 1 << n, for example id 5 (count) sets 0x20. Unknown ids return false, so no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((GuideXmlModel) object, fieldId);
            case 1 :
                return onChangeCommonFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSecondTextFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeRootValue((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeThirdTextFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFrameValue((ObservableField<Integer>) object, fieldId);
            case 6 :
                return onChangeTopFrameFlag((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeImage((ObservableField<Drawable>) object, fieldId);
            case 8 :
                return onChangeBottomFrameFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the library's id for a change of all properties, marks the model dirty; a
     * single-property change returns false and schedules nothing.
     */
    public final boolean onChangeModel(GuideXmlModel guideXmlModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableBoolean and ObservableField report set() with fieldId 0, so each change of
     * skipVisible sets 0x2. That bit reaches textOne, dividerOne and imageTop's visibility but not
     * the skip listener.
     */
    public final boolean onChangeCommonFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * nextVisible's bit 0x4 reaches imageTop's visibility, textTwo and dividerTwo.
     */
    public final boolean onChangeSecondTextFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * index's bit 0x8 appears only in mask 0x209, so it rewrites rootLayout alone.
     */
    public final boolean onChangeRootValue(ObservableField<Integer> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * progressVisible's bit 0x10 reaches imageTop's visibility, textThree and dividerThree.
     */
    public final boolean onChangeThirdTextFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * count's bit 0x20 appears only in mask 0x221, which covers frameTop, frameBottom and
     * coordinatorLayout.
     */
    public final boolean onChangeFrameValue(ObservableField<Integer> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * hasPrev's bit 0x40 reaches textOne and frameTop.
     */
    public final boolean onChangeTopFrameFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The image bit 0x80 appears only in mask 0x281, so it refreshes imageTop's drawable and
     * nothing else.
     */
    public final boolean onChangeImage(ObservableField<Drawable> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * hasNext's bit 0x100 reaches textOne, dividerOne, imageBottom and frameBottom.
     */
    public final boolean onChangeBottomFrameFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears dirtyFlags under the lock first, so a change arriving mid-pass sets new
     * bits and brings another rebind instead of being lost. Each observable is fetched and
     * registered only when a mask holding its bit is set. Combined conditions are short-circuit
     * ORs: a later operand is read only when the earlier ones were false, which is marked by a
     * branch bit in the local copy. Each result is written only to views whose mask matches.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GuideXmlModel model = this.model;
        ObservableBoolean secondTextFlag = null;
        ObservableBoolean topFrameFlag;
        boolean commonFlagValue;
        boolean bottomFrameFlagValue;
        int topFrameVisibility;
        int imageBottomVisibility;
        int frameBottomVisibility;
        boolean secondTextFlagValue;
        ObservableBoolean thirdTextFlag;
        int textTwoColor;
        float textTwoSize;
        int rootValue;
        int frameValue;
        View.OnClickListener skipListener;
        Drawable image;
        int dividerThreeVisibility;
        float textThreeSize;
        ObservableBoolean bottomFrameFlag;
        int textThreeColor;
        boolean thirdTextFlagValue;
        boolean topFrameFlagValue;
        int dividerTwoVisibility;
        // After the constructor the field only gains bits inside 0x3ff, so when none is set every
        // later test fails and no view is touched.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x357 is the union of textOne's mask 0x343 and imageTop's mask 0x217, the two
            // results whose conditions start with skipVisible.
            if ((dirtyFlags & 0x357L) != 0) {
                ObservableBoolean commonFlag;
                if (model != null) {
                    commonFlag = model.getSkipVisible();
                } else {
                    commonFlag = null;
                }
                // Registering under id 1 moves the listener to the current observable; a null
                // observable just drops the old registration.
                updateRegistration(1, commonFlag);

                if (commonFlag != null) {
                    commonFlagValue = commonFlag.get();
                } else {
                    commonFlagValue = false;
                }
                // For textOne's chain, 0x400 records skipVisible false, which makes the pass read
                // hasNext again further down.
                if ((dirtyFlags & 0x343L) != 0) {
                    if (commonFlagValue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // For imageTop's chain, 0x400000 records skipVisible false, which makes the pass
                // read nextVisible again further down.
                if ((dirtyFlags & 0x217L) != 0) {
                    if (commonFlagValue) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                commonFlagValue = false;
            }
            long secondTextDirty = dirtyFlags & 0x205L;
            ObservableBoolean secondFlag;
            // nextVisible alone decides textTwo and dividerTwo: true gives colorAccent,
            // textSizeMax and a VISIBLE divider, false gives textGrayColor, textSizeLarge and
            // GONE.
            if (secondTextDirty != 0) {
                if (model != null) {
                    secondFlag = model.getNextVisible();
                } else {
                    secondFlag = null;
                }
                updateRegistration(2, secondFlag);

                if (secondFlag != null) {
                    secondTextFlagValue = secondFlag.get();
                } else {
                    secondTextFlagValue = false;
                }
                if (secondTextDirty != 0) {
                    if (secondTextFlagValue) {
                        dirtyFlags |= 0x2000L | 0x20000000L | 0x800000000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x10000000L | 0x400000000L;
                    }
                }
                dividerTwoVisibility = secondTextFlagValue ? View.VISIBLE : View.GONE;
                Resources resources = textTwo.getResources();
                textTwoSize = secondTextFlagValue ? resources.getDimension(R.dimen.textSizeMax) : resources.getDimension(R.dimen.textSizeLarge);
                textTwoColor = secondTextFlagValue ? ViewDataBinding.getColorFromResource(textTwo, R.color.colorAccent) : ViewDataBinding.getColorFromResource(textTwo, R.color.textGrayColor);
            } else {
                textTwoSize = 0.0F;
                secondFlag = null;
                textTwoColor = 0;
                dividerTwoVisibility = 0;
                secondTextFlagValue = false;
            }
            if ((dirtyFlags & 0x209L) != 0) {
                ObservableField<Integer> rootField;
                if (model != null) {
                    rootField = model.getIndex();
                } else {
                    rootField = null;
                }
                updateRegistration(3, rootField);
                // safeUnbox maps a null field or a null value to 0, so without a model rootLayout
                // gets 0.
                rootValue = ViewDataBinding.safeUnbox(rootField != null ? rootField.get() : null);
            } else {
                rootValue = 0;
            }
            long thirdTextDirty = dirtyFlags & 0x211L;
            // progressVisible drives textThree and dividerThree the same way nextVisible drives
            // textTwo and dividerTwo.
            if (thirdTextDirty != 0) {
                if (model != null) {
                    thirdTextFlag = model.getProgressVisible();
                } else {
                    thirdTextFlag = null;
                }
                updateRegistration(4, thirdTextFlag);

                if (thirdTextFlag != null) {
                    thirdTextFlagValue = thirdTextFlag.get();
                } else {
                    thirdTextFlagValue = false;
                }
                if (thirdTextDirty != 0) {
                    if (thirdTextFlagValue) {
                        dirtyFlags |= 0x20000L | 0x2000000L | 0x200000000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x1000000L | 0x100000000L;
                    }
                }
                dividerThreeVisibility = thirdTextFlagValue ? View.VISIBLE : View.GONE;
                textThreeColor = ViewDataBinding.getColorFromResource(textThree, thirdTextFlagValue ? R.color.colorAccent : R.color.textGrayColor);
                Resources resources = textThree.getResources();
                if (thirdTextFlagValue) {
                    textThreeSize = resources.getDimension(R.dimen.textSizeMax);
                } else {
                    textThreeSize = resources.getDimension(R.dimen.textSizeLarge);
                }
            } else {
                textThreeSize = 0.0F;
                thirdTextFlag = null;
                textThreeColor = 0;
                dividerThreeVisibility = 0;
                thirdTextFlagValue = false;
            }
            if ((dirtyFlags & 0x221L) != 0) {
                ObservableField<Integer> frameField;
                if (model != null) {
                    frameField = model.getCount();
                } else {
                    frameField = null;
                }
                updateRegistration(5, frameField);
                // The same null-to-0 rule applies to count, which feeds three views below.
                frameValue = ViewDataBinding.safeUnbox(frameField != null ? frameField.get() : null);
            } else {
                frameValue = 0;
            }
            // With no model the listener is null, and writing null to tvSkip removes any listener
            // set earlier.
            skipListener = (dirtyFlags & 0x201L) != 0 && model != null ? model.getSkipClick() : null;
            long topFrameDirty = dirtyFlags & 0x241L;
            // frameTop is VISIBLE only while hasPrev is true.
            if (topFrameDirty != 0) {
                if (model != null) {
                    topFrameFlag = model.getHasPrev();
                } else {
                    topFrameFlag = null;
                }
                updateRegistration(6, topFrameFlag);

                if (topFrameFlag != null) {
                    topFrameFlagValue = topFrameFlag.get();
                } else {
                    topFrameFlagValue = false;
                }
                if (topFrameDirty != 0) {
                    dirtyFlags |= topFrameFlagValue ? 0x200000L : 0x100000L;
                }
                topFrameVisibility = topFrameFlagValue ? View.VISIBLE : View.GONE;
            } else {
                topFrameFlag = null;
                topFrameFlagValue = false;
                topFrameVisibility = 0;
            }
            if ((dirtyFlags & 0x281L) != 0) {
                ObservableField<Drawable> imageField;
                if (model != null) {
                    imageField = model.getImage();
                } else {
                    imageField = null;
                }
                updateRegistration(7, imageField);

                // A null field and a null value both leave imageTop with a null drawable.
                if (imageField != null) {
                    image = imageField.get();
                } else {
                    image = null;
                }
            } else {
                image = null;
            }
            long bottomFrameDirty = dirtyFlags & 0x301L;
            // hasNext picks between the two bottom views: true shows frameBottom and hides
            // imageBottom, false does the reverse.
            if (bottomFrameDirty != 0) {
                ObservableBoolean bottomFlag = null;
                if (model != null) {
                    bottomFlag = model.getHasNext();
                }
                updateRegistration(8, bottomFlag);

                if (bottomFlag != null) {
                    bottomFrameFlagValue = bottomFlag.get();
                } else {
                    bottomFrameFlagValue = false;
                }
                if (bottomFrameDirty != 0) {
                    if (bottomFrameFlagValue) {
                        dirtyFlags |= 0x8000000L | 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000L | 0x4000000000L;
                    }
                }
                bottomFrameFlag = bottomFlag;
                imageBottomVisibility = bottomFrameFlagValue ? View.GONE : View.VISIBLE;
                frameBottomVisibility = bottomFrameFlagValue ? View.VISIBLE : View.GONE;
                secondTextFlag = secondFlag;
            } else {
                frameBottomVisibility = 0;
                imageBottomVisibility = 0;
                bottomFrameFlagValue = false;
                bottomFrameFlag = null;
                secondTextFlag = secondFlag;
            }
        } else {
            // Nothing is dirty, so every local takes a default that no view write below uses.
            textThreeSize = 0.0F;
            textTwoSize = 0.0F;
            image = null;
            thirdTextFlag = null;
            bottomFrameFlag = null;
            skipListener = null;
            topFrameFlag = null;
            textThreeColor = 0;
            frameBottomVisibility = 0;
            imageBottomVisibility = 0;
            frameValue = 0;
            rootValue = 0;
            textTwoColor = 0;
            dividerThreeVisibility = 0;
            topFrameVisibility = 0;
            dividerTwoVisibility = 0;
            topFrameFlagValue = false;
            bottomFrameFlagValue = false;
            thirdTextFlagValue = false;
            secondTextFlagValue = false;
            commonFlagValue = false;
        }
        // Runs when imageTop's chain saw skipVisible false: nextVisible is fetched again,
        // registered under id 2 and, when present, supplies secondTextFlagValue as the next
        // operand.
        if ((dirtyFlags & 0x400000L) != 0) {
            ObservableBoolean secondFlag = model != null ? model.getNextVisible() : secondTextFlag;
            updateRegistration(2, secondFlag);

            if (secondFlag != null) {
                secondTextFlagValue = secondFlag.get();
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (secondTextFlagValue) {
                    dirtyFlags |= 0x2000L | 0x20000000L | 0x800000000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x10000000L | 0x400000000L;
                }
            }
        }
        // Runs when textOne's chain saw skipVisible false: hasNext is fetched again, registered
        // under id 8 and, when present, supplies the next operand.
        if ((dirtyFlags & 0x400L) != 0) {
            if (model != null) {
                bottomFrameFlag = model.getHasNext();
            }
            updateRegistration(8, bottomFrameFlag);

            if (bottomFrameFlag != null) {
                bottomFrameFlagValue = bottomFrameFlag.get();
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (bottomFrameFlagValue) {
                    dirtyFlags |= 0x8000000L | 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000L | 0x4000000000L;
                }
            }
        }
        // from here on the flag values also include the common flag
        int dividerOneVisibility;
        // bottomFrameFlagValue now becomes skipVisible || hasNext. Example: skipVisible false and
        // hasNext true give true, so dividerOne stays VISIBLE; both false give GONE.
        if ((dirtyFlags & 0x343L) != 0) {
            if (commonFlagValue) {
                bottomFrameFlagValue = true;
            }
            if ((dirtyFlags & 0x303L) != 0) {
                dirtyFlags |= bottomFrameFlagValue ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x343L) != 0) {
                // A false result sets 0x40000000000, which makes the pass read hasPrev below as
                // textOne's last operand.
                dirtyFlags |= bottomFrameFlagValue ? 0x80000000000L : 0x40000000000L;
            }
            dividerOneVisibility = (dirtyFlags & 0x303L) != 0 && !bottomFrameFlagValue ? View.GONE : View.VISIBLE;
        } else {
            dividerOneVisibility = 0;
            bottomFrameFlagValue = false;
        }
        // secondTextFlagValue now becomes skipVisible || nextVisible; a false result sets
        // 0x1000000000, which makes the pass read progressVisible next.
        long imageTopDirty = dirtyFlags & 0x217L;
        if (imageTopDirty != 0) {
            if (commonFlagValue) {
                secondTextFlagValue = true;
            }
            if (imageTopDirty != 0) {
                if (secondTextFlagValue) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
        } else {
            secondTextFlagValue = false;
        }
        // Reads progressVisible again under id 4 as the last operand of imageTop's chain.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            ObservableBoolean thirdFlag = model != null ? model.getProgressVisible() : thirdTextFlag;
            updateRegistration(4, thirdFlag);

            if (thirdFlag != null) {
                thirdTextFlagValue = thirdFlag.get();
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (thirdTextFlagValue) {
                    dirtyFlags |= 0x20000L | 0x2000000L | 0x200000000L;
                } else {
                    dirtyFlags |= 0x10000L | 0x1000000L | 0x100000000L;
                }
            }
        }
        // Reads hasPrev again under id 6 as the last operand of textOne's chain.
        if ((dirtyFlags & 0x40000000000L) != 0) {
            ObservableBoolean topFlag = model != null ? model.getHasPrev() : topFrameFlag;
            updateRegistration(6, topFlag);

            if (topFlag != null) {
                topFrameFlagValue = topFlag.get();
            }
            if ((dirtyFlags & 0x241L) != 0) {
                dirtyFlags |= topFrameFlagValue ? 0x200000L : 0x100000L;
            }
        }
        // imageTop is VISIBLE when any of skipVisible, nextVisible or progressVisible is true.
        // Example: only progressVisible true leaves secondTextFlagValue false and
        // thirdTextFlagValue true, so VISIBLE; all three false give GONE.
        long imageTopMask = dirtyFlags & 0x217L;
        int imageTopVisibility;
        if (imageTopMask != 0) {
            if (secondTextFlagValue) {
                thirdTextFlagValue = true;
            }
            if (imageTopMask != 0) {
                dirtyFlags |= thirdTextFlagValue ? 0x80000000L : 0x40000000L;
            }
            imageTopVisibility = thirdTextFlagValue ? View.VISIBLE : View.GONE;
        } else {
            imageTopVisibility = 0;
        }
        // textOne uses skipVisible || hasNext || hasPrev: any true gives colorAccent and
        // textSizeMax, all false give textGrayColor and textSizeLarge.
        long textOneDirty = dirtyFlags & 0x343L;
        float textOneSize;
        int textOneColor;
        if (textOneDirty != 0) {
            if (bottomFrameFlagValue) {
                topFrameFlagValue = true;
            }
            if (textOneDirty != 0) {
                if (topFrameFlagValue) {
                    dirtyFlags |= 0x80000L | 0x20000000000L;
                } else {
                    dirtyFlags |= 0x40000L | 0x10000000000L;
                }
            }
            if (topFrameFlagValue) {
                textOneColor = ViewDataBinding.getColorFromResource(textOne, R.color.colorAccent);
            } else {
                textOneColor = ViewDataBinding.getColorFromResource(textOne, R.color.textGrayColor);
            }
            Resources resources = textOne.getResources();
            textOneSize = resources.getDimension(topFrameFlagValue ? R.dimen.textSizeMax : R.dimen.textSizeLarge);
        } else {
            textOneSize = 0.0F;
            textOneColor = 0;
        }
        // All values are derived before any view is written, and each write uses the mask its
        // value was computed under, so defaults from skipped branches never reach a view.
        if ((dirtyFlags & 0x209L) != 0) {
            ViewLayoutAdapter.setIntValue(rootLayout, rootValue);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(imageTop, image);
        }
        if ((dirtyFlags & 0x217L) != 0) {
            imageTop.setVisibility(imageTopVisibility);
        }
        // count is widened to float once and given to all three views, so they always receive the
        // same value.
        if ((dirtyFlags & 0x221L) != 0) {
            float frameFloatValue = frameValue;
            ViewLayoutAdapter.setFloatValue(frameTop, frameFloatValue);
            ViewLayoutAdapter.setFloatValue(frameBottom, frameFloatValue);
            ViewLayoutAdapter.setFloatValue(coordinatorLayout, frameFloatValue);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            frameTop.setVisibility(topFrameVisibility);
        }
        // imageBottom and frameBottom take opposite visibilities from one hasNext value.
        if ((dirtyFlags & 0x301L) != 0) {
            imageBottom.setVisibility(imageBottomVisibility);
            frameBottom.setVisibility(frameBottomVisibility);
        }
        if ((dirtyFlags & 0x343L) != 0) {
            textOne.setTextColor(textOneColor);
            TextViewBindingAdapter.setTextSize(textOne, textOneSize);
        }
        if ((dirtyFlags & 0x303L) != 0) {
            dividerOne.setVisibility(dividerOneVisibility);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            textTwo.setTextColor(textTwoColor);
            TextViewBindingAdapter.setTextSize(textTwo, textTwoSize);
            dividerTwo.setVisibility(dividerTwoVisibility);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            textThree.setTextColor(textThreeColor);
            TextViewBindingAdapter.setTextSize(textThree, textThreeSize);
            dividerThree.setVisibility(dividerThreeVisibility);
        }
        // Only the model bit and the full-refresh bit reset the listener; a skipVisible change
        // leaves it as it was.
        if ((dirtyFlags & 0x201L) != 0) {
            tvSkip.setOnClickListener(skipListener);
        }
    }
}
