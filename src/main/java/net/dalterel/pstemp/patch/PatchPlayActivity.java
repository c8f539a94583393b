package net.dalterel.pstemp.patch;

import net.dalterel.pstemp.activities.deprecated.PlayActivity;

/**
 * The legacy play screen. sharedHolder and nextIntent are PlayActivity's statics, so they hold
 * what PlayActivity's flow writes.
 */
public class PatchPlayActivity extends PlayActivity {
}
