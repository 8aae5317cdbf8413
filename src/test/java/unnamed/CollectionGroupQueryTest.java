/*
 * Checks that a collection-group query keeps, in input order, only existing documents whose
 * collection is shops at any depth, and that it describes itself by that collection id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CollectionGroupQueryTest {
    @Test
    public void onlyExistingDocumentsOfTheCollectionGroupPassInOrder() {
        StoredDocument a = new StoredDocument(DocKey.fromPathString("cities/sf/shops/a"), false);
        // This document's own collection is items, so the shops segment earlier in its path does
        // not count.
        StoredDocument other = new StoredDocument(DocKey.fromPathString("shops/b/items/c"), false);
        // This constructor builds a document with null contents, which the filter drops.
        StoredDocument missing = new StoredDocument(DocKey.fromPathString("shops/d"), null, false);
        StoredDocument e = new StoredDocument(DocKey.fromPathString("shops/e"), false);
        CollectionGroupQuery query = new CollectionGroupQuery("shops", QueryContext.EMPTY);
        assertEquals(Arrays.asList(a, e), query.filterDocuments(null, Arrays.asList(a, other, missing, e)));
        assertEquals("collection_group(shops)", query.describe());
    }
}
