package lists;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /**
     * A fixed-size list over the array.
     */
    public static List asList(Object[] values) {
        return Arrays.asList(values);
    }
}
