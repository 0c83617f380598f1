/*
 * Immutable rectangle stored as edges; the constructor turns width and height into right and
 * bottom, so left 10 and width 5 give right 15, while kind is kept unchanged.
 */
package app.ads;

import androidx.annotation.VisibleForTesting;

public final class Bounds {
    public final int kind;
    public final float top;
    public final float left;
    public final float bottom;
    public final float right;

    @VisibleForTesting
    public Bounds(float left, float top, float width, float height, int kind) {
        this.left = left;
        this.top = top;
        this.right = left + width;
        this.bottom = top + height;
        this.kind = kind;
    }
}
