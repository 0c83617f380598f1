// Stand-in for the Dropbox SDK (minified name): the request configuration (client name, locale).
package l2;

public class m_2 {
    public final String clientName, locale;

    public m_2(String clientName, String locale) {
        this.clientName = clientName;
        this.locale = locale;
    }
}
