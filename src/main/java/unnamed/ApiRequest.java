/*
 * One method that starts an asynchronous call on a GoogleApi and returns its Task.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

public interface ApiRequest {
    Task execute(GoogleApi googleApi);
}
