/*
 * Runs the network-facing pages inside the real app against endpoints on this machine: the stub
 * AirDspServer and ApiServer, an rclone WebDAV process on a free port, and audio files made with
 * ffmpeg. setUp resets app state, clears the play queue and the AirDSP flag, turns crossfade off,
 * stores a trial start time and launches MainActivity. tearDown stops rclone, resets the static
 * player and clears MainActivity.service. Helper methods navigate the drawer, open the activity an
 * intent names, lay out a list so its rows exist, search view trees, read toast text and tap popup
 * items. waitFor polls a condition while idling the main looper, where background work posts its
 * results.
 */
package com.dranenex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dranenex.app.HostSetup.idle;
import static com.dranenex.app.HostSetup.page;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.HostSetup;
import com.dranenex.app.R;
import com.dranenex.app.activity.ExceptionActivity;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.service.MediaPlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.listener.MainNavigationHandler;
import app.media.PlayQueue;
import app.referrer.InstallReferrerConnection;
import app.stream.AudioStreamHandler;
import app.ui.list.WebDavAdapter;
import io.netty.channel.EventLoopGroup;
import stubserver.AirDspServer;
import stubserver.ApiServer;

/**
 * The network pages through the running app, against servers on this machine: AirDSP streams from
 * the sender typed in as 127.0.0.1, a WebDAV server (rclone) added in the media-server dialog is
 * browsed and a song on it played, a saved server is edited and deleted from its row menu, the CDK
 * redeem is refused, a crash log is sent once, the crash screen restarts the app, an about link
 * shows its page, and the install referrer finds no Play Store.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPagesTest {

    private Application app;
    private MainActivity main;
    private Process rclone;

    @Before
    public void setUp() throws Exception {
        HostSetup.freshStart();
        app = RuntimeEnvironment.getApplication();
        PlayQueue.instance = null;
        // Starts each test with the in-memory airDsp flag off, which the AirDSP test checks again
        // after a refused address.
        CacheMemoryStaticUtils.put("airDsp", false);
        SPStaticUtils.put("crossFadeKey", false);
        SPStaticUtils.put("TrialStartDate", System.currentTimeMillis());
        main = HostSetup.startMain(app);
    }

    @After
    public void tearDown() {
        // rclone is set only by serveWebDav; destroying it ends the WebDAV server and frees its
        // port.
        if (rclone != null) {
            rclone.destroy();
        }
        // The player is static and outlives a test, so it is reset whenever one exists.
        if (MediaPlaybackService.player != null) {
            MediaPlaybackService.player.reset();
        }
        MainActivity.service = null;
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 s, idling the main looper each round so
     * results posted there take effect. It then idles once more and asserts, so a timeout fails
     * with the condition still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Selects a drawer item by id as a tap would, idles so the fragment transaction runs, then
     * returns the shown page of the requested class.
     */
    private <T extends Fragment> T select(int id, Class<T> page) {
        new MainNavigationHandler(main).onNavigationItemSelected(
                ((app.databinding.DrawerBinding) main.binding).navigationView.getMenu().findItem(id));
        idle();
        return page(main, page);
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity open(Intent intent) throws Exception {
        // Asserting first makes a missing start fail here rather than as a null pointer further
        // on.
        assertNotNull(intent);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measuring at 480 by 800 and laying out makes the list bind its visible rows. Without
        // that pass, findViewHolderForAdapterPosition has no holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The first view of the given type in a view tree. */
    private static <V extends View> V child(View view, Class<V> type) {
        // Depth-first in child order: the view itself is checked before its children, and a view
        // that is not a ViewGroup ends that branch.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = child(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (utilcode shows it in a view of its own). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Without a custom view, the shadow's recorded text is used; String.valueOf gives the
        // string null instead of throwing when there is none.
        if (toast == null || toast.getView() == null) {
            return String.valueOf(ShadowToast.getTextOfLatestToast());
        }
        return child(toast.getView(), TextView.class).getText().toString();
    }

    /** Makes a file with Debian's ffmpeg (linked where the app runs it). */
    private File ffmpeg(File out, String... args) throws Exception {
        // -v error limits ffmpeg's log to errors, and -y plus the output path are appended last so
        // ffmpeg takes them as the output; any nonzero exit fails the test.
        List<String> command = new java.util.ArrayList<>(List.of(HostSetup.installFfmpeg(app).getPath(), "-v", "error"));
        command.addAll(List.of(args));
        command.addAll(List.of("-y", out.getPath()));
        assertEquals(0, new ProcessBuilder(command).start().waitFor());
        return out;
    }

    @Test
    public void airDspPagePlaysTheSenderTypedInUntilSwitchedOff() throws Exception {
        // The stub sender serves a one-second stereo 44.1 kHz sine on its fixed port.
        AirDspServer server = new AirDspServer(ffmpeg(File.createTempFile("airdsp", ".wav"),
                "-f", "lavfi", "-i", "sine=d=1", "-ac", "2", "-ar", "44100"), AirDspServer.PORT);
        AtomicLong played = new AtomicLong();
        // Adds each buffer's length written to any shadowed AudioTrack, so playback is counted
        // apart from the app's own counters.
        ShadowAudioTrack.OnAudioDataWrittenListener sink = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(sink);
        try {
            AirDspFragment page = select(R.id.nav_airdsp, AirDspFragment.class);
            // a host name is refused: nothing starts
            page.binding.inputField.setText("localhost");
            page.binding.contentLayout.performClick();
            assertFalse(page.binding.toggleSwitch.isChecked());
            assertFalse(CacheMemoryStaticUtils.get("airDsp", false));

            page.binding.inputField.setText("127.0.0.1");
            page.binding.contentLayout.performClick();
            assertTrue(page.binding.toggleSwitch.isChecked());
            waitFor(() -> page.binding.titleText.getText().toString().endsWith(" ms"));
            // At least 44100 counted elements shows that stream data reached an audio track.
            waitFor(() -> played.get() >= 44100);
            assertEquals("127.0.0.1", SPStaticUtils.getString("airDspIp"));
            assertTrue(server.heartbeats > 0);

            // A further tap on the content row turns streaming off.
            page.binding.contentLayout.performClick();
            assertFalse(page.binding.toggleSwitch.isChecked());
            assertFalse(MediaPlaybackService.streamClient.a);
            // Two 300 ms windows after stopping: the first lets writes already under way finish,
            // and the second must add nothing.
            Thread.sleep(300);
            long stopped = played.get();
            Thread.sleep(300);
            assertEquals(stopped, played.get());

            // the toolbar menu stores the stream's buffer size and rebuilds its track
            android.media.AudioTrack track = AudioStreamHandler.audioTrack;
            page.binding.toolbar.getMenu().performIdentifierAction(R.id.bs_8192, 0);
            assertEquals(8192, SPStaticUtils.getInt("bufferSize"));
            assertTrue(track != AudioStreamHandler.audioTrack);
            // opening the submenu again shows that choice ticked, and only that one
            page.binding.toolbar.getMenu().performIdentifierAction(R.id.action_buffersize, 0);
            assertTrue(page.binding.toolbar.getMenu().findItem(R.id.bs_8192).isChecked());
            assertFalse(page.binding.toolbar.getMenu().findItem(R.id.bs_131072).isChecked());
        } finally {
            // The finally block runs whatever the assertions did, so the shared audio listener,
            // the stream client and the stub server do not outlast this test.
            ShadowAudioTrack.removeAudioDataListener(sink);
            MediaPlaybackService.streamClient.b();
            if (MediaPlaybackService.streamClient.d != null) {
                ((EventLoopGroup) MediaPlaybackService.streamClient.d).shutdownGracefully(0, 1, TimeUnit.SECONDS);
                MediaPlaybackService.streamClient.d = null;
            }
            server.close();
        }
    }

    /** rclone serving a folder over WebDAV on 127.0.0.1 with a user name and password. */
    private String serveWebDav(File dir) throws Exception {
        int port;
        // Binding port 0 gets a free port from the OS; closing the socket releases it so rclone
        // can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // --config /dev/null keeps rclone from reading any user config, and its output goes to
        // rclone.log beside the shared folder.
        rclone = new ProcessBuilder("rclone", "serve", "webdav", dir.getPath(), "--addr", "127.0.0.1:" + port,
                "--user", "dav", "--pass", "s3cret", "--config", "/dev/null").redirectErrorStream(true)
                .redirectOutput(new File(dir.getParentFile(), "rclone.log")).start();
        // Probes the port up to 100 times at 100 ms, about 10 s, and the first successful connect
        // returns the base URL with its trailing slash.
        for (int i = 0; i < 100; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return "http://127.0.0.1:" + port + "/";
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("rclone did not start");
    }

    @Test
    public void mediaServerAddedInTheDialogIsBrowsedAndItsSongPlays() throws Exception {
        File dir = new File(Files.createTempDirectory("dav").toFile(), "share");
        new File(dir, "Album").mkdirs();
        // notes.txt is a non-audio file the browser must leave out. The mp3's name has a space,
        // which appears as %20 in the played path.
        Files.write(new File(dir, "notes.txt").toPath(), "not a song".getBytes());
        ffmpeg(new File(dir, "Album/tune one.mp3"), "-f", "lavfi", "-i", "sine=d=3", "-metadata", "title=Remote Tune");
        String url = serveWebDav(dir);

        ServerFragment servers = select(R.id.nav_mediaserver, ServerFragment.class);
        servers.binding.toolbar.getMenu().performIdentifierAction(R.id.action_add, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_alias)).setText("Home NAS");
        ((TextView) dialog.findViewById(R.id.edit_server_url)).setText(url);
        // the first empty field keeps the dialog open and stores nothing
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.edit_username)).setText("dav");
        ((TextView) dialog.findViewById(R.id.edit_password)).setText("s3cret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // Adding the server finishes asynchronously, so the test waits for one row before reading
        // the saved JSON.
        waitFor(() -> servers.binding.recyclerView.getAdapter().getItemCount() == 1);
        String stored = SPStaticUtils.getString("mediaServerKey");
        // The servers are saved as JSON under mediaServerKey, with the password included.
        assertTrue(stored, stored.contains("\"alias\":\"Home NAS\"") && stored.contains("\"password\":\"s3cret\""));

        row(servers.binding.recyclerView, 0).itemView.performClick();
        FragmentActivity browser = open(shadowOf(app).getNextStartedActivity());
        ServerWebDavFragment page = page(browser, ServerWebDavFragment.class);
        RecyclerView list = page.binding.recyclerView;
        WebDavAdapter adapter = (WebDavAdapter) list.getAdapter();
        // the root holds the folder; the text file is left out
        waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("Album", ((TextView) row(list, 0).itemView.findViewById(R.id.title)).getText().toString());

        row(list, 0).itemView.performClick();
        // After Album opens, its single row must be the file rather than a folder before it is
        // tapped.
        waitFor(() -> adapter.getItemCount() == 1 && !((com.dranenex.app.webdavsardine.DavResource) adapter.resources.get(0)).isDirectory());
        row(list, 0).itemView.performClick();
        // The expected path puts the user name and password into the URL as userinfo before the
        // host.
        String song = url.replace("http://", "http://dav:s3cret@") + "Album/tune%20one.mp3";
        assertEquals(song, PlayQueue.getInstance().getCurrentSong().getPath());
        // The title tag ffmpeg wrote must reach the player's media info, which shows the file was
        // fetched over WebDAV and read.
        waitFor(() -> MediaPlaybackService.player.mediaInfo != null
                && "Remote Tune".equals(MediaPlaybackService.player.mediaInfo.getTitle()));
        waitFor(() -> MediaPlaybackService.player.isPlaying());

        // back goes up to the server's root (the layout's toolbar shows no arrow: give it one to tap)
        page.binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        // Clicks every ImageButton child of the toolbar, and the navigation button added above is
        // among them.
        for (int i = 0; i < page.binding.toolbar.getChildCount(); i++) {
            if (page.binding.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                page.binding.toolbar.getChildAt(i).performClick();
            }
        }
        // One entry left on pathStack means the adapter went back up to the root.
        assertEquals(1, adapter.pathStack.size());
        waitFor(() -> ((com.dranenex.app.webdavsardine.DavResource) adapter.resources.get(0)).isDirectory());
    }

    /** Taps the entry of the shown popup menu that has the given title. */
    @SuppressWarnings("unchecked")
    private static void tapPopupItem(String title) throws Exception {
        // Reads WindowManagerGlobal's private mViews list by reflection to reach every window
        // root, because a popup menu's list lives in its own window. The first matching item found
        // is clicked, and the looper is idled.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : (List<View>) views.get(global)) {
            android.widget.ListView list = child(root, android.widget.ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                    list.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    @Test
    public void mediaServerIsEditedAndDeletedFromItsRowMenu() throws Exception {
        // Two servers are stored directly as JSON, and only the first has credentials; Old is row
        // 0.
        SPStaticUtils.put("mediaServerKey", "[{\"id\":\"7\",\"alias\":\"Old\",\"serverUrl\":\"http://127.0.0.1:1/\","
                + "\"username\":\"u\",\"password\":\"p\"},{\"id\":\"8\",\"alias\":\"Other\",\"serverUrl\":\"http://127.0.0.1:2/\"}]");
        ServerFragment servers = select(R.id.nav_mediaserver, ServerFragment.class);
        row(servers.binding.recyclerView, 0).itemView.performLongClick();
        tapPopupItem("edit");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView alias = dialog.findViewById(R.id.alias);
        assertEquals("Old", alias.getText().toString());
        alias.setText("Renamed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The edit is saved asynchronously, so the test waits for the new alias to appear in the
        // stored JSON.
        waitFor(() -> SPStaticUtils.getString("mediaServerKey").contains("\"alias\":\"Renamed\""));

        // After the rename, row 0 is still the edited server, so this deletes it and leaves Other.
        row(servers.binding.recyclerView, 0).itemView.performLongClick();
        tapPopupItem("delete");
        assertFalse(SPStaticUtils.getString("mediaServerKey").contains("Renamed"));
        assertEquals(1, servers.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("Other", ((app.ui.list.MediaServerHolder) row(servers.binding.recyclerView, 0)).titleView.getText().toString());
        row(servers.binding.recyclerView, 0).itemView.performLongClick();
        tapPopupItem("delete");
        // Deleting the last server leaves an empty JSON array under the key, not a missing key.
        assertEquals("[]", SPStaticUtils.getString("mediaServerKey"));
        assertEquals(0, servers.binding.recyclerView.getAdapter().getItemCount());
        assertFalse(servers.binding.recyclerView.isShown()); // the empty state shows
    }

    @Test
    public void cdkRedeemIsRefusedByTheServerAndNothingIsActivated() throws Exception {
        // Starts the stub API server on port 443 before the page sends its request.
        ApiServer.start(443);
        LicenseFragment page = select(R.id.nav_license, LicenseFragment.class);
        page.binding.cdkCode.setText("CDK-MADE-UP-0001");
        page.binding.generateButton.performClick();
        // Once the refusal toast shows, no activation code may be stored, and the activate button
        // and code field must stay usable.
        waitFor(() -> toastText().equals("Invalid CDK code"));
        assertEquals("", SPStaticUtils.getString("activationCodeKey", ""));
        assertEquals(View.VISIBLE, page.binding.activateButton.getVisibility());
        assertTrue(page.binding.activationCode.isEnabled());
    }

    @Test
    public void crashPageSendsTheLogOnce() throws Exception {
        ApiServer.start(443);
        // The stub writes each received log into logDir, so counting its files counts the sends.
        File logs = Files.createTempDirectory("logs").toFile();
        ApiServer.logDir = logs;
        Intent intent = new Intent(app, ExceptionActivity.class)
                .putExtra("content", "java.lang.IllegalStateException: boom in page");
        ExceptionFragment page = page(open(intent), ExceptionFragment.class);
        assertEquals("java.lang.IllegalStateException: boom in page", page.binding.contentText.getText().toString());

        page.binding.sendButton.performClick();
        waitFor(() -> logs.list().length == 1 && toastText().equals("Thank you for your feedback"));
        String sent = new String(Files.readAllBytes(logs.listFiles()[0].toPath()));
        // The body must hold the crash text and report androidSdk as 35.
        assertTrue(sent, sent.contains("boom in page") && sent.contains("\"androidSdk\":35"));

        // A second tap must not send again: after 500 ms there is still exactly one file.
        page.binding.sendButton.performClick();
        Thread.sleep(500);
        assertEquals(1, logs.list().length);
    }

    @Test
    public void crashScreenRestartsTheApp() {
        com.dranenex.app.activity.CrashActivity screen =
                Robolectric.buildActivity(com.dranenex.app.activity.CrashActivity.class).setup().get();
        // exits runs the click and returns whether an exit was requested; a SplashActivity start
        // must also have been recorded.
        boolean exited = HostSetup.exits(() -> screen.restartButton.performClick());
        assertTrue("the process is asked to exit", exited);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(com.dranenex.app.activity.SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aboutLinkShowsItsPageInTheWebView() throws Exception {
        AboutFragment about = select(R.id.nav_about, AboutFragment.class);
        about.binding.sidePanel.performClick();
        FragmentActivity web = open(shadowOf(app).getNextStartedActivity());
        app.web.client.WebFragment page = page(web, app.web.client.WebFragment.class);
        // Both the page's URL and the URL the shadow WebView last loaded must be the about link.
        assertEquals("https://www.app.example", page.getUrl());
        assertEquals("https://www.app.example",
                shadowOf(page.webConfig.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void installReferrerWithoutPlayStoreStoresNothing() {
        // position stays 0, nothing is stored under referrerUidKey, and no bound connection is an
        // InstallReferrerConnection.
        assertEquals(0, main.installReferrerClient.position);
        assertFalse(SPStaticUtils.contains("referrerUidKey"));
        List<android.content.ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        for (android.content.ServiceConnection connection : bound) {
            assertFalse(connection instanceof InstallReferrerConnection);
        }
    }
}
