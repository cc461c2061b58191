// Stand-in for the interface the data binding compiler generates into the app (no instance adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
