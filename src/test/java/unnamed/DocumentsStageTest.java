/*
 * Checks that a documents stage keeps, in input order, only existing documents whose keys it
 * lists. Its description lists the keys sorted, while the given array keeps its own order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class DocumentsStageTest {
    @Test
    public void onlyExistingListedDocumentsPassAndTheDescriptionIsSorted() {
        DocumentField[] listed = {DocumentField.fromString("shops/b"), DocumentField.fromString("shops/a")};
        DocumentsStage stage = new DocumentsStage(listed, QueryContext.EMPTY);
        StoredDocument a = new StoredDocument(DocKey.fromPathString("shops/a"), false);
        StoredDocument c = new StoredDocument(DocKey.fromPathString("shops/c"), false);
        StoredDocument goneB = new StoredDocument(DocKey.fromPathString("shops/b"), null, false);
        // c is not listed and b has no contents, so only a passes.
        assertEquals(Arrays.asList(a), stage.filterDocuments(null, Arrays.asList(c, goneB, a)));
        assertEquals("documents(shops/a,shops/b)", stage.describe());
        assertEquals("shops/b", listed[0].canonicalString());
    }
}
