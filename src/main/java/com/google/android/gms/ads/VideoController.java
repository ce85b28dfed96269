/*
 * Keeps one lifecycle callback object and one internal video controller under a single lock, and
 * passes the callbacks to the controller whenever both are set. The two setters can be called in
 * either order: whichever comes second completes the wiring, because setVideoController replays
 * any callbacks stored earlier.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.aqw;
import com.google.android.gms.internal.ads.asb;
import com.google.android.gms.internal.ads.cm;
import com.google.android.gms.internal.ads.mt;

import javax.annotation.concurrent.GuardedBy;

@cm
public final class VideoController {
	/**
	 * The single monitor for both fields, so a callback can't be stored while the controller is
	 * being swapped.
	 */
	private final Object lock = new Object();
	@GuardedBy("mLock")
	private VideoLifecycleCallbacks lifecycleCallbacks;
	@GuardedBy("mLock")
	private aqw videoController;

	public final aqw getVideoController() {
		synchronized (this.lock) {
			aqw internalVideoController = this.videoController;
			return internalVideoController;
		}
	}

	/**
	 * Null is rejected before the lock is taken; the callbacks are stored first so that a later
	 * controller can pick them up.
	 */
	public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
		Preconditions.checkNotNull(videoLifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
		synchronized (this.lock) {
			this.lifecycleCallbacks = videoLifecycleCallbacks;
			// With no controller yet the callbacks are only remembered.
			if (this.videoController == null) {
				return;
			}
			// A RemoteException from the controller is caught here, so the setter never throws it.
			try {
				this.videoController.a(new asb(videoLifecycleCallbacks));
			} catch (RemoteException e) {
				mt.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
			}
		}
	}

	/**
	 * Passing null clears the controller; the stored callbacks stay and are sent again to the next
	 * controller.
	 */
	public final void setVideoController(aqw videoController) {
		synchronized (this.lock) {
			this.videoController = videoController;
			if (this.lifecycleCallbacks != null) {
				// This re-enters the same lock, which Java monitors allow, so there is no
				// deadlock.
				setVideoLifecycleCallbacks(this.lifecycleCallbacks);
			}
		}
	}

	/**
	 * Every method is an empty default, so subclasses override only the ones they need.
	 */
	public static class VideoLifecycleCallbacks {
		public void a() {
		}

		public void a(boolean z) {
		}

		public void b() {
		}

		public void c() {
		}

		public void d() {
		}
	}
}
