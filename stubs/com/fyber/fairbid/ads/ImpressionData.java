// Stand-in for Fyber FairBid's ImpressionData.
package com.fyber.fairbid.ads;

public class ImpressionData {
}
