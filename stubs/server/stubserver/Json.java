// Stand-in for the app's backend (used in runs and tests), not the real server.
package stubserver;

import java.util.*;
import java.util.function.Function;

/** Tiny JSON building helpers. */
final class Json {
    private Json() { }

    /** An ordered map from alternating keys and values. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<Object> map(Collection<T> in, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : in) out.add(f.apply(t));
        return out;
    }
}
