package unnamed;

import androidx.databinding.DataBindingComponent;

public interface BindingComponent extends DataBindingComponent {
}
