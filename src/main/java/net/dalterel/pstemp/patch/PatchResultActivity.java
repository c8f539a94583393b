package net.dalterel.pstemp.patch;

import net.dalterel.pstemp.activities.main.ResultActivity;

/**
 * The legacy result screen.
 */
public class PatchResultActivity extends ResultActivity {
}
