package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): answer of the channel-info read. */
public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
