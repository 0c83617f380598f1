package eu.zalnezo.apgloshst;

/**
 * File functions. For now only the address of the data download server, from the setting
 * webadres_downloadserver, set by the main screen when it starts.
 */
public class HLP_BST_bestandsfuncties {
    public static String downloadServerAddress = "";

    /** Base address of the data download server, ending in a slash; files are under data/. */
    public static String cFNTwebadresdown() {
        return downloadServerAddress;
    }

    /** Whether a text is a host name or an IP address, such as ntrip.06-gps.nl or 62.41.137.66. */
    public static boolean isValidHost(String host) {
        return host.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");
    }
}
