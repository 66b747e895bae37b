// Stand-in for the app's backend (used in runs and tests), not the real server.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Page number (from 1) and size; turns a full list into the app's PageData shape. */
record Paging(int page, int size) {
    <T> Map<String, Object> of(List<T> all, Function<T, Object> view) {
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        List<Object> list = new ArrayList<>();
        for (T t : all.subList(from, to)) list.add(view.apply(t));
        return Json.o("list", list, "page", page, "pageSize", size, "total", all.size());
    }

    <T> List<T> slice(List<T> all) {
        int from = Math.min((page - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }
}
