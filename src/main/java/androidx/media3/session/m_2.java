/*
 * Declares four methods; d takes an r0_2 command and a Bundle and answers with a ListenableFuture.
 */
package androidx.media3.session;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

public interface m_2
{
    t0_2 a();

    ListenableFuture d(r0_2 command, Bundle args);

    boolean b();

    boolean isConnected();
}
