package cueparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dranenex.app.cue.Track;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The CUE parser of the split tool turns a sheet into tracks with start times. */
public class CueParserTest {

    private static File write(String text, String charset) throws IOException {
        File dir = Files.createTempDirectory("cue").toFile();
        File cue = new File(dir, "Album.cue");
        Files.write(cue.toPath(), text.getBytes(Charset.forName(charset)));
        return cue;
    }

    @Test
    public void splitsSheetIntoTracks() throws Exception {
        File cue = write("REM GENRE Pop\r\n"
                + "PERFORMER \"Band\"\r\n"
                + "TITLE \"Album\"\r\n"
                + "FILE \"Album Disc.flac\" WAVE\r\n"
                + "  TRACK 01 AUDIO\r\n"
                + "    TITLE \"First\"\r\n"
                + "    INDEX 01 00:00:00\r\n"
                + "  TRACK 02 AUDIO\r\n"
                + "    TITLE \"Second\"\r\n"
                + "    PERFORMER \"Guest\"\r\n"
                + "    INDEX 00 03:58:00\r\n"
                + "    INDEX 01 04:00:37\r\n", "UTF-8");
        CueParser parser = new CueParser();
        List<Track> tracks = new ArrayList<>();
        parser.tracks = tracks;
        parser.parse(cue);

        assertEquals(2, tracks.size());
        assertEquals("First", tracks.get(0).title);
        assertEquals("Band", tracks.get(0).performer);
        assertEquals(0, tracks.get(0).index);
        assertEquals("Second", tracks.get(1).title);
        assertEquals("Guest", tracks.get(1).performer);
        assertEquals(240, tracks.get(1).index);
        assertEquals(240 * 75 + 37, tracks.get(1).startFrame);
        assertEquals("Album Disc.flac", tracks.get(1).file);
        assertEquals(new File(cue.getParentFile(), "Album Disc.flac").getAbsolutePath(), tracks.get(1).filePath);
    }

    @Test
    public void readsGbkSheet() throws Exception {
        File cue = write("FILE \"专辑.wav\" WAVE\nTRACK 01 AUDIO\nTITLE \"第一首\"\nINDEX 01 01:02:03\n", "GBK");
        CueParser parser = new CueParser();
        parser.parse(cue);
        assertEquals("第一首", parser.tracks.get(0).title);
        assertEquals(62, parser.tracks.get(0).index);
    }

    @Test
    public void moreThanOneFileFails() throws Exception {
        File cue = write("FILE \"a.flac\" WAVE\nTRACK 01 AUDIO\nINDEX 01 00:00:00\nFILE \"b.flac\" WAVE\nTRACK 02 AUDIO\nINDEX 01 00:00:00\n", "UTF-8");
        CueParser parser = new CueParser();
        parser.error = new CueParseException("There more than one flac or cue file in the folder");
        try {
            parser.parse(cue);
            fail();
        } catch (CueParseException e) {
            assertTrue(e.getMessage().contains("more than one"));
        }
    }
}
