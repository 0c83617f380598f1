// Stand-in for the Dropbox SDK (minified name): the client made from a configuration and a token or
// credential.
package s2;

public class a_2 extends b_2 {
    public a_2(l2.m_2 config, String accessToken) {
        super(accessToken);
    }

    /** The raw client of a configuration and credential. */
    public static class a_3 {
        public final String accessToken;

        public a_3(l2.m_2 config, p2.b_2 credential, l2.k_2 host, String userId) {
            accessToken = credential.accessToken;
        }
    }
}
