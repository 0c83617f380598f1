// Stand-in for the minified Google Mobile Ads initialisation status: carries nothing.
package adsetup;

public class InitializationStatus {
}
