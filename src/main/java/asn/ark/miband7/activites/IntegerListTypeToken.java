/*
 * Gson type token that captures ArrayList<Integer> through its generic superclass.
 */
package asn.ark.miband7.activites;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
}
