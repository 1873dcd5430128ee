// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.common.banner;

public class BannerWrapper {
    public interface OnSizeChangeListener {
        void onSizeChange(int width, int height);
    }
}
