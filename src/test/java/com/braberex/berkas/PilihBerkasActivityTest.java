/*
 * Drives PilihBerkasActivity end to end. A static buka or simpan call on the game activity leaves
 * a start intent, and startPicker launches the picker activity from it. answer then feeds back the
 * system picker's result and polls keadaan until it leaves MENUNGGU. The outcome is static state
 * read through keadaan, so reset must call selesai after every test. Native graphics mode makes
 * bitmaps really encode and decode, which the pixel-limit case needs to measure real dimensions.
 */
package com.braberex.berkas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** The picker run as the game calls it, with the system picker's result delivered to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PilihBerkasActivityTest {
    /**
     * A plain Activity taken through its whole lifecycle acts as the caller, and its cache and
     * files directories supply every source and destination file.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void reset() {
        // selesai brings the shared state back to DIAM, as the first test checks, so a state left
        // over from one test cannot decide the next one's assertions.
        PilihBerkasActivity.selesai();
    }

    /** Starts the picker from the game's last call and returns it with its picker intent. */
    private PilihBerkasActivity startPicker() {
        // Taking the next started activity consumes the intent that buka or simpan left, so each
        // startPicker call must pair with exactly one of those calls.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PilihBerkasActivity.class, intent).setup().get();
    }

    /** Delivers the system picker's answer and waits for the copy thread to finish. */
    private int answer(PilihBerkasActivity picker, int result, Uri uri) throws InterruptedException {
        // The picker asks the system picker for a result as soon as it is created; that request is
        // taken here so the reply can be delivered against it.
        Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A null uri sends the result with no data intent at all, which is how the missing-data
        // cases are produced.
        shadowOf(picker).receiveResult(asked, result, uri == null ? null : new Intent().setData(uri));
        // The copy finishes on another thread, so this polls up to 500 times at 10 ms, about 5 s,
        // and on timeout the state returned is still MENUNGGU, failing the caller's assertion.
        for (int n = 0; n < 500 && PilihBerkasActivity.keadaan() == PilihBerkasActivity.MENUNGGU; n++)
            Thread.sleep(10);
        // Idling runs whatever the worker posted back to the main thread, such as finishing the
        // picker, before the state is read.
        ShadowLooper.idleMainLooper();
        return PilihBerkasActivity.keadaan();
    }

    private File image(String name, int width, int height) throws IOException {
        // A solid red ARGB bitmap of the requested size, saved as PNG, gives a real image whose
        // dimensions can be checked after a copy.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(game.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void bukaCopiesThePickedImageIn() throws Exception {
        File picked = image("picked.png", 40, 30);
        // The game/ subdirectory does not exist beforehand, so a successful copy also shows that
        // missing parent directories are made.
        File local = new File(game.getFilesDir(), "game/foto.png");
        PilihBerkasActivity.buka(game, local.getPath(), 1_000_000, 0);
        // The state is MENUNGGU straight after buka, before any picker activity has run.
        assertEquals(PilihBerkasActivity.MENUNGGU, PilihBerkasActivity.keadaan());
        PilihBerkasActivity picker = startPicker();

        assertEquals(PilihBerkasActivity.BERHASIL, answer(picker, Activity.RESULT_OK, Uri.fromFile(picked)));
        // Byte-for-byte equality shows that a file under both limits is copied as is, not
        // re-encoded.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(local.toPath()));
        assertEquals(true, picker.isFinishing());
        PilihBerkasActivity.selesai();
        assertEquals(PilihBerkasActivity.DIAM, PilihBerkasActivity.keadaan());
    }

    @Test
    public void simpanSavesTheLocalFileOut() throws Exception {
        File local = image("local.png", 20, 20);
        File target = new File(game.getCacheDir(), "saved.png");
        // simpan copies in the other direction: the local file is written to the uri the system
        // picker returns.
        PilihBerkasActivity.simpan(game, local.getPath(), "saved.png");
        PilihBerkasActivity picker = startPicker();

        assertEquals(PilihBerkasActivity.BERHASIL, answer(picker, Activity.RESULT_OK, Uri.fromFile(target)));
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void bukaLimits() throws Exception {
        // More than batas bytes: refused and nothing left behind.
        File picked = new File(game.getCacheDir(), "big.bin");
        // 200,000 zero bytes are twice the 100,000-byte limit given to buka below.
        Files.write(picked.toPath(), new byte[200_000]);
        File local = new File(game.getFilesDir(), "big.bin");
        PilihBerkasActivity.buka(game, local.getPath(), 100_000, 0);
        assertEquals(PilihBerkasActivity.TERLALU_BESAR, answer(startPicker(), Activity.RESULT_OK, Uri.fromFile(picked)));
        // A refused copy leaves no partial file at the destination.
        assertFalse(local.exists());

        // Over the pixel limit: shrunk in place by halving until it fits.
        File large = image("large.png", 400, 300);
        File shrunk = new File(game.getFilesDir(), "shrunk.png");
        // 400×300 is 120,000 pixels against a 30,000 limit. One halving gives 200×150 = 30,000,
        // which is accepted, so the limit is inclusive and exactly one halving is expected.
        PilihBerkasActivity.buka(game, shrunk.getPath(), 10_000_000, 30_000);
        assertEquals(PilihBerkasActivity.BERHASIL, answer(startPicker(), Activity.RESULT_OK, Uri.fromFile(large)));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read, filling outWidth and outHeight without
        // decoding pixels.
        BitmapFactory.decodeFile(shrunk.getPath(), bounds);
        assertEquals(200, bounds.outWidth);
        assertEquals(150, bounds.outHeight);
        // The intermediate file with the ".kecil" suffix next to the destination must be gone once
        // shrinking ends.
        assertFalse(new File(shrunk.getPath() + ".kecil").exists());
    }

    @Test
    public void cancelMissingFileAndNoPicker() throws Exception {
        File local = new File(game.getFilesDir(), "none.png");
        PilihBerkasActivity.buka(game, local.getPath(), 1000, 0);
        // A cancelled system picker ends in BATAL.
        assertEquals(PilihBerkasActivity.BATAL, answer(startPicker(), Activity.RESULT_CANCELED, null));
        PilihBerkasActivity.buka(game, local.getPath(), 1000, 0);
        // RESULT_OK without a uri is also BATAL, not GAGAL.
        assertEquals(PilihBerkasActivity.BATAL, answer(startPicker(), Activity.RESULT_OK, null));

        // Saving a local file that does not exist gives GAGAL even though a target was picked.
        PilihBerkasActivity.simpan(game, local.getPath(), "none.png");
        File target = new File(game.getCacheDir(), "out.png");
        assertEquals(PilihBerkasActivity.GAGAL, answer(startPicker(), Activity.RESULT_OK, Uri.fromFile(target)));

        // No activity handles OPEN_DOCUMENT nor GET_CONTENT.
        shadowOf(game.getApplication()).checkActivities(true);
        // No answer call follows here: with no handler for either intent, the picker sets
        // TIDAK_ADA_PEMILIH and finishes during its own setup.
        PilihBerkasActivity.buka(game, local.getPath(), 1000, 0);
        PilihBerkasActivity picker = startPicker();
        assertEquals(PilihBerkasActivity.TIDAK_ADA_PEMILIH, PilihBerkasActivity.keadaan());
        assertEquals(true, picker.isFinishing());
    }
}
