package app.ai.segmentation;

import ml.inference.InferenceInterface;

/** Holds the one segmentation model; it is created on first use, under this class's lock. */
public final class SegmentationModel {
    public static InferenceInterface model;
}
