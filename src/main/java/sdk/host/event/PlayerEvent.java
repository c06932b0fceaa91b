/*
 * Lists fourteen player states and outcomes, with error variants for some operations.
 */
package sdk.host.event;

public enum PlayerEvent {
    GENERIC_ERROR, PROGRESS, INFO, COMPLETED, PREPARED, PREPARE_ERROR, PREPARE_TIMEOUT, PLAY, PAUSE_ERROR, PAUSE, SEEKTO_ERROR, SEEKTO, STOP, ILLEGAL_STATE
}
