// Stand-in for Google Mobile Ads' LoadAdError under its minified name: the error an ad load ends with.
package y3;

public class i_2 extends a_2 {
}
