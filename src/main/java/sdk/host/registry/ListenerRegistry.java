/*
 * Keeps SDK listeners in a synchronized set that keeps insertion order and ignores null or
 * repeated listeners.
 */
package sdk.host.registry;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import vendor.sdk.api.SdkListener;

public class ListenerRegistry {

  public static Set listeners = Collections.synchronizedSet(new LinkedHashSet<SdkListener>());

  static public void addListener(final SdkListener listener) {

    // Duplicates are judged by the listener's equals and hashCode.
    if (null != listener && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }
}
