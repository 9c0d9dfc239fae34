// Stand-in for the DataBindingComponent interface that the data-binding compiler generates; this app binds no adapters through it.
package androidx.databinding;

public interface DataBindingComponent {
}
