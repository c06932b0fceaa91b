/*
 * Single callback an ad view invokes while it is being closed.
 */
package ad.nativeview;

public interface CloseListener {
    void onClose();
}
