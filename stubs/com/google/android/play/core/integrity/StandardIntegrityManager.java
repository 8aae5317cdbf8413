// Stand-in for Play Integrity's StandardIntegrityManager (com.google.android.play.core.integrity).
// Integrity tokens come from the Play Store, which this host lacks: preparing a token provider
// fails, as Play Integrity does without the Play Store, and with the "cloud project number is
// invalid" error when the number is not a real project's (0 or less).
package com.google.android.play.core.integrity;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public interface StandardIntegrityManager {
    Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request);

    interface StandardIntegrityTokenProvider {
        Task<StandardIntegrityToken> request(StandardIntegrityTokenRequest request);
    }

    abstract class StandardIntegrityToken {
        public abstract String token();
    }

    final class PrepareIntegrityTokenRequest {
        public final long cloudProjectNumber;

        PrepareIntegrityTokenRequest(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public long cloudProjectNumber;

            public Builder setCloudProjectNumber(long cloudProjectNumber) {
                this.cloudProjectNumber = cloudProjectNumber;
                return this;
            }

            public PrepareIntegrityTokenRequest build() {
                return new PrepareIntegrityTokenRequest(cloudProjectNumber);
            }
        }
    }

    final class StandardIntegrityTokenRequest {
        public final String requestHash;

        StandardIntegrityTokenRequest(String requestHash) {
            this.requestHash = requestHash;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public String requestHash;

            public Builder setRequestHash(String requestHash) {
                this.requestHash = requestHash;
                return this;
            }

            public StandardIntegrityTokenRequest build() {
                return new StandardIntegrityTokenRequest(requestHash);
            }
        }
    }

    final class LocalManager implements StandardIntegrityManager {
        public final Context context;

        LocalManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
            if (request.cloudProjectNumber <= 0L) {
                // Play Integrity reports failures as StandardIntegrityException carrying the error
                // code, whereas this stub throws IllegalArgumentException, so callers that match
                // on the exception type see another class.
                return Tasks.forException(new IllegalArgumentException("Integrity API error (-16): cloud project number is invalid"));
            }
            // The task returned here has already failed, while the real call completes later, so
            // listeners added to it run at once.
            return Tasks.forException(new IllegalStateException("Integrity API error (-1): Play Store is not available"));
        }
    }
}
