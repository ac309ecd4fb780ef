/*
 * Casts its argument to a DeferredValues entry and returns whatever that entry's factory produces;
 * any other argument type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResultInvoker implements Function1 {

    @Override
    public final Object invoke(final Object result) {

        return ((DeferredValues.Entry) result).factory.invoke();
    }
}
