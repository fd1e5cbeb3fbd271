package lists;

import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    /**
     * A list of the one element, which may be null.
     */
    public static List of(Object element) {
        return Collections.singletonList(element);
    }
}
