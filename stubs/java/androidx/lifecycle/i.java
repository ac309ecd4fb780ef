// Stand-in for the obfuscated lifecycle registry type of androidx.lifecycle: only the type is used.
package androidx.lifecycle;

public abstract class i extends Lifecycle {}
