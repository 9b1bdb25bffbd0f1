// The app's data-binding component, which the data-binding compiler writes for each app. All binding
// adapters of this app are static, so it names no adapter instances.
package androidx.databinding;

public interface DataBindingComponent {
}
