// Stand-in for the Pingan face-detection SDK (com.pingan.ai.face), which cannot be had here: a detected frame (NV21 bytes, size,
// orientation); the stand-in detects none.
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {
    public byte[] frame;
    public int frmaeWidth;
    public int frameHeight;
    public int frmaeOri;
}
