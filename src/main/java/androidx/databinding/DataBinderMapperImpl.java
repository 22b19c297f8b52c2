package androidx.databinding;

/** The mapper DataBindingUtil instantiates by name: the binding compiler would generate it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solmeno.id3.ui.DataBinderMapperImpl());
    }
}
