package net.dalterel.pstemp.patch;

import android.os.Bundle;

import net.dalterel.pstemp.activities.base.TitleBaseActivity;

import unnamed.InfoButtonInserter;

/**
 * The title screen that InfoButtonInserter adds its info button to.
 */
public class PatchTitleActivity extends TitleBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new InfoButtonInserter(this));
    }
}
