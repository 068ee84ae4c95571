/*
 * Colors a row of five signal bars under the network_signal_bar layout to show a quality level,
 * and shows or hides the whole row.
 */
package me.elrania.app.im.layouts;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

/**
 * network signal bar view control class
 *
 */
public class NetworkSignalBar{
    private LinearLayout mLayoutBar;
    /**
     * Holds the five bar views in the order of their ids, 1 to 5; the bar at index i is lit when
     * quality is greater than i.
     */
    private ArrayList<View> mSignalBarList;

    public NetworkSignalBar(View view) {
        initLayout(view);
    }
    
    private void initLayout(View view){
        mLayoutBar = (LinearLayout)view.findViewById(R.id.network_signal_bar);
        mSignalBarList = new ArrayList<View>();
        mSignalBarList.add(mLayoutBar.findViewById(R.id.network_signal_1));
        mSignalBarList.add(mLayoutBar.findViewById(R.id.network_signal_2));
        mSignalBarList.add(mLayoutBar.findViewById(R.id.network_signal_3));
        mSignalBarList.add(mLayoutBar.findViewById(R.id.network_signal_4));
        mSignalBarList.add(mLayoutBar.findViewById(R.id.network_signal_5));
    }
    
    /**
     * Lights the first quality bars. A quality above the bar count (5) returns and leaves the bars
     * as they were. Zero or a negative value leaves every bar in the background color. Example:
     * quality 3 gives bars 1 to 3 the signal color and bars 4 and 5 the background color.
     */
    public void setNetworkQuality(int quality){
        if(quality > mSignalBarList.size()) {
            return;
        }
        
        // Resets every bar first, so bars lit by an earlier, higher quality do not stay lit.
        for (int i = 0; i < mSignalBarList.size(); i++) {
            mSignalBarList.get(i).setBackgroundColor(DTApplication.getInstance().getResources().getColor(R.color.keypad_main_signal_text_color_bg));
        }
        
        for (int i = 0; i < quality; i++) {
            mSignalBarList.get(i).setBackgroundColor(DTApplication.getInstance().getResources().getColor(R.color.keypad_main_signal_text_color));
        }
        
    }
    
    public void setVisible(boolean isVisible){
        if(isVisible){
            mLayoutBar.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the row from layout, so it takes no space.
            mLayoutBar.setVisibility(View.GONE);
        }
    }
    
}
