package unnamed;

import net.dalterel.pstemp.patch.PatchPlayActivity;

public final class PatchPlayFinishAction extends ActivityAction {
	final PatchPlayActivity activity;

	public PatchPlayFinishAction(PatchPlayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the play screen once the action completes.
	 */
	@Override
	public final void onComplete() {
		activity.finish();
	}
}
