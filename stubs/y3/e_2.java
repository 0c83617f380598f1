// Stand-in for Google Mobile Ads' AdRequest under its minified name: an empty request built from its
// (empty) builder a_2.
package y3;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
