package me.elrania.app.im.superofferwall;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Text helpers for super offer wall offers.
 */
public class SuperofferwallUtil {

    /**
     * The offers one per line, for logs; "null" for a null list.
     */
    public static String toString(List<DTSuperOfferWallObject> offers) {
        if (offers == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("size=").append(offers.size());
        for (DTSuperOfferWallObject offer : offers) {
            sb.append('\n').append(offer);
        }
        return sb.toString();
    }

    /**
     * The offer's detail text, or its call to action when it has no detail; empty when it has
     * neither.
     */
    public static String getOfferDescription(Context context, DTSuperOfferWallObject offer) {
        if (offer == null) {
            return "";
        }
        if (!TextUtils.isEmpty(offer.getDetail())) {
            return offer.getDetail();
        }
        return offer.getCallToAction() == null ? "" : offer.getCallToAction();
    }
}
