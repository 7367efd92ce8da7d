package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the gdt network's ad event listener.
 */
public interface NativeADEventListener {
    void onADExposed();

    void onADStatusChanged();

    void onADError(AdError error);

    void onADClicked();
}
