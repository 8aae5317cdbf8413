/*
 * A Callable that runs FontRequestWorker.getFontSync with the stored name, context and options.
 * mode decides how input is read. Mode 0 lets exceptions escape to whoever runs the call. Other
 * modes turn any Throwable into a failure result.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Loads a font through {@code FontRequestWorker.getFontSync} off the calling thread.
 * <p>
 * Mode 0 passes a single FontRequest wrapped in a list; any other mode passes the given list, and
 * a failure becomes a TypefaceResult with FAIL_REASON_FONT_LOAD_ERROR.
 */
public final class FontRequestTask implements Callable {

    /** Selects the branch taken in call(). */
    public final int mode;

    public final String name;

    public final Context context;

    /** A single FontRequest or a list of them. */
    public final Object input;

    public final int options;


    public FontRequestTask(String name, Context context, Object input, int options, int mode) {
        this.mode = mode;
        this.name = name;
        this.context = context;
        this.input = input;
        this.options = options;
    }

    /**
     * @return the TypefaceResult
     */
    @Override
    public final Object call() {
        switch (this.mode) {

            // No try here: a null input throws NullPointerException from requireNonNull, and a
            // non-FontRequest input throws ClassCastException, both to the caller.
            case 0: {
                // The single request, wrapped in an unmodifiable list
                ArrayList requests = new ArrayList(1);
                FontRequest request = (FontRequest) this.input;
                Objects.requireNonNull(request);
                requests.add(request);

                return FontRequestWorker.getFontSync(
                        this.name,
                        this.context,
                        Collections.unmodifiableList(requests),
                        this.options);
            }

            default:

                // Other modes take the list as given.
                TypefaceResult failure;
                try {
                    return FontRequestWorker.getFontSync(
                            this.name,
                            this.context,
                            (ArrayList) this.input,
                            this.options);
                } catch (Throwable err) {
                    failure = new TypefaceResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                }
                return failure;
        }
    }
}
