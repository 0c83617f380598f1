// Stand-in for the Dropbox SDK (minified name): the client's routes, files (a) and users (b), over
// the local cloud folder of standins.CloudFolders; a client without a token is refused.
package s2;

public class b_2 {
    public final z2.e_2 a;
    public final Users b;

    public b_2(String accessToken) {
        a = new z2.e_2(accessToken);
        b = new Users(accessToken);
    }

    public static class Users {
        private final String token;

        Users(String token) {
            this.token = token;
        }

        /** The current account: refused without a token. */
        public String a() throws l2.j_2 {
            if (token == null || token.isEmpty()) {
                throw new l2.j_2("invalid_access_token");
            }
            return token;
        }
    }
}
