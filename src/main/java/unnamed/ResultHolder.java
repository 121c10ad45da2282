/*
 * Wraps one TaskResult in a final field set at construction.
 */
package unnamed;

public final class ResultHolder {

    public final TaskResult result;

    public ResultHolder(TaskResult result) {
        this.result = result;
    }

}
