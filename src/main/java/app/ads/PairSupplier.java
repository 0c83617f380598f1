/*
 * Factory that, on every get, fetches one value from each provider, first then second, and pairs
 * them in a new TaskItem.
 */
package app.ads;

import support.TaskSource;
import tasks.TaskItem;

public final class PairSupplier implements Factory {
  public final Provider first;
  public final Provider second;

  public PairSupplier(Provider first, Provider second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final TaskItem get() {
    TaskSource first = (TaskSource) this.first.get();
    Object second = this.second.get();
    return new TaskItem(first, (TaskHandler) second);
  }
}
