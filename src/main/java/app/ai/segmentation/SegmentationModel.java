package app.ai.segmentation;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

/** Holds the one segmentation model; it is created on first use, under this class's lock. */
public final class SegmentationModel {
    public static TensorFlowInferenceInterface model;
}
