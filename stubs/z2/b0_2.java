// Stand-in for the Dropbox SDK (minified name): the metadata of a file or folder; a() is its name.
package z2;

public class b0_2 {
    private final String name;

    public b0_2(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
