package vendor.sdk.api.host.internal.event;

/**
 * Stand-in for the host SDK's event groups.
 */
public enum EventTypes {
    WEBPLAYER
}
