// Stand-in for the minified Google Mobile Ads initialisation callback some screens implement.
package adsetup;

public interface InitializationListener {
    void onInitialized(InitializationStatus status);
}
