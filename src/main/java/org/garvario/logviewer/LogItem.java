package org.garvario.logviewer;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One entry of `logcat -v threadtime`: "MM-dd HH:mm:ss.SSS  pid  tid level tag: message".
 */
public class LogItem {

    /** The lines logcat prints between entries that are no entry. */
    public static final List<String> IGNORED_LOG = Arrays.asList(
            "--------- beginning of main",
            "--------- beginning of system",
            "--------- beginning of crash",
            "--------- beginning of events",
            "--------- beginning of radio",
            "--------- beginning of kernel");

    private static final Pattern THREADTIME = Pattern.compile(
            "(\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+)\\s+(\\d+)\\s+(\\d+)\\s+([VDIWEFA])\\s(.*?):\\s?(.*)");

    /** Priorities from lowest to highest; A (assert) stands with F. */
    private static final String LEVELS = "VDIWEF";

    private final String level;
    public final String content;

    public LogItem(String line) throws ParseException {
        Matcher matcher = THREADTIME.matcher(line);
        if (!matcher.matches()) {
            throw new ParseException("not a threadtime line: " + line, 0);
        }
        level = matcher.group(4);
        content = matcher.group(6);
    }

    /** True when this entry's priority is below the given level. */
    public boolean isFiltered(String level) {
        return priority(this.level) < priority(level);
    }

    private static int priority(String level) {
        return LEVELS.indexOf("A".equals(level) ? "F" : level);
    }
}
