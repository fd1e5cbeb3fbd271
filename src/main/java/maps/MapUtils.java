/*
 * Builds an ordered string-keyed map from pairs.
 */
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.Tuple;

public final class MapUtils {
    private MapUtils() {
    }

    /**
     * Maps each tuple's first, a String, to its second, keeping the tuples' order. A null second
     * stays a null value.
     */
    public static Map<String, Object> mapOf(Tuple[] tuples) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Tuple tuple : tuples) {
            // A non-String first throws ClassCastException; a repeated key takes the later value
            // but keeps its first position.
            map.put((String) tuple.first, tuple.second);
        }
        return map;
    }
}
