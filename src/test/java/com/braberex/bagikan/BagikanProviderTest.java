/*
 * Robolectric tests of the content provider behind the com.braberex.bagikan authority, driven only
 * through the app's ContentResolver. Setup writes two shared files into the cache's bagikan folder
 * and one file next to that folder. The first test checks that a shared name resolves to its
 * metadata, type and bytes. The second checks that names escaping the folder, missing names and
 * write modes are refused.
 */
package com.braberex.bagikan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

/** A receiving app's view of a share: the Uri resolved through the app's ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class BagikanProviderTest {
    private final byte[] bytes = {1, 2, 3, 4, 5};
    private ContentResolver resolver;

    @Before
    public void share() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "bagikan");
        dir.mkdirs();
        // Files.write replaces the files on each run, so every test sees the same five bytes.
        Files.write(new File(dir, "foto.jpg").toPath(), bytes);
        Files.write(new File(dir, "gambar.png").toPath(), bytes);
        // This file sits one level above the shared folder, where a name containing .. would reach
        // it.
        Files.write(new File(context.getCacheDir(), "rahasia.txt").toPath(), bytes);
        resolver = context.getContentResolver();
    }

    private static Uri uri(String name) {
        // appendPath encodes the name as a single segment, so a slash inside the name reaches the
        // provider as part of that segment.
        return new Uri.Builder().scheme("content").authority("com.braberex.bagikan").appendPath(name).build();
    }

    @Test
    public void sharedFileResolvesAndReadsBack() throws Exception {
        try (Cursor cursor = resolver.query(uri("foto.jpg"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("foto.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE is the file length, which is five here.
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The MIME type follows the extension of the name.
        assertEquals("image/jpeg", resolver.getType(uri("foto.jpg")));
        assertEquals("image/png", resolver.getType(uri("gambar.png")));
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri("foto.jpg"), "r");
             FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void refusesNamesOutsideMissingFilesAndWrites() {
        Uri outside = uri("../rahasia.txt");
        // For a refused name, query returns null rather than an empty cursor.
        assertNull(resolver.query(outside, null, null, null, null));
        assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(outside, "r"));
        assertNull(resolver.query(uri("hilang.png"), null, null, null, null));
        assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(uri("hilang.png"), "r"));
        // Even an existing shared file cannot be opened in rw mode.
        assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(uri("foto.jpg"), "rw"));
    }
}
