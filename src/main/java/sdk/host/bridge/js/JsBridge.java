/*
 * Exposes a method that web page script can call. Each message it receives goes to the event
 * dispatcher, tagged with the URL given at construction.
 */
package sdk.host.bridge.js;

import android.webkit.JavascriptInterface;

import vendor.sdk.api.host.internal.event.EventDispatcher;
import vendor.sdk.api.host.internal.event.EventTypes;
import vendor.sdk.api.host.internal.event.JsEventType;

public class JsBridge {

  public final String tag;

  public JsBridge(String url) {
    this.tag = url;
  }

  @SuppressWarnings("unused") @JavascriptInterface public void handleEvent(String message) {

    // If no dispatcher instance exists yet, the message is dropped.
    if (null != EventDispatcher.getInstance()) {
      EventDispatcher.getInstance()
          .dispatch(EventTypes.WEBPLAYER, JsEventType.WEBPLAYER_EVENT, message, tag);
    }
  }
}
