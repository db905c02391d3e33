// Stand-in for the Android support library's ArrayMap (android.support.v4.util): a plain map.
package android.support.v4.util;

import java.util.HashMap;

/**
 * Extends HashMap; the library's ArrayMap extends SimpleArrayMap instead.
 */
public class ArrayMap<K, V> extends HashMap<K, V> {
}
