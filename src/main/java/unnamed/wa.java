package unnamed;

import androidx.databinding.DataBinderMapper;

public abstract class wa extends DataBinderMapper {
}
