/*
 * Receives the binder for the Install Referrer service and hands it to a SongMenuHandler. On
 * connect, the binder is wrapped as an IGetInstallReferrerService proxy and stored in the client's
 * helper, position is set to 2, and the callback gets code 0. On disconnect, helper is cleared and
 * position is reset to 0.
 */
package app.referrer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.media3.session.v_2;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import app.listener.InstallReferrerHandler;
import app.song.SongMenuHandler;

public final class InstallReferrerConnection implements ServiceConnection {
    public final SongMenuHandler client;
    public final InstallReferrerHandler callback;

    public InstallReferrerConnection(SongMenuHandler client, InstallReferrerHandler callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        v_2.A("Install Referrer service connected.");
        // helper and position are both set before the callback runs, so they already hold their
        // new values when handleInstallReferrer(0) is called.
        this.client.helper = IGetInstallReferrerService.Stub.asInterface(service);
        this.client.position = 2;
        this.callback.handleInstallReferrer(0);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        v_2.B("Install Referrer service disconnected.");
        SongMenuHandler client = this.client;
        client.helper = null;
        client.position = 0;
        this.callback.getClass();
    }
}
