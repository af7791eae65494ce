package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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

    /** An 8-bit mono PCM WAV file of the given length. */
    private static void wav(File file, int rate, int seconds) throws IOException {
        int bytes = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(bytes);
        for (int i = 0; i < bytes; i++) {
            b.put((byte) (128 + 60 * Math.sin(i * 0.1)));
        }
        Files.write(file.toPath(), b.array());
    }

    private static List<String> library() {
        List<String> names = new ArrayList<>();
        for (Song song : e_2.K(0L, "")) {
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
        wav(new File(dir, "long.wav"), 8000, 65);
        wav(new File(dir, "short.wav"), 22050, 30);
        wav(new File(dir, "small.wav"), 8000, 61);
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
