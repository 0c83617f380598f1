// Stand-in for the Dropbox SDK (minified name): the credential; only the access token is used.
package p2;

public class b_2 {
    public final String accessToken;

    public b_2(String accessToken, Long expiresAt, String refreshToken, String appKey, String appSecret) {
        this.accessToken = accessToken;
    }
}
