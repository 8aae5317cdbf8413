/*
 * Serves as a Gson ObjectConstructor that builds an empty collection or map chosen by the id given
 * at creation; it also implements ValueSupplier. Next to construct it carries static helpers. One
 * is an unchecked cast. The others each throw a specific exception whose message is built from the
 * arguments. Each throw helper is declared void but never returns normally, so callers can treat a
 * call as the end of a path.
 */
package unnamed;

import android.app.UiModeManager;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class DefaultObjectConstructor implements ValueSupplier, ObjectConstructor {
    /**
     * Fixed at construction. construct switches on it on each call, so each call returns a new
     * empty instance of the same type.
     */
    public final int constructorId;

    public DefaultObjectConstructor(int constructorId) {
        this.constructorId = constructorId;
    }

    /**
     * A wrong type throws ClassCastException, while null passes through as null.
     */
    public static UiModeManager.ContrastChangeListener asContrastChangeListener(Object arg1) {
        return (UiModeManager.ContrastChangeListener)arg1;
    }

    /**
     * aChar is cast to char and appended as a character, so (5, ')', "bad ") gives the message
     * "bad 5)".
     */
    public static void throwIllegalArgumentWithChar(int numberValue, int aChar, String messagePrefix) {
        throw new IllegalArgumentException(messagePrefix + numberValue + ((char)aChar));
    }

    public static void throwAssertion(Object detailArgument) {
        throw new AssertionError(detailArgument);
    }

    /**
     * info.toString() is called directly, so a null info raises NullPointerException here before
     * any JsonIOException is built.
     */
    public static void throwJsonIO(Object info, String messagePrefix) {
        throw new JsonIOException(messagePrefix + info.toString());
    }

    public static void throwIllegalArgument(String s) {
        throw new IllegalArgumentException(s);
    }

    /**
     * Plain string concatenation is used, so null arguments show up as "null" in the message.
     */
    public static void throwRuntimeWithValues(String messagePrefix, Object arg1, Object arg2, Object arg3) {
        throw new RuntimeException(messagePrefix + arg1 + arg2 + arg3);
    }

    public static void throwRuntimeWrapping(String str, Throwable cause) {
        throw new RuntimeException(str, cause);
    }

    /**
     * Calls toString on the argument, so a null argument raises NullPointerException.
     */
    public static void throwIllegalArgumentFor(Object illegalArg) {
        throw new IllegalArgumentException(illegalArg.toString());
    }

    /**
     * Unlike throwIllegalArgumentFor, a null info is concatenated and prints as "null".
     */
    public static void throwIllegalArgumentWith(Object info, String messagePrefix) {
        throw new IllegalArgumentException(messagePrefix + info);
    }

    public static void throwIllegalState(String s) {
        throw new IllegalStateException(s);
    }

    public static void throwIllegalArgumentWithValues(String messagePrefix, Object arg1, Object arg2, Object arg3) {
        throw new IllegalArgumentException(messagePrefix + arg1 + arg2 + arg3);
    }

    public static void throwIndexOutOfBounds(String s) {
        throw new IndexOutOfBoundsException(s);
    }

    public static void throwNullPointer(String name) {
        throw new NullPointerException(name);
    }

    @Override  // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        // Only ids 13 to 20 pick a specific factory. Every other id, including negatives and 0 to
        // 12, falls through to the default.
        // The ids stand for Gson's default implementations (ConstructorConstructor's
        // newDefaultImplementationConstructor), taken in the order the shrinker named them.
        switch(this.constructorId) {
            // TreeSet here and TreeMap (16) order by natural ordering, so elements or keys added
            // later must be mutually Comparable.
            case 13: {
                return new TreeSet();
            }
            case 14: {
                return new ArrayDeque();
            }
            case 15: {
                // ConcurrentHashMap and ConcurrentSkipListMap (20) reject null keys and values,
                // unlike the other choices in this switch.
                return new ConcurrentHashMap();
            }
            case 16: {
                return new TreeMap();
            }
            case 17: {
                // LinkedTreeMap is Gson's own map that keeps insertion order.
                return new LinkedTreeMap();
            }
            case 18: {
                return new LinkedHashSet();
            }
            case 19: {
                return new LinkedHashMap();
            }
            case 20: {
                return new ConcurrentSkipListMap();
            }
            default: {
                return new ArrayList();
            }
        }
    }
}
