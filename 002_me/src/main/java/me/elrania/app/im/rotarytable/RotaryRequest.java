package me.elrania.app.im.rotarytable;

import java.util.List;

import me.elrania.app.im.rotarytable.data.RotaryInfoResponse;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestFailedReason;
import me.syvovik.im.core.edgehttp.DtRequestParams;

/**
 * The rotary table's requests to the edge server: one more spin chance (earned by a video or an
 * offer) and a spin whose prize is multiplied.
 */
public class RotaryRequest {
    private static final String TAG = "RotaryRequest";

    /**
     * fromOffer tells a chance earned by a recommended offer from one earned by a video; fromTag
     * is where the chance was earned.
     */
    public static void addRotaryChance(boolean fromOffer, int fromTag) {
        DtRequestParams params = new DtRequestParams();
        params.add("fromOffer", fromOffer ? 1 : 0);
        params.add("from", fromTag);
        DtHttpUtil.INSTANCE.edgeRequest("/rotary/addChance", params, new DtRequestCallBack<DtBaseModel<Object>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<Object> response) {
                TZLog.i(TAG, "addRotaryChance result = " + response.getResult());
            }

            @Override
            public void onRequestFailed(DtRequestFailedReason reason) {
                TZLog.e(TAG, "addRotaryChance failed " + reason);
            }
        });
    }

    public static void rotaryLottery(int multiple) {
        DtRequestParams params = new DtRequestParams();
        params.add("multiple", multiple);
        DtHttpUtil.INSTANCE.edgeRequest("/rotary/lottery", params, new DtRequestCallBack<DtBaseModel<List<RotaryInfoResponse.DataBean>>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<List<RotaryInfoResponse.DataBean>> response) {
                TZLog.i(TAG, "rotaryLottery result = " + response.getResult());
                if (response.getData() != null) {
                    RotaryMgr.getInstance().setRotaryInfoList(response.getData());
                }
            }

            @Override
            public void onRequestFailed(DtRequestFailedReason reason) {
                TZLog.e(TAG, "rotaryLottery failed " + reason);
            }
        });
    }
}
