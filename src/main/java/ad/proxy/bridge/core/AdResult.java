package ad.proxy.bridge.core;

/**
 * The result an ad slot hands on to its listener (error or reward); the slot only passes it through.
 */
public class AdResult {
}
