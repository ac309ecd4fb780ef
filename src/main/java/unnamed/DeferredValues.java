/*
 * Wraps a factory function so a value can be made later; Entry only stores it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredValues {
    /**
     * A value made on demand by its factory.
     */
    public static final class Entry {
        public final Function0 factory;

        public Entry(Function0 factory) {
            this.factory = factory;
        }
    }
}
