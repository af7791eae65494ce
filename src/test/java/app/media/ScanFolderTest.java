package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.HostSetup;
import com.dranenex.app.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;

/**
 * Scanning a chosen folder: songs shorter than 60 s or smaller than 500 KiB stay out of the
 * library while the filters are on, every audio file read is reported, other and empty files are
 * passed over, and a second scan adds only what is not in the library yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFolderTest {

    private static List<String> library() {
        List<String> names = new ArrayList<>();
        for (Song song : e_2.getSongs(0L, "")) {
            names.add(song.fileName + ":" + song.duration / 1000);
        }
        return names;
    }

    @Test
    public void filtersKeepShortAndSmallFilesOut() throws Exception {
        SPStaticUtils.clear();
        // pages and services of earlier tests stay subscribed to the static bus
        MessageBus.listeners.clear();
        DatabaseHelper.instance = null;
        File dir = Files.createTempDirectory("music").toFile();
        HostSetup.wav8(new File(dir, "long.wav"), 8000, 65);
        HostSetup.wav8(new File(dir, "short.wav"), 22050, 30);
        HostSetup.wav8(new File(dir, "small.wav"), 8000, 61);
        Files.write(new File(dir, "notes.txt").toPath(), new byte[600 * 1024]);
        new File(dir, "empty.mp3").createNewFile();

        List<Object> reported = new ArrayList<>();
        MessageListener listener = message -> {
            if (message.what == 1) {
                reported.add(message.payload);
            }
        };
        MessageBus.addListener(listener);
        try {
            MediaScanner scanner = MediaScanner.getInstance();
            scanner.scanning = true;
            scanner.scanTree(DocumentFile.fromFile(dir), "");
            assertEquals(List.of("long:65"), library());
            assertEquals(3, reported.size());

            SPStaticUtils.put("filterDurationKey", false);
            SPStaticUtils.put("filterFileSizeKey", false);
            scanner.scanTree(DocumentFile.fromFile(dir), "");
            List<String> all = library();
            assertEquals(3, all.size());
            assertTrue(all.containsAll(List.of("long:65", "short:30", "small:61")));
        } finally {
            MessageBus.getInstance().removeListener(listener);
        }
    }
}
