package unnamed;

import androidx.databinding.InverseBindingListener;

public interface OnChangeListener extends InverseBindingListener {
}
