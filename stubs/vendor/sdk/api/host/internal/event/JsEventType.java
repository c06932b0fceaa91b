package vendor.sdk.api.host.internal.event;

/**
 * Stand-in for the host SDK's page event kinds.
 */
public enum JsEventType {
    WEBPLAYER_EVENT
}
