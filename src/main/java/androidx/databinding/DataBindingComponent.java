package androidx.databinding;

/** The app's data-binding component: the binding compiler would generate it; the app declares no adapter instances. */
public interface DataBindingComponent {
}
