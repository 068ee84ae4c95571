// Stand-in for the Supersonic (ironSource) rewarded video SDK: the ad units available after set-up.
package com.supersonicads.sdk.data;

public class AdUnitsReady {
    private final String type;
    private final String numOfAdUnits;

    public AdUnitsReady(String type, String numOfAdUnits) {
        this.type = type;
        this.numOfAdUnits = numOfAdUnits;
    }

    public String getType() {
        return type;
    }

    public String getNumOfAdUnits() {
        return numOfAdUnits;
    }
}
