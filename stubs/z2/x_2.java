// Stand-in for the Dropbox SDK (minified name): a page of a folder listing (entries, cursor, more).
package z2;

import java.util.List;

public class x_2 {
    public final List<b0_2> a;
    public final String b;
    public final boolean c;

    public x_2(List<b0_2> entries, String cursor, boolean hasMore) {
        a = entries;
        b = cursor;
        c = hasMore;
    }
}
