// Stand-in for androidx.databinding.BaseObservable (databinding-runtime is not served here): keeps
// the callbacks and calls them on notifyChange().
package androidx.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseObservable implements Observable {
  private final List<OnPropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();

  @Override
  public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    // Unlike androidx, a repeated callback gets called twice.
    callbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    callbacks.remove(callback);
  }

  /** Tells every callback that all properties changed (property id 0). */
  public void notifyChange() {
    for (OnPropertyChangedCallback callback : callbacks) {
      callback.onPropertyChanged(this, 0);
    }
  }
}
