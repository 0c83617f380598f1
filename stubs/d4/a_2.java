// Stand-in for Google Mobile Ads' initialisation status under its minified name: carries nothing.
package d4;

public class a_2 {
}
