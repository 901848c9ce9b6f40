package sqip.internal.webview

import android.content.Context
import android.webkit.WebView

/**
 * Builds the child WebView for a window the page opens, and scrolls the opener to the top.
 */
internal interface OnCreateWindowHandler {
  /**
   * The page receives the returned view through the window transport.
   */
  fun createWebView(context: Context, isSrci: Boolean): WebView

  fun scrollParentViewToTop()
}
