package sqip.internal

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The cart id of the current flow, shared by the controller and the web view client.
 */
@Singleton
internal class CartIdObservable @Inject constructor() : BaseObservable() {
  @get:Bindable
  var id: String = ""
    set(value) {
      // notifyChange refreshes every bound property, and fires even when the value is unchanged.
      field = value
      notifyChange()
    }
}
