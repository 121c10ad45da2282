package com.braberex.berkas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.CopyTask;

/**
 * Layar kosong pemilih berkas SAF (pilih berkas untuk dibuka, atau
 * alamat simpan untuk ditulisi). Activity sendiri tak menampilkan apa pun
 * dan ditutup setelah hasil pemilih selesai diproses.
 *
 * <p>Alur: {@link #buka} atau {@link #simpan} dipanggil → activity
 * ini naik dengan mode dan jalur lewat Intent → pemilih sistem terbuka →
 * hasil disalin antara alamat pilihan dan berkas lokal → activity ditutup.
 * Hasil akhir (keadaan) dibaca lewat {@link #keadaan()}.
 *
 * <p>Batas ukuran berkas dan pengecilan ke batas piksel ikut diterapkan
 * lewat ekstra Intent pada mode buka.
 */
public class PilihBerkasActivity extends Activity {

    private static final String MODE = "mode";
    private static final String JALUR = "jalur";  // berkas lokal (asal / tujuan)
    private static final String NAMA = "nama";    // nama saran pada mode simpan
    private static final String BATAS = "batas";  // maks byte berkas pada mode buka
    private static final String PIKSEL = "piksel"; // maks jumlah piksel (lebar x tinggi) pada mode buka
    private static final int MODE_BUKA = 1;
    private static final int MODE_SIMPAN = 2;
    /**
     * Results carrying any other request code are ignored in onActivityResult.
     */
    private static final int PERMINTAAN = 4711;

    // Nilai keadaan()
    public static final int DIAM = 0;        // tak ada operasi berjalan
    public static final int MENUNGGU = 1;    // pemilih sedang terbuka
    public static final int BERHASIL = 2;    // berkas berhasil disalin
    public static final int BATAL = 3;       // dibatalkan pengguna
    public static final int GAGAL = 4;       // gagal menyalin / menyimpan
    public static final int TERLALU_BESAR = 5; // melebihi batas ukuran berkas
    public static final int TIDAK_ADA_PEMILIH = 6; // perangkat tanpa pemilih berkas

    /**
     * The state is static so callers can poll it after the activity is gone. It is volatile
     * because it is written from the copy thread and read on others. Only one operation is tracked
     * at a time.
     */
    private static volatile int keadaan = DIAM;

    // Pintu masuk bagi CopyTask ke metode privat
    public static int aksesSalinKeluar(PilihBerkasActivity activity, Uri tujuan, String jalur) throws IOException {
        return activity.salinKeluar(tujuan, jalur);
    }

    public static int aksesSalinMasuk(PilihBerkasActivity activity, Uri asal, String jalur, long batas,
                                      long batasPiksel) throws IOException {
        return activity.salinMasuk(asal, jalur, batas, batasPiksel);
    }

    public static void buka(Activity kelayar, String jalur, long batas, long piksel) {
        Intent i = new Intent(kelayar, PilihBerkasActivity.class);
        i.putExtra(MODE, MODE_BUKA);
        i.putExtra(JALUR, jalur);
        i.putExtra(BATAS, batas);
        i.putExtra(PIKSEL, piksel);
        mulai(kelayar, i);
    }

    public static void aksesTutup(PilihBerkasActivity activity, int hasil) {
        activity.tutup(hasil);
    }

    public static int keadaan() {
        return keadaan;
    }

    private static void mulai(Activity kelayar, Intent i) {
        // MENUNGGU is set before launching, so a poller never reads the previous operation's
        // result as this one's.
        keadaan = MENUNGGU;
        try {
            kelayar.startActivity(i);
        } catch (RuntimeException e) {
            // termasuk SecurityException
            keadaan = GAGAL;
        }
    }

    /** Kecilkan berkas gambar di tempat bila jumlah pikselnya (lebar x tinggi)
     *  melebihi batas piksel. */
    private static void perkecil(File berkas, long batasPiksel) throws IOException {
        BitmapFactory.Options opsi = new BitmapFactory.Options();
        opsi.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(berkas.getPath(), opsi);
        // If the bounds decode fails, for example because the file is not an image, the file is
        // left unchanged.
        if (opsi.outWidth <= 0 || opsi.outHeight <= 0)
            return;
        // The product is taken as a long because an int would overflow. For example, 50000 x 50000
        // = 2.5e9, which exceeds Integer.MAX_VALUE.
        long piksel = (long) opsi.outWidth * opsi.outHeight;
        if (piksel <= batasPiksel)
            return;
        // Gandakan inSampleSize (maks 64) selama jumlah piksel hasil dekode
        // masih di atas batas; tiap penggandaan membagi jumlah piksel empat.
        int sampel = 1;
        // Example: 4000x3000 = 12,000,000 pixels with a limit of 1,000,000. At sample 2 the result
        // is 3,000,000; at 4 it is 750,000, so the loop stops at 4. Because of the cap of 64, a
        // very large image can still end above the limit.
        while (piksel / ((long) sampel * sampel) > batasPiksel
                && sampel < 64) sampel *= 2;
        opsi = new BitmapFactory.Options();
        opsi.inSampleSize = sampel;
        Bitmap kecil = BitmapFactory.decodeFile(berkas.getPath(), opsi);
        if (kecil == null)
            return;
        try {
            // The temporary file sits next to the original, so the rename stays within one
            // directory. A failed compress never touches the original.
            File sementara = new File(berkas.getPath() + ".kecil");
            OutputStream tulis = new FileOutputStream(sementara);
            boolean ok;
            try {
                // Images with alpha are written as PNG to keep transparency; all others are
                // written as JPEG at quality 92.
                ok = kecil.hasAlpha()
                        ? kecil.compress(Bitmap.CompressFormat.PNG, 100, tulis)
                        : kecil.compress(Bitmap.CompressFormat.JPEG, 92, tulis);
            } finally {
                tulis.close();
            }
            if (ok && berkas.delete()) {
                sementara.renameTo(berkas);
            } else {
                sementara.delete();         // gagal → berkas asli tetap utuh
            }
        } finally {
            kecil.recycle();
        }
    }

