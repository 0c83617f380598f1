/*
 * Contract with one method that maps an int and a name to an int.
 */
package app.assetpack.service;

public interface IndexResolver {
    int resolve(int v, String name);
}
