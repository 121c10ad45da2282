/*
 * Callbacks for an ad's events: shown, data, errors, and info with two strings.
 */
package unnamed;

public interface AdEventListener {
    void onAdShown();

    void onAdData(AdData data);

    void onError(AdError error);

    void onAdInfo(AdInfo info, String str, String str1);
}
