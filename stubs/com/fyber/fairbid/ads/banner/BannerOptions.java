// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.ads.banner;

public class BannerOptions {
}
