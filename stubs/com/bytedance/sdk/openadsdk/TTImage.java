/*
 * Only the address; the network's image also has a width and height.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the tt network's image: an address.
 */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
