/*
 * Carries an account name as optional API options, with value equality so two instances naming the
 * same account compare and hash alike.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.Objects;

public final class AccountOptions implements Api.ApiOptions.Optional {
    public final String accountName;

    public AccountOptions(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null) {
            if (o == this) {
                return true;
            } else if (!(o instanceof AccountOptions)) {
                return false;
            } else {
                AccountOptions other = (AccountOptions) o;
                // Objects.equals lets two null names match.
                return Objects.equals(this.accountName, other.accountName);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes; Objects.hash also accepts a null name.
        return Objects.hash(9, this.accountName);
    }
}
