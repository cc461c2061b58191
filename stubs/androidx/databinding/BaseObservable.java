// Stand-in for the data binding runtime's BaseObservable: the app's bindings only notify; nothing observes.
package androidx.databinding;

public class BaseObservable {
    public void notifyPropertyChanged(int fieldId) {
    }
}
