/*
 * Stand-in for the banner library 1.4 (com.youth.banner), which no registry serves in that
 * version: a tap on a banner page, by 0-based position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
