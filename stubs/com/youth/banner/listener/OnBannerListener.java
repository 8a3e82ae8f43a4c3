// Stand-in for the youth Banner library (not served by any registry): page click, 0-based index
// into the images given.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
