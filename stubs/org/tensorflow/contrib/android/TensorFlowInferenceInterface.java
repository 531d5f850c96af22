// Stand-in for TensorFlow Android's inference interface, the segmentation model runner: no model file is
// loaded. run() labels each pixel of the fed RGB image from the image itself: pixels far in colour from the
// image's mean border colour get class 15 (the subject), the rest class 0 (background).
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

public class TensorFlowInferenceInterface {
    private static final int SUBJECT = 15;
    private static final int THRESHOLD = 60;

    private byte[] input;
    private long[] dims;
    private int[] labels;

    public TensorFlowInferenceInterface(AssetManager assets, String modelPath) {
    }

    /** Takes a uint8 image tensor of shape {1, height, width, 3}. */
    public void feed(String inputName, byte[] src, long... dims) {
        this.input = src;
        this.dims = dims;
    }

    public void run(String[] outputNames, boolean enableStats) {
        int h = (int) dims[1];
        int w = (int) dims[2];
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y == 0 || y == h - 1 || x == 0 || x == w - 1) {
                    int i = (y * w + x) * 3;
                    r += input[i] & 0xFF;
                    g += input[i + 1] & 0xFF;
                    b += input[i + 2] & 0xFF;
                    n++;
                }
            }
        }
        labels = new int[w * h];
        for (int p = 0; p < labels.length; p++) {
            int i = p * 3;
            int d = Math.abs((input[i] & 0xFF) - (int) (r / n)) + Math.abs((input[i + 1] & 0xFF) - (int) (g / n))
                    + Math.abs((input[i + 2] & 0xFF) - (int) (b / n));
            labels[p] = d > THRESHOLD ? SUBJECT : 0;
        }
    }

    /** Copies one class id per pixel, row-major, into dst. */
    public void fetch(String outputName, int[] dst) {
        System.arraycopy(labels, 0, dst, 0, dst.length);
    }
}
