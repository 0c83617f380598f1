// Stand-in for Google Mobile Ads' initialisation callback under the minified name that ACT_over uses.
package d4;

public interface b_2 {
    void a(a_2 initializationStatus);
}
