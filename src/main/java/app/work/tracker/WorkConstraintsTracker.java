/*
 * Holds one controller per kind of work constraint and answers whether a given work spec is
 * currently held back by any of them. replaceWorkSpecs hands the same work specs to every
 * controller and registers this tracker as each controller's callback. notifyListener forwards
 * updated ids to the listener. Every public method runs under one shared lock, so queries,
 * replacements and resets made from different threads do not interleave.
 */
package app.work.tracker;

import android.content.Context;

import androidx.work.Logger;

import controllers.ConstraintCallback;
import controllers.ConstraintController;
import controllers.NetworkStateController;
import controllers.NetworkTypeController;
import controllers.TypedConstraintController;

import executor.TaskExecutor;

import trackers.GuideCaseHelper;
import trackers.NetworkStateTracker;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tracks the constraints of the given works through a fixed set of constraint controllers.
 */
public final class WorkConstraintsTracker implements ConstraintCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    /**
     * May be null, in which case notifyListener does nothing.
     */
    public final ConstraintsListener listener;
    /**
     * Seven controllers in a fixed order: five TypedConstraintControllers told apart by the int
     * passed to each, then two network controllers. areConstraintsMet reports the first controller
     * in this order that constrains a work spec.
     */
    public final ConstraintController[] constraintControllers;
    public final Object lock;

    public WorkConstraintsTracker(
            Context context,
            TaskExecutor taskExecutor,
            ConstraintsListener listener) {
        // The controllers receive the application context, not the context passed in.
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        // Both network controllers get the networkTracker from GuideCaseHelper.getInstance, built
        // from the same application context and executor.
        constraintControllers =
                new ConstraintController[]{
                        new TypedConstraintController(appContext, taskExecutor, 0),
                        new TypedConstraintController(appContext, taskExecutor, 1),
                        new TypedConstraintController(appContext, taskExecutor, 4),
                        new TypedConstraintController(appContext, taskExecutor, 2),
                        new TypedConstraintController(appContext, taskExecutor, 3),
                        new NetworkStateController(
                                (NetworkStateTracker) GuideCaseHelper.getInstance(
                                                appContext, taskExecutor)
                                        .networkTracker),
                        new NetworkTypeController(
                                (NetworkStateTracker) GuideCaseHelper.getInstance(
                                                appContext, taskExecutor)
                                        .networkTracker)
                };
        // Monitor shared by areConstraintsMet, notifyListener, replaceWorkSpecs and reset.
        lock = new Object();
    }

    /**
     * Returns true if no controller currently constrains the given {@code workSpecId}.
     *
     * @param workSpecId The work spec id.
     * @return {@code true} If all constrains are met.
     */
    public final boolean areConstraintsMet(String workSpecId) {
        // A controller blocks the work only when it has a current value, that value counts as
        // constrained, and the id is among its tracked ids. For example, a controller whose
        // currentValue is still null never blocks, so when no controller has data yet the answer
        // is true.
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                Object controllerData = controller.currentValue;
                if (controllerData != null
                        && controller.isConstrained(controllerData)
                        && controller.workSpecIds.contains(workSpecId)) {
                    Logger.get()
                            .l(
                                    TAG,
                                    "Work "
                                            + workSpecId
                                            + " constrained by "
                                            + controller.getClass().getSimpleName());
                    // Returns at the first blocking controller, so only that controller is logged.
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Passes the given work spec ids on to the listener, if there is one.
     *
     * @param workSpecIds List of work spec ids.
     */
    public final void notifyListener(ArrayList workSpecIds) {
        synchronized (lock) {
            // The listener is called while the lock is held, so it must not wait on another thread
            // that needs this lock.
            ConstraintsListener listener = this.listener;
            if (listener != null) {
                listener.onConstraintsUpdated(workSpecIds);
            }
        }
    }

    /**
     * Replaces the work specs tracked by every controller.
     *
     * @param workSpecs The new work specs to track.
     */
    public final void replaceWorkSpecs(Collection workSpecs) {

        // Works in three passes: detach every controller's callback, replace each controller's
        // work specs, then reattach this tracker and pass it each controller's current value. As a
        // result, no controller has this tracker as its callback while its work specs change.
        synchronized (lock) {
            // Clean up first
            for (ConstraintController controller : constraintControllers) {
                // Only controllers that have a callback are detached, and updateCallback is called
                // with null and the current value.
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }

            for (ConstraintController controller : constraintControllers) {
                controller.replace(workSpecs);
            }

            // Start tracking
            for (ConstraintController controller : constraintControllers) {
                // Skips a controller that already points at this tracker, so each controller gets
                // at most one updateCallback(this, ...) per call.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Resets {@link WorkConstraintsTracker} and stops tracking all work specs belonging to
     * this tracker.
     */
    public final void reset() {
        synchronized (lock) {
            // Controllers with no tracked ids are skipped; the others are emptied and removed from
            // their tracker's listeners, while their callbacks are left as they are.
            for (ConstraintController controller : constraintControllers) {
                ArrayList workSpecs = controller.workSpecIds;
                if (!workSpecs.isEmpty()) {
                    workSpecs.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
