package sorting;

import java.util.Comparator;

/** Orders keys by their value, largest first; equal values by key, so no entry is lost. */
public final class CountComparator implements Comparator<String> {
    private final CountComparatorKey key;

    public CountComparator(CountComparatorKey key, int n) {
        this.key = key;
    }

    @Override
    public int compare(String a, String b) {
        int byValue = Double.compare(key.valueOf(b), key.valueOf(a));
        return byValue != 0 ? byValue : a.compareTo(b);
    }
}
