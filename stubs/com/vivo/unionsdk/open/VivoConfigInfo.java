package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): init options. */
public class VivoConfigInfo {
    public boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
