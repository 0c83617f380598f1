/*
 * Marks an observer type that adds nothing beyond the Callback contract it extends.
 */
package app.events;

import callbacks.Callback;

public interface Observer extends Callback {}
