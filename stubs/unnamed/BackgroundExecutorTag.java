package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Firebase's @Background qualifier of the background executor. */
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundExecutorTag {
}
