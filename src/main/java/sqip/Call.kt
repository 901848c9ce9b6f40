package sqip

/**
 * A request that runs once, synchronously with [execute] or asynchronously with [enqueue].
 */
interface Call<T> {
  fun execute(): T

  fun enqueue(callback: Callback<T>)

  fun isExecuted(): Boolean

  fun cancel()

  fun isCanceled(): Boolean

  /**
   * A new call for the same request, since each call runs once.
   */
  fun clone(): Call<T>
}
