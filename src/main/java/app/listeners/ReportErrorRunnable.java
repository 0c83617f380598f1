/*
 * Runs one of two jobs chosen by mode, with owner and payload kept as Object and cast in each
 * branch. Mode 0 reads the spinner's selected item as text and stores it in headerLine before
 * releasing the latch, so a thread waiting on it can use the value. The other modes report a
 * failure, tagged "FNT_inlezen_3dt", with the package name, the STR_alias string and the outer
 * activity's errorDetails.
 */
package app.listeners;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.concurrent.CountDownLatch;

/**
 * Mode 0: stores the selected entry of ACT_instellingen_inlezen_csv2.separatorSpinner
 * and counts down the latch.
 * Any other mode: reports the stack trace of the given exception through Zalnezo_HST.reportError.
 */
public final class ReportErrorRunnable implements Runnable{
	/**
	 * Must be a CountDownLatch for mode 0 and an Exception for any other mode, matching the owner
	 * types cast in run.
	 */
	public final Object payload;
	public final Object owner;
	public final int mode;

	public ReportErrorRunnable(Object owner, Object payload, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.payload = payload;
	}
	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				ACT_instellingen_inlezen_csv2 activity = (ACT_instellingen_inlezen_csv2)owner;
				CountDownLatch countDownLatch = (CountDownLatch) payload;
				// When the spinner has no selection, getSelectedItem returns null, toString throws
				// and the latch is never counted down.
				activity.headerLine = activity.separatorSpinner.getSelectedItem().toString();
				countDownLatch.countDown();
				break;
			}//case 0:
			default: {
				Zalnezo_HST.FileErrorToastTask owner2 = (Zalnezo_HST.FileErrorToastTask) owner;
				Exception exception = (Exception) payload;
				String str1 = owner2.outer.getPackageName();
				String str2 = owner2.outer.getResources().getString(R.string.STR_alias);
				StackTraceElement[] stackTraceElements = exception.getStackTrace();
				String str7 = owner2.outer.errorDetails;
				// Only the stack trace elements are passed on; the exception's own message is not
				// included in this call.
				Zalnezo_HST.reportError(owner2.outer.getApplicationContext(), str1, str2, stackTraceElements, "FNT_inlezen_3dt", str7, "");
				break;
			}//default:
		}//switch (mode)
	}
}
