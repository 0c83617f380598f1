// Stand-in for Google Mobile Ads' interstitial load callback under its minified name: h is called
// when no ad loads, j with the ad that loaded.
package i4;

public abstract class b_2 {
    public void h(y3.i_2 error) {
    }

    public void j(Object ad) {
    }
}
