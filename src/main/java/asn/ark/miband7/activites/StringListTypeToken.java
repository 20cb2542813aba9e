package asn.ark.miband7.activites;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

/**
 * Captures ArrayList<String> as a type argument; its getType() supplies stringListType.
 */
public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
