// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class yf {
    public static class a_2 {
        public void notifyDataSetChanged() {
        }
    }
}
