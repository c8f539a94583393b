package unnamed;

import net.dalterel.pstemp.patch.PatchResultActivity;

public final class PatchResultFinishAction extends ActivityAction {
	final PatchResultActivity activity;

	public PatchResultFinishAction(PatchResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the result screen once the ad closes.
	 */
	@Override
	public final void onClose() {
		activity.finish();
	}
}
