/*
 * Holds static app-wide constants on top of ResultAdHolder: the activity class opened to show
 * results, an analytics tracking id, and a key and spot id for an ad network.
 */
package net.dalterel.pstemp.contents;

import net.dalterel.pstemp.activities.main.ResultActivity;

import unnamed.ResultAdHolder;

public class ConstChild extends ResultAdHolder {

    public static final Class RESULT_CLASS = ResultActivity.class;
    /*
      TRACKING_ID = Google Analyticsのトラッキング Id
     */
    public static final String TRACKING_ID = "UA-00000000-0";

    public static final String NEND_API_KEY = "1111";
    public static final int NEND_SPOT_ID = 1111;

}
