// Stand-in for the AdGeneration SDK's ADGConsts: the error codes a failed load reports.
package com.socdm.d.adgeneration;

public class ADGConsts {

    public enum ADGErrorCode {
        EXCEED_LIMIT, NEED_CONNECTION, NO_AD, UNKNOWN
    }
}
