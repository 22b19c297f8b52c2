package unnamed;

import androidx.databinding.InverseBindingListener;

public interface CheckedChangeListener extends InverseBindingListener {
}
