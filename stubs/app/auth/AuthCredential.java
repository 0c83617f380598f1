// Stand-in for the Dropbox SDK's credential, under the name the app's code gives it: the tokens
// that MiscUtil.readAuthResultFromIntent reads from the sign-in result.
package app.auth;

public class AuthCredential {
    public final String accessToken;
    public final Long expiresAt;
    public final String refreshToken;
    public final String appKey;
    public final String appSecret;

    public AuthCredential(String accessToken, Long expiresAt, String refreshToken, String appKey, String appSecret) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.refreshToken = refreshToken;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
