package net.dalterel.pstemp.contents;

import net.dalterel.pstemp.activities.base.BaseResultActivity;

/**
 * The result screen of the main test, as BaseResultActivity builds it from the intent extras.
 */
public class CustomResultActivity extends BaseResultActivity {
}
