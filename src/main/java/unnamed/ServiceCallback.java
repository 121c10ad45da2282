/*
 * Binder interface receiving either a plain message or a message with a sender and Bundle extras.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallback extends IInterface {

    void onMessage(String message);

    void notifyWithExtras(String sender, Bundle extras, String message);

}
