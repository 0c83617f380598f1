/*
 * Entry holding a text, a Configs.Config and an item list.
 */
package tasks;

import model.Entry;

import java.util.List;

public final class PendingRequest implements Entry {
    public String text;
    public Configs.Config config;
    public List<Object> items;
}
