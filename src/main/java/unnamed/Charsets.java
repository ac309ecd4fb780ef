/*
 * Holds a UTF-8 charset constant that is looked up once, when the class loads.
 */
package unnamed;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

public final class Charsets {
    @NotNull
    public static final Charset UTF_8;

    static {
        Charset forName = Charset.forName("UTF-8");
        NullChecks.checkExpression(forName, "forName(...)");
        UTF_8 = forName;

        // These lookups are checked but not kept. All five are standard charsets that every Java
        // platform must supply, so Charset.forName returns for each of them.
        NullChecks.checkExpression(Charset.forName("UTF-16"), "forName(...)");
        NullChecks.checkExpression(Charset.forName("UTF-16BE"), "forName(...)");
        NullChecks.checkExpression(Charset.forName("UTF-16LE"), "forName(...)");
        NullChecks.checkExpression(Charset.forName("US-ASCII"), "forName(...)");
        NullChecks.checkExpression(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
