package unnamed;

import net.dalterel.pstemp.patch.PatchPlayActivity;

public final class PatchPlayFinishAction extends ActivityAction {
	final PatchPlayActivity activity;

	public PatchPlayFinishAction(PatchPlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the play screen once the ad closes.
	 */
	@Override
	public final void onClose() {
		activity.finish();
	}
}
