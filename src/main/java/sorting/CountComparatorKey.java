package sorting;

import java.util.Map;

/** Reads the count (or share) of a key from the map being sorted; a key not in it counts 0. */
public final class CountComparatorKey {
    private final Map<String, ? extends Number> counts;

    public CountComparatorKey(Map<String, ? extends Number> counts, int n) {
        this.counts = counts;
    }

    public double valueOf(String key) {
        Number value = counts.get(key);
        return value == null ? 0.0 : value.doubleValue();
    }
}
