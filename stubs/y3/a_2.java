// Stand-in for Google Mobile Ads' AdError under its minified name: carries nothing.
package y3;

public class a_2 {
}
