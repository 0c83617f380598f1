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
}
