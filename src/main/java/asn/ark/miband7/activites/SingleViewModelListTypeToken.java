package asn.ark.miband7.activites;

import com.google.gson.reflect.TypeToken;
import asn.ark.miband7.models.SingleViewModel;

import java.util.ArrayList;

/**
 * Captures ArrayList<SingleViewModel>; its getType() gives the favourites list type.
 */
public final class SingleViewModelListTypeToken extends TypeToken<ArrayList<SingleViewModel>> {
}
