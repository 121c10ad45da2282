/*
 * Runnable that performs one copy in the direction chosen by mode and always reports a result code
 * to the activity. The result of the copy, or GAGAL on any exception, goes to aksesTutup, so the
 * picker closes whether the copy worked or not.
 */
package unnamed;

import android.net.Uri;

import com.braberex.berkas.PilihBerkasActivity;

/**
 * Copies between the picked Uri and the local file on the copy thread, then closes the picker:
 * mode 2 (simpan) copies out, mode 1 (buka) copies in.
 */
public final class CopyTask implements Runnable {
    private static final int MODE_SIMPAN = 2;

    public final PilihBerkasActivity activity;
    public final int mode;
    public final Uri alamat;
    public final String jalur;
    public final long batas;
    public final long batasPiksel;

    public CopyTask(PilihBerkasActivity activity, int mode, Uri alamat, String jalur, long batas, long batasPiksel) {
        this.activity = activity;
        this.mode = mode;
        this.alamat = alamat;
        this.jalur = jalur;
        this.batas = batas;
        this.batasPiksel = batasPiksel;
    }

    @Override
    public final void run() {
        int hasil;
        try {
            // Any mode other than 2, not only 1, takes the copy-in branch, and only that branch
            // uses the batas and batasPiksel limits.
            if (mode == MODE_SIMPAN)
                hasil = PilihBerkasActivity.aksesSalinKeluar(activity, alamat, jalur);
            else
                hasil = PilihBerkasActivity.aksesSalinMasuk(activity, alamat, jalur, batas, batasPiksel);
        } catch (Exception e) {
            // IOException, SecurityException and any other failure of the copy
            hasil = PilihBerkasActivity.GAGAL;
        }
        PilihBerkasActivity.aksesTutup(activity, hasil);
    }
}
