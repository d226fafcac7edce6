package text;

import java.util.regex.Pattern;

public final class DecimalPattern {
    public final Pattern pattern;

    DecimalPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
