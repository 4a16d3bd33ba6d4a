// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: a code-scan result; the stand-in has no scanner, so none is made.
package essclib.pingan.ai.request.biap.bean;

import java.io.Serializable;

public class ScanCodeReultBean implements Serializable {
}
