package sqip

/**
 * Receives the result of a [Call].
 */
fun interface Callback<T> {
  /**
   * handleActivityResult calls this once, before it returns.
   */
  fun onResult(result: T)
}
