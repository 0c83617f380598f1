// Stand-in for the minified Google Mobile Ads request that some screens build from a builder:
// an empty request.
package adrequest;

public class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }

    public static class AdRequestBuilder {
    }
}
