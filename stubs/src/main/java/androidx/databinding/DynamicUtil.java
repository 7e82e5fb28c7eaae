// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which the registry
// does not serve: null-safe unboxing for values of dynamic type in binding expressions.
package androidx.databinding;

public class DynamicUtil {
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
