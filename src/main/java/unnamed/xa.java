package unnamed;

public interface xa extends BindingComponent {
}
