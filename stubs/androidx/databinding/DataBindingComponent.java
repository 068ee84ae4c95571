// Stand-in for the Android data binding runtime (androidx.databinding:databinding-runtime): the component interface.
package androidx.databinding;

public interface DataBindingComponent {
}
