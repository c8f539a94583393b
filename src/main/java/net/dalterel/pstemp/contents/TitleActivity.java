package net.dalterel.pstemp.contents;

import net.dalterel.pstemp.activities.base.TitleBaseActivity;

/**
 * The launcher: the title screen as TitleBaseActivity builds it.
 */
public class TitleActivity extends TitleBaseActivity {
}
