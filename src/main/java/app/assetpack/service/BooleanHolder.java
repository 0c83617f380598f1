/*
 * Mutable box for one boolean that callers read and overwrite through flag.
 */
package app.assetpack.service;

public final class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
