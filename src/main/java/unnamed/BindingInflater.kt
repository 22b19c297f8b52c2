package unnamed

import androidx.databinding.DataBindingUtil

typealias BindingInflater = DataBindingUtil
