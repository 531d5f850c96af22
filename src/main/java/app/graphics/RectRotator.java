package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;

/** Static helpers of the editor screens: blur, rect rotation, a script check for the keyboards, an alert. */
public final class RectRotator {

    private RectRotator() {
    }

    /** Returns a blurred copy of src (same size, ARGB_8888); src is left unchanged. */
    public static Bitmap blurBitmap(Context context, Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, radius, 1, w);
        boxBlur(tmp, pixels, h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One pass of a box blur along lines of length n (step apart), count lines (lineStep apart):
     * each output pixel is the mean of the 2*radius+1 pixels around it, clamped at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int n, int count, int radius, int step, int lineStep) {
        int size = 2 * radius + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + Math.min(Math.max(i, 0), n - 1) * step];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            for (int i = 0; i < n; i++) {
                out[base + i * step] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int c = in[base + Math.min(i + radius + 1, n - 1) * step];
                int d = in[base + Math.max(i - radius, 0) * step];
                a += (c >>> 24) - (d >>> 24);
                r += ((c >> 16) & 0xFF) - ((d >> 16) & 0xFF);
                g += ((c >> 8) & 0xFF) - ((d >> 8) & 0xFF);
                b += (c & 0xFF) - (d & 0xFF);
            }
        }
    }

    /**
     * City-block distance transform of grid[x][y] in place: cells equal to 1 become 0, every other
     * cell the distance to the nearest 1-cell (w + h when there is none).
     */
    public static void distanceTransform(int[][] grid) {
        int w = grid.length;
        if (w == 0) return;
        int h = grid[0].length;
        int far = w + h;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int d = grid[x][y] == 1 ? 0 : far;
                if (x > 0) d = Math.min(d, grid[x - 1][y] + 1);
                if (y > 0) d = Math.min(d, grid[x][y - 1] + 1);
                grid[x][y] = d;
            }
        }
        for (int x = w - 1; x >= 0; x--) {
            for (int y = h - 1; y >= 0; y--) {
                int d = grid[x][y];
                if (x < w - 1) d = Math.min(d, grid[x + 1][y] + 1);
                if (y < h - 1) d = Math.min(d, grid[x][y + 1] + 1);
                grid[x][y] = d;
            }
        }
    }

    /** True when the device font can draw every character of sample but the spaces. */
    public static boolean supportsScript(Context context, String sample) {
        android.graphics.Paint paint = new android.graphics.Paint();
        for (int i = 0; i < sample.length(); i = sample.offsetByCodePoints(i, 1)) {
            int cp = sample.codePointAt(i);
            if (!Character.isWhitespace(cp) && !paint.hasGlyph(new String(Character.toChars(cp)))) {
                return false;
            }
        }
        return true;
    }

    /** Shows a modal dialog with title, message and an OK button that closes it. */
    public static void showAlert(Context context, String title, String message) {
        new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Turns the centre of rect about (px, py) by degrees, clockwise on screen like
     * Canvas.rotate, and moves rect there keeping its size.
     */
    public static void rotate(android.graphics.RectF rect, float px, float py, float degrees) {
        double radians = Math.toRadians(degrees);
        float dx = rect.centerX() - px;
        float dy = rect.centerY() - py;
        float cx = (float) (px + dx * Math.cos(radians) - dy * Math.sin(radians));
        float cy = (float) (py + dx * Math.sin(radians) + dy * Math.cos(radians));
        rect.offset(cx - rect.centerX(), cy - rect.centerY());
    }
}
