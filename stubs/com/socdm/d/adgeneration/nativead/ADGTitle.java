// Stand-in for the AdGeneration SDK's ADGTitle: the title part of a native ad, empty here.
package com.socdm.d.adgeneration.nativead;

public class ADGTitle {

    public String getText() {
        return "";
    }
}
