package com.cmcm.newssdk.combined;

public interface INativeAdListener {
}
