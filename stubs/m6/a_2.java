// Stand-in for Play Core's in-app update information (minified name): there is never an update.
package m6;

public class a_2 {
}
