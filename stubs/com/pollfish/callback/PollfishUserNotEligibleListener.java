// Stand-in for the Pollfish survey SDK: a survey listener.
package com.pollfish.callback;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
