package com.vivo.unionsdk.open;

import java.util.List;

/** Stand-in for the vivo union SDK (not available): receives paid orders that were never delivered. */
public interface MissOrderEventHandler {
    void process(List list);
}
