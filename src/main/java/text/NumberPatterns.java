package text;

public final class NumberPatterns {
    /** A plain decimal number, such as 37.50 or -2. */
    public static final DecimalPattern decimal = new DecimalPattern("[+-]?\\d+(\\.\\d+)?");

    private NumberPatterns() {
    }
}
