package unnamed;

import androidx.databinding.InverseBindingListener;

public interface ku extends InverseBindingListener {
}
