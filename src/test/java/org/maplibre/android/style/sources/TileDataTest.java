/*
 * Builds an Mvt tile from four bytes and checks that it reports the MVT format id and returns
 * bytes equal to the ones it was given.
 */
package org.maplibre.android.style.sources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TileDataTest {
    @Test
    public void mvtTileReportsItsFormatAndBytes() {
        byte[] bytes = {0x1a, 0x02, 0x08, 0x01};
        TileData tile = new TileData.Mvt(bytes);
        assertEquals(TileData.FORMAT_MVT, tile.getFormatId$MapLibreAndroid());
        assertArrayEquals(bytes, tile.getBytes$MapLibreAndroid());
    }
}
