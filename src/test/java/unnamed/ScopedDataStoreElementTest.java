package unnamed;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ScopedDataStoreElementTest {
    @Test
    public void anUpdateInsideAnUpdateOfTheSameStoreAnywhereUpTheChainIsRefused() {
        DataStore outer = new DataStore() {
        };
        DataStore inner = new DataStore() {
        };
        ScopedDataStoreElement scope = new ScopedDataStoreElement(new ScopedDataStoreElement(null, outer), inner);
        scope.checkNestedUpdate(new DataStore() {
        });
        assertThrows(IllegalStateException.class, () -> scope.checkNestedUpdate(inner));
        assertThrows(IllegalStateException.class, () -> scope.checkNestedUpdate(outer));
    }
}
