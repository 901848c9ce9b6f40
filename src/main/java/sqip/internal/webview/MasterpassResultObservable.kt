/*
 * Singleton bindable holder for the latest Masterpass result; each assignment notifies observers,
 * even when the value is unchanged.
 */
package sqip.internal.webview

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class MasterpassResultObservable @Inject constructor() : BaseObservable() {
  @get:Bindable
  var result: MasterpassResult? = null
    set(value) {
      field = value
      notifyChange()
    }
}
