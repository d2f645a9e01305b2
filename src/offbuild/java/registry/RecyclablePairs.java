/*
 * Holds one string-to-string map per instance, plus a shared static pool of instances.
 */
package registry;

import java.util.HashMap;
import java.util.LinkedList;

public final class RecyclablePairs {
    public static LinkedList<RecyclablePairs> pool;
    public final HashMap<String, String> values = new HashMap<>();
}
