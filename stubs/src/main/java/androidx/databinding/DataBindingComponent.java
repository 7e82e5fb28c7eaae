// Stand-in for the data binding runtime, which the registry does not serve: the binding component
// interface that the data binding compiler generates for an app. This app's binding adapters are all
// static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
