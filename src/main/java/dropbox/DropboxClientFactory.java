package dropbox;

/**
 * The Dropbox client of an access token, for the app's Dropbox tasks.
 */
public class DropboxClientFactory {

    public static s2.a_2 getClient(String accessToken) {
        return new s2.a_2(new l2.m_2("dropbox/sample-app", "en_US"), accessToken);
    }
}
