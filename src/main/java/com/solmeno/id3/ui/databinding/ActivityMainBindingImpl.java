/*
 * Keeps the main screen's drawer in step with a MainXmlModel. setModel, and changes to the model's
 * title, subtitle, summary and loading fields, set bits in mDirtyFlags and request a rebind.
 * executeBindings then clears the bits, re-registers those four fields in slots 1 to 4, and writes
 * the header image, the texts and the loading indicator. It also attaches the model's ten click
 * listeners to their rows; the handles A, C, E, F and G only have their tags cleared here.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.acomaxhome.app.acomax.R;
import com.google.android.material.tabs.TabLayout;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.MainXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds activity_main: the drawer's header (avatar from title, name from subtitle, e-mail from
 * summary), its rows (B is the device row, D the location row) and the loading indicator.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * No id map: each of the nineteen views is found through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final UITextView nameText;
    @NonNull
    private final UITextView emailText;
    @NonNull
    private final ProgressBar loadingView;
    @NonNull
    private final LinearLayout settingRow;
    @NonNull
    private final LinearLayout hubRow;
    @NonNull
    private final LinearLayout roomRow;
    @NonNull
    private final LinearLayout sceneRow;
    @NonNull
    private final LinearLayout timerRow;
    @NonNull
    private final LinearLayout integrationRow;
    @NonNull
    private final LinearLayout feedbackRow;
    @NonNull
    private final LinearLayout pushMsgRow;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * full-pass bit.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: 0 to 6 go to the base class handles A to G, and 7 to 18 to the header
        // views, the loading view and the rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed slots: the model, then title, subtitle, summary and loading.
        super(bindingComponent, root, 5
            , (DrawerLayout) bindings[0]
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (TabLayout) bindings[5]
            , (ViewPager) bindings[6]);
        this.avatarImage = (ImageView) bindings[7];
        this.nameText = (UITextView) bindings[8];
        this.emailText = (UITextView) bindings[9];
        this.loadingView = (ProgressBar) bindings[10];
        this.settingRow = (LinearLayout) bindings[11];
        this.hubRow = (LinearLayout) bindings[12];
        this.roomRow = (LinearLayout) bindings[13];
        this.sceneRow = (LinearLayout) bindings[14];
        this.timerRow = (LinearLayout) bindings[15];
        this.integrationRow = (LinearLayout) bindings[16];
        this.feedbackRow = (LinearLayout) bindings[17];
        this.pushMsgRow = (LinearLayout) bindings[18];
        this.A.setTag(null);
        this.B.setTag(null);
        this.C.setTag(null);
        this.D.setTag(null);
        this.E.setTag(null);
        this.F.setTag(null);
        this.G.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.loadingView.setTag(null);
        this.settingRow.setTag(null);
        this.hubRow.setTag(null);
        this.roomRow.setTag(null);
        this.sceneRow.setTag(null);
        this.timerRow.setTag(null);
        this.integrationRow.setTag(null);
        this.feedbackRow.setTag(null);
        this.pushMsgRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is bit 5, past the five slot bits, so it schedules a full pass without marking
            // a slot.
            mDirtyFlags = 0x20L;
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
        // Variable id 1 is the model; other ids return false and leave the binding as it was.
        if (1 == variableId) {
            setModel((MainXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable MainXmlModel model) {
        // Slot 0 moves its listener to the new model, or drops it for null, before the field is
        // replaced.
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
        // Only the whole-object notice (field id 0) that ObservableField and ObservableBoolean
        // send on set() is acted on; other property ids return false without a rebind.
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
        // Snapshot-and-clear under the lock lets changes during the pass set new bits. The
        // snapshot itself is never consulted, so every pass rewrites all views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainXmlModel model = mModel;
        ObservableField<String> titleField = model != null ? model.getTitle() : null;
        // Registered on each pass, so a replaced field object gets the listener and a null model
        // detaches it.
        updateRegistration(1, titleField);
        String title = titleField != null ? titleField.get() : null;
        ObservableField<String> subtitleField = model != null ? model.getSubtitle() : null;
        updateRegistration(2, subtitleField);
        String subtitle = subtitleField != null ? subtitleField.get() : null;
        ObservableField<String> summaryField = model != null ? model.getSummary() : null;
        updateRegistration(3, summaryField);
        String summary = summaryField != null ? summaryField.get() : null;
        ObservableBoolean loadingField = model != null ? model.getLoading() : null;
        updateRegistration(4, loadingField);
        // A missing model or field counts as not loading, which hides the progress bar.
        boolean loading = loadingField != null ? loadingField.get() : false;
        View.OnClickListener settingClick = model != null ? model.getSettingClick() : null;
        View.OnClickListener locationClick = model != null ? model.getLocationClick() : null;
        View.OnClickListener hubClick = model != null ? model.getHubClick() : null;
        View.OnClickListener roomClick = model != null ? model.getRoomClick() : null;
        View.OnClickListener deviceClick = model != null ? model.getDeviceClick() : null;
        View.OnClickListener sceneClick = model != null ? model.getSceneClick() : null;
        View.OnClickListener timerClick = model != null ? model.getTimerClick() : null;
        View.OnClickListener integrationClick = model != null ? model.getIntegrationClick() : null;
        View.OnClickListener feedbackClick = model != null ? model.getFeedbackClick() : null;
        View.OnClickListener pushMsgClick = model != null ? model.getPushMsgClick() : null;
        // Besides the title, the call gets the ic_avatar drawable, looked up from resources on
        // every pass, plus fixed true and null arguments.
        ViewBindingAdapterKt.imageUri(this.avatarImage, title, AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.ic_avatar), true, null, null, null);
        TextViewBindingAdapter.setText(this.nameText, subtitle);
        TextViewBindingAdapter.setText(this.emailText, summary);
        this.loadingView.setVisibility((loading) ? View.VISIBLE : View.GONE);
        this.settingRow.setOnClickListener(settingClick);
        // These two rows are wired through the base class's public handles rather than private
        // fields, so code holding the binding can reach the same views.
        this.D.setOnClickListener(locationClick);
        this.hubRow.setOnClickListener(hubClick);
        this.roomRow.setOnClickListener(roomClick);
        this.B.setOnClickListener(deviceClick);
        this.sceneRow.setOnClickListener(sceneClick);
        this.timerRow.setOnClickListener(timerClick);
        this.integrationRow.setOnClickListener(integrationClick);
        this.feedbackRow.setOnClickListener(feedbackClick);
        // A null model sets each of these ten listeners to null, detaching any earlier ones.
        this.pushMsgRow.setOnClickListener(pushMsgClick);
    }
}
