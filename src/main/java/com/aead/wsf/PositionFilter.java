/*
 * Keeps, per ad type, a set of position ids. It tests an id either by exact membership or by
 * treating each entry as a Java regular expression. A null map or an absent type counts as an
 * empty set, so both tests answer false.
 */
package com.aead.wsf;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** Position id lists per ad type: exact ids, or patterns that ids are matched against. */
public final class PositionFilter {
    public static final class Holder {
        public static final PositionFilter INSTANCE = new PositionFilter();
    }

    private static Set<String> of(Map<Integer, Set<String>> lists, int type) {
        Set<String> ids = lists == null ? null : lists.get(type);
        return ids == null ? Collections.<String>emptySet() : ids;
    }

    public boolean contains(Map<Integer, Set<String>> lists, String positionId, int type) {
        return of(lists, type).contains(positionId);
    }

    public boolean matches(Map<Integer, Set<String>> lists, String positionId, int type) {
        for (String pattern : of(lists, type)) {
            // String.matches needs the whole id to match: "banner_.*" matches "banner_1" but not
            // "x_banner_1". A null id never matches.
            if (positionId != null && positionId.matches(pattern)) {
                return true;
            }
        }
        return false;
    }
}
