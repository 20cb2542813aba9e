package asn.ark.miband7.activites;

import java.util.ArrayList;

/**
 * Captures ArrayList<String> as a type argument; its b field supplies stringListType.
 */
public final class StringListTypeToken extends wa.a_2<ArrayList<String>> {
}
