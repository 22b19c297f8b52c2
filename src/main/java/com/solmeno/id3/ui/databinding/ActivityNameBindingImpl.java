/*
 * Binds a name-entry screen: a string from the model goes to titleView, getErrorText becomes the
 * edit box's hint, getHint becomes its text, and typed text is written back into getHint. Model
 * and field changes only set bits in dirtyFlags. requestRebind later runs executeBindings, which
 * reads only the affected fields, re-registers listeners on them and updates the views.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.module.home.xmlmodel.NameXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ActivityNameBindingImpl extends ActivityNameBinding {

	public static final SparseIntArray sViewsWithIds = null;
	// views
	public final LayoutTitlebarBinding titlebar;
	public final LinearLayout root;
	public final UITextView titleView;
	public final UIEditText editText;
	// values
	public InverseBindingListener textWatcher = new InverseBindingListener() {
		// Runs when the edit box text changes and copies that text into the model's getHint field,
		// the same field executeBindings writes into editText. With a null model or field the text
		// is dropped. Setting that field goes through onInputChanged, which sets bit 8 and
		// schedules a pass.
		@Override
		public void onChange() {
			String s = TextViewBindingAdapter.getTextString(editText);
			NameXmlModel model = ActivityNameBindingImpl.this.model;
			if (model != null) {
				ObservableField<String> textField = model.getHint();
				if (textField != null)
					textField.set(s);
			}
		}
	};
	// dirty flag
	public long dirtyFlags = -1;

	public ActivityNameBindingImpl(DataBindingComponent bindingComponent, View root) {
		// mapBindings fills four slots from the inflated layout: 0 root, 1 titleView, 2 editText,
		// 3 the included title bar, which may be absent and leaves titlebar null.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
	}

	public ActivityNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Four observable slots, matching the slot numbers given to updateRegistration and
		// switched on in onFieldChange.
		super(bindingComponent, root, 4);

		// views
		this.titlebar = bindings[3] != null ? LayoutTitlebarBinding.bind((View) bindings[3]) : null;
		this.root = (LinearLayout) bindings[0];
		this.root.setTag(null);
		this.titleView = (UITextView) bindings[1];
		this.titleView.setTag(null);
		this.editText = (UIEditText) bindings[2];
		this.editText.setTag(null);

		// last call
		setRootTag(root);
		invalidateAll(); // may fire invalidate
	}

	@Override
	public void setModel(NameXmlModel model) {
		// Moves the change listener at slot 1 from the old model to the new one.
		updateRegistration(1, model);
		this.model = model;
		synchronized(this) {
			// Bit 2 falls in all three read masks, so a new or null model refreshes title, hint
			// and text together. With a null model all three become null.
			dirtyFlags |= 2L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slots: 0 title field, 1 model, 2 getErrorText field, 3 getHint field. Returning true
		// means the change needs a rebind.
		switch (localFieldId) {
		case 0:
			return onTitleChanged((ObservableField<String>) object, fieldId);
		case 1:
			return onModelChanged((NameXmlModel) object, fieldId);
		case 2:
			return onHintChanged((ObservableField<String>) object, fieldId);
		case 3:
			return onInputChanged((ObservableField<String>) object, fieldId);
		default:
			return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		boolean variableSet = true;
		// Only variable id 1, the model, is accepted; any other id returns false.
		if (1 == variableId) {
			setModel((NameXmlModel) value);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public final boolean onTitleChanged(ObservableField<String> field, int fieldId) {
		// Each on...Changed method sets its bit only for field id 0; other field ids return false
		// and cause no pass.
		switch (fieldId) {
		case 0:
			synchronized(this) {
				dirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	public final boolean onModelChanged(NameXmlModel model, int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized(this) {
				dirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}

	public final boolean onHintChanged(ObservableField<String> field, int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized(this) {
				dirtyFlags |= 4L;
			}
			return true;
		}
		return false;
	}

	public final boolean onInputChanged(ObservableField<String> field, int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized(this) {
				dirtyFlags |= 8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Replaces the pending bits with 16. That bit lies in every mask of executeBindings, so a full
	 * pass still covers everything.
	 */
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 16L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return (this.dirtyFlags != 0);
		}
	}

	@Override
	public void executeBindings() {
		// Takes and clears the bits under the lock, so a change arriving during the pass sets
		// fresh bits for the next one.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// variables
		String title = null;
		NameXmlModel model = this.model;
		ObservableField<String> inputField = null;
		ObservableField<String> hintField = null;
		ObservableField<String> titleField = null;
		String input = null;
		String hint = null;
		
		// Bits: 1 title field, 2 model, 4 getErrorText field, 8 getHint field, 16 rebind all. 0x13
		// is 16, 2 and 1 (title); 0x16 is 16, 4 and 2 (hint); 0x1a is 16, 8 and 2 (text). Example:
		// typing sets only 8, so only getHint is reread and the text rewritten.
		if ((dirtyFlags & 0x1fL) != 0) {
			/* fetching model */
			if ((dirtyFlags & 0x13L) != 0) {
				/* fetching titleField */
				if (model != null) {
					titleField = model.getTitle();
				} else {
					titleField = null;
				}
				// Points slot 0 at the model's current title field, so a replaced field stops
				// notifying. A null field just drops the listener.
				updateRegistration(0, titleField);
				if (titleField != null) {
					title = titleField.get();
				}
			}
			if ((dirtyFlags & 0x16L) != 0) {
				/* fetching hintField */
				if (model != null) {
					hintField = model.getErrorText();
				} else {
					hintField = null;
				}
				updateRegistration(2, hintField);
				if (hintField != null) {
					hint = hintField.get();
				}
			}
			if ((dirtyFlags & 0x1aL) != 0) {
				/* fetching inputField */
				if (model != null) {
					inputField = model.getHint();
				} else {
					inputField = null;
				}
				updateRegistration(3, inputField);
				if (inputField != null) {
					input = inputField.get();
				}
			}
		}

		// Each view is written under the same mask as its read, so a null left by a skipped read
		// never reaches a view.
		if ((dirtyFlags & 0x13L) != 0) {
			/* update titleView with newly set title */
			TextViewBindingAdapter.setText(this.titleView, title);
		}
		if ((dirtyFlags & 0x16L) != 0) {
			/* update editText with newly set hint */
			this.editText.setHint(hint);
		}
		if ((dirtyFlags & 0x1aL) != 0) {
			/* update editText with newly set input */
			TextViewBindingAdapter.setText(this.editText, input);
		}
		// Bit 16 comes only from invalidateAll, so the watcher is attached on full rebinds and not
		// on model or field changes.
		if ((dirtyFlags & 0x10L) != 0) {
			/* sets the watcher for the EditText */
			TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textWatcher);
		}
	}

}