    private int salinKeluar(Uri tujuan, String jalur) throws IOException {
        File lokal = new File(jalur);
        if (!lokal.isFile())
            return GAGAL;
        // A null stream from the resolver is reported as GAGAL rather than thrown.
        OutputStream out = getContentResolver().openOutputStream(tujuan, "w");
        if (out == null)
            return GAGAL;
        try {
            InputStream in = new FileInputStream(lokal);
            try {
                byte[] b = new byte[65536];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(b)) > 0)
                    out.write(b, 0, n);
            } finally {
                in.close();
            }
        } finally {
            out.close();
        }
        return BERHASIL;
    }

    /**
     * Salin dari alamat pilihan ke berkas lokal; berkas lama ditimpa.
     *
     * @param batas maksimum byte; lebih besar → berkas dihapus, TERLALU_BESAR
     * @param batasPiksel maksimum jumlah piksel; lebih besar → gambar
     *        dikecilkan. 0 atau kurang = tidak dicek
     */
    private int salinMasuk(Uri asal, String jalur, long batas, long batasPiksel) throws IOException {
        File lokal = new File(jalur);
        // The parent directory is created if absent. If that fails, the FileOutputStream below
        // throws.
        File induk = lokal.getParentFile();
        if (induk != null)
            induk.mkdirs();
        InputStream in = getContentResolver().openInputStream(asal);
        if (in == null)
            return GAGAL;
        boolean lebih = false;
        try {
            OutputStream out = new FileOutputStream(lokal);
            try {
                byte[] b = new byte[65536];
                long total = 0;
                int n;
                while ((n = in.read(b)) > 0) {
                    // The chunk that crosses the limit is counted but not written. Example with
                    // batas 100000: the second 65536-byte read gives 131072, so only 65536 bytes
                    // were written before the file is deleted.
                    total += n;
                    if (total > batas) {
                        lebih = true;
                        break; // stop copy lalu di-delete
                    }
                    out.write(b, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // Deletion happens only after both streams are closed in the finally blocks.
        if (lebih) {
            lokal.delete();
            return TERLALU_BESAR;
        }
        if (batasPiksel > 0)
            perkecil(lokal, batasPiksel);
        return BERHASIL;
    }

    /**
     * Callers reset the state to DIAM after reading a result, so the next poll does not report it
     * again.
     */
    public static void selesai() {
        keadaan = DIAM;
    }

    public static void simpan(Activity kelayar, String jalur, String nama) {
        Intent i = new Intent(kelayar, PilihBerkasActivity.class);
        i.putExtra(MODE, MODE_SIMPAN);
        i.putExtra(JALUR, jalur);
        i.putExtra(NAMA, nama);
        mulai(kelayar, i);
    }

    private void tutup(int hasil) {
        // The state is set before finish, so a poller sees the result by the time the activity is
        // gone.
        keadaan = hasil;
        finish();
        // tanpa animasi transisi
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int kode, int hasil, Intent data) {
        super.onActivityResult(kode, hasil, data);
        if (kode != PERMINTAAN)
            return;
        // A null Intent or a missing data Uri counts as a cancel, even when the result code is
        // RESULT_OK.
        Uri alamat = data != null ? data.getData() : null;
        if (hasil != RESULT_OK || alamat == null) {
            tutup(BATAL); // dibatalkan atau tanpa alamat
            return;
        }
        // penyalinan berjalan di utas terpisah
        int mode = getIntent().getIntExtra(MODE, 0);
        String jalur = getIntent().getStringExtra(JALUR);
        // Missing extras, as in simpan mode, mean no byte limit and no pixel limit.
        long batas = getIntent().getLongExtra(BATAS, Long.MAX_VALUE);
        long batasPiksel = getIntent().getLongExtra(PIKSEL, 0);
        new Thread(new CopyTask(this, mode, alamat, jalur, batas, batasPiksel), "PilihBerkas").start();
    }

    @Override
    public void onCreate(Bundle simpan) {
        super.onCreate(simpan);
        if (simpan != null) {
            // dibuat ulang dari keadaan tersimpan; pemilih tidak dibuka lagi
            return;
        }
        int mode = getIntent().getIntExtra(MODE, 0);
        Intent i;
        if (mode == MODE_BUKA) {
            i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg"});
        } else if (mode == MODE_SIMPAN) {
            i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/png");
            i.putExtra(Intent.EXTRA_TITLE, getIntent().getStringExtra(NAMA));
        } else {
            // An Intent without a known mode closes at once with GAGAL, and no picker opens.
            tutup(GAGAL);
            return;
        }
        try {
            startActivityForResult(i, PERMINTAAN);
        } catch (ActivityNotFoundException e) {
            // tanpa pemilih SAF: mode buka mencoba GET_CONTENT sebelum menyerah
            if (mode == MODE_BUKA) {
                // This fallback carries no EXTRA_MIME_TYPES, so any image type can come back.
                Intent lama = new Intent(Intent.ACTION_GET_CONTENT);
                lama.addCategory(Intent.CATEGORY_OPENABLE);
                lama.setType("image/*");
                try {
                    startActivityForResult(lama, PERMINTAAN);
                    return;
                } catch (ActivityNotFoundException lagi) {
                    // tetap lanjut ke TIDAK_ADA_PEMILIH di bawah
                }
            }
            tutup(TIDAK_ADA_PEMILIH);
        }
    }
}
