/*
 * Background loop that takes pending work items from a JobIntentService one at a time. Each pass
 * takes the next item from the service's field a when that is set, otherwise from the front of its
 * list f. It then calls the service's b() and completes the item, and returns once no item
 * remains. Whether the task finishes or is cancelled, it ends in the service's c().
 */
package app.compat;

import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;

public final class JobWorkerTask extends AsyncTask<Void, Void, Void> {

    public final JobIntentService service;

    public JobWorkerTask(JobIntentService service) {
        this.service = service;
    }

    @Override
    public final Void doInBackground(Void... params) {
        // Runs until a dequeue yields null; with the list source, an empty list ends the task at
        // once.
        while (true) {
            PermissionDialogClickListener compatJobEngine = this.service.a;
            WorkItem work;
            if (compatJobEngine != null) {
                work = compatJobEngine.dequeueWork();
            } else {
                ArrayList queue = this.service.f;
                // The size check and the removal share one lock on the list, so another holder of
                // that lock can't empty it between them.
                synchronized (queue) {
                    if (this.service.f.size() > 0) {
                        work = (WorkItem) this.service.f.remove(0);
                    } else {
                        work = null;
                    }
                }
            }
            if (work == null) {
                return null;
            }
            work.getIntent();
            this.service.b();
            work.complete();
        }
    }

    @Override
    public final void onCancelled(Void result) {
        this.service.c();
    }

    @Override
    public final void onPostExecute(Void result) {
        this.service.c();
    }
}
