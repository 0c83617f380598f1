/*
 * A timeline with zero windows and zero periods. Both counts return 0, indexOfPeriod answers -1
 * for any uid, and every index-based lookup throws IndexOutOfBoundsException because no index is
 * valid. Callers must check the counts before indexing.
 */
package app.ads;

public final class EmptyTimeline extends Timeline {
    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Period getPeriodByIndex(int periodIndex, Period period, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int indexOfPeriod(Object uid) {
        return -1;
    }

    @Override
    public final Window getWindowByIndex(int windowIndex, Window window, long defaultPositionProjection) {
        throw new IndexOutOfBoundsException();
    }
}
