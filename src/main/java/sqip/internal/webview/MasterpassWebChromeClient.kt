/*
 * Lets Masterpass pages open and close pop-up windows. onCreateWindow builds a child web view
 * through the handler, adds it inside the parent and hands it back through the transport message.
 * onCloseWindow removes and destroys a window only when this client belongs to a child.
 */
package sqip.internal.webview

import android.os.Message
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport

internal class MasterpassWebChromeClient(
  private val isChildWebView: Boolean,
  private val onCreateWindowHandler: OnCreateWindowHandler
) : WebChromeClient() {

  override fun onCloseWindow(window: WebView?) {
    // Close the child window and remove it from the hierarchy.
    if (isChildWebView && window != null) {
      val parent = window.parent as ViewGroup
      parent.removeView(window)
      window.destroy()
    }
  }

  override fun onCreateWindow(
    view: WebView?,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message?
  ): Boolean {
    // Add a child window to the parent webview
    if (view != null) {
      val childWebView = onCreateWindowHandler.createWebView(view.context, false)
      view.addView(childWebView)
      (resultMsg!!.obj as WebViewTransport).webView = childWebView
      resultMsg.sendToTarget()
      onCreateWindowHandler.scrollParentViewToTop()
    }
    // Returning true tells WebView that a window was created, even when view was null and nothing
    // was added.
    return true
  }
}
