/*
 * Narrows LifecycleOwner so that getLifecycle returns a LifecycleRegistry rather than a plain
 * Lifecycle.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

@Deprecated
public interface LifecycleHolder extends LifecycleOwner {

    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
