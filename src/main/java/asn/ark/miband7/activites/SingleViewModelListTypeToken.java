package asn.ark.miband7.activites;

import asn.ark.miband7.models.SingleViewModel;

import java.util.ArrayList;

/**
 * Captures ArrayList<SingleViewModel>; its b field gives the favourites list type.
 */
public final class SingleViewModelListTypeToken extends wa.a_2<ArrayList<SingleViewModel>> {
}
