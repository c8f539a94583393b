package net.dalterel.pstemp.contents;

import net.dalterel.pstemp.patch.PatchTitleActivity;

/**
 * The launcher: the title screen as TitleBaseActivity builds it, with PatchTitleActivity's info button.
 */
public class TitleActivity extends PatchTitleActivity {
}
