// Stand-in for Kotlin's Random as ValueFactory names it: a source of random numbers.
package unnamed;

import java.util.Random;

public interface RandomProvider {
    Random source();
}
