/*
 * Gives Flutter a platform view whose view is a new FrameLayout held in frameLayout, so other code
 * can place an ad in it; dispose does nothing.
 */
package com.almedor.luwa_sdk_feiniao

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Makes the platform view of one ad slot. Its view is frameLayout, the container that the plug-in
 * hands to the SDK, so it exists once the Dart page has created the view.
 */
class XgAdvertSspViewFactory : PlatformViewFactory() {
  lateinit var frameLayout: FrameLayout

  override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
    // Each create replaces the field, so only the latest view's layout stays reachable.
    frameLayout = FrameLayout(context)
    return object : PlatformView {
      override fun getView(): View = frameLayout

      override fun dispose() {}
    }
  }
}
