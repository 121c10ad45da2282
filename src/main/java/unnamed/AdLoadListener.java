/*
 * Reports how a load ended: a parcel on success, or an AdError for a load or request failure.
 */
package unnamed;

public interface AdLoadListener {
    void onAdLoaded(AdParcel parcel);

    void onLoadFailed(AdError error);

    void onRequestFailed(AdError error);
}
