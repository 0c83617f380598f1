/*
 * Orders byte arrays by ascending length, casting both arguments to byte[].
 */
package app.ads;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator {
  public ByteArrayLengthComparator(int integer) {
    super();
  }

  @Override
  public final int compare(Object value1, Object value2) {
    // Lengths are never negative, so this difference cannot overflow.
    return ((byte[]) value1).length - ((byte[]) value2).length;
  }
}
