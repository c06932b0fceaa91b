/*
 * Takes AdSlot through one ad's lifecycle. loadAndShow binds the given AdParam, writes the slot's
 * unitId onto it and relays load, show and click to the listener. A second load while an ad is
 * bound leaves the first in place. dismiss closes the ad, reports onClose and unbinds it, so
 * getAd() returns null.
 */
package com.gg.nj.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.proxy.bridge.AdParam;
import ad.proxy.bridge.core.AdResult;

@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    @Test
    public void slotBindsOneAdRelaysItsEventsAndClosesItOnDestroy() {
        final StringBuilder events = new StringBuilder();
        AdSlot slot = new AdSlot();
        slot.unitId = "unit-1";
        slot.listener = new AdSlot.AdListener() {
            @Override public void onLoadFinished(boolean success) { events.append("finished:").append(success).append(' '); }
            @Override public void onLoaded() { events.append("loaded "); }
            @Override public void onShow() { events.append("show "); }
            @Override public void onClick() { events.append("click "); }
            @Override public void onError(AdResult adResult) { }
            @Override public void onDismiss() { }
            @Override public void onReward(AdResult adResult) { }
            @Override public void onClose() { events.append("close"); }
        };
        AdParam ad = new AdParam();
        ad.parse("{\"id\":\"2\"}");

        slot.loadAndShow(ad);
        // The slot keeps the ad it already has, so getAd() still returns the first ad and no
        // second "loaded" event appears.
        slot.load(new AdParam());
        slot.notifyShow();
        slot.notifyClick();
        assertSame(ad, slot.getAd());
        assertEquals("unit-1", ad.getAdId());
        assertEquals(1, ad.getState());

        slot.dismiss();
        // The events are listed in the order they reach the listener: "loaded" comes before
        // "finished:true", and "close" is reported by dismiss.
        assertEquals("loaded finished:true show click close", events.toString());
        assertEquals(AdParam.STATE_CLOSED, ad.getState());
        assertNull(slot.getAd());
    }
}
