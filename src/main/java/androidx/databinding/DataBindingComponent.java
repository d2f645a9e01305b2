package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler generates this interface in every app;
 * there is no compiler in this build and the app has no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
