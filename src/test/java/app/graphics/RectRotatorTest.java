/*
 * Checks two static helpers of RectRotator on real bitmaps, using Robolectric's native graphics
 * mode. The first, distanceTransform, rewrites an int grid in place so that each cell holds its
 * city-block distance to the nearest cell that was 1. The second, blurBitmap, returns a separate
 * bitmap of the same size with neighbouring pixels averaged.
 */
package app.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RectRotatorTest {

    @Test
    public void distanceTransformGivesCityBlockDistanceToNearestOne() {
        // The grid is 5 rows by 4 columns, read as g[row][col], with ones at (1,1) and (4,3); for
        // example g[3][2] is 2+1=3 from the first one and 1+1=2 from the second, so it holds 2.
        int[][] g = new int[5][4];
        g[1][1] = 1;
        g[4][3] = 1;
        RectRotator.distanceTransform(g);
        assertArrayEquals(new int[]{2, 1, 2, 3}, g[0]);
        assertArrayEquals(new int[]{1, 0, 1, 2}, g[1]);
        assertArrayEquals(new int[]{3, 2, 2, 1}, g[3]);
        assertArrayEquals(new int[]{3, 2, 1, 0}, g[4]);
    }

    @Test
    public void distanceTransformWithoutAnyOneGivesWidthPlusHeight() {
        // With no 1 anywhere, every cell of this 3x2 grid ends at 3+2=5, one more than the largest
        // real distance possible here (2+1=3).
        int[][] g = new int[3][2];
        RectRotator.distanceTransform(g);
        assertEquals(5, g[0][0]);
        assertEquals(5, g[2][1]);
    }

    @Test
    public void blurAveragesNeighboursAndLeavesSourceUnchanged() {
        Bitmap src = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 20; y++) {
                // A one-pixel black and white checkerboard, so any neighbourhood average comes out
                // near mid-grey.
                src.setPixel(x, y, (x + y) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap out = RectRotator.blurBitmap(null, src, 4);

        assertEquals(30, out.getWidth());
        assertEquals(20, out.getHeight());
        // The source pixel is still black, so the blur wrote into a new bitmap and left its input
        // alone.
        assertEquals(Color.BLACK, src.getPixel(10, 10));
        int grey = Color.red(out.getPixel(10, 10));
        // Averaging red values of 0 and 255 gives about 127; the allowed delta is 4.
        assertEquals(127, grey, 4);
        assertNotEquals(Color.BLACK, out.getPixel(10, 10));
    }
}
