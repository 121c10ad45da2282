/*
 * Serves read-only access to image files in the app cache's "bagikan" folder, picked by the URI's
 * last path segment. resolveFile maps a URI to that file and is shared by openFile and query, so
 * both accept and refuse the same names. getType judges the MIME type from the name's suffix
 * alone, and the write methods change nothing.
 */
package com.braberex.bagikan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/** Sajikan satu berkas cache/bagikan/<nama> ke penerima */
public class BagikanProvider extends ContentProvider {

    /**
     * Only the last path segment is used as the file name, so a URI ending in a/foto.png looks up
     * cache/bagikan/foto.png; empty names and names containing "/" or ".." are refused before the
     * disk is touched.
     */
    public final File resolveFile(Uri uri) throws FileNotFoundException {
        String nama = uri.getLastPathSegment();
        if (nama == null || nama.isEmpty()
                || nama.contains("/") || nama.contains(".."))  // tolak jalur yang keluar dari folder bagikan
            throw new FileNotFoundException("Nama berkas tidak sah");
        File dir = new File(getContext().getCacheDir(), "bagikan");
        File berkas = new File(dir, nama);
        // A missing file and a directory of that name both end in FileNotFoundException.
        if (!berkas.isFile())
            throw new FileNotFoundException(nama);
        return berkas;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0; // tak bisa hapus dari sini
    }

    @Override
    public final String getType(Uri uri) {
        String n = uri.getLastPathSegment();
        // Only a lowercase .jpg or .jpeg suffix gives JPEG; every other name, including a null
        // segment, is reported as PNG.
        if (n != null && (n.endsWith(".jpg") || n.endsWith(".jpeg")))
            return "image/jpeg";
        return "image/png";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null; // tak bisa nulis lewat sini
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        // Any mode other than exactly "r", such as "rw" or "w", is refused.
        if (mode == null || !mode.equals("r"))
            throw new FileNotFoundException("Hanya baca");
        return ParcelFileDescriptor.open(resolveFile(uri),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public final Cursor query(Uri uri, String[] proyeksi, String seleksi,
                        String[] argSeleksi, String urut) {
        File berkas;
        try {
            berkas = resolveFile(uri);
        } catch (FileNotFoundException e) {
            // An unresolvable URI yields null rather than an empty cursor.
            return null;
        }
        // Requested columns other than name and size stay null in the row.
        if (proyeksi == null)
            proyeksi = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] baris = new Object[proyeksi.length];
        for (int i = 0; i < proyeksi.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(proyeksi[i]))
                baris[i] = berkas.getName();
            else if (OpenableColumns.SIZE.equals(proyeksi[i]))
                baris[i] = berkas.length();
        }
        MatrixCursor kursor = new MatrixCursor(proyeksi, 1);
        kursor.addRow(baris);
        return kursor;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
