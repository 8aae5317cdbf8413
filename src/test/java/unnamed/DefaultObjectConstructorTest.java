/*
 * Checks the collection class each constructor id produces. Ids 13 to 20 map in order to the
 * classes in made, and ids outside that range fall back to ArrayList.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.Test;

public class DefaultObjectConstructorTest {
    @Test
    public void eachIdMakesItsDefaultCollectionAndOtherIdsAList() {
        Class<?>[] made = {TreeSet.class, ArrayDeque.class, ConcurrentHashMap.class, TreeMap.class,
                LinkedTreeMap.class, LinkedHashSet.class, LinkedHashMap.class, ConcurrentSkipListMap.class};
        for (int id = 13; id <= 20; id++) {
            // Indexing with id - 13 lines the array up with the ids, so id 13 expects TreeSet and
            // id 20 expects ConcurrentSkipListMap.
            assertEquals(made[id - 13], new DefaultObjectConstructor(id).construct().getClass());
        }
        // Ids 12 and 21 sit just outside the range on either side.
        assertEquals(ArrayList.class, new DefaultObjectConstructor(12).construct().getClass());
        assertEquals(ArrayList.class, new DefaultObjectConstructor(21).construct().getClass());
    }
}
