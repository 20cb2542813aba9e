package asn.ark.miband7.activites;

import java.util.ArrayList;

/**
 * Captures ArrayList<Integer>; CustomWatchFace constructs one without keeping the result.
 */
public final class IntegerListTypeToken extends wa.a_2<ArrayList<Integer>> {
}
