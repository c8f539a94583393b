package net.dalterel.pstemp.patch;

import net.dalterel.pstemp.activities.base.TitleBaseActivity;

/**
 * The title screen that InfoButtonInserter adds its info button to.
 */
public class PatchTitleActivity extends TitleBaseActivity {
}
